package app.core;

import android.animation.ObjectAnimator;

public abstract class AnimatorHelper {
    /**
     * With autoCancel true, starting this animator cancels any running ObjectAnimator on the same
     * target and properties.
     */
    @NoInline
    public static void setAutoCancel(@NonNullParam ObjectAnimator objectAnimator, boolean autoCancel)
		{
		objectAnimator.setAutoCancel( autoCancel );
	}
}
