/*
 * Tests the profile screen after a login against the stub backend. They check that the floating
 * menu opens the travel, attendance and leave screens, and that travel is refused while offline.
 * They check that the travel list is ordered and can be refreshed by a pull, and that a camera
 * photo goes through cropping, confirmation, upload and display. They also check that the camera
 * permission is asked for first. Each test starts the screen fresh, and setUp empties the queue of
 * started screens, so every takeNext or followNext sees only what that test caused.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vdoers.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import app.core.LoginDatabase;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Profile jobs from the login: its floating menu, the travel list, changing the profile photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        // The backend handle is kept so tests can read the requests the app actually sent.
        backend = AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        // Drains every screen start queued by the login until none is left, so the first takeNext
        // in a test belongs to that test.
        while (AppDriver.takeNext() != null) {
            // the login's next screen is not part of these jobs
        }
    }

    @Test
    public void menuOpensTravelAttendanceAndLeaveTravelOnlyOnline() {
        ProfileActivity profile = AppDriver.start(ProfileActivity.class);
        AppDriver.tapFloatingMenu(profile, R.string.travel);
        assertEquals(JourneyListActivity.class.getName(), AppDriver.takeNext());
        AppDriver.tapFloatingMenu(profile, R.string.attendance);
        assertEquals(AttendanceActivity.class.getName(), AppDriver.takeNext());
        AppDriver.tapFloatingMenu(profile, R.string.leave);
        assertEquals(LeaveReportActivity.class.getName(), AppDriver.takeNext());

        // With no active network the app sees itself as offline, so the same travel tap must start
        // nothing and show the no-internet toast instead.
        shadowOf((android.net.ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AppDriver.tapFloatingMenu(profile, R.string.travel);
        assertNull(AppDriver.takeNext());
        assertEquals(profile.getString(R.string.internet_not_available_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void travelListShowsJourneysNewestFirst() {
        ProfileActivity profile = AppDriver.start(ProfileActivity.class);
        AppDriver.tapFloatingMenu(profile, R.string.travel);
        JourneyListActivity travel = (JourneyListActivity) AppDriver.followNext();
        ListView list = travel.findViewById(R.id.journeyReport);
        // The adapter is set only after the server answer arrives, so reading it earlier would
        // find null.
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        List<String> newest = AppDriver.texts(list.getAdapter().getView(0, null, list));
        // The two journeys are checked by row position: JRN-1002 with the later date must be row 0
        // and JRN-1001 row 1.
        assertTrue(newest.toString(), newest.contains("JRN-1002") && newest.contains("11-Dec-2026"));
        assertTrue(AppDriver.texts(list.getAdapter().getView(1, null, list)).contains("JRN-1001"));

        // A pull (the layout hands its end to the screen's listener) asks the server again.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = travel.findViewById(R.id.swipeToRefresh);
        // The spinner is switched on by hand, so the wait below can see the screen switch it off
        // when the refresh ends.
        pull.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // A second GetJourneyData request proves the pull reached the server, and the cleared
        // spinner proves the answer was handled.
        AppDriver.waitUntil(() -> backend.received("Account/GetJourneyData").size() == 2 && !pull.isRefreshing());
        // Still two rows after the refresh, so the new answer replaced the list rather than being
        // appended to it.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void newPhotoIsCroppedCompressedUploadedAndShown() throws Exception {
        ProfileActivity profile = AppDriver.start(ProfileActivity.class);
        ShadowActivity shadow = shadowOf(profile);
        AppDriver.click(profile, R.id.img_profile);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file is written to the Uri the screen put in EXTRA_OUTPUT before the result is
        // delivered, as a real camera app would do.
        takePhoto(profile, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The data intent is null, so the screen must read the photo from the Uri it chose itself.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The test expects the cropper to be started with request code 203.
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = AppDriver.start(CropImageActivity.class, crop.intent);
        System.out.println("SCREENSHOT " + AppDriver.screenshot(cropper, "profile_crop"));
        // The first Button found in the cropper's view tree, searched depth-first, is taken as its
        // confirm control.
        button(cropper.getWindow().getDecorView()).performClick();
        Intent cropped = shadowOf(cropper).getResultIntent();
        File croppedFile = new File(com.vdoers.cropper.CropImage.getActivityResult(cropped).getUri().getPath());
        // 2048 * 1024 = 2,097,152 bytes; the cropped 3200x1800 noise photo must exceed this, so
        // the upload's smaller size below can only come from compression.
        assertTrue("" + croppedFile.length(), croppedFile.length() > 2048 * 1024);
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.picture_saving_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload finishes off the main thread, and its end is marked by the stored login
        // record for user 101 gaining a profile picture name.
        AppDriver.waitUntil(() -> !LoginDatabase.getLoginResponse(profile, 101).getProfilePicName().isEmpty());

        JsonObject sent = backend.received("Account/UploadImage").get(0);
        assertEquals("profile_101.jpg", sent.get("FileName").getAsString());
        // The reported size must be above zero and no larger than the same 2,097,152-byte limit
        // the cropped file exceeded.
        assertTrue(sent.get("Size").getAsLong() > 0 && sent.get("Size").getAsLong() <= 2048 * 1024);
        String url = LoginDatabase.getLoginResponse(profile, 101).getProfilePicName();
        // The stored URL joins the stub backend's local address with the server's image folder and
        // the uploaded file name.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/Data/ProfileImages/profile_101.jpg"));
        ImageView photo = profile.findViewById(R.id.img_profile);
        // The image view is filled asynchronously, so the test waits until it holds the image
        // loader's drawable rather than the placeholder.
        AppDriver.waitUntil(() -> "PicassoDrawable".equals(photo.getDrawable().getClass().getSimpleName()));
        System.out.println("SCREENSHOT " + AppDriver.screenshot(profile, "profile_new_photo"));
    }

    @Test
    public void photoNeedsTheCameraPermission() {
        ProfileActivity profile = AppDriver.start(ProfileActivity.class);
        // With the camera denied, the tap must produce a permission request instead of a camera
        // intent.
        shadowOf(AppDriver.app()).denyPermissions(android.Manifest.permission.CAMERA);
        AppDriver.click(profile, R.id.img_profile);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
        assertTrue(java.util.Arrays.asList(shadowOf(profile).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
    }

    /** What the camera app does: a 3200x1800 photo (noise, so that it stays large as a JPEG) written to the given Uri. */
    private static void takePhoto(Activity screen, Uri output) throws Exception {
        // 3200 x 1800 = 5,760,000 pixels, which is enough for the JPEG to stay above the 2 MiB
        // limit.
        int w = 3200;
        int h = 1800;
        int[] pixels = new int[w * h];
        // The fixed seed gives the same photo, and so the same file sizes, on every run.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Opaque alpha is ORed with 24 random colour bits, so each pixel is a random fully
            // opaque colour.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        // try-with-resources closes the stream, so the whole JPEG is in place before the screen
        // receives the result.
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = button(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no Button exists anywhere in the tree.
        return null;
    }
}
