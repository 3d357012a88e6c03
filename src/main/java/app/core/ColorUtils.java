package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Drawables built from a colour, e.g. the rounded background of a floating-menu label. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** A solid rectangle in this colour with corners of the given radius (pixels). */
    public static Drawable createCornerDrawable(int color, int cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadiusPx);
        return drawable;
    }
}
