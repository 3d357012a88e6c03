/*
 * Launches the unsent diagnostic details screen, passing queue type, case id, row id, file name, a
 * value resolved from the case id and a fixed UNSENT status as Intent extras. Each convenience
 * method fixes the queue type and delegates to openDetails.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import mivaren.com.hdfc.activities.UnsentDiagnosticDetailsActivity;
import mivaren.com.hdfc.uat.R;

public abstract class UnsentDiagnosticNavigator {

    /**
     * Queue-type values sent as extra_queue_type; openDetails itself accepts any string.
     */
    public static final String QUEUE_ACTION = "ACTION";
    public static final String QUEUE_FILE   = "FILE";
    public static final String QUEUE_UPLOAD = "UPLOAD";

    public static void openDetails(Activity activity,
                                   String queueType,
                                   String caseId,
                                   String dbRowId,
                                   String fileName) {
        // A null activity returns before any lookup, so nothing launches.
        if (activity == null) return;
        try {
            // Resolved before the Intent is built; if this throws, the catch below skips
            // navigation entirely.
            String knownTxn = DeviceIdResolver.resolveDeviceId(caseId);

            Intent broadcast = new Intent(activity, UnsentDiagnosticDetailsActivity.class);
            broadcast.putExtra("extra_queue_type", queueType);
            broadcast.putExtra("extra_case_id",     caseId);
            broadcast.putExtra("extra_db_row_id",   dbRowId);
            broadcast.putExtra("extra_file_name",   fileName);
            broadcast.putExtra("extra_known_transaction_id", knownTxn);
            broadcast.putExtra("extra_status",      "UNSENT");

            activity.startActivity(broadcast);
            // Called after startActivity so the slide animation applies to this launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Throwable t) {
            // Navigation failures are ignored.
        }
    }

    public static void openWithAction(Activity activity, String caseId, String dbRowId) {
        openDetails(activity, QUEUE_ACTION, caseId, dbRowId, null);
    }

    /**
     * Takes fileName before dbRowId, swapping them when delegating.
     */
    public static void openFile(Activity activity, String caseId, String fileName, String dbRowId) {
        openDetails(activity, QUEUE_FILE, caseId, dbRowId, fileName);
    }

    public static void openForUpload(Activity activity, String caseId, String dbRowId) {
        openDetails(activity, QUEUE_UPLOAD, caseId, dbRowId, null);
    }
}
