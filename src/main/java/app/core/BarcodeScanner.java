package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Barcode scan through the ZXing Barcode Scanner intent (action com.google.zxing.client.android.SCAN,
 * result extra SCAN_RESULT), as zxing's IntentIntegrator does it.
 */
public class BarcodeScanner {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private final Activity activity;

    public BarcodeScanner(Activity activity) {
        this.activity = activity;
    }

    public void initiateScan() {
        try {
            activity.startActivityForResult(new Intent(ACTION_SCAN).addCategory(Intent.CATEGORY_DEFAULT), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No barcode scanner is installed", Toast.LENGTH_LONG).show();
        }
    }

    /** The scan's result, or null when the activity result is not a scan's; contents null when cancelled. */
    public static ScanResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) return null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new ScanResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new ScanResult(null);
    }
}
