/*
 * Drives the app's start from the splash screen through login with AppDriver, and checks which
 * screen opens next, what the stub backend receives, and the blocking dialog on a device the tests
 * treat as rooted. Each test starts from AppDriver.prepare(), which returns the stub backend whose
 * received calls the assertions count. loginScreen and submitLogin are the shared path: the
 * splash, three seconds, the login screen, then the typed credentials and a tap on the login
 * button. Two tests overwrite the static Build.TAGS, so restoreTags puts back the value read when
 * the test instance was made.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.core.LoginDatabase;
import core.DeviceStatusText;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.security2.StartupCheck;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The app's start: splash, login, and the screen the server's answer selects. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private StubBackend backend;
    /**
     * Captured before any test changes it. Build.TAGS is static, so without the restore in
     * restoreTags a rooted value set by one test would stay for the tests after it.
     */
    private final String tags = Build.TAGS;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
    }

    @After
    public void restoreTags() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
    }

    /**
     * Reaches the login screen the normal way: three seconds after the splash starts, the next
     * started screen is followed and cast. Any other screen at that point fails the test with a
     * ClassCastException.
     */
    private static LoginActivity loginScreen() {
        AppDriver.start(SplashActivity.class);
        AppDriver.advance(Duration.ofSeconds(3));
        return (LoginActivity) AppDriver.followNext();
    }

    /**
     * Fills both fields and the remember-me box before the tap, so the click handler sees the
     * finished form. The caller waits for the outcome itself, since the answer may come after the
     * click returns.
     */
    private static LoginActivity submitLogin(String user, String password, boolean rememberMe) {
        LoginActivity login = loginScreen();
        AppDriver.type(login, R.id.et_user_name, user);
        AppDriver.type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(rememberMe);
        AppDriver.click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void launcherShowsLoginScreenAfterSplashDelay() {
        AppDriver.start(SplashActivity.class);
        AppDriver.advance(Duration.ofSeconds(2));
        // Two seconds is too early and no screen may be started yet, so the switch must happen
        // between two and three seconds.
        assertNull(AppDriver.nextStarted());
        AppDriver.advance(Duration.ofSeconds(1));
        Activity login = AppDriver.followNext();
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void backDuringTheSplashOpensNoScreenAfterTheDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        AppDriver.advance(Duration.ofSeconds(3));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void validLoginLandsOnTheScreenTheServerSelects() {
        submitLogin("engineer", "Engineer@123", false);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.nextStarted());
        // The login response must be stored under the user id that the app saved in shared
        // preferences.
        assertNotNull(LoginDatabase.getLoginResponse(AppDriver.app(), MyApplication.sharedPreference.getInt("user_id")));
        assertEquals(1, backend.received("Account/Login").size());

        // takeNext consumes the started screen, so nextStarted is empty again and the next wait
        // sees only the screen chosen for the next user.
        AppDriver.takeNext();
        submitLogin("newuser", "Newuser@123", false);
        AppDriver.waitUntil(() -> DefaultPasswordChangeActivity.class.getName().equals(AppDriver.nextStarted()));

        AppDriver.takeNext();
        submitLogin("twofactor", "Twofactor@123", false);
        AppDriver.waitUntil(() -> VerifyPasswordOTPActivity.class.getName().equals(AppDriver.nextStarted()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = submitLogin("engineer", "wrong", false);
        // The wait needs the dialog showing with its tv_content view present, since the message is
        // read from that view.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(message, message.toLowerCase().contains("password"));
        assertNull(AppDriver.nextStarted());
        // Staying means both that no next screen was started and that the login screen is not
        // finishing.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyUserNameShowsTheFieldErrorAndCallsNothing() {
        LoginActivity login = submitLogin("", "Engineer@123", false);
        TextInputLayout til = login.findViewById(R.id.til_user_name);
        assertEquals(login.getString(R.string.enter_user_name), String.valueOf(til.getError()));
        // Validation stops the flow before the token request as well as before the login call.
        assertTrue(backend.received("oauth2/token").isEmpty());
        assertTrue(backend.received("Account/Login").isEmpty());
    }

    @Test
    public void rootedDeviceGetsTheBlockingStatusDialog() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release,test-keys");
        AppDriver.start(SplashActivity.class);
        // Read right after start, with no time advanced, so the dialog must already be up.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage())
                .contains(DeviceStatusText.getRootMessage().trim()));
        AppDriver.advance(Duration.ofSeconds(3));
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void deviceCheckAskedBeforeAnyRunChecksTheDeviceNow() {
        // Clearing lastStatus leaves nothing stored from an earlier check, so isCompromised has to
        // look at the rooted tags set next.
        ReflectionHelpers.setStaticField(StartupCheck.class, "lastStatus", null);
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release,test-keys");
        assertTrue(StartupCheck.isCompromised());
    }

    @Test
    public void rememberedLoginSkipsTheLoginScreen() {
        submitLogin("engineer", "Engineer@123", true);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.takeNext());
        // A second launch with the remembered login goes from the splash straight to the drawer
        // screen and skips the login screen.
        AppDriver.start(SplashActivity.class);
        AppDriver.advance(Duration.ofSeconds(3));
        assertEquals(NavigationDrawerActivity.class.getName(), AppDriver.takeNext());
    }
}
