/*
 * Argument guard that throws IllegalArgumentException for any int below 1, including zero.
 */
package app.core;

public abstract class Checks {
    public static final void requirePositive(int i) {
        if (i < 1) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + i).toString());
        }
    }
}
