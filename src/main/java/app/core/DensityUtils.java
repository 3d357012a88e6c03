package app.core;

import android.content.Context;
import android.util.TypedValue;

/** dp to pixels, as ViewUtils.dpToPx (a parked library copy) does, rounded for the callers' pixel sizes. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
