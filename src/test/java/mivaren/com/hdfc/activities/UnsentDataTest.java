/*
 * Checks the screens for data still waiting to be sent. These are the menu's per-queue counts, the
 * lists for cases, actions and photos, sending a row with its upload button, and the diagnostics
 * screen for a queued case. setUp logs in and queues one completed case (case 5002, StatusId 33)
 * through QueueSaver, so every test starts with that one case row in the upload queue. The action
 * and photo tests add their own rows. Each send is checked from both sides: the stub backend's
 * received calls and the app's pending-row counts.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.core.ActionDbHandler;
import app.core.AppUtils;
import app.core.FileDbHandler;
import app.core.FileSavedModel;
import app.core.QueueSaver;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.models.database_models.UploadDto;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The unsent-data screens: the queue counts, the queued case's row, and sending that row now. */
@RunWith(RobolectricTestRunner.class)
public class UnsentDataTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        // A completed case's data, queued as the case screens queue it.
        MyApplication.sharedPreference.putInt("case_id", 5002);
        DataObject data = new DataObject();
        data.setProperty("StatusId", 33);
        // saveSubmitData takes an Activity, so a bare Activity is built and set up only to pass it
        // in. case_id goes into preferences first because the queued case is later expected under
        // 5002.
        QueueSaver.saveSubmitData(Robolectric.buildActivity(Activity.class).setup().get(), data);
    }

    @Test
    public void queuedCaseIsCountedListedAndSentFromItsRow() {
        UnsendDataActivity menu = AppDriver.start(UnsendDataActivity.class);
        GridView grid = menu.findViewById(R.id.gridview);
        // Tile 0 is the cases tile, and its count shows the one case queued in setUp as "(1)".
        View casesTile = grid.getAdapter().getView(0, null, grid);
        assertEquals("(1)", ((TextView) casesTile.findViewById(R.id.tv_menu_count)).getText().toString());

        grid.performItemClick(casesTile, 0, 0);
        UnsendCasesListActivity list = (UnsendCasesListActivity) AppDriver.followNext();
        ListView rows = list.findViewById(R.id.lst_unsend_cases);
        assertEquals(1, rows.getAdapter().getCount());
        // Only the end of the total text is checked: it must close with the count 1 and a bracket,
        // whatever words come before.
        assertTrue(((TextView) list.findViewById(R.id.tv_total_count)).getText().toString().endsWith("1)"));

        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.ll_upload).performClick();
        // The send finishes asynchronously, and it counts as done once the adapter has no rows.
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 0);

        assertEquals(1, backend.received("CaseAPI/SubmitToSave").size());
        assertEquals(0, UploadDbHandler.countPendingRows(AppDriver.app()));
        // Checked three ways: one submit at the server, no pending row in the database, and the
        // on-screen total now ending in 0.
        assertTrue(((TextView) list.findViewById(R.id.tv_total_count)).getText().toString().endsWith("0)"));
    }

    @Test
    public void queuedCaseSentMeanwhileLeavesNoSpinnerWhenItsRowIsSent() {
        UnsendCasesListActivity list = AppDriver.start(UnsendCasesListActivity.class);
        ListView rows = list.findViewById(R.id.lst_unsend_cases);
        // The row view is built before its data is deleted below, so the tap goes to a row whose
        // queue entry is already gone. The UploadDto id is a string, hence the parse in the
        // delete.
        View row = rows.getAdapter().getView(0, null, rows);
        // the background upload sent the case and removed it from the queue meanwhile
        UploadDbHandler.deleteRow(AppDriver.app(), Integer.parseInt(((UploadDto) rows.getAdapter().getItem(0)).getId()));

        row.findViewById(R.id.ll_upload).performClick();
        AppDriver.idle();

        // With nothing left to send, the tap must not leave the progress dialog showing.
        assertFalse(AppUtils.isProgressDialogShowing());
    }

    /** Taps the queued case's row in the unsent list and waits for its diagnostics to load. */
    private static UnsentDiagnosticDetailsActivity openDiagnostics() {
        UnsendCasesListActivity list = AppDriver.start(UnsendCasesListActivity.class);
        ListView rows = list.findViewById(R.id.lst_unsend_cases);
        // Each row is a SwipeLayout. Tapping its surface view, not a swipe button, opens the
        // details screen.
        SwipeLayout row = (SwipeLayout) rows.getAdapter().getView(0, null, rows);
        row.getSurfaceView().performClick();
        UnsentDiagnosticDetailsActivity details = (UnsentDiagnosticDetailsActivity) AppDriver.followNext();
        View caseRow = details.findViewById(R.id.row_case_id);
        // The details load after the screen opens. The wait ends when the case id row shows 5002,
        // the case queued in setUp.
        AppDriver.waitUntil(() -> "5002".contentEquals(((TextView) caseRow.findViewById(R.id.tv_diag_value)).getText()));
        return details;
    }

    @Test
    public void queuedCaseRowOpensItsDiagnosticsFromTheLogAndItsIdCanBeCopied() {
        UnsentDiagnosticDetailsActivity details = openDiagnostics();
        // The case sits in the upload queue, which is shown as UPLOAD.
        assertEquals("UPLOAD", ((TextView) details.findViewById(R.id.row_queue).findViewById(R.id.tv_diag_value)).getText().toString());
        // read from the app's log lines: the queue's last event for the case
        assertEquals("QUEUE_SAVE_RETURN", ((TextView) details.findViewById(R.id.row_last_event).findViewById(R.id.tv_diag_value)).getText().toString());

        AppDriver.click(details, R.id.btn_copy_diagnostic_id);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        String shown = ((TextView) details.findViewById(R.id.row_diagnostic_id).findViewById(R.id.tv_diag_value)).getText().toString();
        // The copy button must place the diagnostic id shown on screen as the clipboard's first
        // item.
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void queuedCaseDiagnosticsExportALogZipToShare() throws Exception {
        UnsentDiagnosticDetailsActivity details = openDiagnostics();
        AppDriver.click(details, R.id.btn_export_diagnostic_logs);
        // A one-element array lets the polling lambda store the chooser it finds.
        Intent[] chooser = {null};
        AppDriver.waitUntil(() -> {
            // Each poll drains every started activity and keeps the last chooser seen, so other
            // started screens in the queue can't hide it.
            for (Intent next; (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // The chooser wraps the real share intent in EXTRA_INTENT. That intent must be a SEND of a
        // zip whose stream extra points at the file.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        try (ZipInputStream zip = new ZipInputStream(details.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)))) {
            String text = "";
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // The text of all entries is joined, so the case id may appear in any file inside
                // the zip.
                text += new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(text.contains("5002"));
        }
    }

    @Test
    public void queuedActionIsListedAndSentFromItsRow() {
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "ReachedMerchant");
        UnsendActionsListActivity list = AppDriver.start(UnsendActionsListActivity.class);
        ListView rows = list.findViewById(R.id.lst_unsend_action);
        assertEquals(1, rows.getAdapter().getCount());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_upload).performClick();
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 0);

        // Other actions may also be posted to this endpoint, so the calls are filtered by
        // ActionType. findFirst().get() fails the test if none matches.
        assertEquals("ReachedMerchant", backend.received("Account/Action").stream()
                .filter(a -> a.has("ActionType") && "ReachedMerchant".equals(a.get("ActionType").getAsString()))
                .findFirst().get().get("ActionType").getAsString());
        assertEquals(0, ActionDbHandler.countPendingActions(AppDriver.app()));
    }

    @Test
    public void queuedPhotoIsListedAndSentFromItsRow() throws Exception {
        java.io.File photo = new java.io.File(AppDriver.app().getFilesDir(), "5002_terminal.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A small real JPEG is written so the queued row points at a file that exists.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        FileSavedModel queued = new FileSavedModel();
        queued.setCaseId("5002");
        queued.setFileName(photo.getName());
        queued.setFilePath(photo.getAbsolutePath());
        FileDbHandler.insertFile(AppDriver.app(), queued);

        UnsendMediaListActivity list = AppDriver.start(UnsendMediaListActivity.class);
        ListView rows = list.findViewById(R.id.lst_unsend_media);
        assertEquals(1, rows.getAdapter().getCount());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_upload).performClick();
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 0);

        assertEquals(1, backend.received("CaseAPI/SaveMedia").size());
        // After the send, the file queue holds no rows.
        assertEquals(0, FileDbHandler.getNumberOfRows(AppDriver.app()));
    }
}
