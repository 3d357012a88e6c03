package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens.InventoryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.CreateMoveOrderActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Create a move order from the local inventory: bin, condition, part, serial; empty refused; sent and re-synced. */
@RunWith(RobolectricTestRunner.class)
public class CreateMoveOrderJobTest {

    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(((SpinnerModel) spinner.getAdapter().getItem(i)).getValue())) {
                spinner.setSelection(i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    @Test
    public void serialLineIsAddedLocksBinAndConditionAndTheOrderIsSent() {
        StubBackend backend = SignedIn.as("engineer");
        InventoryActivity inventory = AppDriver.start(InventoryActivity.class);
        AppDriver.waitUntil(() -> ((android.widget.ExpandableListView) inventory.findViewById(R.id.listDetails)).getExpandableListAdapter() != null);

        CreateMoveOrderActivity create = AppDriver.start(CreateMoveOrderActivity.class);
        AppDriver.click(create, R.id.btn_submit);
        assertEquals(create.getString(R.string.not_added_any_items), AppDriver.dialogText());
        assertTrue(backend.received("MoveOrder/CreateMoveOrder").isEmpty());

        select(create.findViewById(R.id.spn_bin_name), "HDFC Bank");
        select(create.findViewById(R.id.spn_part_no), "ING-M2500");
        select(create.findViewById(R.id.spn_serial_no), "ING25000001");
        AppDriver.click(create, R.id.btnadd);
        assertFalse(create.findViewById(R.id.spn_bin_name).isEnabled());
        assertFalse(create.findViewById(R.id.spn_condition).isEnabled());

        AppDriver.click(create, R.id.btn_submit);
        AppDriver.waitUntil(create::isFinishing);
        JsonObject sent = backend.received("MoveOrder/CreateMoveOrder").get(0);
        assertTrue(sent.toString(), sent.toString().contains("ING25000001"));
        AppDriver.waitUntil(() -> backend.received("Account/GetMasterData").size() == 2);
    }
}
