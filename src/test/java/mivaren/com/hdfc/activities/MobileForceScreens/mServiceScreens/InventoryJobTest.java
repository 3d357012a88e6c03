/*
 * Checks the inventory screen against the stub backend: opening it downloads master data type 71
 * into the database and shows it in an expandable list grouped by bin, which the search box
 * narrows. A second test triggers the swipe refresh, which downloads again, then removes the
 * network so a newly opened screen shows the stored rows without a request.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.core.InventoryDao;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens.InventoryActivity;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Inventory: type 71 from the server into the database, grouped by bin, searchable. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest {

    @Test
    public void inventoryIsDownloadedGroupedByBinAndFiltered() {
        StubBackend backend = SignedIn.as("engineer");
        InventoryActivity screen = AppDriver.start(InventoryActivity.class);
        ExpandableListView list = screen.findViewById(R.id.listDetails);
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals("71", backend.received("Account/GetMasterData").get(0).get("MasterDataTypeId").getAsString());
        // Group 0 must have as many children as the database holds for that bin, so the list is
        // built from what was stored.
        assertEquals(InventoryDao.getInventoriesByBin(screen, "HDFC Bank").size(), list.getExpandableListAdapter().getChildrenCount(0));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int all = adapter.getChildrenCount(0);

        // Search filters the same adapter in place down to one group with one child; Clear
        // restores the earlier count.
        AppDriver.type(screen, R.id.editSearch, "paper");
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        AppDriver.click(screen, R.id.btnClear);
        assertEquals(all, adapter.getChildrenCount(0));
    }

    @Test
    public void pullToRefreshDownloadsAgainAndOfflineTheStoredInventoryIsShown() {
        StubBackend backend = SignedIn.as("engineer");
        InventoryActivity screen = AppDriver.start(InventoryActivity.class);
        ExpandableListView list = screen.findViewById(R.id.listDetails);
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null);
        int all = list.getExpandableListAdapter().getChildrenCount(0);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so a
        // refresh runs without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.findViewById(R.id.swiperefresh), "mListener");
        pull.onRefresh();
        AppDriver.waitUntil(() -> backend.received("Account/GetMasterData").size() == 2);

        // No active network: the new screen must show the stored count immediately, with no wait,
        // and GetMasterData stays at two.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        InventoryActivity offline = AppDriver.start(InventoryActivity.class);
        ExpandableListView stored = offline.findViewById(R.id.listDetails);
        assertEquals(all, stored.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, backend.received("Account/GetMasterData").size());
    }
}
