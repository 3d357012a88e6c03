package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.core.BarcodeScanner;
import app.core.InboundTabFragment;
import app.core.OutboundTabFragment;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ExecutionViewMoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ReceiveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.SubmitMoveOrderActivity;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Move orders: the tabs list the server's orders and open each order's screen; receive by barcode. */
@RunWith(RobolectricTestRunner.class)
public class MoveOrderJobsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.as("engineer");
    }

    private static MoveOrderActivity openMoveOrders() {
        MoveOrderActivity screen = AppDriver.start(MoveOrderActivity.class);
        AppDriver.waitUntil(() -> MoveOrderActivity.moveOrderResponse != null && InboundTabFragment.getInstance() != null
                && InboundTabFragment.getInstance().getView() != null);
        return screen;
    }

    private static Activity openRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppDriver.followNext();
    }

    @Test
    public void tabsListOrdersAndRowsOpenTheirScreens() {
        openMoveOrders();
        assertEquals(1, backend.received("MoveOrder/GetMoveOrder").size());
        ListView inbound = InboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        assertEquals(1, inbound.getAdapter().getCount());
        Activity receive = openRow(inbound, 0);
        assertTrue(receive instanceof ReceiveOrderActivity);
        assertTrue(receive.getIntent().getStringExtra("move_order_list").contains("MO-7001"));

        AppDriver.idle();
        ListView outbound = OutboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        assertEquals(1, outbound.getAdapter().getCount());
        assertTrue(openRow(outbound, 0) instanceof ExecutionViewMoveOrderActivity);
    }

    @Test
    public void scannedSerialSelectsItsRowAndTheOrderIsReceived() {
        openMoveOrders();
        ListView inbound = InboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        ReceiveOrderActivity receive = (ReceiveOrderActivity) openRow(inbound, 0);

        AppDriver.click(receive, R.id.btn_scan_bar_code_reader);
        Intent scan = shadowOf(receive).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScanner.ACTION_SCAN, scan.getAction());
        shadowOf(receive).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ING25000003"));
        AppDriver.idle();

        ListView rows = receive.findViewById(R.id.lst_execute_order);
        String[] received = {"1", "10"};
        for (int i = 0; i < received.length; i++) {
            ((EditText) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtQty)).setText(received[i]);
        }
        AppDriver.click(receive, R.id.btn_recieve);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        AppDriver.waitUntil(receive::isFinishing);

        JsonObject sent = backend.received("MoveOrder/ReceiveMoveOrder").get(0);
        assertEquals(7001, sent.get("MoveOrderId").getAsInt());
        assertEquals(1, sent.getAsJsonArray("ReceiveMoveOrderDetails").size());
        assertEquals(70011, sent.getAsJsonArray("ReceiveMoveOrderDetails").get(0).getAsJsonObject().get("MoveOrderDetailId").getAsInt());
        assertEquals(1, sent.get("IsPartialReceived").getAsInt());
        AppDriver.waitUntil(() -> backend.received("Account/GetMasterData").size() == 1);
    }

    @Test
    public void createdOrderOpensExecuteAndIsCancelledAfterConfirmation() {
        openMoveOrders();
        ListView outbound = OutboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        ExecutionViewMoveOrderActivity order = (ExecutionViewMoveOrderActivity) openRow(outbound, 0);
        AppDriver.click(order, R.id.btn_execute);
        Intent execute = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(SubmitMoveOrderActivity.class.getName(), execute.getComponent().getClassName());
        assertEquals(7002, execute.getIntExtra("move_order_id", 0));

        AppDriver.click(order, R.id.btn_cancel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(order::isFinishing);
        assertEquals(7002, backend.received("MoveOrder/CancelMoveOrder").get(0).get("MoveOrderId").getAsInt());
    }
}
