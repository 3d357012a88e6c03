/*
 * Builds its continuation once from block, passing itself as both extra arguments, and
 * onCancellation hands that continuation to DispatchedStarter.start.
 */
package app.core;

import androidx.annotation.NonNull;

public final class ResumableTask extends DispatchedTask {
    @NonNull
    private final Callback4<Unit> continuation;

    public ResumableTask(CoroutineContext context, MergeFunction block) {
        super(context, false);
        this.continuation = CoroutineIntercepts.createCoroutineWithReceiver(block, this, this);
    }

    @Override
    public void onCancellation() {
        DispatchedStarter.start(this.continuation, this);
    }
}
