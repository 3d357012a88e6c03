/*
 * Colors a window's status and navigation bars for dark or light mode and chooses icon contrast to
 * match. applyBarColors resolves each override, falling back to the theme background, and turns on
 * edge-to-edge drawing in dark mode. It then takes the bar colors from getStatusBarColor and
 * getNavigationBarColor and passes each color to isLightBar to set the light-bar appearance.
 */
package app.core;

import android.content.Context;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import com.google.android.material.color.MaterialColors;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

public abstract class WindowBarColors {
    public static void applyBarColors(
            Window window,
            boolean isDarkMode,
            Integer statusBarColorOverride,
            Integer navigationBarColorOverride
    ) {
        Integer statusBarColor = statusBarColorOverride;
        Integer navigationBarColor = navigationBarColorOverride;

        // An override of 0 is treated like null, so passing Color.TRANSPARENT also falls back to
        // the theme background.
        boolean useDefaultStatusBar = statusBarColorOverride == null || statusBarColorOverride == 0;
        boolean useDefaultNavigationBar = navigationBarColorOverride == null || navigationBarColorOverride == 0;

        if (useDefaultStatusBar || useDefaultNavigationBar) {
            // The theme is looked up once and shared by both bars; Color.BLACK is used if the
            // attribute cannot be resolved.
            int themeDefault = MaterialColors.getColor(window.getContext(), android.R.attr.colorBackground, Color.BLACK);
            if (useDefaultStatusBar) {
                statusBarColor = themeDefault;
            }
            if (useDefaultNavigationBar) {
                navigationBarColor = themeDefault;
            }
        }

        // Dark mode turns off decor fitting, so content draws behind the transparent bars.
        WindowCompat.setDecorFitsSystemWindows(window, !isDarkMode);

        // The bar colors depend only on the theme and dark mode; the resolved override colors feed
        // only the icon decision below.
        int finalStatusBarColor = getStatusBarColor(window.getContext(), isDarkMode);
        int finalNavigationBarColor = getNavigationBarColor(window.getContext(), isDarkMode);

        window.setStatusBarColor(finalStatusBarColor);
        window.setNavigationBarColor(finalNavigationBarColor);

        // statusBarColor is non-null here because a null value was replaced above. Example: a
        // transparent bar over a white override gives true, which requests a light bar and
        // therefore dark icons.
        boolean lightStatusIcons = isLightBar(finalStatusBarColor, MaterialColors.isColorLight(statusBarColor));
        boolean lightNavigationIcons = isLightBar(finalNavigationBarColor, MaterialColors.isColorLight(navigationBarColor));

        setStatusBarLight(window, lightStatusIcons);
        setNavigationBarLight(window, lightNavigationIcons);
    }

    public static int getNavigationBarColor(Context context, boolean isDarkMode) {
        // In dark mode on releases before API 27, the bar gets the theme color at alpha 128 (about
        // half opacity) instead of full transparency. getStatusBarColor does the same below API
        // 23.
        if (isDarkMode && Build.VERSION.SDK_INT < 27) {
            return ColorUtils.setAlphaComponent(MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK), 128);
        }
        if (isDarkMode) {
            return Color.TRANSPARENT;
        }
        return MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK);
    }

    public static int getStatusBarColor(Context context, boolean isDarkMode) {
        if (isDarkMode && Build.VERSION.SDK_INT < 23) {
            return ColorUtils.setAlphaComponent(MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK), 128);
        }
        if (isDarkMode) {
            return Color.TRANSPARENT;
        }
        return MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK);
    }

    /**
     * A color that is bright on its own counts as light. A fully transparent bar counts as light
     * only when the color behind it, given by themeColorIsLight, is light. Color.TRANSPARENT is 0
     * and never reads as light itself.
     */
    public static boolean isLightBar(int finalColor, boolean themeColorIsLight) {
        boolean isDetectedLight = MaterialColors.isColorLight(finalColor);
        return isDetectedLight || (finalColor == Color.TRANSPARENT && themeColorIsLight);
    }

    public static void setNavigationBarLight(Window window, boolean light) {
        // true requests a light navigation bar, so the system draws dark icons on it.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
    }

    public static void setStatusBarLight(Window window, boolean light) {
        // true requests a light status bar, so the system draws dark icons on it.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
