package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * The photo step of the case screens: camera (request 1500) into a capture Uri, crop (203, 204 on
 * error), then the cropped file joins the screen's list of photos. Signatures come back from the
 * signature pad (600/700/800).
 */
public class CropManager {
    private final Activity activity;
    private Uri captureUri;

    public CropManager(Activity activity) {
        this.activity = activity;
    }

    /** Remembers the Uri the camera writes the photo to. */
    public void setCaptureUri(Uri uri) {
        captureUri = uri;
    }

    /** The camera returned no photo: its empty file is dropped. */
    public void onCaptureCancelled() {
        discardCapture();
    }

    /**
     * The crop succeeded: the cropped file at path joins the list as fileName, the refresh callback
     * redraws the screen, and the camera original is dropped.
     */
    public void saveCroppedImage(Intent data, Uri croppedUri, List<FileSavedModel> list, Runnable refresh, String fileName, String path) {
        if (path == null || !new File(path).exists()) {
            onCropFailed();
            return;
        }
        FileSavedModel model = new FileSavedModel();
        model.setFileName(fileName);
        model.setFilePath(path);
        list.add(model);
        discardCapture();
        if (refresh != null) {
            refresh.run();
        }
    }

    /** The crop succeeded and the screen keeps the cropped file itself: the camera original is dropped. */
    public void onCropSuccess(Uri croppedUri) {
        discardCapture();
    }

    /** The crop failed or was cancelled: the photo is dropped and the user is told to take it again. */
    public void onCropFailed() {
        discardCapture();
        Toast.makeText(activity, "The photo could not be cropped, please take it again", Toast.LENGTH_LONG).show();
    }

    /** Checks that the signature pad saved its image; tells the user to sign again when it did not. */
    public void onSignatureResult(Intent data, Activity screen) {
        String path = ImagePathResolver.resolvePath(screen, data, "sign", null);
        if (path == null || !new File(path).exists()) {
            Toast.makeText(screen, "The signature was not saved, please sign again", Toast.LENGTH_LONG).show();
        }
    }

    private void discardCapture() {
        if (captureUri != null) {
            try {
                activity.getContentResolver().delete(captureUri, null, null);
            } catch (Exception e) {
                e.getMessage();
            }
            captureUri = null;
        }
    }
}
