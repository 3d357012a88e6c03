/*
 * Four start modes that the two invoke overloads route to different starter calls: DEFAULT goes to
 * DispatchedStarter, ATOMIC to AtomicStarter and UNDISPATCHED to UndispatchedStarter, while LAZY
 * calls nothing. One overload takes only ResultData and the callback. The other adds a
 * MergeFunction and a receiver value. isLazy is the only query and is true just for LAZY.
 */
package app.core;

import androidx.annotation.NonNull;

import kotlin.NoWhenBranchMatchedException;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    @DeprecatedMarker
    ATOMIC,
    UNDISPATCHED;

    @JvmStaticHint
    public static void isLazy$annotations() {
    }

    @JvmStaticHint
    public final <T> void invoke(@NonNull ResultData resultData, @NonNull Callback4<? super T> callback4) {
        switch (this) {
            case DEFAULT:
                DispatchedStarter.start(resultData, callback4);
                break;
            // LAZY returns without calling any starter, so invoke leaves the work unstarted in
            // this mode.
            case LAZY:
                break;
            case ATOMIC:
                AtomicStarter.start(resultData, callback4);
                break;
            case UNDISPATCHED:
                UndispatchedStarter.start(resultData, callback4);
                break;
            // This branch runs only if a constant is added without its own case; every current
            // constant has one.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isLazy() {
        return this == LAZY;
    }

    @JvmStaticHint
    public final <R, T> void invoke(@NonNull MergeFunction mergeFunction, R r, @NonNull Callback4<? super T> callback4) {
        switch (this) {
            case DEFAULT:
                DispatchedStarter.start$default(mergeFunction, r, callback4, null, 4, null);
                break;
            case LAZY:
                break;
            case ATOMIC:
                AtomicStarter.start(mergeFunction, r, callback4);
                break;
            case UNDISPATCHED:
                UndispatchedStarter.start(mergeFunction, r, callback4);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
