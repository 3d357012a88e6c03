package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Two-factor OTP, forgotten password and default password change, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set again before each test; the tests read the OTPs it issued and the request bodies it
     * recorded from it.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
    }

    @Test
    public void twoFactorLoginNeedsTheOtpTheServerSent() {
        // logIn returns the next screen's class name without removing its intent, so the next line
        // can still take that same intent.
        assertEquals(VerifyPasswordOTPActivity.class.getName(), AppDriver.logIn("twofactor", "Twofactor@123"));
        // The screen is built here, not through followNext, to keep its ActivityController; start
        // returns only the activity, and the recreate below needs the controller.
        org.robolectric.android.controller.ActivityController<VerifyPasswordOTPActivity> screen = org.robolectric.Robolectric
                .buildActivity(VerifyPasswordOTPActivity.class, org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
        // The OTP request goes out only after the screen opens, so this waits until the backend
        // has issued the code before the screen is recreated.
        AppDriver.waitUntil(() -> backend.lastOtp("twofactor") != null);
        // Turning the phone recreates the screen; the code already sent stays the one to enter.
        Activity otp = screen.recreate().get();
        // Lets the recreated screen finish its posted work before anything is typed.
        AppDriver.idle();

        AppDriver.type(otp, R.id.et_otp, "123");
        AppDriver.click(otp, R.id.btn_confirm);
        // Three digits are rejected on the screen itself; dialogText reads the message of the
        // alert now showing.
        assertEquals("Please Enter 6 digits OTP", AppDriver.dialogText());

        // This is the code issued before the recreate, so the recreated screen must still accept
        // it.
        AppDriver.type(otp, R.id.et_otp, backend.lastOtp("twofactor"));
        AppDriver.click(otp, R.id.btn_confirm);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.nextStarted());
        assertTrue(MyApplication.sharedPreference.getBoolean("remember_me"));
        // A single RequestOTP proves the recreate did not ask for a second code.
        assertEquals(1, backend.received("Account/RequestOTP").size());
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheOtp() {
        AppDriver.start(SplashActivity.class);
        // Lets the splash's delay pass on the looper so that it starts the login screen, which
        // followNext then opens.
        AppDriver.advance(java.time.Duration.ofSeconds(3));
        Activity login = AppDriver.followNext();
        AppDriver.click(login, R.id.tv_forgot_password);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        Activity forgot = AppDriver.followNext();
        AppDriver.type(forgot, R.id.et_user_name, "engineer");
        AppDriver.click(forgot, R.id.btn_otp_sender);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        Activity otp = AppDriver.followNext();
        assertNotNull(backend.lastOtp("engineer"));
        // Resend: a new code under a new reference, which the confirmation then carries.
        String firstRef = MyApplication.sharedPreference.getSecureString("otp_ref_no");
        AppDriver.click(otp, R.id.tv_resend_otp);
        // The resend's answer is stored under otp_ref_no, so a changed value shows that the new
        // reference has arrived; lastOtp then returns the resent code.
        AppDriver.waitUntil(() -> !firstRef.equals(MyApplication.sharedPreference.getSecureString("otp_ref_no")));
        AppDriver.type(otp, R.id.et_otp, backend.lastOtp("engineer"));
        AppDriver.click(otp, R.id.btn_confirm);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        Activity create = AppDriver.followNext();
        assertTrue(create instanceof CreateNewPasswordActivity);

        AppDriver.type(create, R.id.et_new_password, "Fresh@2026");
        AppDriver.type(create, R.id.et_confirm_password, "Fresh@2027");
        AppDriver.click(create, R.id.btn_submit);
        // String.valueOf turns a missing error into "null", so a missing error fails the assert
        // instead of throwing.
        assertEquals(create.getString(R.string.password_mismatch),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) create.findViewById(R.id.til_confirm_password)).getError()));

        AppDriver.type(create, R.id.et_confirm_password, "Fresh@2026");
        AppDriver.click(create, R.id.btn_submit);
        AppDriver.waitUntil(() -> LoginActivity.class.getName().equals(AppDriver.nextStarted()));
        // Removes the login intent from the queue; logIn also empties the queue before it starts.
        AppDriver.takeNext();

        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Fresh@2026"));
    }

    @Test
    public void defaultPasswordIsChangedAtFirstLogin() {
        assertEquals(DefaultPasswordChangeActivity.class.getName(), AppDriver.logIn("newuser", "Newuser@123"));
        Activity change = AppDriver.followNext();
        AppDriver.type(change, R.id.et_old_passsword, "Newuser@123");
        AppDriver.type(change, R.id.et_new_password, "newuser@123");
        AppDriver.type(change, R.id.et_confirm_password, "newuser@123");
        AppDriver.click(change, R.id.btn_submit);
        // click runs the looper, so a screen started by an accepted change would already be
        // queued; null means this new password was refused.
        assertTrue(AppDriver.nextStarted() == null);

        AppDriver.type(change, R.id.et_new_password, "Changed@123");
        AppDriver.type(change, R.id.et_confirm_password, "Changed@123");
        AppDriver.click(change, R.id.btn_submit);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        // takeNext removes this intent so the logIn below waits for its own answer.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.takeNext());
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("newuser", "Changed@123"));
    }
}
