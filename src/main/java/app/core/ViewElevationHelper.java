/*
 * Static helpers for Material shape backgrounds. Factory methods build corner and edge treatments,
 * picking the corner kind from an integer type. The elevation methods act only when a view's
 * background is a MaterialShapeDrawable, pushing either a given elevation or the parents' absolute
 * elevation into it and leaving other backgrounds untouched. Nothing is kept between calls.
 */
package app.core;

import android.graphics.drawable.Drawable;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import android.view.View;

public abstract class ViewElevationHelper {
    public static CornerTreatment createByType(int type) {
        // Type 0 gives RoundedCornerTreatment and type 1 gives CutCornerTreatment. Any other value falls
        // back to createDefault().
        return type != 0 ? type != 1 ? createDefault() : new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    /**
     * Same result as createByType(0); each call returns a new instance.
     */
    public static CornerTreatment createDefault() {
        return new RoundedCornerTreatment();
    }

    public static EdgeTreatment createHelper() {
        return new EdgeTreatment();
    }

    /**
     * This has no effect unless the view's background is an MaterialShapeDrawable.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Does nothing for backgrounds that are not MaterialShapeDrawable.
     */
    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            applyElevation(view, (MaterialShapeDrawable) background);
        }
    }

    /**
     * When the drawable's elevation overlay is disabled, nothing changes; otherwise it gets the
     * parent absolute elevation that ViewUtils works out for the view.
     */
    public static void applyElevation(View view, MaterialShapeDrawable elevationDrawable) {
        if (elevationDrawable.isElevationOverlayEnabled()) {
            elevationDrawable.setParentAbsoluteElevation(ViewUtils.getParentAbsoluteElevation(view));
        }
    }
}
