/*
 * Static entry points that forward each call, with its arguments unchanged, to the matching
 * CancelImpl method. The class holds no state of its own, so results, side effects and any needed
 * call order are whatever CancelImpl defines. The overloads taking maxActive and payload pass
 * those extra values straight through, while the shorter overloads leave them out.
 */
package app.core;

import java.util.concurrent.CancellationException;

public abstract class CancelUtilsKt {
    public static final ActivityResultLauncher createState(JobScope jobScope) {
        return CancelImpl.createState(jobScope);
    }

    public static ActivityResultLauncher createState(JobScope jobScope, int maxActive, Object payload) {
        return CancelImpl.createState(jobScope, maxActive, payload);
    }

    public static final void cancelContinuation(CoroutineContext coroutineContext, CancellationException cause) {
        CancelImpl.cancelContinuation(coroutineContext, cause);
    }

    public static void cancelContinuation(CoroutineContext coroutineContext, CancellationException cause, int maxActive, Object payload) {
        CancelImpl.cancelContinuation(coroutineContext, cause, maxActive, payload);
    }

    public static final void releaseHandle(CoroutineContext coroutineContext) {
        CancelImpl.releaseHandle(coroutineContext);
    }

    public static final void cancelJob(JobScope jobScope) {
        CancelImpl.cancelJob(jobScope);
    }
}
