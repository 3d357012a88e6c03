/*
 * Base for coroutine context elements that share one key. Every subclass passes the static Key to
 * the super constructor, so a context holds at most one element of this family, and adding another
 * replaces the first.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineBase extends AbstractCoroutineContextElement {

    @NonNull
    public static final Companion Key = new Companion(null);

    protected CoroutineBase() {
        super(Key);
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
