/*
 * Forwards the auto-cancel flag to ObjectAnimator.setAutoCancel through a static method marked not
 * to be inlined.
 */
package app.core;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

import android.animation.ObjectAnimator;

public abstract class AnimatorHelper {
    @DoNotInline
    public static void setAutoCancel(@NonNull ObjectAnimator objectAnimator, boolean autoCancel)
		{
		objectAnimator.setAutoCancel( autoCancel );
	}
}
