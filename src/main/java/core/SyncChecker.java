package core;

import android.content.Context;

import app.core.ActionDbHandler;
import app.core.FileDbHandler;
import app.core.UploadDbHandler;

/** Whether any queue (case data, actions, files) still holds data not sent to the server. */
public final class SyncChecker {

    private SyncChecker() {
    }

    public static boolean hasPendingSync(Context context) {
        return UploadDbHandler.countPendingRows(context) > 0 || ActionDbHandler.countPendingActions(context) > 0
                || FileDbHandler.getNumberOfRows(context) > 0;
    }
}
