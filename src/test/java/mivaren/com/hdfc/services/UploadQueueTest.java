package mivaren.com.hdfc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ActionDbHandler;
import app.core.FileDbHandler;
import app.core.FileSavedModel;
import app.core.QueueSaver;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;
import stubs.backend.StubBackend;

/** The upload queues: rows queued by the app reach the server through the upload service. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
    }

    /** Starts the upload service the way the app does and lets it work through the queues. */
    private void runUploadService() {
        MyApplication.syncPendingData(AppDriver.app());
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        while (started != null && !UploadContentIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppDriver.app()).getNextStartedService();
        }
        Robolectric.buildService(UploadContentIntentService.class, started).create().startCommand(0, 1);
    }

    private static DataObject caseData(int statusId) {
        DataObject data = new DataObject();
        data.setProperty("StatusId", statusId);
        data.setProperty("Remarks", "Terminal installed");
        return data;
    }

    @Test
    public void queuedCaseDataAndTrackingActionReachTheServer() {
        MyApplication.sharedPreference.putInt("case_id", 5001);
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "Tracking");
        assertTrue(QueueSaver.saveSubmitData(Robolectric.buildActivity(Activity.class).setup().get(), caseData(33)));
        assertEquals(1, UploadDbHandler.countPendingRows(AppDriver.app()));

        runUploadService();
        AppDriver.waitUntil(() -> UploadDbHandler.countPendingRows(AppDriver.app()) == 0
                && ActionDbHandler.countPendingActions(AppDriver.app()) == 0);

        assertEquals(1, backend.received("CaseAPI/SubmitToSave").size());
        assertEquals(5001, backend.received("CaseAPI/SubmitToSave").get(0).get("CaseId").getAsInt());
        assertEquals("Tracking", backend.received("Account/Action").stream()
                .filter(a -> a.has("ActionType") && "Tracking".equals(a.get("ActionType").getAsString()))
                .findFirst().get().get("ActionType").getAsString());
    }

    @Test
    public void caseDataThatTheServerRefusesStaysQueued() {
        MyApplication.sharedPreference.putInt("case_id", 999999);
        assertTrue(QueueSaver.saveSubmitData(Robolectric.buildActivity(Activity.class).setup().get(), caseData(33)));

        runUploadService();
        AppDriver.waitUntil(() -> backend.received("CaseAPI/SubmitToSave").size() == 1);

        assertEquals(1, UploadDbHandler.countPendingRows(AppDriver.app()));
    }

    @Test
    public void queuedPhotoIsSentAndAMissingOneStaysQueued() throws Exception {
        java.io.File photo = new java.io.File(AppDriver.app().getFilesDir(), "5001_shop.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        FileSavedModel sent = new FileSavedModel();
        sent.setCaseId("5001");
        sent.setFileName(photo.getName());
        sent.setFilePath(photo.getAbsolutePath());
        FileDbHandler.insertFile(AppDriver.app(), sent);
        FileSavedModel missing = new FileSavedModel();
        missing.setCaseId("5001");
        missing.setFileName("5001_gone.jpg");
        missing.setFilePath(new java.io.File(AppDriver.app().getFilesDir(), "5001_gone.jpg").getAbsolutePath());
        FileDbHandler.insertFile(AppDriver.app(), missing);

        runUploadService();
        AppDriver.waitUntil(() -> FileDbHandler.getNumberOfRows(AppDriver.app()) == 1);

        assertEquals(1, backend.received("CaseAPI/SaveMedia").size());
        assertEquals("5001_gone.jpg", ((FileSavedModel) FileDbHandler.getUnsendFileList(AppDriver.app()).get(0)).getFileName());
    }
}
