/*
 * Queues case data, actions and photos the way the app does, runs the upload service once, and
 * checks what the stub backend received and what stays queued. runUploadService goes through
 * MyApplication.syncPendingData and builds the upload service from the intent it sent, so each
 * test also covers the app's own start path. Waits poll the queue counts until the background
 * sends finish.
 */
package mivaren.com.hdfc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.ActionDbHandler;
import app.core.FileDbHandler;
import app.core.FileSavedModel;
import app.core.QueueSaver;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.uat.R;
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
        // Skips other started services until it reaches the upload service's intent. The skipped
        // intents are consumed.
        while (started != null && !UploadContentIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppDriver.app()).getNextStartedService();
        }
        Robolectric.buildService(UploadContentIntentService.class, started).create().startCommand(0, 1);
    }

    /**
     * Builds the status and remarks for a queued case. The tests pass status 33.
     */
    private static DataObject caseData(int statusId) {
        DataObject data = new DataObject();
        data.setProperty("StatusId", statusId);
        data.setProperty("Remarks", "Terminal installed");
        return data;
    }

    @Test
    public void queuedCaseDataAndTrackingActionReachTheServer() {
        MyApplication.sharedPreference.putInt("case_id", 5001);
        // The case id must be set before queuing, since the checks expect CaseId 5001 at the
        // server.
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "Tracking");
        assertTrue(QueueSaver.saveSubmitData(Robolectric.buildActivity(Activity.class).setup().get(), caseData(33)));
        // The action lives in its own queue, so the upload queue counts only the case, giving 1.
        assertEquals(1, UploadDbHandler.countPendingRows(AppDriver.app()));

        runUploadService();
        // Both queues must be empty before the server's side is checked.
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
        // The test expects the stub to refuse this case id, and the row must survive the refusal.
        MyApplication.sharedPreference.putInt("case_id", 999999);
        assertTrue(QueueSaver.saveSubmitData(Robolectric.buildActivity(Activity.class).setup().get(), caseData(33)));

        runUploadService();
        // Waits for the server call rather than an empty queue, because here the queue must not
        // empty.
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
        // The second row's path names a file that is never written.
        FileSavedModel missing = new FileSavedModel();
        missing.setCaseId("5001");
        missing.setFileName("5001_gone.jpg");
        missing.setFilePath(new java.io.File(AppDriver.app().getFilesDir(), "5001_gone.jpg").getAbsolutePath());
        FileDbHandler.insertFile(AppDriver.app(), missing);

        runUploadService();
        // One row left means the real photo was sent and removed while the missing one stayed.
        AppDriver.waitUntil(() -> FileDbHandler.getNumberOfRows(AppDriver.app()) == 1);

        assertEquals(1, backend.received("CaseAPI/SaveMedia").size());
        assertEquals("5001_gone.jpg", ((FileSavedModel) FileDbHandler.getUnsendFileList(AppDriver.app()).get(0)).getFileName());
    }

    /**
     * NATIVE graphics mode makes Bitmap encode and decode real pixel data, which the file-size and
     * bounds checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largePhotoIsSentAtItsOwnSize() throws Exception {
        // A 3200x1800 camera photo (noise, so that it stays above 2 MB as a JPEG).
        int w = 3200;
        int h = 1800;
        // 3200 * 1800 = 5,760,000 pixels.
        int[] pixels = new int[w * h];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is opaque alpha OR-ed with a random 24-bit colour. The fixed seed 7 gives
            // the same image on every run.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        File photo = new File(AppDriver.app().getFilesDir(), "5001_large.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // 2048 * 1024 = 2,097,152 bytes. The photo must exceed this for the test to cover a large
        // file.
        assertTrue(photo.length() > 2048 * 1024);
        FileSavedModel queued = new FileSavedModel();
        queued.setCaseId("5001");
        queued.setFileName(photo.getName());
        queued.setFilePath(photo.getAbsolutePath());
        FileDbHandler.insertFile(AppDriver.app(), queued);

        runUploadService();
        AppDriver.waitUntil(() -> FileDbHandler.getNumberOfRows(AppDriver.app()) == 0);

        // The uploaded file is fetched back from the file base URL under Data/CaseImages/5001/.
        URL served = new URL(AppDriver.app().getString(R.string.file_base_url) + "Data/CaseImages/5001/5001_large.jpg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, so the dimensions are read without loading 5.76 million pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = served.openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The served image must keep the width and height it was written with, so the upload did
        // not downscale it.
        assertEquals(w, bounds.outWidth);
        assertEquals(h, bounds.outHeight);
    }
}
