/*
 * Forwards touch events to a GestureDetector that is built once in the constructor. The detector
 * reports the recognised gestures to the given listener.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Wrapper that passes touch events to a {@link GestureDetector}.
 */
public final class GestureHelper {

    private final GestureDetector mDetector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        // Delegates with a null Handler.
        this(context, listener, null);
    }

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        mDetector = new GestureDetector(context, listener, handler);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's own result, which tells whether the event was handled.
        return mDetector.onTouchEvent(event);
    }
}
