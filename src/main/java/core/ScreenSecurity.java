package core;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Keeps a screen's content out of screenshots, screen recording and the recent-apps preview. */
public final class ScreenSecurity {

    private ScreenSecurity() {
    }

    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.setRecentsScreenshotEnabled(false);
        }
    }
}
