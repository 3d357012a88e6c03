/*
 * Tests the two-factor login's OTP screen against the stub backend: resending up to the server's
 * limit, a forced update that waits until the local action queue is empty, and a user whose role
 * is refused even with a valid code. otpScreen logs in, follows to the OTP screen and waits until
 * the stub holds a code for that user; confirm types a code and taps confirm. Each test then reads
 * toasts, the latest dialog's text and the next started activity to see where the screen went.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.ActionDbHandler;
import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The login OTP screen's other paths: resending, an app update the server asks for, and the role gate. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        // prepare returns the stub whose recorded OTPs and settings the tests read and change.
        backend = AppDriver.prepare();
    }

    /** Logs the two-factor user in and returns the OTP screen once the server has sent the code. */
    private Activity otpScreen(String user, String password) {
        // The login must lead to the OTP screen before it is followed.
        assertEquals(VerifyPasswordOTPActivity.class.getName(), AppDriver.logIn(user, password));
        Activity otp = AppDriver.followNext();
        // Waiting until the stub has issued a code lets confirm use backend.lastOtp.
        AppDriver.waitUntil(() -> backend.lastOtp(user) != null);
        return otp;
    }

    private void confirm(Activity otp, String code) {
        AppDriver.type(otp, R.id.et_otp, code);
        AppDriver.click(otp, R.id.btn_confirm);
    }

    @Test
    public void otpIsResentUntilTheServersLimitWhichEndsAtTheLoginScreen() {
        Activity otp = otpScreen("twofactor", "Twofactor@123");
        AppDriver.click(otp, R.id.tv_resend_otp);
        // A count of 2 after the first resend means one toast had already been shown before it.
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("OTP has been resent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        AppDriver.click(otp, R.id.tv_resend_otp);
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 3);
        // The third resend reaches the limit: a dialog appears instead of a toast, and its OK
        // leads back to the login screen.
        AppDriver.click(otp, R.id.tv_resend_otp);
        AppDriver.waitUntil(() -> AppDriver.dialogText() != null);
        assertEquals("Maximum attempts reached. Please login again", AppDriver.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
    }

    @Test
    public void updateTheServerAsksForIsDownloadedFromTheFileHostOnceNothingIsPending() throws Exception {
        Activity otp = otpScreen("twofactor", "Twofactor@123");
        // The stub now requires a minimum version of 9.0, so the app counts as outdated.
        backend.setting("MinAppVersion", "9.0");
        // A queued Tracking action leaves unsynced work in place when the OTP is confirmed.
        QueueSaver.saveActionData(otp, new DataObject(), "Tracking");
        confirm(otp, backend.lastOtp("twofactor"));
        AppDriver.waitUntil(() -> AppDriver.dialogText() != null);
        assertEquals(otp.getString(R.string.cannot_update_before_syncing), AppDriver.dialogText());

        // Deleting every status-0 action empties the queue, so the retry gets as far as the update
        // offer.
        for (int id : ActionDbHandler.getActionIdsByStatus(otp, 0)) {
            ActionDbHandler.deleteAction(otp, id);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        confirm(otp, backend.lastOtp("twofactor"));
        // The update dialog shows the version offered, 2.0.
        AppDriver.waitUntil(() -> "2.0".equals(AppDriver.dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // A one-element array lets the lambda hand the started intent back out.
        Intent[] install = {null};
        AppDriver.waitUntil(() -> (install[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install intent views the file by the APK package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download goes under the external cache's apk_updates folder, named from the apk_name
        // string, and its bytes must match the expected text exactly.
        File apk = new File(new File(otp.getExternalCacheDir(), "apk_updates"), otp.getString(R.string.apk_name) + ".apk");
        assertArrayEquals("stand-in update package, version 2.0".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));

        // The login screen gives an outdated app the same answer.
        assertTrue(apk.delete());
        // The file was deleted just above, so its existence at the end shows a fresh download
        // started from the login screen.
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.et_user_name, "engineer");
        AppDriver.type(login, R.id.et_password, "Engineer@123");
        AppDriver.click(login, R.id.btn_login);
        AppDriver.waitUntil(() -> "2.0".equals(AppDriver.dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppDriver.waitUntil(() -> (install[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertTrue(apk.exists());
    }

    @Test
    public void otpIsRefusedWhenEmptyAndAUserOutsideTheEngineerRoleIsNotLetIn() {
        // The supervisor account also passes through the OTP screen.
        Activity otp = otpScreen("supervisor", "Supervisor@123");
        // An empty code is refused on the screen with a dialog.
        confirm(otp, "");
        assertEquals("Please Enter OTP", AppDriver.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        confirm(otp, backend.lastOtp("supervisor"));
        AppDriver.waitUntil(() -> AppDriver.dialogText() != null);
        // Even the correct code ends in the login-permission message, and no next screen starts.
        assertEquals(otp.getString(R.string.login_permission), AppDriver.dialogText());
        assertNull(AppDriver.nextStarted());
    }
}
