/*
 * Scroller that multiplies every startScroll duration by an adjustable scale and truncates the
 * result to whole milliseconds. For example, scale 0.5 turns 333 ms into 166.5, which becomes 166.
 */
package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller2 extends Scroller {
    /**
     * Defaults to 1.0, which leaves durations unchanged. No range check is made, so a scale of 0
     * gives a duration of 0.
     */
    public double scale = 1.0;

    public ScaledScroller2(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        double newDuration = duration;
        newDuration *= scale;
        super.startScroll(startX, startY, dx, dy, (int) newDuration);
    }

}
