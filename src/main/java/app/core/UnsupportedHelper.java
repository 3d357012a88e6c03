/*
 * unsupported throws UnsupportedOperationException whatever its arguments, and isAvailable returns
 * false for every feature.
 */
package app.core;

public abstract class UnsupportedHelper {
    public static void unsupported(q22 feature, String message, Object[] args) {
        throw new UnsupportedOperationException();
    }

    public static boolean isAvailable(q22 feature) {
        return false;
    }
}
