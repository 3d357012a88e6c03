/*
 * Drives the engineer's case list through the real screens under Robolectric against a stub
 * backend: login, the master-data sync screen, the drawer, the dashboard, then the cases tile.
 * openList is the shared entry point and returns only after the stub has received the case list
 * request and the adapter shows rows. shown and tap read and click rows through the list's
 * adapter, so the assertions see what a user would see. The tests cover case-type and text
 * filtering, the attendance check before a case opens, the server search that the upload queue
 * blocks, and the details screen's call and map intents.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.CaseTypeRepository;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.AttendanceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MasterDataSyncActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The engineer's case list: the server's cases, filtered and searched, and opening a case. */
@RunWith(RobolectricTestRunner.class)
public class CasesJobsTest {
    /**
     * A new stub from AppDriver.prepare for each test; received(path) returns that endpoint's
     * request bodies in order, so get(0) is the first one sent.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // The app's AsyncTasks share one serial executor that outlives a test: run them on the test's thread.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The case list screen once the server's page of cases has reached it. */
    static CaseListActivity openList(StubBackend backend) throws Exception {
        // logIn returns the class name of the screen the login starts, and the sync screen must
        // come first; its download runs asynchronously, so the drawer is awaited before it is
        // followed.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        // followNext opens the screen the previous one asked for: the drawer, then the dashboard,
        // whose cases tile opens the list.
        MServiceDashboardActivity dashboard = (MServiceDashboardActivity) AppDriver.followNext();
        AppDriver.click(dashboard, R.id.ll_cases);
        CaseListActivity list = (CaseListActivity) AppDriver.followNext();
        AppDriver.screenshot(list, "case-list-start"); // lays the screen out: the spinner reports its first selection
        AppDriver.idle();
        // The request can be recorded before its response has filled the adapter, so rows are
        // awaited as well.
        AppDriver.waitUntil(() -> !backend.received("CaseAPI/DynamicContent").isEmpty() && shown(list).size() > 0);
        // The first master-data request the login path makes must be type 71.
        assertEquals("71", backend.received("Account/GetMasterData").get(0).get("MasterDataTypeId").getAsString());
        return list;
    }

    private static ListView listView(CaseListActivity list) {
        return list.findViewById(R.id.lst_cases);
    }

