/*
 * Cancellation callback tied to one child task. When invoked with a Throwable, it asks the child
 * to cancel using this node's current state, then passes that outcome to the child's
 * completeCancel.
 */
package app.core;

import androidx.annotation.NonNull;

public final class ChildCancelHandler extends CancellationNode {
    @NonNull
    @FieldMarker
    public final CancellableTask child;

    public ChildCancelHandler(CancellableTask child) {

        this.child = child;
    }

    @Override
    public Object invoke(Object obj) {
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable th) {
        CancellableTask continuation = this.child;
        continuation.completeCancel(continuation.tryCancel(getState()));
    }
}
