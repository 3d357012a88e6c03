/*
 * Takes a photo with the system camera into the external cache, crops it to a square, and reports
 * the cropped file's path in toasts. openCamera creates the target file and its FileProvider uri;
 * onActivityResult passes request 1 to startCrop, and the cropper's result ends at
 * showUploadMessage. cameraUri is saved in the instance state, so the crop step still has it if
 * the activity is recreated while the camera app is in front.
 */
package mivaren.com.hdfc.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vdoers.cropper.CropImage;

import java.io.File;

public class CameraTestActivity extends Activity {

    /**
     * Only the uri is saved across recreation; this File is set again on each capture.
     */
    private File cameraFile;
    private Uri cameraUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        Button btnCamera = new Button(this);
        btnCamera.setText("Open Camera");
        setContentView(btnCamera);

        btnCamera.setOnClickListener(this::onOpenCameraClicked);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    public final void onOpenCameraClicked(View view) {
        openCamera();
    }

    // ---------------- CAMERA ----------------
    public final void openCamera() {

        // Each capture gets a new name from the current time in milliseconds, so earlier shots
        // stay in place.
        cameraFile = new File(
                getExternalCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg"
        );

        // The authority is the package name plus ".provider". getUriForFile needs a FileProvider
        // declared under that authority whose paths cover the external cache.
        cameraUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".provider",
                cameraFile
        );

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The write grant lets the camera app store the photo at the uri passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, 1);
    }

    // ---------------- CROP ----------------
    public final void startCrop(Uri uri) {

        // Fixes the crop box at 1:1 and asks for an 800 by 800 output.
        CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .setRequestedSize(800, 800)
                .start(this);
    }

    // ---------------- RESULT ----------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture or crop stops here, so no crop starts after an aborted
        // photo.
        if (resultCode != RESULT_OK) return;

        // Camera result
        if (requestCode == 1) {
            // The stored uri is used because the camera writes to EXTRA_OUTPUT and need not return
            // the image in data.
            startCrop(cameraUri);
        }

        // Crop result (request code used by the cropper)
        if (requestCode == 203) {

            Uri resultUri = CropImage.getActivityResult(data).getUri();
            // The path of the cropper's result uri is taken directly as a local file path.
            File finalFile = new File(resultUri.getPath());

            Toast.makeText(
                    this,
                    "Cropped Ready:\n" + finalFile.getAbsolutePath(),
                    Toast.LENGTH_LONG
            ).show();

            showUploadMessage(finalFile);
        }
    }

    // ---------------- UPLOAD (dummy) ----------------
    public final void showUploadMessage(File file) {
        Toast.makeText(
                this,
                "Upload this file:\n" + file.getAbsolutePath(),
                Toast.LENGTH_LONG
        ).show();
    }
}
