/*
 * Reorders ZXing result points in place; whether it acts is fixed once, at construction.
 */
package app.core;

import com.google.zxing.ResultPoint;

/**
 * Swaps the first and third points when enabled.
 */
public final class EdgeSwapper {

    public final boolean enabled;

    public EdgeSwapper(boolean enabled) {
        this.enabled = enabled;
    }

    public void swapFirstAndThird(ResultPoint[] points) {
        // A null array or one with fewer than three points is left untouched, as is every entry
        // after index 2.
        if (!enabled || points == null || points.length < 3) {
            return;
        }
        ResultPoint temp = points[0];
        points[0] = points[2];
        points[2] = temp;
    }
}
