/*
 * Robolectric tests for raising service requests: a break-fix case is created on the server after
 * a TID lookup, and a ticket is stored on the device. Setup signs in and stores the call sub-types
 * from the master-data resource before any screen starts. The TID screen refuses an empty or
 * malformed TID before any server call and strips a trailing space. The case created next must
 * carry call type 301 and sub-type 311. A ticket is shown again by a fresh list screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.CallSubTypeDao;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.NewServiceRequestActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ServiceRequestActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ServiceRequestListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ServiceRequestTicketActivity;
import mivaren.com.hdfc.models.server_responses.CallSubTypesList;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Service requests: a break-fix case by TID through the server, and local tickets. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestJobsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        // Each test gets a fresh sign-in and an empty request log.
        backend = SignedIn.as("engineer");
        // The call types the master-data download stores.
        JsonObject master = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/master-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<CallSubTypesList> types = new ArrayList<>();
        // Each entry is deserialised with Gson and saved, as the master-data download would store
        // it.
        for (JsonElement e : master.getAsJsonArray("CallSubTypesList")) types.add(new Gson().fromJson(e, CallSubTypesList.class));
        CallSubTypeDao.saveCallSubTypes(AppDriver.app(), types);
    }

    @Test
    public void tidIsCheckedThenTheMerchantsBreakFixCaseIsCreated() {
        NewServiceRequestActivity lookup = AppDriver.start(NewServiceRequestActivity.class);
        TextInputLayout tilTid = lookup.findViewById(R.id.til_tid);
        AppDriver.click(lookup, R.id.btn_details);
        assertEquals("Please Enter TID", String.valueOf(tilTid.getError()));
        AppDriver.type(lookup, R.id.et_tid, "1234");
        AppDriver.click(lookup, R.id.btn_details);
        assertEquals("Please Enter Valid TID", String.valueOf(tilTid.getError()));
        // Neither refused TID reaches the server.
        assertTrue(backend.received("CaseAPI/GetMerchantInfo").isEmpty());

        AppDriver.type(lookup, R.id.et_tid, "70012345");
        AppDriver.click(lookup, R.id.btn_details);
        // The merchant's MID appearing shows the lookup has answered.
        AppDriver.waitUntil(() -> "MID000123".equals(((TextView) lookup.findViewById(R.id.tv_mid)).getText().toString()));
        AppDriver.click(lookup, R.id.btn_next);
        ServiceRequestActivity request = (ServiceRequestActivity) AppDriver.followNext();
        AppDriver.type(request, R.id.et_description, "Terminal does not start");
        AppDriver.type(request, R.id.et_phone_no, "9819000001");
        AppDriver.click(request, R.id.btn_create);
        // Creating the case moves the app to the case list; the test waits for that start before
        // reading the request.
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));

        JsonObject sent = backend.received("CaseAPI/CreateCaseBreakFix").get(0);
        assertEquals("70012345", sent.get("TID").getAsString());
        // Both type ids are sent as strings.
        assertEquals("301", sent.get("CallTypeId").getAsString());
        assertEquals("311", sent.get("CallSubtypeId").getAsString());
    }

    @Test
    public void aTidTypedWithATrailingSpaceIsLookedUpWithoutIt() {
        NewServiceRequestActivity lookup = AppDriver.start(NewServiceRequestActivity.class);
        AppDriver.type(lookup, R.id.et_tid, "70012345 ");
        AppDriver.click(lookup, R.id.btn_details);
        AppDriver.waitUntil(() -> !backend.received("CaseAPI/GetMerchantInfo").isEmpty());
        // The trailing space is dropped before the TID is sent.
        assertEquals("70012345", backend.received("CaseAPI/GetMerchantInfo").get(0).get("TID").getAsString());
    }

    @Test
    public void ticketIsKeptOnTheDeviceAndListed() {
        ServiceRequestListActivity list = AppDriver.start(ServiceRequestListActivity.class);
        AppDriver.click(list, R.id.btn_create);
        ServiceRequestTicketActivity ticket = (ServiceRequestTicketActivity) AppDriver.followNext();
        AppDriver.type(ticket, R.id.et_tid, "70012345");
        AppDriver.type(ticket, R.id.et_mid, "MID000123");
        AppDriver.type(ticket, R.id.et_description, "Paper roll needed");
        AppDriver.click(ticket, R.id.btn_create);
        // The ticket screen closes at once, with no server call to wait for.
        assertTrue(ticket.isFinishing());

        // A new list screen must read the ticket back from the device's storage.
        ServiceRequestListActivity again = AppDriver.start(ServiceRequestListActivity.class);
        ListView rows = again.findViewById(R.id.lst_cases);
        assertEquals(1, rows.getAdapter().getCount());
        TextView tid = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_tid);
        assertEquals("70012345", tid.getText().toString());
    }
}