    /** The case numbers the list shows, in order. */
    private static List<String> shown(CaseListActivity list) {
        // Each position is inflated anew with a null convertView and a row counts only if it has a
        // case-number view. A null adapter gives an empty list, so waitUntil can poll this before
        // the list is filled.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = listView(list).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, listView(list));
            if (row.findViewById(R.id.service_num_text) != null) {
                out.add(((android.widget.TextView) row.findViewById(R.id.service_num_text)).getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of the case as the user does. */
    private static void tap(CaseListActivity list, String caseNumber) {
        ListView view = listView(list);
        int at = shown(list).indexOf(caseNumber);
        assertTrue(caseNumber + " not in " + shown(list), at >= 0);
        // performClick on a row built by the adapter fires whatever click listener the adapter
        // set; idle then runs the work it posted, such as a dialog or a screen start.
        view.getAdapter().getView(at, null, view).performClick();
        AppDriver.idle();
    }

    private void clockIn() {
        AttendanceActivity attendance = AppDriver.start(AttendanceActivity.class);
        AppDriver.click(attendance, R.id.btnClockIn);
        // Clock-in is taken as done once the stored in-time is non-empty, and the Account/Action
        // request shows it reached the server.
        AppDriver.waitUntil(() -> !MyApplication.sharedPreference.getString("attendence_in_time").isEmpty());
        assertFalse(backend.received("Account/Action").isEmpty());
    }

    @Test
    public void listShowsTheEngineersCasesFromTheServerAndTheSearchFiltersThem() throws Exception {
        CaseListActivity list = openList(backend);
        // The first case type, All: the engineer's cases of every type; not another engineer's CAS-5101.
        assertTrue(shown(list).toString(), shown(list).containsAll(List.of("CAS-5001", "CAS-5002", "CAS-5003", "CAS-5004", "CAS-5008")));
        assertFalse(shown(list).contains("CAS-5101"));
        int breakFix = 0;
        // BreakFix is found by its position in the stored case types rather than a fixed index;
        // get throws if the name is absent.
        while (!"BreakFix".equals(CaseTypeRepository.getCaseTypeList(list).get(breakFix).getCaseType1Name())) {
            breakFix++;
        }
        ((android.widget.Spinner) list.findViewById(R.id.spn_selection_period)).setSelection(breakFix);
        // Only CAS-5003 of the seed cases is BreakFix, and the reload after the selection is
        // asynchronous, so it is awaited.
        AppDriver.waitUntil(() -> List.of("CAS-5003").equals(shown(list)));
        AppDriver.type(list, R.id.editSearch, "Patel"); // another merchant's name
        // The assertions follow AppDriver.type directly: text filtering applies to the loaded rows
        // without another request.
        assertEquals(List.of(), shown(list));
        AppDriver.type(list, R.id.editSearch, "70012347"); // the case's TID
        assertEquals(List.of("CAS-5003"), shown(list));
    }

    @Test
    public void openingACaseNeedsTheDaysAttendanceThenOpensItsDetails() throws Exception {
        CaseListActivity list = openList(backend);
        tap(list, "CAS-5001");
        // A tap before clock-in must produce this dialog.
        assertEquals("Please mark your attendance first, before starting case", AppDriver.dialogText());
        clockIn();
        tap(list, "CAS-5001");
        AppDriver.waitUntil(() -> MServiceCaseDetailsActivity.class.getName().equals(AppDriver.nextStarted()));
        // Opening the case stores the tapped row as MyApplication.caseList.
        assertEquals(5001, MyApplication.caseList.getCaseId());
    }

    @Test
    public void searchAsksTheServerAgainButNotWhileTheUploadQueueHoldsACase() throws Exception {
        CaseListActivity list = openList(backend);
        AppDriver.type(list, R.id.editSearch, "CAS-5001");
        AppDriver.click(list, R.id.btnSearch);
        // The button search sends a second DynamicContent request that carries the typed text as
        // Search.
        AppDriver.waitUntil(() -> backend.received("CaseAPI/DynamicContent").size() == 2);
        assertEquals("CAS-5001", backend.received("CaseAPI/DynamicContent").get(1).get("Search").getAsString());
        app.core.UploadDbHandler.insertUpload(list, "101", 5003, "{}"); // a submitted case not yet sent
        AppDriver.click(list, R.id.btnSearch);
        // With a case in the upload queue, the button must send nothing: two seconds are advanced
        // to give any delayed request time, and DynamicContent stays at two while GetMasterData is
        // pinned at two.
        AppDriver.advance(java.time.Duration.ofSeconds(2));
        assertEquals(2, backend.received("CaseAPI/DynamicContent").size());
        assertEquals(2, backend.received("Account/GetMasterData").size());
    }

    @Test
    public void caseDetailsShowTheMerchantAndCallOrMapIt() throws Exception {
        CaseListActivity list = openList(backend);
        clockIn();
        tap(list, "CAS-5001");
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        MServiceCaseDetailsActivity details = (MServiceCaseDetailsActivity) AppDriver.followNext();
        android.widget.ExpandableListView sections = details.findViewById(R.id.listDetails);
        List<String> texts = new ArrayList<>();
        // Every child of every group is rendered and its texts collected, so the merchant's name
        // is found in whichever section holds it.
        for (int g = 0; g < sections.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < sections.getExpandableListAdapter().getChildrenCount(g); c++) {
                texts.addAll(AppDriver.texts(sections.getExpandableListAdapter().getChildView(g, c, false, null, sections)));
            }
        }
        assertTrue(texts.toString(), texts.toString().contains("Sharma General Stores"));
        AppDriver.click(details, R.id.img_call_icon);
        // The call icon starts an activity; the application shadow's next started intent carries
        // the tel: number.
        android.content.Intent call = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("tel:9819000001", call.getData().toString());
        AppDriver.click(details, R.id.img_map_icon);
        android.content.Intent map = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        // The map icon's intent is a geo: query whose address is URL-encoded.
        assertEquals("geo:0,0?q=21+Hill+Road%2C+Bandra+West%2C+Mumbai", map.getData().toString());
    }
}
