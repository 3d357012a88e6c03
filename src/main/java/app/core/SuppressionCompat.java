/*
 * Attaches suppressed exceptions through Throwable.addSuppressed when the Android API level is 19
 * or higher, or when no level can be read, and otherwise falls back to the Kotlin base
 * implementation.
 */
package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;
import kotlin.internal.PlatformImplementations;

public abstract class SuppressionCompat extends PlatformImplementations {

    /**
     * Reads {@code Build.VERSION.SDK_INT} reflectively; {@code null} when it is unavailable or not positive.
     */
    public static final class BuildInfo {

        @NonNull
        public static final BuildInfo INSTANCE = new BuildInfo();
        @FieldMarker2
        @Nullable
        public static final Integer sdkVersion;

        static {
            // Any failure while reading, such as the class being absent outside Android, leaves
            // this null; a zero or negative reading is also turned into null below.
            Integer sdkProduct = null;
            try {
                Object sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (sdkInt instanceof Integer) {
                    sdkProduct = (Integer) sdkInt;
                }
            } catch (Throwable ignore) {
            }

            sdkVersion = (sdkProduct != null && sdkProduct.intValue() > 0) ? sdkProduct : null;
        }
    }

    private final boolean isSdkAtLeast(int level) {
        Integer sdkVersion = BuildInfo.INSTANCE.sdkVersion;
        // An unknown version counts as new enough, so where SDK_INT cannot be read the platform
        // method is used.
        return sdkVersion == null || sdkVersion.intValue() >= level;
    }

    @Override
    public void addSuppressed(Throwable first, Throwable second) {
        if (this.isSdkAtLeast(19)) {
            first.addSuppressed(second);
        } else {
            super.addSuppressed(first, second);
        }
    }
}
