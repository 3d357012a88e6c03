/*
 * Robolectric tests that drive the move-order screens against a stub backend and then check the
 * JSON bodies the backend recorded for each endpoint. Every test first calls openMoveOrders. Some
 * tests then reach a later screen through openRow, which clicks a list row and returns the
 * activity that click started. Inbound rows lead to receiving by barcode. Outbound rows lead to
 * the execute, cancel, dispatch and view screens. MoveOrderActivity.moveOrderResponse is static,
 * so it outlives a test and is cleared before each screen start.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.AppUtils;
import app.core.BarcodeScanner;
import app.core.RestClient;
import app.core.ValueTypeDao;
import app.core.InboundTabFragment;
import app.core.OutboundTabFragment;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ExecutionViewMoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ReceiveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.SubmitMoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ViewMoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.WebViewActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_requests.ExecuteMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_responses.ValueTypeList;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Move orders: the tabs list the server's orders and open each order's screen; receive by barcode. */
@RunWith(RobolectricTestRunner.class)
public class MoveOrderJobsTest {
    /**
     * Records the requests the app sends; received(path) returns the JSON bodies posted to that
     * endpoint, in order.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // Each test gets a fresh sign-in and a fresh backend, so request counts start from zero.
        backend = SignedIn.as("engineer");
    }

    /**
     * Starts the move-order screen and blocks until the server's answer is stored and the inbound
     * tab's view exists.
     */
    private MoveOrderActivity openMoveOrders() {
        // Without this reset, the wait below could pass at once on the previous test's response,
        // before this screen has loaded anything.
        MoveOrderActivity.moveOrderResponse = null; // a previous test's answer
        MoveOrderActivity screen = AppDriver.start(MoveOrderActivity.class);
        try {
            // Both conditions are needed because callers look up list_move_orders inside the
            // inbound fragment's view straight after this returns.
            AppDriver.waitUntil(() -> MoveOrderActivity.moveOrderResponse != null && InboundTabFragment.getInstance() != null
                    && InboundTabFragment.getInstance().getView() != null);
        } catch (AssertionError e) {
            // Turns a bare timeout into a message that shows any alert text, how many GetMoveOrder
            // calls arrived and whether the inbound fragment exists at all.
            throw new AssertionError("move orders not shown; alert: " + AppDriver.dialogText() + ", requests: "
                    + backend.received("MoveOrder/GetMoveOrder").size() + ", inbound tab: " + InboundTabFragment.getInstance());
        }
        return screen;
    }

