/*
 * Tests the settings, help and notification screens, reached through the home screen helpers of
 * HomeScreensTest after a login. setUp also makes the paused AsyncTask executor run each task at
 * once on the calling thread, so the screens' background work finishes within a click or looper
 * run. Results are read from started intents, toasts, files in the cache directory, the
 * notification manager's shadow, shared preferences and the requests the backend recorded. Crash
 * records are made by calling CrashDiagnostics directly with an exception, in the way the app's
 * crash handler does.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.core.CrashDiagnostics;
import app.core.LoginDatabase;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.firebaseServices.HDFCFirebaseMessagingService;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The settings, help and notification screens, opened from the home menu after login: system settings shortcuts, contact details, crash log export, the notification list. */
@RunWith(RobolectricTestRunner.class)
public class HelpSettingsNotificationsTest {

    /**
     * A new backend handle for each test, used here to check which notification fetches were sent.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // Runnable::run makes every AsyncTask run inline, so exports and loads complete before the
        // following assertion or wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Opens the home screen, picks Help from its menu and starts the screen the app asked for.
     */
    private static HelpActivity help() {
        HomeScreensTest.choose(HomeScreensTest.home(), R.string.help);
        return (HelpActivity) AppDriver.followNext();
    }

    @Test
    public void settingsButtonsOpenTheSystemGpsWifiAndDateScreens() {
        HomeScreensTest.choose(HomeScreensTest.home(), R.string.settings);
        Activity settings = AppDriver.followNext();
        assertEquals(settings.getString(R.string.settings), ((TextView) settings.findViewById(R.id.tv_header)).getText().toString());
        // Buttons and expected system actions are paired by index: GPS with location source
        // settings, Wi-Fi with Wi-Fi settings, date and time with date settings.
        int[] buttons = {R.id.btn_gps, R.id.btn_wifi, R.id.btn_date_time};
        String[] screens = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_DATE_SETTINGS};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.click(settings, buttons[i]);
            // getNextStartedActivity removes each intent, so every pass checks only the intent
            // started by its own click.
            assertEquals(screens[i], shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void helpShowsTheLoginsContactDetailsAndNoCrash() {
        HelpActivity help = help();
        // The login answer is stored locally under the logged-in user_id, and the help screen
        // shows its email and mobile number.
        LoginResponse login = LoginDatabase.getLoginResponse(help, MyApplication.sharedPreference.getInt("user_id"));
        assertEquals(login.getEmail(), ((TextView) help.findViewById(R.id.tv_email)).getText().toString());
        assertEquals(login.getMobileNumber(), ((TextView) help.findViewById(R.id.tv_mobile_no)).getText().toString());
        // Guards against both sides being empty, which would make the email comparison pass with
        // nothing shown.
        assertFalse(login.getEmail().isEmpty());
        // With no crash record the status line ends in ": NO".
        assertTrue(((TextView) help.findViewById(R.id.tv_crash_status)).getText().toString().endsWith(": NO"));
    }

    @Test
    public void crashLogIsExportedAsAZipSharedThroughTheFileProvider() {
        // What the app's uncaught-exception handler writes when it crashes.
        CrashDiagnostics.INSTANCE.buildCrashReport(Thread.currentThread(), new IllegalStateException("case screen failed"), null);
        HelpActivity help = help();
        // After a crash record exists, the status line names the exception type.
        assertTrue(((TextView) help.findViewById(R.id.tv_crash_status)).getText().toString().contains("IllegalStateException"));

        AppDriver.click(help, R.id.btn_export_crash_diagnostics);
        // The export runs in the background; the ready toast marks the moment the share chooser
        // has been started.
        AppDriver.waitUntil(() -> ShadowToast.showedToast(help.getString(R.string.crash_diagnostics_ready)));
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip is shared through the app's FileProvider authority; prepare clears
        // FileProvider's cached roots so this test resolves its own cache directory.
        assertEquals("mivaren.com.hdfc.uat.provider", zip.getAuthority());
        // The zip lies in cache/diagnostic_exports under the file name that ends the uri.
        File file = new File(new File(help.getCacheDir(), "diagnostic_exports"), zip.getLastPathSegment());
        assertTrue(file.getPath(), file.length() > 0);

        AppDriver.advance(Duration.ofMinutes(5));
        // After five minutes of looper time a delayed task has removed the exported zip.
        assertFalse(file.exists());
    }

    @Test
    public void exportSaysNoneWithoutCrashRecordsAndFailedWhenTheZipCannotBeWritten() throws Exception {
        HelpActivity help = help();
        AppDriver.click(help, R.id.btn_export_crash_diagnostics);
        // Without any crash record, the export only shows the none toast.
        AppDriver.waitUntil(() -> help.getString(R.string.crash_diagnostics_none).equals(ShadowToast.getTextOfLatestToast()));

        CrashDiagnostics.INSTANCE.buildCrashReport(Thread.currentThread(), new IllegalStateException("case screen failed"), null);
        // A file where the export folder should be: no zip can be written there.
        assertTrue(new File(help.getCacheDir(), "diagnostic_exports").createNewFile());
        // Clearing the queue makes the assertNull below see only what this export attempt started.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        AppDriver.click(help, R.id.btn_export_crash_diagnostics);
        AppDriver.waitUntil(() -> help.getString(R.string.crash_diagnostics_export_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A failed export starts no share chooser.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void notificationsClearTheStatusBarAndTheListIsSearchedAndCleared() {
        MServiceDashboardActivity home = HomeScreensTest.home();
        // Handing a message straight to the messaging service posts one status bar notification.
        Robolectric.buildService(HDFCFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Move order shipped").addData("body", "MO-7001").build());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        HomeScreensTest.choose(home, R.string.notifications);
        NotificationActivity notifications = (NotificationActivity) AppDriver.followNext();
        // Opening the list cancels the posted notification and clears the IsNotification flag.
        assertEquals(0, shadowOf(manager).size());
        assertFalse(MyApplication.sharedPreference.getBoolean("IsNotification"));
        ListView list = notifications.findViewById(R.id.lst_notification);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        AppDriver.type(notifications, R.id.editSearch, "move order");
        // The lowercase query still narrows the two entries to the one about the move order.
        assertEquals(1, list.getAdapter().getCount());
        AppDriver.click(notifications, R.id.btnClear);
        assertEquals("", ((TextView) notifications.findViewById(R.id.editSearch)).getText().toString());
        // Clear empties the search box and brings the full list back.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void notificationTappedBeforeTheDashboardExistsClosesWithoutFetching() {
        AppDriver.logIn("engineer", "Engineer@123");
        MServiceDashboardActivity.dashboardActivity = null; // this process has not shown the dashboard yet
        Robolectric.buildService(HDFCFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Move order shipped").addData("body", "MO-7001").build());
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent saved in the notification's content PendingIntent is the one a tap would
        // send.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        NotificationActivity notifications = AppDriver.start(NotificationActivity.class, tapped);
        // With no dashboard in this process, the screen finishes at once, makes no notification
        // fetch and leaves IsNotification set.
        assertTrue(notifications.isFinishing());
        assertTrue(backend.received("Account/GetNotificationData").isEmpty());
        assertTrue(MyApplication.sharedPreference.getBoolean("IsNotification"));
    }
}
