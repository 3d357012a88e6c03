package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    /**
     * 1.0 leaves the platform durations unchanged.
     */
    public double scaleFactor = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double d) {
        this.scaleFactor = d;
    }

    // Stretches or shortens the scroll duration by the scale factor.
    @Override
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        // The scaled duration is truncated toward zero, e.g. 250 ms at 1.5 becomes 375 and at
        // 0.333 becomes 83.
        super.startScroll(i, i2, i3, i4, (int) (i5 * this.scaleFactor));
    }
}
