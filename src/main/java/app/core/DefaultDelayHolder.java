package app.core;

import androidx.annotation.NonNull;

public abstract class DefaultDelayHolder {
    /**
     * Read once at class load, and false when the property is absent.
     */
    public static final boolean mainDelayEnabled = PropertyFlags.getBoolean("kotlinx.coroutines.main.delay", false);
    @NonNull
    private static final Lifecycle DefaultDelay = DefaultDelayHolder.createDefaultDelay();

    public static final Lifecycle getDefaultDelay() {
        return DefaultDelayHolder.DefaultDelay;
    }

    /**
     * Falls back to EmptyDelay when the flag is off, or when the current dispatcher is missing or
     * not a Lifecycle.
     */
    public static final Lifecycle createDefaultDelay() {
        if (!DefaultDelayHolder.mainDelayEnabled) {
            return (Lifecycle)EmptyDelay.INSTANCE;
        }
        BaseComponent3 baseComponent3 = DispatcherHolder.current();
        Lifecycle lifecycle;
        if (!MissingChecks.isMissing(baseComponent3) && baseComponent3 instanceof Lifecycle) {
            lifecycle = (Lifecycle)baseComponent3;
        } else {
            lifecycle = null;
        }
        if (lifecycle == null) {
            lifecycle = (Lifecycle)EmptyDelay.INSTANCE;
        }
        return lifecycle;
    }
}
