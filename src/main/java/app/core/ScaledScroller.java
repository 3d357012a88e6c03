/*
 * A Scroller whose explicit-duration startScroll multiplies the requested duration by a public,
 * mutable scale factor before passing it on.
 */
package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    public double scaleFactor = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    // Stretches or shortens the scroll duration by the scale factor.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates: 333 ms at factor 0.5 gives 166.5, which becomes 166. The default
        // factor 1.0 leaves durations unchanged.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scaleFactor));
    }
}
