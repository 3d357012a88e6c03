package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without title that shows the view its caller inflates (alert, confirmation or progress
 * layouts). The kind given by the callers (3, 7, -1) does not change how it shows.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int kind) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomAlertDialog setCustomView(View view) {
        setContentView(view);
        return this;
    }
}
