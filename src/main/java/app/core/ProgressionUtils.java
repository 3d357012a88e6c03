/*
 * Integer arithmetic for stepped ranges: a modulo that never returns a negative result, and the
 * last value a stepped range actually reaches.
 */
package app.core;

public abstract class ProgressionUtils {
    public static final int differenceModulo(int i, int i2, int i3) {
        return mod(mod(i, i3) - mod(i2, i3), i3);
    }

    // Last element reached when stepping from i towards i2 by i3.
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                // From 1 to 10 by 4: differenceModulo(10, 1, 4) = mod(2 - 1, 4) = 1, so the last
                // element is 9.
                i2 -= differenceModulo(i2, i, i3);
            }
        } else if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (i > i2) {
            // From 10 down to 1 by -4: differenceModulo(10, 1, 4) = 1, so the last element is 2.
            i2 += differenceModulo(i, i2, -i3);
        }
        return i2;
    }

    public static final int mod(int m, int n) {
        int r = m % n;
        // Java's % keeps the sign of m, so -7 % 3 is -1; adding 3 gives 2.
        return r >= 0 ? r : r + n;
    }
}
