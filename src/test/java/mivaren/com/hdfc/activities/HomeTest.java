/*
 * Robolectric tests with native graphics that log in as the engineer, follow master data and the
 * drawer to the dashboard, and wait until its counts are shown. They check the stored master data
 * and dashboard against what the screen shows, the pie pager, the drawer's sections, and the exit
 * prompt on back.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.core.CaseTypeRepository;
import app.core.DashboardDbHandler;
import app.core.InventoryDao;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.models.server_responses.DashboardResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Home jobs from the app's start: master data, drawer, dashboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The backend from AppDriver.prepare, read here only to count master-data requests.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // The app's AsyncTasks (master-data save, the service check after each navigation) share
        // one serial executor that outlives a test: run them on the test's thread instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Login, master-data download, home, dashboard with its answer shown. */
    private MServiceDashboardActivity dashboard() {
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        MServiceDashboardActivity dashboard = (MServiceDashboardActivity) AppDriver.followNext();
        // Returns only once the case count is filled in, so every test starts from a dashboard
        // showing the server's answer.
        AppDriver.waitUntil(() -> ((TextView) dashboard.findViewById(R.id.tv_cases_count)).getText().length() > 0);
        return dashboard;
    }

    @Test
    public void masterDataIsStoredAndTheDashboardShowsPiesAndCounts() throws Exception {
        MServiceDashboardActivity dashboard = dashboard();
        // One login makes exactly one master-data request.
        assertEquals(1, backend.received("Account/GetMasterDataAll").size());
        assertTrue(InventoryDao.getBinNames(dashboard, true).contains("HDFC Bank"));
        // The serial-number lookup with these arguments must find two entries in the stored master
        // data.
        assertEquals(2, InventoryDao.getSerialNumbers(dashboard, 34, "ING-M2500", 48, "HDFC Bank").size());
        assertFalse(CaseTypeRepository.getCaseTypeList(dashboard).isEmpty());

        DashboardResponse stored = DashboardDbHandler.getDashboard(dashboard, MyApplication.sharedPreference.getInt("user_id"));
        // "" + turns each stored count into the text the count views should hold.
        assertEquals("" + stored.getCaseCount(), ((TextView) dashboard.findViewById(R.id.tv_cases_count)).getText().toString());
        assertEquals("" + stored.getMoveOrderCount(), ((TextView) dashboard.findViewById(R.id.tv_move_orders_count)).getText().toString());
        ViewPager pager = dashboard.findViewById(R.id.photos_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        dashboard.findViewById(R.id.img_forword).performClick();
        // One second lets the page change finish before getCurrentItem is read.
        AppDriver.advance(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        dashboard.findViewById(R.id.img_back).performClick();
        AppDriver.advance(Duration.ofSeconds(1));
        // Prints the screenshot's path with a SCREENSHOT prefix, so the path can be picked out of
        // the test output.
        System.out.println("SCREENSHOT " + AppDriver.screenshot(dashboard, "home_dashboard"));
    }

    @Test
    public void drawerListsTheUsersSectionsAndOpensProfile() {
        MServiceDashboardActivity dashboard = dashboard();
        ListView drawer = dashboard.findViewById(R.id.list_slidermenu);
        assertEquals(5, drawer.getAdapter().getCount());
        // performItemClick reaches the list's item-click listener with position 4 and id 214, as a
        // tap on that row would.
        drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 214);
        AppDriver.idle();
        assertEquals(ProfileActivity.class.getName(), AppDriver.takeNext());
    }

    @Test
    public void backOnTheDashboardOrReportsAsksBeforeLeavingTheApp() {
        MServiceDashboardActivity dashboard = dashboard();
        // Back opens an exit prompt with btn_exit, and Cancel closes it while the dashboard stays
        // open.
        dashboard.onBackPressed();
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && exit.findViewById(R.id.btn_exit) != null);
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing() || dashboard.isFinishing());

        ReportsActivity reports = AppDriver.start(ReportsActivity.class);
        // The reports screen also shows a dialog on back instead of finishing.
        reports.onBackPressed();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reports.isFinishing());
    }
}
