/*
 * A ScrollView that stops intercepting a touch once the gesture has moved more horizontally than
 * vertically, which leaves horizontal drags to its children. The public fields total the distance
 * moved since the last ACTION_DOWN.
 */
package mivaren.com.hdfc.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public float lastX;
    public float lastY;
    public float totalDx;
    public float totalDy;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is MotionEvent.ACTION_DOWN and 2 is ACTION_MOVE; any other action goes straight to the
        // parent.
        if (action != 0) {
            if (action == 2) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                this.totalDx = Math.abs(x - this.lastX) + this.totalDx;
                // Vertical travel counts for one third, so horizontal wins unless vertical travel
                // is over three times as large; moves of dx 10 and dy 24 give totalDx 10 and
                // totalDy 8, and the view returns false.
                this.totalDy += Math.abs(y - this.lastY) / 3.0f;
                this.lastX = x;
                this.lastY = y;
                // let horizontal drags pass through to children
                if (this.totalDx > this.totalDy) {
                    return false;
                }
            }
        } else {
            // A new gesture resets the totals and records the starting point.
            this.totalDx = 0.0f;
            this.totalDy = 0.0f;
            this.lastX = motionEvent.getX();
            this.lastY = motionEvent.getY();
        }
        // Otherwise ScrollView decides as usual, for example taking over vertical drags.
        return super.onInterceptTouchEvent(motionEvent);
    }
}
