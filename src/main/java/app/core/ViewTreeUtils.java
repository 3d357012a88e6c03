/*
 * Removes a global-layout listener from a view tree observer through one static helper.
 */
package app.core;

import android.view.ViewTreeObserver;

public abstract class ViewTreeUtils {
    public static void removeLayoutListener(
            ViewTreeObserver observer,
            ViewTreeObserver.OnGlobalLayoutListener listener
    ) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