    /**
     * performItemClick needs a row view, so one is built from the adapter; the position doubles as
     * the row id, and followNext returns the screen the click opened.
     */
    private static Activity openRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppDriver.followNext();
    }

    @Test
    public void tabsListOrdersAndRowsOpenTheirScreens() {
        openMoveOrders();
        // Opening the screen fetches the orders exactly once.
        assertEquals(1, backend.received("MoveOrder/GetMoveOrder").size());
        ListView inbound = InboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        assertEquals(1, inbound.getAdapter().getCount());
        Activity receive = openRow(inbound, 0);
        assertTrue(receive instanceof ReceiveOrderActivity);
        // The receive screen gets the order as a string extra, which must name the inbound order
        // MO-7001.
        assertTrue(receive.getIntent().getStringExtra("move_order_list").contains("MO-7001"));

        // Lets queued work run after the receive screen was started, before the outbound tab is
        // read.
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
        // The scan button starts the barcode scanner for a result; the test answers with a
        // SCAN_RESULT serial, as the scanner would.
        Intent scan = shadowOf(receive).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScanner.ACTION_SCAN, scan.getAction());
        shadowOf(receive).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ING25000003"));
        AppDriver.idle();

        ListView rows = receive.findViewById(R.id.lst_execute_order);
        // Quantities 1 and 10 go into the first two rows, but only the row selected by the scanned
        // serial is sent: the body carries one detail, 70011.
        String[] received = {"1", "10"};
        for (int i = 0; i < received.length; i++) {
            ((EditText) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtQty)).setText(received[i]);
        }
        AppDriver.click(receive, R.id.btn_recieve);
        // The confirmation dialog's confirm button uses the id btn_logout in its layout; clicking
        // it sends the receive request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        AppDriver.waitUntil(receive::isFinishing);

        JsonObject sent = backend.received("MoveOrder/ReceiveMoveOrder").get(0);
        assertEquals(7001, sent.get("MoveOrderId").getAsInt());
        assertEquals(1, sent.getAsJsonArray("ReceiveMoveOrderDetails").size());
        assertEquals(70011, sent.getAsJsonArray("ReceiveMoveOrderDetails").get(0).getAsJsonObject().get("MoveOrderDetailId").getAsInt());
        assertEquals(1, sent.get("IsPartialReceived").getAsInt());
        // A successful receive is followed by exactly one master-data download.
        AppDriver.waitUntil(() -> backend.received("Account/GetMasterData").size() == 1);
    }

    @Test
    public void createdOrderOpensExecuteAndIsCancelledAfterConfirmation() {
        openMoveOrders();
        ListView outbound = OutboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        ExecutionViewMoveOrderActivity order = (ExecutionViewMoveOrderActivity) openRow(outbound, 0);
        AppDriver.click(order, R.id.btn_execute);
        // The start is read from the application's shadow, which records activities started from
        // the order screen.
        Intent execute = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(SubmitMoveOrderActivity.class.getName(), execute.getComponent().getClassName());
        // The execute screen is told which order to dispatch through the move_order_id extra.
        assertEquals(7002, execute.getIntExtra("move_order_id", 0));

        AppDriver.click(order, R.id.btn_cancel);
        // Cancelling asks first; only the positive button sends CancelMoveOrder and closes the
        // order screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(order::isFinishing);
        assertEquals(7002, backend.received("MoveOrder/CancelMoveOrder").get(0).get("MoveOrderId").getAsInt());
    }

    @Test
    public void dispatchNeedsDocketAndADateFromTodayThenExecutesTheOrder() {
        // The transporters (value type group 1022) the master-data download stores.
        List<ValueTypeList> types = new ArrayList<>();
        // Stores the value types from the test resource, which include the transporters the
        // dispatch spinner lists; without them the DTDC search below finds no row.
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/backend/master-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("ValueTypeList")) types.add(new Gson().fromJson(e, ValueTypeList.class));
        ValueTypeDao.saveAll(AppDriver.app(), types);
        openMoveOrders();
        ListView outbound = OutboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        AppDriver.click(openRow(outbound, 0), R.id.btn_execute);
        SubmitMoveOrderActivity submit = (SubmitMoveOrderActivity) AppDriver.followNext();
        Spinner transporter = submit.findViewById(R.id.spn_shipment_type);
        for (int i = 0; i < transporter.getAdapter().getCount(); i++) {
            // Selects by the item's value, not by position; if several items matched, the last
            // would stay selected.
            if ("DTDC".equals(((SpinnerModel) transporter.getAdapter().getItem(i)).getValue())) transporter.setSelection(i);
        }
        AppDriver.idle();

        AppDriver.click(submit, R.id.btn_submit);
        // An empty docket is refused first, with the error on the docket field; once a docket is
        // typed, the error moves to the date field.
        assertEquals(submit.getString(R.string.enter_docket_no), String.valueOf(((TextInputLayout) submit.findViewById(R.id.til_docket_no)).getError()));
        AppDriver.type(submit, R.id.et_docket_no, "DT-55501");
        AppDriver.click(submit, R.id.btn_submit);
        assertEquals(submit.getString(R.string.enter_date), String.valueOf(((TextInputLayout) submit.findViewById(R.id.til_date)).getError()));

        AppDriver.click(submit, R.id.et_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // The picker's minimum date must fall on today; only the day of the year is compared.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), dayOf(picker.getDatePicker().getMinDate()));
        // Two days ahead is a date the minimum allows; Calendar carries the overflow into the next
        // month or year.
        today.add(Calendar.DAY_OF_MONTH, 2);
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The field shows month/day/year, with month and day in two digits: MONTH 0, day 5 and
        // year Y give "01/05/Y".
        String eta = String.format("%02d/%02d/%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.YEAR));
        assertEquals(eta, ((TextView) submit.findViewById(R.id.et_date)).getText().toString());

        AppDriver.click(submit, R.id.btn_submit);
        // Submitting asks for confirmation; the positive button sends ExecuteMoveOrder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(submit::isFinishing);
        JsonObject sent = backend.received("MoveOrder/ExecuteMoveOrder").get(0);
        assertEquals(7002, sent.get("MoveOrderId").getAsInt());
        assertEquals("DT-55501", sent.get("DocketNumber").getAsString());
        assertEquals(eta, sent.get("ETA").getAsString());
        // The transporter is sent as a code string, not as the DTDC label the spinner was searched
        // by.
        assertEquals("102202", sent.get("Transporter").getAsString());
        // After dispatch the app goes back to the move-order list.
        assertEquals(MoveOrderActivity.class.getName(), AppDriver.nextStarted());
    }

    /**
     * Converts an epoch time to its day of the year in the default time zone, matching how today
     * was read above.
     */
    private static int dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void shippedOrderIsViewedWithItsDeliveryChallanPdf() throws Exception {
        // Dispatches MO-7002 through the app's own API client before the screen opens, so its
        // outbound row opens the view screen rather than the execute screen.
        ExecuteMoveOrderRequestNew shipped = new ExecuteMoveOrderRequestNew(); // the engineer has dispatched MO-7002
        shipped.setMoveOrderId(7002);
        shipped.setDocketNumber("DT-55501");
        // The request passes the header token and a SHA-256 hex of the body's JSON beside the body
        // itself; the stub must answer 200.
        assertEquals(200, new RestClient(AppDriver.app()).getApi().executeMoveOrder(AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(new Gson().toJson(shipped)), shipped).execute().body().getResponseCode());
        openMoveOrders();
        ListView outbound = OutboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        ViewMoveOrderActivity order = (ViewMoveOrderActivity) openRow(outbound, 0);
        // The header is the label, one space, then the order number.
        assertEquals(order.getString(R.string.move_order_no) + " MO-7002", ((TextView) order.findViewById(R.id.txtMoveOrderNo)).getText().toString());
        assertEquals(1, ((ListView) order.findViewById(R.id.lst_execute_order)).getAdapter().getCount());

        AppDriver.click(order, R.id.imgpdf);
        WebViewActivity challan = (WebViewActivity) AppDriver.followNext();
        assertEquals(order.getString(R.string.delivery_clallan), ((TextView) challan.findViewById(R.id.tv_header)).getText().toString());
        // The WebView loads a page whose "url" query parameter holds the PDF's address; the test
        // fetches that address directly.
        String pdfUrl = Uri.parse(shadowOf((WebView) challan.findViewById(R.id.webView)).getLastLoadedUrl()).getQueryParameter("url");
        try (InputStream in = new URL(pdfUrl).openStream()) {
            // ISO-8859-1 maps every byte to one char, so the binary PDF can be searched for text
            // without decoding errors.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("Delivery Challan MO-7002") && pdf.contains("DT-55501"));
        }
    }

    @Test
    public void receivedQuantityMustBeWithinTheOrderedOneAndARowSelected() {
        openMoveOrders();
        ListView inbound = InboundTabFragment.getInstance().getView().findViewById(R.id.list_move_orders);
        ReceiveOrderActivity receive = (ReceiveOrderActivity) openRow(inbound, 0);
        ListView rows = receive.findViewById(R.id.lst_execute_order);
        // The second row, of which 10 were ordered.
        EditText paperRolls = rows.getAdapter().getView(1, null, rows).findViewById(R.id.txtQty); // 10 ordered
        // Empty, zero and 11 (one above the 10 ordered) are each refused with no dialog; the
        // message argument names the value that failed.
        for (String refused : new String[]{"", "0", "11"}) {
            paperRolls.setText(refused);
            AppDriver.click(receive, R.id.btn_recieve);
            assertEquals(refused, null, AppDriver.dialogText());
        }
        // 10 passes the quantity check, but no row has been scanned, so the dialog asks for a
        // selection and nothing is sent.
        paperRolls.setText("10");
        AppDriver.click(receive, R.id.btn_recieve);
        assertEquals(receive.getString(R.string.select_atleast_one), AppDriver.dialogText());
        assertTrue(backend.received("MoveOrder/ReceiveMoveOrder").isEmpty());
    }
}
