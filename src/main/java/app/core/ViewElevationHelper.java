package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ViewElevationHelper {
    public static ShadowHelper createByType(int type) {
        // Type 0 gives DefaultShadowHelper and type 1 gives ApiShadowHelper. Any other value falls
        // back to createDefault().
        return type != 0 ? type != 1 ? createDefault() : new ApiShadowHelper() : new DefaultShadowHelper();
    }

    public static ShadowHelper createDefault() {
        return new DefaultShadowHelper();
    }

    public static Shape createHelper() {
        return new Shape();
    }

    /**
     * This has no effect unless the view's background is an ElevationDrawable.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationDrawable) {
            ((ElevationDrawable) background).setElevation(elevation);
        }
    }

    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationDrawable) {
            applyElevation(view, (ElevationDrawable) background);
        }
    }

    /**
     * The summed parent elevation is pushed only when the drawable has elevation enabled.
     * Otherwise the drawable keeps its previous parent elevation.
     */
    public static void applyElevation(View view, ElevationDrawable elevationDrawable) {
        if (elevationDrawable.isElevationEnabled()) {
            elevationDrawable.setParentElevation(ViewUtils.sumParentElevation(view));
        }
    }
}
