/*
 * Passes matrix transforms on to the platform View methods and stops calling a method once the
 * device lacks it. A NoSuchMethodError clears a static flag, and after that the override returns
 * without touching the matrix. The flags are static, so one failure turns the call off for every
 * instance.
 */
package androidx.transition;

import android.graphics.Matrix;
import android.view.View;
import androidx.annotation.DoNotInline;

public class ViewMatrixCompat extends ViewUtilsBase{
    public static boolean transformSupported = true;
    public static boolean animationMatrixSupported = true;

    /**
     * Static wrappers around single View calls; a missing platform method shows up as
     * NoSuchMethodError at the wrapper's call site.
     */
    public abstract static class ViewMatrixImpl
    {
        @DoNotInline
        public static void setAnimationMatrix(View view, Matrix matrix){
            view.setAnimationMatrix(matrix);
        }

        @DoNotInline
        public static void transformToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        @DoNotInline
        public static void transformToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }
    }

    public ViewMatrixCompat() {
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformSupported) {
            try {
                ViewMatrixImpl.transformToGlobal(view, matrix);
            } catch (NoSuchMethodError unused) {
                transformSupported = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        // The local transform checks and clears animationMatrixSupported, not transformSupported,
        // so the two transforms switch off separately.
        if (animationMatrixSupported) {
            try {
                ViewMatrixImpl.transformToLocal(view, matrix);
            } catch (NoSuchMethodError unused) {
                animationMatrixSupported = false;
            }
        }
    }
}
