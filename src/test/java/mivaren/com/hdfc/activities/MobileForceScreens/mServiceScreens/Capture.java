/*
 * Acts for the user on a case screen's photo and signature fields by driving the camera, crop and
 * signature-pad screens through Robolectric. Each helper taps the field, takes the matching
 * request for a result that the screen started, builds the target activity with that request's
 * intent, acts on it, and hands its result code and intent back to the screen through
 * receiveResult before idling. The crop and save buttons are found by their labels with a
 * recursive view search, so the helpers depend on the texts Crop and Save.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vdoers.cropper.CropImageActivity;
import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import mivaren.com.hdfc.AppDriver;

/** What the user does on a case screen's photo and signature fields: the device camera shoots, the crop screen crops, the signature pad is signed. */
final class Capture {
    /**
     * Holds only static helpers; it is never instantiated.
     */
    private Capture() {
    }

    /** Taps the camera field, lets the camera write a photo to the Uri the screen gave it, and crops it on the crop screen. */
    static void photo(Activity screen, int cameraViewId) throws Exception {
        AppDriver.click(screen, cameraViewId);
        // The camera request is matched by its action, since it names no component.
        ShadowActivity.IntentForResult camera = nextForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE, null);
        // A plain 800×600 image compressed as JPEG at quality 90, written to the Uri the screen
        // put in EXTRA_OUTPUT.
        Bitmap shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(40, 120, 200));
        // The try-with-resources block closes the stream before the result is delivered, so the
        // screen reads a complete file.
        try (OutputStream out = screen.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent: the photo is only in the Uri, as the screen asked.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.idle();
        // The screen answers the photo by requesting the crop screen, which is matched by its
        // class.
        ShadowActivity.IntentForResult crop = nextForResult(screen, null, CropImageActivity.class);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        button(cropper.getWindow().getDecorView(), "Crop").performClick();
        // The cropper's own result code and intent are forwarded to the screen that asked for
        // them.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.idle();
    }

    /** Taps the signature field, draws a stroke on the pad and saves it. */
    static void signature(Activity screen, int signatureViewId) {
        AppDriver.click(screen, signatureViewId);
        ShadowActivity.IntentForResult request = nextForResult(screen, null, SignatureActivity.class);
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, request.intent).setup().get();
        View root = pad.getWindow().getDecorView();
        // Measuring and laying out the window at 1080×1920 gives the drawing surface a size, so
        // the stroke's points up to (600, 300) fall inside it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The surface is the second child of the Save button's grandparent, so this lookup depends
        // on the pad's layout.
        View surface = ((ViewGroup) button(root, "Save").getParent().getParent()).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // One stroke: down, move, up, all sharing downTime t, with event times 0, 50 and 100 ms
        // after it.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 600, 200, 0));
        button(root, "Save").performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        AppDriver.idle();
    }

    /** The screen's latest request for a result with this action or this target screen. */
    private static ShadowActivity.IntentForResult nextForResult(Activity screen, String action, Class<?> target) {
        ShadowActivity.IntentForResult found = null;
        // Drains every pending request and keeps the last match, so earlier unrelated requests are
        // consumed and the most recent match wins.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            // When an action is given, only the action is compared; otherwise the component's
            // class name must equal the target's, and intents without a component are skipped.
            if (action != null ? action.equals(next.intent.getAction())
                    : next.intent.getComponent() != null && target.getName().equals(next.intent.getComponent().getClassName())) {
                found = next;
            }
        }
        if (found == null) {
            throw new AssertionError("the screen asked for no " + (action != null ? action : target.getSimpleName()));
        }
        return found;
    }

    private static Button button(View v, String text) {
        // Depth-first search in child order that returns the first Button whose text equals the
        // label, or null if none does; contentEquals compares any CharSequence.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
