/*
 * Static helpers that give a view elevation behaviour: a bounds-based outline, a state-driven
 * elevation animator built in code, or one loaded from the stateListAnimator attribute of a style.
 */
package app.core;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public abstract class ElevationHelper {

    /**
     * Single-entry attribute array, so index 0 in the typed array read by loadStateListAnimator
     * refers to stateListAnimator.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {
            android.R.attr.stateListAnimator
    };

    public static void setOutlineBoundsProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void applyElevation(final View view, final float actionBarElevation) {
        final int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        // States are matched in the order added, so the liftable-but-not-lifted case must come
        // before the plain enabled case, or enabled liftable views would always animate to the
        // full elevation.
        StateListAnimator sla = new StateListAnimator();
        // Animate the addition/removal of elevation when lifting/lowering
        sla.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable,
                        -R.attr.state_lifted},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));
        sla.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(view, "elevation", actionBarElevation).setDuration(duration));
        // Any other state: no elevation, applied immediately
        sla.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

        view.setStateListAnimator(sla);
    }

    public static void loadStateListAnimator(View view, AttributeSet attrs,
                                             int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs,
                STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // The view's animator is replaced only when the attribute has a value; the typed array
            // is recycled in the finally block even if inflating the animator throws.
            if (a.hasValue(0)) {
                StateListAnimator sla = AnimatorInflater.loadStateListAnimator(context,
                        a.getResourceId(0, 0));
                view.setStateListAnimator(sla);
            }
        } finally {
            a.recycle();
        }
    }
}
