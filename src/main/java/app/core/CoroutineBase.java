package app.core;

import androidx.annotation.NonNull;

public abstract class CoroutineBase extends ContextElementBase {

    @NonNull
    public static final Companion Key = new Companion(null);

    protected CoroutineBase() {
        super(null);
    }

    /**
     * Context key of this element.
     */
    public static final class Companion implements CoroutineContext.Key {
        public Companion(ConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

}
