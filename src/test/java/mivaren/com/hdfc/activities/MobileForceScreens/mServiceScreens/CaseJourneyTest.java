/*
 * Walks service cases from login through the case screens under Robolectric against a stub
 * backend. It checks status changes in the local case store, queued uploads and saved files, and
 * what the server receives. Most tests start with openStatus, which logs in, clocks in, opens a
 * named case from the list and reaches its status screen. workflowOfBreakFixCase and
 * returnBadTerminal extend that path for the final-submit tests. The photo and signature helpers
 * build the camera, crop and signature activities and feed their results back. The screens share
 * state through MyApplication.caseList, dataObject and sharedPreference, which the tests read
 * between steps, so the order of the steps matters.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ActionDbHandler;
import app.core.CaseListDb;
import app.core.FileDbHandler;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.AttendanceActivity;
import mivaren.com.hdfc.activities.MasterDataSyncActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BFOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BreakFixQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseSubmitActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.DependancyResolvedActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.FinalSubmitOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HistoryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HistotyActionScreen;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.OnholdAndIncompleteActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.OnHoldProofActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.StatusSelectionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.WebViewActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.services.UploadContentIntentService;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** A case's journey: travel status, dependencies, history, the workflow list and the final submit. */
@RunWith(RobolectricTestRunner.class)
public class CaseJourneyTest {
    /**
     * A fresh stub backend for each test; the tests read what the app posted to it through
     * received(path).
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // AsyncTasks run at once on the calling thread, so background work a screen starts
        // finishes inside the click that started it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Logs in, clocks in, opens the case from the case list and goes on from its details to the status screen. */
    private StatusSelectionActivity openStatus(String caseNumber) throws Exception {
        // The login must lead to master-data sync; followNext enters it, and the wait then lets
        // sync start the drawer.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        // The drawer must start the service dashboard, which is kept for the cases tap below.
        MServiceDashboardActivity dashboard = (MServiceDashboardActivity) AppDriver.followNext();
        AttendanceActivity attendance = AppDriver.start(AttendanceActivity.class);
        // The wait ends once the clock-in time is stored in shared preferences.
        AppDriver.click(attendance, R.id.btnClockIn);
        AppDriver.waitUntil(() -> !MyApplication.sharedPreference.getString("attendence_in_time").isEmpty());
        while (AppDriver.takeNext() != null) {
            // the screens the clock-in opened
        }
        // The dashboard opened earlier is still available for the cases tap after the attendance
        // screen.
        AppDriver.click(dashboard, R.id.ll_cases);
        CaseListActivity list = (CaseListActivity) AppDriver.followNext();
        AppDriver.screenshot(list, "journey-list"); // lays the screen out: the spinner reports its first selection
        AppDriver.idle();
        AppDriver.waitUntil(() -> shown(list).contains(caseNumber)); // the first case type, All, lists every type
        ListView rows = list.findViewById(R.id.lst_cases);
        // Clicks a row view built for the case's position; the index comes from shown, which
        // follows adapter order.
        rows.getAdapter().getView(shown(list).indexOf(caseNumber), null, rows).performClick();
        // The details screen is started from a callback, so the test waits for it.
        AppDriver.waitUntil(() -> MServiceCaseDetailsActivity.class.getName().equals(AppDriver.nextStarted()));
        Activity details = AppDriver.followNext();
        // Next on the details screen leads to the status screen that the tests drive.
        AppDriver.click(details, R.id.btn_next);
        return (StatusSelectionActivity) AppDriver.followNext();
    }

