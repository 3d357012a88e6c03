package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.services.UploadContentIntentService;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The home screens' own jobs from the app's start: the options menu, its manual sync, and the checks every home screen makes. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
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

    /** Lets time pass (the loading circle's animation, its end delay) until the condition holds. */
    private static void waitAdvancing(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            AppDriver.advance(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Login, master-data download, home, the dashboard. */
    private static MServiceDashboardActivity home() {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        AppDriver.followNext();
        waitAdvancing(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        return (MServiceDashboardActivity) AppDriver.followNext();
    }

    /** Chooses the options-menu item with this title, as a tap in the toolbar's overflow does. */
    private static void choose(Activity screen, int title) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (screen.getString(title).contentEquals(item.getTitle())) {
                ((MenuBuilder) menu).performItemAction(item, 0);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + screen.getString(title));
    }

    @Test
    public void menuOpensUnsentDataHelpSettingsResetPasswordNotificationsAndRefreshData() {
        MServiceDashboardActivity home = home();
        while (AppDriver.takeNext() != null) {
            // the dashboard's own starts are not the menu's
        }
        int[] titles = {R.string.unsent_data, R.string.help, R.string.settings, R.string.reset_password, R.string.notifications, R.string.refresh_data};
        Class<?>[] screens = {UnsendDataActivity.class, HelpActivity.class, SettingsActivity.class, ResetPasswordActivity.class,
                NotificationActivity.class, MasterDataSyncActivity.class};
        for (int i = 0; i < titles.length; i++) {
            choose(home, titles[i]);
            assertEquals(screens[i].getName(), AppDriver.takeNext());
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void sendWithPendingDataStartsTheSync() {
        MServiceDashboardActivity home = home();
        QueueSaver.saveActionData(home, new DataObject(), "Tracking");
        shadowOf(AppDriver.app()).clearStartedServices();
        choose(home, R.string.send);
        assertEquals(home.getString(R.string.data_syncing), ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(UploadContentIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void sendWithNothingPendingSaysAllSyncedAndOfflineSaysInternetIssue() {
        MServiceDashboardActivity home = home();
        choose(home, R.string.send);
        assertEquals(home.getString(R.string.already_synced), ShadowToast.getTextOfLatestToast());

        shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        choose(home, R.string.send);
        assertEquals(home.getString(R.string.internet_issue), AppDriver.dialogText());
    }
}
