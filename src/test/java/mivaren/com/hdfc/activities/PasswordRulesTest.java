/*
 * Checks the local validation of three password forms: the forced default-password change after a
 * first login, the reset reached from the menu, and the new-password screen opened after an OTP.
 * Each test fills and submits a form through submit, reads the refusal from a TextInputLayout
 * error or the latest dialog, and ends by asserting that no next screen was started.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.IntentKeys;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;

/** The password forms' own checks, each refusing with its message before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    @Before
    public void setUp() {
        // Only the app setup is needed; the stub backend it returns goes unused here.
        AppDriver.prepare();
    }

    /** Fills the form (old password only where the form has it) and submits it. */
    private static void submit(Activity form, String old, String fresh, String confirm) {
        // A null old password skips that field, for the form that has none.
        if (old != null) {
            AppDriver.type(form, R.id.et_old_passsword, old);
        }
        AppDriver.type(form, R.id.et_new_password, fresh);
        AppDriver.type(form, R.id.et_confirm_password, confirm);
        AppDriver.click(form, R.id.btn_submit);
    }

    private static String error(Activity form, int layout) {
        // String.valueOf turns a missing error into the text null, so a failed assertion shows a
        // readable value instead of throwing.
        return String.valueOf(((TextInputLayout) form.findViewById(layout)).getError());
    }

    @Test
    public void defaultPasswordChangeRefusesBlankReusedWeakAndMismatchedPasswords() {
        // This account's login leads to the default-password change.
        assertEquals(DefaultPasswordChangeActivity.class.getName(), AppDriver.logIn("newuser", "Newuser@123"));
        Activity change = AppDriver.followNext();
        submit(change, "", "Changed@123", "Changed@123");
        assertEquals(change.getString(R.string.invalid_old_password), error(change, R.id.til_old_password));
        // The new password differs from the old only in case and is still refused as the same.
        submit(change, "Newuser@123", "NEWUSER@123", "NEWUSER@123");
        assertEquals(change.getString(R.string.old_and_new_password_cant_same), error(change, R.id.til_new_password));
        // With no capital and no symbol, the rules dialog appears, and its OK must be tapped
        // before the next submit.
        submit(change, "Newuser@123", "changed123", "changed123");
        assertEquals(change.getString(R.string.password_conditions), AppDriver.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The confirmation is compared case-sensitively: a case-only difference is a mismatch, as
        // is the one-digit difference below.
        submit(change, "Newuser@123", "Changed@123", "CHANGED@123");
        assertEquals(change.getString(R.string.password_mismatch), error(change, R.id.til_confirm_password));
        submit(change, "Newuser@123", "Changed@123", "Changed@124");
        assertEquals(change.getString(R.string.password_mismatch), error(change, R.id.til_confirm_password));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void menuPasswordResetRefusesAConfirmationThatDiffersOnlyInCase() {
        AppDriver.logIn("engineer", "Engineer@123");
        // The screen opened by the login is taken off the queue, so nextStarted below can only see
        // what the reset starts.
        AppDriver.takeNext();
        Activity reset = AppDriver.start(ResetPasswordActivity.class);
        submit(reset, "Engineer@123", "Renewed@123", "renewed@123");
        assertEquals(reset.getString(R.string.password_mismatch), error(reset, R.id.til_confirm_password));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void newPasswordAfterTheOtpRefusesBlankAndWeakPasswords() {
        // The user name travels in the intent under IntentKeys.userNameKey().
        Intent opened = new Intent(AppDriver.app(), CreateNewPasswordActivity.class).putExtra(IntentKeys.userNameKey(), "engineer");
        Activity create = AppDriver.start(CreateNewPasswordActivity.class, opened);
        submit(create, null, "", "");
        assertEquals(create.getString(R.string.invalid_new_password), error(create, R.id.til_new_password));
        // A capital and digits without a symbol still fail the rules.
        submit(create, null, "Fresh2026", "Fresh2026");
        assertEquals(create.getString(R.string.password_conditions), AppDriver.dialogText());
        assertNull(AppDriver.nextStarted());
    }
}
