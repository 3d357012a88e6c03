package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class ProgressDialogHandler extends Handler {
     /**
      * Per instance, so each handler drives only the dialog its own constructor showed.
      */
     private ProgressDialog dialog;
    public ProgressDialogHandler(final Context context, DialogInterface.OnCancelListener onCancelListener, String tittle, String msg, boolean indeterminate, boolean cancelable) {
        try {

            // A null context shows nothing, so messages have no dialog to act on.
            if (context!= null) {
                dialog = ProgressDialog.show(context, tittle, msg, indeterminate, cancelable, onCancelListener);
            }

        }catch (Exception e){
           e.getMessage();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            int value = msg.what;
            // Values of what other than 0, 1 and 2 are ignored, and exceptions here are swallowed.
            switch (value) {
                case 0: // Change Text
                    Object messages = msg.obj;
                    // Concatenation turns a null obj into the text "null".
                    dialog.setMessage(messages + "");
                    break;
                case 1: // Dismiss
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 2: // Cancel Dialog
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    break;

            }
        }catch (Exception e){
            e.getMessage();
        }
    }
}
