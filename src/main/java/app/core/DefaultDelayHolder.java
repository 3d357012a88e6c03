/*
 * Chooses once, when the class loads, which Delay performs timed waits, and caches it in a static
 * field that getDefaultDelay returns. The main dispatcher is chosen only when the
 * "kotlinx.coroutines.main.delay" system property is true and that dispatcher is present and
 * implements Delay. In every other case DefaultExecutor is chosen.
 */
package app.core;

import androidx.annotation.NonNull;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatchersKt;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class DefaultDelayHolder {
    /**
     * This field must stay declared above DefaultDelay. Static initializers run in source order,
     * and createDefaultDelay reads this flag, so declared below it the flag would still read false
     * during that call.
     */
    public static final boolean mainDelayEnabled = SystemPropsKt.systemProp("kotlinx.coroutines.main.delay", false);
    @NonNull
    private static final Delay DefaultDelay = DefaultDelayHolder.createDefaultDelay();

    public static final Delay getDefaultDelay() {
        return DefaultDelayHolder.DefaultDelay;
    }

    /**
     * Falls back to DefaultExecutor when the flag is off, or when the current dispatcher is missing or
     * not a Delay.
     */
    public static final Delay createDefaultDelay() {
        if (!DefaultDelayHolder.mainDelayEnabled) {
            return (Delay)DefaultExecutor.INSTANCE;
        }
        MainCoroutineDispatcher baseComponent3 = Dispatchers.getMain();
        Delay lifecycle;
        if (!MainDispatchersKt.isMissing(baseComponent3) && baseComponent3 instanceof Delay) {
            lifecycle = (Delay)baseComponent3;
        } else {
            lifecycle = null;
        }
        if (lifecycle == null) {
            lifecycle = (Delay)DefaultExecutor.INSTANCE;
        }
        return lifecycle;
    }
}
