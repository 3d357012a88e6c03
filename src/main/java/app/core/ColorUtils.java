package app.core;

import android.graphics.drawable.GradientDrawable;

/** Backgrounds of the floating menu's item labels. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** A solid rounded rectangle of the colour with the given corner radius in pixels. */
    public static GradientDrawable labelBackground(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
