/*
 * Exercises the move-order create screen after the inventory screen has downloaded the engineer's
 * stock, because the create screen's choices come from that local inventory. select picks a
 * spinner entry by its SpinnerModel value and idles so the selection's listeners have run before
 * the next choice. One test adds a serial line, checks that bin and condition lock, and sends the
 * order. The other refuses empty, zero and over-stock quantities and a repeated line, then sends a
 * quantity line.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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
            // Matches on getValue rather than position and fails with "not offered" when no entry
            // has the value, so a missing seed item fails here and not at a later click.
            if (value.equals(((SpinnerModel) spinner.getAdapter().getItem(i)).getValue())) {
                spinner.setSelection(i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    /** The create screen once the engineer's inventory has been downloaded. */
    private static CreateMoveOrderActivity openCreate() {
        InventoryActivity inventory = AppDriver.start(InventoryActivity.class);
        // The adapter appears only after the download has been stored, so the create screen opens
        // on a filled inventory.
        AppDriver.waitUntil(() -> ((android.widget.ExpandableListView) inventory.findViewById(R.id.listDetails)).getExpandableListAdapter() != null);
        return AppDriver.start(CreateMoveOrderActivity.class);
    }

    @Test
    public void serialLineIsAddedLocksBinAndConditionAndTheOrderIsSent() {
        StubBackend backend = SignedIn.as("engineer");
        CreateMoveOrderActivity create = openCreate();
        AppDriver.click(create, R.id.btn_submit);
        // Submitting with no lines shows this dialog and sends no CreateMoveOrder request.
        assertEquals(create.getString(R.string.not_added_any_items), AppDriver.dialogText());
        assertTrue(backend.received("MoveOrder/CreateMoveOrder").isEmpty());

        select(create.findViewById(R.id.spn_bin_name), "HDFC Bank");
        select(create.findViewById(R.id.spn_part_no), "ING-M2500");
        select(create.findViewById(R.id.spn_serial_no), "ING25000001");
        AppDriver.click(create, R.id.btnadd);
        // After the first line is added, bin and condition can no longer be changed.
        assertFalse(create.findViewById(R.id.spn_bin_name).isEnabled());
        assertFalse(create.findViewById(R.id.spn_condition).isEnabled());

        AppDriver.click(create, R.id.btn_submit);
        // Submit finishes the screen; the second GetMasterData request is the re-sync after
        // sending.
        AppDriver.waitUntil(create::isFinishing);
        JsonObject sent = backend.received("MoveOrder/CreateMoveOrder").get(0);
        assertTrue(sent.toString(), sent.toString().contains("ING25000001"));
        AppDriver.waitUntil(() -> backend.received("Account/GetMasterData").size() == 2);
    }

    @Test
    public void quantityLineIsRefusedWhenEmptyZeroOrAboveStockAndNotAddedTwice() {
        StubBackend backend = SignedIn.as("engineer");
        CreateMoveOrderActivity create = openCreate();
        select(create.findViewById(R.id.spn_bin_name), "HDFC Bank");
        select(create.findViewById(R.id.spn_part_no), "PAPER-ROLL");
        // The total shows the part's stock in the chosen bin, 20, which is the upper bound for a
        // line's quantity.
        assertEquals("20", ((TextView) create.findViewById(R.id.tv_total_qty)).getText().toString());
        EditText quantity = create.findViewById(R.id.etQuantity);
        ListView lines = create.findViewById(R.id.lst);
        // "", "0" and "21" (one above the stock of 20) must each turn the field red and leave the
        // line list without an adapter, meaning no line was added.
        for (String refused : new String[]{"", "0", "21"}) {
            quantity.setText(refused);
            AppDriver.click(create, R.id.btnadd);
            assertEquals(refused, create.getColor(R.color.Red), ((ColorDrawable) quantity.getBackground()).getColor());
            assertNull(refused, lines.getAdapter());
        }
        quantity.setText("20");
        // With 20 entered, plus does not go above the stock and the field stays at 20.
        AppDriver.click(create, R.id.rlt_plus);
        assertEquals("20", quantity.getText().toString());
        AppDriver.click(create, R.id.btnadd);
        assertEquals(1, lines.getAdapter().getCount());
        // Adding the same part again shows the remove-last dialog and the list keeps one line.
        AppDriver.click(create, R.id.btnadd);
        assertEquals(create.getString(R.string.remove_last_one), AppDriver.dialogText());
        assertEquals(1, lines.getAdapter().getCount());

        AppDriver.click(create, R.id.btn_submit);
        AppDriver.waitUntil(create::isFinishing);
        // The line goes out in MoveOrderDetailList with its part number and quantity 20.
        JsonObject line = backend.received("MoveOrder/CreateMoveOrder").get(0).getAsJsonArray("MoveOrderDetailList").get(0).getAsJsonObject();
        assertEquals("PAPER-ROLL", line.get("PartNo").getAsString());
        assertEquals(20, line.get("Quantity").getAsInt());
    }
}
