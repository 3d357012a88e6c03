package app.core;

import androidx.annotation.NonNull;

/**
 * Base class for coroutines.
 */

public abstract class AbstractCoroutine extends JobSupport implements JobScope, Callback4, CoroutineScope {

    /**
     * active is passed to JobSupport as the initial state. When initParentJob is true, the job
     * stored under JobScope.Key in the parent context becomes this coroutine's parent.
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean initParentJob,
                             boolean active) {
        super(active);

        // Attach to the parent job found in the parent context.
        if (initParentJob) initParentJob((JobScope)parentContext.get(JobScope.Key));
        // Adding this coroutine replaces the parent's job entry, so code running in this context
        // sees this coroutine as its job.
        context = parentContext.plus(this);
    }

    @NonNull
    private final CoroutineContext context;

    /**
     * Returns the context of this coroutine.
     */
    @Override
    public final CoroutineContext resolve() {
        return context;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    /**
     * Completes execution of this coroutine with the specified result.
     */
    @Override
    public final void onResult(Object result) {
        // makeCompletingOnce moves the job toward completion. If it returns
        // COMPLETING_WAITING_CHILDREN, afterCompletion is skipped here.
        Object state = makeCompletingOnce(CompletionStateKt.toState$default(result, null, 1, null));
        if( state == JobSupportKt.COMPLETING_WAITING_CHILDREN) return;
        completeInternal(state);
    }

    public void completeInternal(Object state) {
        afterCompletion(state);
    }

    /**
     * Passes an exception raised on completion to the context's exception handling.
     */
    @Override
    public final void handleOnCompletionException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /**
     * Prefixes the name with the coroutine name from the context, if there is one.
     */
    @Override
    public String nameString() {
        // With the name "io", the result is "\"io\":" followed by the default name.
        String coroutineName = CoroutineContextKt.getCoroutineName(context);
        if (coroutineName == null) return super.nameString();
        return '"' + coroutineName + "\":" + super.nameString();
    }

    @Override
    public String cancellationExceptionMessage() {
        return DebugStringsKt.getClassSimpleName(this) + " was cancelled";
    }

    @Override
    public final void onCompletionInternal(Object state) {
        // Exceptional states go to onCancellationResult with the cause and the handled flag; any
        // other state is treated as a result.
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally ceState = (CompletedExceptionally) state;
            onCancellationResult(ceState.cause, ceState.getHandled());
        } else {
            onResultReceived(state);
        }
    }

    /**
     * Invoked when the coroutine completes with a result that is not a [CompletedExceptionally].
     * Does nothing by default.
     */
    public void onResultReceived(Object state) {}

    /**
     * Invoked when the coroutine completes exceptionally, with the cause and whether it was handled.
     * Does nothing by default.
     */
    public void onCancellationResult(Throwable cause, boolean handled) {}

    /**
     * Starts block on receiver using the given start mode and passes this coroutine along.
     */
    public final void invokeWithThis( CoroutineStart start, Object receiver, MergeFunction block) {
        start.invoke(block, receiver, this);
    }
}
