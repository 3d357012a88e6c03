package app.core;

public abstract class AbstractBaseHelper extends BaseComponent3 implements Component {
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
