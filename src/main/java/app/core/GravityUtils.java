package app.core;

import android.graphics.Rect;
import android.view.Gravity;

public abstract class GravityUtils {

    /**
     * Apply the gravity to the view's width and height, returning a rect containing the
     * actual position.
     * @param width The view's width (in pixels).
     * @param height The view's height (in pixels).
     * @param outRect The result rect to compute.
     * @param layoutDirection The direction of the layout.
     * @see android.view.Gravity#apply(int, int, int, Rect, Rect, int)
     */
    public static void applyGravity(
            int gravity, int width, int height, Rect sourceRect,
            Rect outRect, int layoutDirection) {
        // Passes straight through; layoutDirection resolves START and END to left or right before
        // the rect is placed.
        Gravity.apply(gravity, width, height, sourceRect, outRect, layoutDirection);
    }

    public static int resolveAbsoluteGravity(
            int gravity, int layoutDirection) {
        // Turns relative START/END bits into LEFT/RIGHT for the given direction; other bits are
        // kept.
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
