/*
 * Maps animation progress onto evenly spaced table values by linear interpolation. It needs at
 * least two values, and progress at or beyond the ends returns 0 or 1 directly.
 */
package app.core;

import android.view.animation.Interpolator;

/**
 * Evaluates a progress using values from a float[] via linear interpolation
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] vals) {
        values = vals;
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float progress) {
        if (progress >= 1) return 1;
        if (progress <= 0) return 0;
        int index = Math.min((int)((values.length - 1) * progress), values.length - 2);
        float diff = progress - index * step;
        // Example: values {0, 0.5, 1} and progress 0.75 give index 1, diff 0.25, result 0.5 + 0.5
        // * 0.5 = 0.75.
        return values[index] + diff / step * (values[index + 1] - values[index]);
    }
}
