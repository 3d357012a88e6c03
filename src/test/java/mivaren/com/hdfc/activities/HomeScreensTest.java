/*
 * Robolectric tests that log in as a user and follow the screens the app starts through the
 * master-data download and the drawer to the dashboard, then work its options menu, tiles,
 * dialogs, broadcasts and stored data. The tests check what they expect against the screens
 * started next, the dialogs and toasts shown, the preferences, and the requests the backend
 * received. Each test needs the reset in setUp to run first. home() assumes a fresh login, while
 * home2() continues from a login already done. choose, alert and showing find a menu item or a
 * dialog the way a user would see it.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppUtils;
import app.core.DashboardDbHandler;
import app.core.QueueSaver;
import app.core.RestClient;
import core.UiStateHelper;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens.InventoryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.models.server_requests.AttendenceRequest;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.ActionList;
import mivaren.com.hdfc.models.server_responses.CaseType1List;
import mivaren.com.hdfc.models.server_responses.DashboardResponse;
import mivaren.com.hdfc.services.UploadContentIntentService;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The home screens' own jobs from the app's start: the options menu, its manual sync, and the checks every home screen makes. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Replaced in every setUp by what AppDriver.prepare returns; tests read the request bodies it
     * received, by endpoint path, through received(...), and one test stops it for a while.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // The app's AsyncTasks (master-data save, the service check after each menu choice) run on the test's thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Once-per-process flags of the battery warning: each test is a new process of the app.
        HomeActivity.batteryAlertDismissed = false;
        HomeActivity.batteryNotified = false;
    }

    /** Login, master-data download, home, the dashboard. */
    static MServiceDashboardActivity home() {
        // logIn returns the class name of the screen it starts next, so this assert proves the
        // login got through before home2 follows that screen.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        return home2();
    }

    /** From the login's master-data download to the dashboard. */
    private static MServiceDashboardActivity home2() {
        AppDriver.followNext();
        // The download answers asynchronously, so the drawer is only queued as the next start some
        // time after the master-data screen opens; waitUntil polls until it is there.
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        // The cast holds for the engineer; managerStartsOnTheCaseListWithoutImportantNotes shows
        // that another role lands on the case list from the same drawer.
        return (MServiceDashboardActivity) AppDriver.followNext();
    }

    /** Chooses the options-menu item with this title, as a tap in the toolbar's overflow does. */
    static void choose(Activity screen, int title) {
        // The items come from the toolbar's own menu, so only items the screen put into its
        // toolbar can be chosen.
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // getTitle returns a CharSequence, possibly styled, so contentEquals compares its
            // characters rather than calling equals on a String.
            if (screen.getString(title).contentEquals(item.getTitle())) {
                ((MenuBuilder) menu).performItemAction(item, 0);
                // Lets work the choice posted to the main looper run before the caller looks for
                // its effects.
                AppDriver.idle();
                return;
            }
        }
        // A title the menu lacks fails the test here instead of letting the caller assert on
        // nothing.
        throw new AssertionError("no menu item " + screen.getString(title));
    }

    /** The app's own alert (ok_alert_layout and the like) showing now, under any other dialog (the important note); or null. */
    private static Dialog alert() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A tv_content view marks the app's own alert layouts. The loop keeps going after a
            // match, so when several are showing, the one shown last is returned.
            if (d.isShowing() && d.findViewById(R.id.tv_content) != null) {
                found = d;
            }
        }
        return found;
    }

    @Test
    public void menuOpensUnsentDataHelpSettingsResetPasswordNotificationsAndRefreshData() {
        MServiceDashboardActivity home = home();
        // Drains every start already queued by the dashboard, so each takeNext in the loop below
        // sees only the start its menu choice caused.
        while (AppDriver.takeNext() != null) {
            // the dashboard's own starts are not the menu's
        }
        // titles and screens are parallel arrays: the title at index i must start the screen at
        // index i, so both need the same length and order.
        int[] titles = {R.string.unsent_data, R.string.help, R.string.settings, R.string.reset_password, R.string.notifications, R.string.refresh_data};
        Class<?>[] screens = {UnsendDataActivity.class, HelpActivity.class, SettingsActivity.class, ResetPasswordActivity.class,
                NotificationActivity.class, MasterDataSyncActivity.class};
        for (int i = 0; i < titles.length; i++) {
            choose(home, titles[i]);
            assertEquals(screens[i].getName(), AppDriver.takeNext());
        }
        // By the time the loop has run through all six choices, the dashboard has been finished by
        // one of them.
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuLogoutAsksThenLogsOutOnTheServerAndOpensLogin() {
        MServiceDashboardActivity home = home();
        choose(home, R.string.logout);
        Dialog asked = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The logout confirmation is found by its btn_logout view. If none is showing, asked
            // stays null and the click below fails with a NullPointerException.
            if (d.isShowing() && d.findViewById(R.id.btn_logout) != null) {
                asked = d;
            }
        }
        asked.findViewById(R.id.btn_logout).performClick();
        // The logout goes to the server before the login screen opens, so the test waits for that
        // start instead of expecting it at once.
        AppDriver.waitUntil(() -> LoginActivity.class.getName().equals(AppDriver.nextStarted()));
        List<JsonObject> actions = backend.received("Account/Action");
        // Only the last Account/Action body is checked, because the session's earlier actions are
        // posted to the same endpoint.
        assertEquals("Logout", actions.get(actions.size() - 1).get("ActionType").getAsString());
    }

    @Test
    public void sendWithPendingDataStartsTheSync() {
        MServiceDashboardActivity home = home();
        // Queues one tracking record, so the send choice finds data pending.
        QueueSaver.saveActionData(home, new DataObject(), "Tracking");
        // Clears the services started by login and the dashboard, so getNextStartedService below
        // returns the one the send started.
        shadowOf(AppDriver.app()).clearStartedServices();
        choose(home, R.string.send);
        assertEquals(home.getString(R.string.data_syncing), ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(UploadContentIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void sendWithNothingPendingSaysAllSyncedAndOfflineSaysInternetIssue() {
        MServiceDashboardActivity home = home();
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so the second half can restore it. With null set, the
        // app sees no active network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        choose(home, R.string.send);
        // The sync that every menu choice starts may show its progress circle above the alert.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null
                && home.getString(R.string.internet_issue).equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())));

        shadowOf(network).setActiveNetworkInfo(online);
        // Online again with nothing queued, the same choice only reports, through a toast, that
        // everything is synced.
        choose(home, R.string.send);
        assertEquals(home.getString(R.string.already_synced), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowBatteryShowsTheAlertUntilOkAndNotifiesOnce() {
        MServiceDashboardActivity home = home();
        // Battery capacity 15 is the number the expected message shows as 15%.
        shadowOf((BatteryManager) home.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15);
        // The battery check runs when a screen opens, so the test opens settings through the menu
        // and follows it; alert() then picks the warning even if other dialogs lie below it.
        choose(home, R.string.settings);
        AppDriver.followNext();
        Dialog alert = alert();
        assertEquals("You have low battery (15%) , Please charge your phone as soon as possible!",
                ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(101));

        alert.findViewById(R.id.btn_ok).performClick();
        // Removes the posted notification, so a size of 0 below can only mean that no second one
        // was posted.
        notifications.cancelAll();
        choose(home, R.string.help);
        // The battery is still at 15, yet after OK the next screen shows no alert: the warning
        // holds for the whole process, which is why setUp resets its flags.
        AppDriver.followNext();
        assertNull(alert());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void deniedPermissionShowsPermissionRequiredLeadingToAppSettings() {
        MServiceDashboardActivity home = home();
        // With camera denied, the settings screen must ask for it; the expected request code is
        // 100.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA);
        choose(home, R.string.settings);
        Activity settings = AppDriver.followNext();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));

        // The denial is handed to the screen directly, in the form the system's answer takes, and
        // idle lets the dialog it causes appear.
        settings.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        // showing returns null when no dialog has this message, so a missing dialog fails on the
        // next line.
        AlertDialog dialog = showing("Some permissions are permanently denied. Enable them in Settings.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
        // Skips the starts before the app-details one. If none comes, getNextStartedActivity runs
        // out, returns null, and the loop fails with a NullPointerException.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction())) {
            opened = shadowOf(AppDriver.app()).getNextStartedActivity(); // past the system's permission request
        }
        // The details screen is opened for this app's own package through a package: URI.
        assertEquals("package:" + settings.getPackageName(), opened.getDataString());
    }

    @Test
    public void gpsOffAsksToTurnItOnAndOkRunsTheScreensActionAgain() {
        MServiceDashboardActivity home = home();
        ShadowLocationManager gps = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
        // Turns the GPS provider off before the attendance screen checks it.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.rlMyAttendence).performClick();
        AttendanceActivity attendance = (AttendanceActivity) AppDriver.followNext();
        AppDriver.click(attendance, R.id.btnClockIn);
        // Clocking in with GPS off makes the screen ask for the location setting through an
        // IntentSender and also start the location-source settings screen, and it posts no
        // ClockIn.
        assertNotNull(shadowOf(attendance).getLastIntentSenderRequest());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
        assertTrue(backend.received("Account/Action").stream().noneMatch(a -> "ClockIn".equals(a.get("ActionType").getAsString())));

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Gives the screen an OK result under request code 1000, the return it waits for after the
        // request above. With GPS now on, the screen runs the clock-in again.
        attendance.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        // The ClockIn is posted asynchronously, so the test waits until the backend has it.
        AppDriver.waitUntil(() -> backend.received("Account/Action").stream().anyMatch(a -> "ClockIn".equals(a.get("ActionType").getAsString())));
    }

    /** The AlertDialog with this message showing now (others, such as a progress dialog, may be above it), or null. */
    private static AlertDialog showing(String message) {
        // Unlike alert(), this returns the first match and compares the standard message view of
        // an AlertDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void importantNoteIsShownOnceAndProceedClearsIt() {
        MServiceDashboardActivity home = home();
        // Has to match, character for character, the note the backend serves to the engineer.
        String text = "Carry your ID card and wear the company T-shirt on every visit.";
        // The note arrives from the server after the dashboard opens, so the test polls for it.
        AppDriver.waitUntil(() -> showing(text) != null);
        AlertDialog note = showing(text);
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertFalse(note.isShowing());
        // Proceed clears show_important_notes. The second half relies on this: with the preference
        // false, no new fetch should happen.
        assertFalse(MyApplication.sharedPreference.getBoolean("show_important_notes"));

        // The request count is taken before the next screen opens. Two seconds give any delayed
        // fetch time to run, and an unchanged count proves there was none.
        int asked = backend.received("CaseAPI/GetSEImportantNotes").size();
        choose(home, R.string.settings);
        AppDriver.followNext();
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals(asked, backend.received("CaseAPI/GetSEImportantNotes").size());
    }

    @Test
    public void journeyAndNotificationBroadcastsSwitchTheToolbarSymbolsAndTheBellOpensNotifications() {
        MServiceDashboardActivity home = home();
        ImageView journey = home.findViewById(R.id.img_start_end_symbol);
        ImageView bell = home.findViewById(R.id.img_notification);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(home);

        // No animation yet, so the one checked after the broadcast must come from the broadcast.
        assertNull(journey.getAnimation());
        // Sent and heard at once: an idle main looper never ends while a symbol blinks.
        UiStateHelper.setState(home, true);
        broadcasts.sendBroadcastSync(new Intent("update_start_end_journey_symbol"));
        // UI state true shows the tracking symbol and starts its blink; false below shows
        // un_tracking.
        assertShows(home, R.drawable.tracking, journey);
        assertNotNull(journey.getAnimation());

        UiStateHelper.setState(home, false);
        broadcasts.sendBroadcastSync(new Intent("update_start_end_journey_symbol"));
        assertShows(home, R.drawable.un_tracking, journey);

        // The anonymous TypeToken subclass keeps the generic List<ActionList> type for Gson. The
        // JSON holds one action, whose ActionTypeId is the one the test expects to light the bell.
        List<ActionList> serverSaysNewNotification = new Gson().fromJson("[{\"ActionTypeId\":\"173\"}]", new TypeToken<List<ActionList>>() { }.getType());
        AppUtils.handleActions(home, serverSaysNewNotification, "Service");
        // 50 ms lets the icon change that handleActions posted run on the main looper.
        AppDriver.advance(Duration.ofMillis(50));
        assertShows(home, R.drawable.ic_bell_icon, bell);
        assertNotNull(bell.getAnimation());

        // The tap both stops the bell, switching it to the stopped icon, and starts the
        // notification list.
        bell.performClick();
        assertShows(home, R.drawable.ic_bell_icon_stopped, bell);
        assertEquals(NotificationActivity.class.getName(), AppDriver.nextStarted());
    }

    private static void assertShows(Activity screen, int drawable, ImageView view) {
        // Two drawables loaded from the same resource are different objects, but they share one
        // ConstantState, so comparing the states tells whether the view shows that resource.
        assertEquals(screen.getResources().getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }

    @Test
    public void pendingNotificationPromptOnTheDashboardOpensTheList() {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        // The flag is set after login but before home2 creates the dashboard, which reads it as it
        // opens.
        MyApplication.sharedPreference.putBoolean("IsNotification", true);
        MServiceDashboardActivity home = home2();
        Dialog prompt = alert();
        assertEquals("You have some notifications, please press on view to open notifications",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // The dashboard clears the flag when it shows the prompt, so the prompt appears once.
        assertFalse(MyApplication.sharedPreference.getBoolean("IsNotification"));
        // The prompt's view button uses the btn_logout id of the app's alert layout.
        prompt.findViewById(R.id.btn_logout).performClick();
        assertEquals(NotificationActivity.class.getName(), AppDriver.nextStarted());
    }

    @Test
    public void dashboardTilesOpenCasesInventoryMoveOrdersTravelAndAttendance() {
        MServiceDashboardActivity home = home();
        while (AppDriver.takeNext() != null) {
            // the dashboard's own starts are not the tiles'
        }
        // tiles and screens are parallel arrays, paired by index like the menu test's.
        int[] tiles = {R.id.ll_cases, R.id.ll_inventory, R.id.ll_move_orders, R.id.rl_MyTravel, R.id.rlMyAttendence};
        Class<?>[] screens = {CaseListActivity.class, InventoryActivity.class, MoveOrderActivity.class, JourneyListActivity.class, AttendanceActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), AppDriver.takeNext());
        }
    }

    /** The master-data screen created but not shown: its loading circle would spin for ever without the server's answer. */
    private static MasterDataSyncActivity created(Intent intent) {
        // Only create runs, never start or resume, so the screen's creation logic runs without the
        // screen becoming visible.
        return Robolectric.buildActivity(MasterDataSyncActivity.class, intent).create().get();
    }

    @Test
    public void masterDataOfflineGoesHomeAndALinkLostAtTheDownloadOffersRetryOrExit() {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        ConnectivityManager network = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Creating the screen with no network must show network_not_avail, move on to the drawer,
        // and send no GetMasterDataAll.
        MasterDataSyncActivity offline = created(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(offline.getString(R.string.network_not_avail), ShadowToast.getTextOfLatestToast());
        assertEquals(NavigationDrawerActivity.class.getName(), AppDriver.takeNext());
        assertTrue(backend.received("Account/GetMasterDataAll").isEmpty());

        shadowOf(network).setActiveNetworkInfo(wifi);
        // Created while online; the network is cut only afterwards, so the direct syncMasterData
        // call is what meets the missing network and shows the retry-or-exit dialog.
        MasterDataSyncActivity sync = created(new Intent(AppDriver.app(), MasterDataSyncActivity.class));
        shadowOf(network).setActiveNetworkInfo(null);
        sync.syncMasterData(sync);
        assertEquals(sync.getString(R.string.internet_issue), AppDriver.dialogText());
        // Retry starts a new master-data screen and finishes this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.takeNext());
        assertTrue(sync.isFinishing());

        sync.syncMasterData(sync);
        // Exit first starts the launcher's home intent (CATEGORY_HOME), and the splash screen is
        // queued after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        Intent home = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(SplashActivity.class.getName(), AppDriver.takeNext());
    }

    @Test
    public void masterDataWithTheServerDownShowsTheFailureAndStays() {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        // The try/finally restarts the backend even when an assert fails, so the tests that follow
        // in the same process find it running.
        backend.stop();
        try {
            created(shadowOf(AppDriver.app()).getNextStartedActivity());
            AppDriver.waitUntil(() -> AppDriver.dialogText() != null);
            assertEquals(AppDriver.app().getString(R.string.failure_error_message), AppDriver.dialogText());
            // Five seconds after the failure message, still no screen has been started: the app
            // stays on the download screen.
            AppDriver.advance(Duration.ofSeconds(5));
            assertNull(AppDriver.nextStarted());
        } finally {
            StubBackend.ensureStarted();
        }
    }

    @Test
    public void managerStartsOnTheCaseListWithoutImportantNotes() {
        // The same path with the manager's login ends on the case list, and no GetSEImportantNotes
        // request is sent.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("manager", "Manager@123"));
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        assertEquals(CaseListActivity.class.getName(), AppDriver.takeNext());
        assertTrue(backend.received("CaseAPI/GetSEImportantNotes").isEmpty());
    }

    @Test
    public void dashboardReloadsOnPullAndOfflineShowsTheCountsStoredFromTheLastAnswer() {
        MServiceDashboardActivity home = home();
        // The count text is empty until the dashboard's answer arrives, so the test waits before
        // reading it.
        AppDriver.waitUntil(() -> ((TextView) home.findViewById(R.id.tv_cases_count)).getText().length() > 0);
        String cases = ((TextView) home.findViewById(R.id.tv_cases_count)).getText().toString();
        // The number of dashboard requests so far plus one: the count expected once the pull has
        // sent its own request.
        int pulled = backend.received("Account/GetDashboardData").size() + 1;
        // The pull gesture's end: the layout hands it to the listener the screen registered.
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(home.findViewById(R.id.swiperefresh), "mListener")).onRefresh();
        AppDriver.waitUntil(() -> backend.received("Account/GetDashboardData").size() == pulled);
        // The count after the pull; reopening the dashboard offline must leave it unchanged.
        int asked = pulled;

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // navigateTo with 210 starts a new dashboard, which is followed below while the network is
        // off.
        home.navigateTo(210, null);
        MServiceDashboardActivity offline = (MServiceDashboardActivity) AppDriver.followNext();
        AppDriver.advance(Duration.ofSeconds(1));
        // Offline, the new dashboard shows the case count stored from the earlier answer, not an
        // empty text.
        assertEquals(cases, ((TextView) offline.findViewById(R.id.tv_cases_count)).getText().toString());
        assertEquals(asked, backend.received("Account/GetDashboardData").size());
    }

    @Test
    public void caseTypeSpinnerRedrawsTheChartsForTheChosenType() {
        MServiceDashboardActivity home = home();
        AppDriver.waitUntil(() -> ((TextView) home.findViewById(R.id.tv_cases_count)).getText().length() > 0);
        Spinner types = home.findViewById(R.id.spn_case_type);
        assertEquals("Installation", ((CaseType1List) types.getAdapter().getItem(0)).getCaseType1Name()); // the stored list's All is left out
        int breakfix = 0;
        // Walks the adapter to the type with id 3. If no such type exists, getItem fails past the
        // end of the list.
        while (((CaseType1List) types.getAdapter().getItem(breakfix)).getCaseType1Id() != 3) {
            breakfix++;
        }
        types.setSelection(breakfix);
        // One second lets the selection's handling redraw the charts.
        AppDriver.advance(Duration.ofSeconds(1));

        home.findViewById(R.id.img_forword).performClick();
        // Two forward taps move the pager from page 0 to page 2, the monthly chart read below.
        home.findViewById(R.id.img_forword).performClick();
        AppDriver.advance(Duration.ofSeconds(1));
        ViewPager pager = home.findViewById(R.id.photos_viewpager);
        Fragment month = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        PieDataSet shown = ((PieChart) month.getView().findViewById(R.id.pie_chart)).getData().getDataSet();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shown.getEntryCount(); i++) {
            labels.add(shown.getEntryForIndex(i).getLabel());
        }
        List<String> expected = new ArrayList<>();
        // The expected slice names come from the stored dashboard's monthly breakfix chart; the
        // check that this list is not empty keeps the comparison from passing with two empty
        // lists.
        for (DashboardResponse.ChartList slice : DashboardDbHandler.getDashboard(home, MyApplication.sharedPreference.getInt("user_id"))
                .getPieChartMonthly().getBreakfix().getChartList()) {
            expected.add(slice.getName());
        }
        assertFalse(expected.isEmpty());
        assertEquals(expected, labels);
    }

    @Test
    public void dashboardStoresTodaysAttendanceFromTheServer() throws Exception {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        // Clocked in earlier today in another session of the same user.
        AttendenceRequest clockIn = new AttendenceRequest();
        clockIn.setActionType("ClockIn");
        String json = new Gson().toJson(clockIn);
        // Before the dashboard opens, a ClockIn is posted straight through the app's RestClient,
        // with the header token and the SHA-256 of its JSON; code 200 means the server recorded
        // it.
        assertEquals(200, new RestClient(AppDriver.app()).getApi().markAttendance(AppUtils.getHeaderToken(), AppUtils.sha256Hex(json), clockIn)
                .execute().body().getResponseCode());

        MServiceDashboardActivity home = home2();
        // The dashboard asks for today's attendance asynchronously, so the test waits until the
        // in-time is stored.
        AppDriver.waitUntil(() -> !MyApplication.sharedPreference.getString("attendence_in_time").isEmpty());
        // The stored date must be the same day string the dashboard itself computes.
        assertEquals(home.getTodayDate(), MyApplication.sharedPreference.getString("attendence_in_date"));
        assertTrue(backend.received("Account/Action").stream().anyMatch(a -> "todaysattendence".equals(a.get("ActionType").getAsString())));
    }
}
