package app.core;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class AbstractBaseHelper extends MainCoroutineDispatcher implements Delay {
    // The marker argument is ignored; it only selects this overload.
    public AbstractBaseHelper(ConstructorMarker marker) {
        this();
    }

    /**
     * No-arg constructor that the marker overload delegates to, so both build identically.
     */
    public AbstractBaseHelper() {
    }
}