    /**
     * Case numbers of the rows in adapter order, or an empty list while no adapter is set. Rows
     * without a number view are skipped, so an index equals an adapter position only while every
     * row has one.
     */
    private static List<String> shown(CaseListActivity list) {
        List<String> out = new ArrayList<>();
        ListView view = list.findViewById(R.id.lst_cases);
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView number = adapter.getView(i, null, view).findViewById(R.id.service_num_text);
            if (number != null) out.add(number.getText().toString());
        }
        return out;
    }

    /**
     * The journey button's current label, which the tests use as the journey's state.
     */
    private static String journeyLabel(StatusSelectionActivity status) {
        return ((TextView) status.findViewById(R.id.tv_start_journey)).getText().toString();
    }

    /** Taps the journey button once the app is exempt from battery optimisation; waits for the next label. */
    private static void tapJourney(StatusSelectionActivity status, int nextLabel) {
        // With the exemption set, the tap changes the journey state instead of asking for the
        // battery setting, as happens in the first test.
        shadowOf((PowerManager) AppDriver.app().getSystemService(android.content.Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(AppDriver.app().getPackageName(), true);
        AppDriver.click(status, R.id.ll_start_journey);
        AppDriver.waitUntil(() -> journeyLabel(status).equals(status.getString(nextLabel)));
    }

    /**
     * Reads the case from the local store by id and by the logged-in user id from shared
     * preferences; it returns null once the case has been removed.
     */
    private static CaseListResponse.CaseList stored(int caseId) {
        return CaseListDb.getCase(AppDriver.app(), String.valueOf(caseId), String.valueOf(MyApplication.sharedPreference.getInt("user_id")));
    }

    /** Opens the signature pad from the screen's button, signs, saves and hands the result back. */
    private static void sign(Activity screen, int button) {
        AppDriver.click(screen, button);
        // Takes the screen's next request for a result without checking it, so the pad must be the
        // first request pending.
        Intent pad = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity signature = Robolectric.buildActivity(com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity.class, pad).setup().get();
        // Only the surface is given a size here (400×200). The surface is the second child of the
        // content root, and the save button is the second child of the root's third child.
        ViewGroup root = (ViewGroup) ((ViewGroup) signature.findViewById(android.R.id.content)).getChildAt(0);
        View surface = root.getChildAt(1);
        surface.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        // One stroke inside the 400×200 surface, with events 0, 10 and 20 ms after downTime t.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 150, 0));
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        // The pad's result code and intent go back to the screen that opened it.
        shadowOf(screen).receiveResult(pad, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        AppDriver.idle();
    }

    /** Takes the photo from the screen's camera button (the camera writes a JPEG into the app's Uri) and crops it. */
    private static void takePhoto(Activity screen, int button) throws Exception {
        // Takes the next two requests for a result without checking their action or target, so the
        // camera request and then the crop request must be the first ones pending.
        AppDriver.click(screen, button);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = AppDriver.app().getContentResolver().openOutputStream(output)) {
            // A blank 640×480 image written as JPEG at quality 90 to the Uri the screen gave the
            // camera.
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.idle();
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(com.vdoers.cropper.CropImageActivity.class, crop).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The crop button is taken by position as the second child of the content root.
        root.getChildAt(1).performClick();
        AppDriver.idle();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.idle();
    }

    /** Like AppDriver.waitUntil, for the screens that hold the user for their fixed 15 seconds. */
    private static void waitLong(BooleanSupplier condition) {
        // A real-time deadline of 40 s. Each round advances the emulated clock by 100 ms and
        // sleeps 50 ms, so a 15 s hold needs 150 rounds and at least 7.5 s of sleep, well inside
        // the deadline.
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            AppDriver.advance(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The Data of the case data queued for upload last. */
    private static JsonObject queuedData() {
        // Takes the last unsent upload row as the latest one queued; get throws if nothing has
        // been queued.
        List<mivaren.com.hdfc.models.database_models.UploadDto> rows = UploadDbHandler.getUnsentRecords(AppDriver.app());
        // The row's query string is JSON, and its Data object holds the case fields the tests
        // check.
        return JsonParser.parseString(rows.get(rows.size() - 1).getQueryString()).getAsJsonObject().getAsJsonObject("Data");
    }

    /** Starts the upload service as the app does and lets it send the queues. */
    private static void runUploadService() {
        // syncPendingData may start several services; the loop skips them until it reaches the
        // upload service's intent.
        MyApplication.syncPendingData(AppDriver.app());
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        while (started != null && !UploadContentIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppDriver.app()).getNextStartedService();
        }
        // Robolectric only records started services, so the upload service is created and given
        // one start command here.
        Robolectric.buildService(UploadContentIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void travelStartsThenReachesTheMerchantThenCompleteAsksTheBreakFixQuestion() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5003");
        // The case starts on the label to start the job, with dependency closing disabled.
        assertEquals(status.getString(R.string.start_for_the_job), journeyLabel(status));
        assertFalse(status.findViewById(R.id.ll_top_close_dependencies).isEnabled());
        // Before the exemption, the tap only asks for the battery-optimisation setting and leaves
        // the label unchanged.
        AppDriver.click(status, R.id.ll_start_journey);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
        assertEquals(status.getString(R.string.start_for_the_job), journeyLabel(status));

        // Counting pending actions before the tap shows that this journey step queues exactly one
        // action.
        int actions = ActionDbHandler.countPendingActions(AppDriver.app());
        tapJourney(status, R.string.reached);
        // The stored case takes the status pair the test expects after travel starts; its status
        // 44 is also the first StatusId sent in
        // caseWalksFromTheListThroughTravelAStepAndTheFinalSubmitToTheServer.
        assertEquals(44, stored(5003).getStatusId());
        assertEquals(58, stored(5003).getSubStatusId());
        assertEquals(actions + 1, ActionDbHandler.countPendingActions(AppDriver.app()));
        // Closing dependencies becomes possible once the journey has started.
        assertTrue(status.findViewById(R.id.ll_top_close_dependencies).isEnabled());

        tapJourney(status, R.string.complete);
        // The next tap stores status 45, the second journey StatusId that the upload test expects.
        assertEquals(45, stored(5003).getStatusId());
        assertEquals(59, stored(5003).getSubStatusId());
        // With the label at complete, the tap opens the break-fix question instead of changing the
        // status.
        AppDriver.click(status, R.id.ll_start_journey);
        Activity question = AppDriver.followNext();
        assertEquals(BreakFixQuestionActivity.class, question.getClass());
        // Next with no option chosen shows a toast and starts nothing.
        AppDriver.click(question, R.id.btn_next);
        assertEquals(question.getString(R.string.please_select_atleast_one_option), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void travelWaitsForTheLocationPermissionThenForLocationToBeTurnedOn() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5003");
        shadowOf((PowerManager) AppDriver.app().getSystemService(android.content.Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(AppDriver.app().getPackageName(), true);
        // With the permission denied, the tap asks for fine location instead of starting the
        // journey.
        shadowOf(AppDriver.app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(status, R.id.ll_start_journey);
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(status).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager location = (android.location.LocationManager) AppDriver.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are off, so location counts as turned off.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        AppDriver.click(status, R.id.ll_start_journey);
        // The screen asks to turn location on with request code 1000, which is answered below
        // through onActivityResult. The label and the stored status 1 stay unchanged.
        assertEquals(1000, shadowOf(status).getLastIntentSenderRequest().requestCode);
        assertEquals(status.getString(R.string.start_for_the_job), journeyLabel(status));
        assertEquals(1, stored(5003).getStatusId());

        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        status.onActivityResult(1000, Activity.RESULT_OK, new Intent()); // the user turned location on
        // Location on and the request answered, the journey starts and stores status 44.
        AppDriver.waitUntil(() -> journeyLabel(status).equals(status.getString(R.string.reached)));
        assertEquals(44, stored(5003).getStatusId());
    }

    @Test
    public void closingDependenciesNeedsRemarksThenQueuesTheCaseWithItsPhotoAndSignaturesAndDropsIt() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5001");
        // Dependencies can only be closed once the journey is under way, so travel is started
        // first.
        tapJourney(status, R.string.reached);
        AppDriver.click(status, R.id.ll_top_close_dependencies);
        OnholdAndIncompleteActivity reason = (OnholdAndIncompleteActivity) AppDriver.followNext();
        // Next without remarks flags the remarks layout and starts nothing.
        AppDriver.click(reason, R.id.btn_next);
        assertEquals(reason.getString(R.string.enter_remarks), String.valueOf(((TextInputLayout) reason.findViewById(R.id.til_remarks)).getError()));
        assertNull(AppDriver.nextStarted());

        AppDriver.type(reason, R.id.et_remarks, "Merchant documents collected");
        AppDriver.click(reason, R.id.btn_next);
        DependancyResolvedActivity proof = (DependancyResolvedActivity) AppDriver.followNext();
        // One photo and two signatures, which become the three saved files counted below.
        takePhoto(proof, R.id.ll_camera);
        sign(proof, R.id.ll_customer_signature);
        sign(proof, R.id.ll_fe_signature);
        AppDriver.click(proof, R.id.btn_submit);
        // The submit screen holds before it returns to the case list, hence the long wait.
        waitLong(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));

        JsonObject data = queuedData();
        // The queued Data carries the status pair, remarks and incomplete flag that the test
        // expects for closing dependencies.
        assertEquals("13801", data.get("SubStatusId").getAsString());
        assertEquals("Merchant documents collected", data.get("Remarks").getAsString());
        assertEquals("1", data.get("IsInComplete").getAsString());
        assertEquals("138", data.get("StatusId").getAsString());
        // Each file field holds a generated name with a fixed prefix.
        assertTrue(data.get("CustomerSign").getAsString().startsWith("CustomerSignPath_"));
        assertTrue(data.get("TechnicianSign").getAsString().startsWith("TechnicianSignPath_"));
        assertTrue(data.get("PhotoProof").getAsString().startsWith("MerchantPhoto_"));
        // The three files are recorded against the case, and the case itself is gone from the
        // local store.
        assertEquals(3, FileDbHandler.getNumberOfRows(AppDriver.app()));
        assertEquals("5001", ((app.core.FileSavedModel) FileDbHandler.getUnsendFileList(AppDriver.app()).get(0)).getCaseId());
        assertNull(stored(5001));
    }

    @Test
    public void revisitPutsTheCaseOnHoldWithItsReasonAndTheMerchantsSignature() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5001");
        // Revisit needs no journey, so it is tapped straight from the status screen.
        AppDriver.click(status, R.id.ll_revisit_dependencies);
        OnholdAndIncompleteActivity reason = (OnholdAndIncompleteActivity) AppDriver.followNext();
        AppDriver.type(reason, R.id.et_remarks, "Shop closed, come back Monday");
        AppDriver.click(reason, R.id.btn_next);
        OnHoldProofActivity proof = (OnHoldProofActivity) AppDriver.followNext();
        sign(proof, R.id.ll_customer_signature);
        AppDriver.click(proof, R.id.btn_submit);
        waitLong(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));

        JsonObject data = queuedData();
        // On hold is queued with status 2 and sub-status 201, and the stored case keeps status 2.
        assertEquals("2", data.get("StatusId").getAsString());
        assertEquals("201", data.get("SubStatusId").getAsString());
        assertEquals("Shop closed, come back Monday", data.get("Remarks").getAsString());
        assertTrue(data.get("CustomerSign").getAsString().startsWith("CustomerSignPath_5001_"));
        // Only the merchant's signature was taken, so one file is recorded, and the shared current
        // case is cleared.
        assertEquals(1, FileDbHandler.getNumberOfRows(AppDriver.app()));
        assertEquals(2, stored(5001).getStatusId());
        assertNull(MyApplication.caseList);
    }

    @Test
    public void historyShowsTheTerminalAndItsVisitsAndTheirReportsOpenInTheViewer() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5001");
        AppDriver.click(status, R.id.ll_view_history);
        HistoryActivity history = (HistoryActivity) AppDriver.followNext();
        // The terminal id and model come from the stub's case data.
        assertEquals("70012345", ((TextView) history.findViewById(R.id.txttid)).getText().toString());
        assertEquals("Ingenico Move 2500", ((TextView) history.findViewById(R.id.txtPartNo)).getText().toString());
        // The install report link opens the web viewer with the report's address in the Pdf_Url
        // extra.
        AppDriver.click(history, R.id.ll_install_date_view_more);
        Intent report = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("https://reports.example/terminal/70012345/install.pdf", report.getStringExtra("Pdf_Url"));

        AppDriver.click(history, R.id.ll_more);
        HistotyActionScreen visits = (HistotyActionScreen) AppDriver.followNext();
        ListView list = visits.findViewById(R.id.list_view);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        // The visit list is requested with the terminal id shown on the history screen.
        assertEquals("70012345", backend.received("CaseAPI/GetVisitHistoryByTID").get(0).get("TID").getAsString());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("CAS-3001"));
        // A visit row opens the viewer, which loads that visit's report address.
        row.performClick();
        WebViewActivity viewer = (WebViewActivity) AppDriver.followNext();
        assertEquals("https://reports.example/visits/CAS-3001.pdf",
                shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The workflow list of break-fix case 5003 once the engineer has travelled, reached and answered "no replacement". */
    private CaseSubmitActivity workflowOfBreakFixCase() throws Exception {
        StatusSelectionActivity status = openStatus("CAS-5003");
        tapJourney(status, R.string.reached);
        tapJourney(status, R.string.complete);
        AppDriver.click(status, R.id.ll_start_journey);
        Activity question = AppDriver.followNext();
        // Answering no to the replacement question leads to the workflow list.
        AppDriver.click(question, R.id.rb_breakfix_insatllation_required_no);
        AppDriver.click(question, R.id.btn_next);
        return (CaseSubmitActivity) AppDriver.followNext();
    }

    /** Opens the Parts step from the workflow list and returns the terminal as bad. */
    private static void returnBadTerminal(CaseSubmitActivity workflow) {
        // The first workflow step must be Parts, started with workflow_selected_id 2.
        ListView steps = workflow.findViewById(R.id.list_selection);
        steps.getAdapter().getView(0, null, steps).performClick();
        AppDriver.idle();
        BFOutgoingPartsActivity parts = (BFOutgoingPartsActivity) AppDriver.followNext();
        assertEquals(2, parts.getIntent().getIntExtra("workflow_selected_id", 0));
        ListView bom = parts.findViewById(R.id.lst_view);
        // Marks the first part in the list as bad; saving then finishes the parts screen.
        bom.getAdapter().getView(0, null, bom).findViewById(R.id.chk_bad).performClick();
        AppDriver.click(parts, R.id.btn_save_and_continue);
        assertTrue(parts.isFinishing());
    }

    @Test
    public void workflowSubmitNeedsEveryMandatoryStepThenOpensTheFinalSubmit() throws Exception {
        CaseSubmitActivity workflow = workflowOfBreakFixCase();
        // Before the Parts step is done, submit shows the take_merchant_detail alert and starts
        // nothing.
        AppDriver.click(workflow, R.id.btn_submit);
        assertEquals(workflow.getString(R.string.take_merchant_detail), AppDriver.dialogText());
        assertNull(AppDriver.nextStarted());

        returnBadTerminal(workflow);
        AppDriver.click(workflow, R.id.btn_submit);
        assertEquals(FinalSubmitOTPActivity.class.getName(), AppDriver.nextStarted());
        // The final-submit screen receives its inputs through dataObject: IsAMCSelected false and
        // the case's button list.
        assertEquals(Boolean.FALSE, MyApplication.dataObject.get("IsAMCSelected"));
        assertEquals(MyApplication.caseList.getButtonList(), MyApplication.dataObject.get("button_list"));
    }

    @Test
    public void caseWalksFromTheListThroughTravelAStepAndTheFinalSubmitToTheServer() throws Exception {
        CaseSubmitActivity workflow = workflowOfBreakFixCase();
        returnBadTerminal(workflow);
        AppDriver.click(workflow, R.id.btn_submit);
        FinalSubmitOTPActivity submit = (FinalSubmitOTPActivity) AppDriver.followNext();
        // Submitting without OTP returns to the case list, clears the shared case and dataObject,
        // and stores status 33.
        AppDriver.click(submit, R.id.rdb_without_otp);
        AppDriver.click(submit, R.id.btn_submit);
        assertEquals(CaseListActivity.class.getName(), AppDriver.nextStarted());
        assertNull(MyApplication.caseList);
        assertTrue(MyApplication.dataObject.isEmpty());
        assertEquals(33, stored(5003).getStatusId());

        runUploadService();
        // The wait ends once the final submit has been posted and no action is pending.
        AppDriver.waitUntil(() -> !backend.received("CaseAPI/SubmitToSave").isEmpty() && ActionDbHandler.countPendingActions(AppDriver.app()) == 0);
        List<Integer> journey = new ArrayList<>();
        // Collects the StatusId of each Account/Action post in the order sent; they must be 44 and
        // 45, one for each journey tap.
        for (JsonObject action : backend.received("Account/Action")) {
            if (action.has("Data") && action.getAsJsonObject("Data").has("StatusId")) journey.add(action.getAsJsonObject("Data").get("StatusId").getAsInt());
        }
        assertEquals(List.of(44, 45), journey);
        JsonObject sent = backend.received("CaseAPI/SubmitToSave").get(0);
        assertEquals(5003, sent.get("CaseId").getAsInt());
        JsonObject data = sent.getAsJsonObject("Data");
        assertEquals("33", data.get("StatusId").getAsString());
        // The upload carries the no answer, no OTP verification, and the stub part's serial marked
        // bad.
        assertEquals("NO", data.get("breakfix_question").getAsString());
        assertFalse(data.get("IsFinalSubmitOTPVerified").getAsBoolean());
        JsonObject part = data.getAsJsonArray("PickupPartDetails").get(0).getAsJsonObject();
        assertEquals("ING24990079", part.get("SerialNo").getAsString());
        assertTrue(part.get("IsBad").getAsBoolean());
    }

    @Test
    public void finalSubmitWithTheMerchantsOtpRefusesAWrongOneAndQueuesTheVerifiedCase() throws Exception {
        CaseSubmitActivity workflow = workflowOfBreakFixCase();
        returnBadTerminal(workflow);
        AppDriver.click(workflow, R.id.btn_submit);
        FinalSubmitOTPActivity submit = (FinalSubmitOTPActivity) AppDriver.followNext();
        AppDriver.click(submit, R.id.btn_generate_otp);
        // The submit block appears once the OTP request has been answered.
        AppDriver.waitUntil(() -> submit.findViewById(R.id.ll_submit).getVisibility() == View.VISIBLE);
        JsonObject asked = backend.received("Account/OTPRequest").get(0);
        // The OTP request carries type 2704 and the case id.
        assertEquals("2704", asked.get("OTPRequestType").getAsString());
        assertEquals(5003, asked.get("CaseId").getAsInt());

        AppDriver.click(submit, R.id.btn_submit);
        // Submitting an empty OTP flags the OTP layout.
        assertEquals("Please enter OTP", String.valueOf(((TextInputLayout) submit.findViewById(R.id.til_otp)).getError()));
        // The stub keeps the OTP it issued for each user, looked up here by the stored Username.
        String otp = backend.lastOtp(MyApplication.sharedPreference.getString("Username"));
        // Appending a digit makes the OTP wrong; the server's Invalid OTP alert appears and
        // nothing is queued.
        AppDriver.type(submit, R.id.et_otp, otp + "1");
        AppDriver.click(submit, R.id.btn_submit);
        AppDriver.waitUntil(() -> "Invalid OTP".equals(AppDriver.dialogText()));
        assertEquals(0, UploadDbHandler.countPendingRows(AppDriver.app()));

        // The correct OTP queues the case with IsFinalSubmitOTPVerified true and returns to the
        // list.
        AppDriver.type(submit, R.id.et_otp, otp);
        AppDriver.click(submit, R.id.btn_submit);
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));
        assertTrue(queuedData().get("IsFinalSubmitOTPVerified").getAsBoolean());
    }

    @Test
    public void visitHistoryOfATidWithoutVisitsShowsTheServersAnswer() {
        SignedIn.user(backend, "engineer");
        // The visit screen is started straight away with only a TID extra, without the case path.
        AppDriver.start(HistotyActionScreen.class, new Intent(AppDriver.app(), HistotyActionScreen.class)
                .putExtra(HistotyActionScreen.TID, "70012347"));
        AppDriver.waitUntil(() -> AppDriver.dialogText() != null);
        assertEquals("No visit history found for TID 70012347", AppDriver.dialogText());
    }

    @Test
    public void finalSubmitRefusesWhileAPhotoOfTheDraftIsMissing() {
        SignedIn.user(backend, "engineer");
        // Loads case 5003 from the test resource cases.json straight into the shared current case.
        for (com.google.gson.JsonElement c : JsonParser.parseReader(new java.io.InputStreamReader(
                getClass().getResourceAsStream("/backend/cases.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (c.getAsJsonObject().get("CaseId").getAsInt() == 5003) {
                MyApplication.caseList = new com.google.gson.Gson().fromJson(c, CaseListResponse.CaseList.class);
            }
        }
        MyApplication.sharedPreference.putInt("case_id", 5003);
        // A file record points into the app's files directory, where no file of that name is
        // written, so the photo counts as missing.
        app.core.FileSavedModel gone = new app.core.FileSavedModel();
        gone.setFileName("MerchantPhoto_5003.jpg");
        gone.setFilePath(new java.io.File(AppDriver.app().getFilesDir(), "MerchantPhoto_5003.jpg").getPath());
        // Clearing dataObject first leaves the image list as its only entry.
        MyApplication.dataObject.clear();
        MyApplication.dataObject.setProperty("CompleteServiceImageList", new ArrayList<>(List.of(gone)));
        FinalSubmitOTPActivity submit = AppDriver.start(FinalSubmitOTPActivity.class);
        AppDriver.click(submit, R.id.rdb_without_otp);
        AppDriver.click(submit, R.id.btn_submit);
        assertTrue(AppDriver.dialogText(), AppDriver.dialogText().startsWith("These photos are missing, please take them again"));
        // The refused submit queues nothing and keeps the shared case in place.
        assertEquals(0, UploadDbHandler.countPendingRows(AppDriver.app()));
        assertEquals(5003, MyApplication.caseList.getCaseId());
    }
}
