/*
 * Tests how the app reacts to action codes that the stub server attaches to an answer.
 * openDashboardAfter walks the post-login path through the sync and drawer screens and queues the
 * action just before the dashboard's first server call, so that call's answer carries it. Each
 * test then checks one effect: a dialog that leads to password change or to login, wiped app data,
 * a restart through the home screen and splash, or a blinking bell.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.LoginDatabase;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Actions that the server attaches to an answer (AppUtils.handleActions), reaching the app through a screen's call. */
@RunWith(RobolectricTestRunner.class)
public class ServerActionsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // Each test relies on the login leading to the master-data sync screen, which
        // openDashboardAfter follows next.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
    }

    /** The server queues the action for the engineer; the dashboard's answer, the first after the login, carries it. */
    private MServiceDashboardActivity openDashboardAfter(String actionTypeId) {
        AppDriver.followNext();
        // The sync runs asynchronously, and only its end starts the navigation drawer, so the
        // helper waits for that start.
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        // The action is queued only now, so the sync's own calls cannot pick it up before the
        // dashboard's call does.
        backend.queueAction("engineer", actionTypeId);
        AppDriver.followNext();
        return (MServiceDashboardActivity) AppDriver.followNext();
    }

    /** Clicks OK on the shown dialog with the message (the dashboard's important-notes dialog may show above it). */
    private static void okOnDialogSaying(String message) {
        // A one-element array lets the lambda below store the dialog it finds, since a lambda
        // cannot assign a local variable.
        Dialog[] found = {null};
        // Only a showing dialog with a tv_content text equal to the message matches, which skips
        // the important-notes dialog that can sit above it.
        AppDriver.waitUntil(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.tv_content) != null && message.contentEquals(((TextView) d.findViewById(R.id.tv_content)).getText()))
                .findFirst().orElse(null)) != null);
        found[0].findViewById(R.id.btn_ok).performClick();
        // Idling runs the work the OK click posts, such as starting the next screen, before the
        // caller checks for it.
        AppDriver.idle();
    }

    @Test
    public void passwordExpiredActionLeadsToThePasswordChange() {
        openDashboardAfter("322");
        okOnDialogSaying("Your password has been expired, Please reset your password!");
        assertEquals(DefaultPasswordChangeActivity.class.getName(), AppDriver.nextStarted());
    }

    @Test
    public void idExpiredActionEndsTheSessionAtTheLoginScreen() {
        openDashboardAfter("323");
        okOnDialogSaying("Your id has been expired, Please contact to administrator!");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
        assertFalse(MyApplication.sharedPreference.getBoolean("remember_me"));
        // Ending the session must both clear remember_me and delete the stored login record for
        // user 101.
        assertNull(LoginDatabase.getLoginResponse(AppDriver.app(), 101));
    }

    @Test
    public void clearDataActionWipesTheAppsData() {
        openDashboardAfter("175");
        ActivityManager am = (ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE);
        AppDriver.waitUntil(() -> shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void restartActionFlagsTheLoginAndRestartsFromTheSplash() {
        openDashboardAfter("176");
        AppDriver.waitUntil(() -> LoginDatabase.isUninstalled(AppDriver.app(), 101));
        // The restart first sends the app to the home screen, and the splash screen is started
        // after that.
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(SplashActivity.class.getName(), AppDriver.takeNext());
    }

    @Test
    public void bellActionMakesTheDashboardBellBlink() {
        MServiceDashboardActivity dashboard = openDashboardAfter("173");
        ImageView bell = dashboard.findViewById(R.id.img_notification);
        // The bell counts as changed once its drawable is created from ic_bell_icon, and the blink
        // is the animation attached to it.
        AppDriver.waitUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.ic_bell_icon);
        assertTrue(bell.getAnimation() != null);
    }
}
