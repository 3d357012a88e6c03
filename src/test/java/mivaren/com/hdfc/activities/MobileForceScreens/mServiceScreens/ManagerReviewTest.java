/*
 * Follows a completed case from the manager's side. setUp posts an engineer's submission and a
 * signature image to the stub through the app's REST client, signs in the manager, and loads case
 * 5007 from the seed cases into MyApplication.caseList. openReview goes from the manager's details
 * screen to the report preview and waits until the case has loaded. The tests approve with a
 * checked item and find the case gone from the BreakFix list, and reject with a verifier comment
 * and find it back in the engineer's list with a remarks icon. They also check the details, the
 * signature, the timeline, the map marker and the full-screen image.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

import app.core.AppUtils;
import app.core.CaseTypeRepository;
import app.core.RestClient;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.models.server_requests.UploadDataRequest;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PreviewSmAMRReportActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.activities.RemarksActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CaseType1List;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The manager (role 305) opens a completed case, reviews the server's report and approves or rejects it. */
@RunWith(RobolectricTestRunner.class)
public class ManagerReviewTest {
    /**
     * The name the image is saved under and that the submission's CustomerSign refers to; the
     * review's zoom path must end with it.
     */
    private static final String SIGNATURE = "CustomerSign_5007.png";
    private StubBackend backend;

    @Before
    public void setUp() {
        // The engineer has submitted the case's data (what the upload queue sends for a completed case).
        backend = SignedIn.as("engineer");
        // The submission as the upload queue would build it; the header hash below is computed
        // over this Gson serialisation.
        UploadDataRequest upload = new UploadDataRequest();
        upload.setCaseId(5007);
        upload.setLatitude("19.0596"); // where the engineer submits from, not the case's seed point
        upload.setLongitude("72.8295");
        JsonObject data = new JsonObject();
        data.addProperty("ContactPersonMet", "Rakesh Sharma");
        data.addProperty("CustomerSign", SIGNATURE);
        upload.setData(data);
        String json = new Gson().toJson(upload);
        try {
            // The customer's signature (a 64x32 PNG) as the upload queue sends it.
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // A blank 64x32 RGB image written as PNG in memory; the review test later checks these
            // dimensions on the bitmap it shows.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            // The image goes up as the "file" part under the case id. Both calls run synchronously
            // through execute, and each must return response code 200 before any test starts.
            assertEquals(200, new RestClient(AppDriver.app()).getApi().saveMedia("5007", SIGNATURE, okhttp3.MultipartBody.Part.createFormData("file", SIGNATURE,
                    okhttp3.RequestBody.create(png.toByteArray(), okhttp3.MediaType.parse("image/png")))).execute().body().getResponseCode());
            assertEquals(200, new RestClient(AppDriver.app()).getApi().submitToSave(AppUtils.getHeaderToken(), AppUtils.sha256Hex(json), upload)
                    .execute().body().getResponseCode());
        } catch (java.io.IOException e) {
            // An I/O error during setup fails the test.
            throw new AssertionError(e);
        }
        // From here the app is signed in as the manager.
        SignedIn.user(backend, "manager");
        for (JsonElement c : JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/cases.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            // Case 5007 is picked by CaseId from the seed file and becomes the selected case the
            // manager screens read; unlike CaseSteps, no preferences are set.
            if (c.getAsJsonObject().get("CaseId").getAsInt() == 5007) {
                MyApplication.caseList = new Gson().fromJson(c, CaseListResponse.CaseList.class);
            }
        }
    }

    private PreviewSmAMRReportActivity openReview() {
        MServiceManagerCaseDetailsActivity details = AppDriver.start(MServiceManagerCaseDetailsActivity.class);
        // The details screen's next button leads to the report preview.
        AppDriver.click(details, R.id.btn_next);
        PreviewSmAMRReportActivity review = (PreviewSmAMRReportActivity) AppDriver.followNext();
        // The load is asynchronous; the case number label ending in CAS-5007 marks the review as
        // loaded.
        AppDriver.waitUntil(() -> ((TextView) review.findViewById(R.id.tv_case_no)).getText().toString().endsWith("CAS-5007"));
        while (AppDriver.takeNext() != null) {
            // the drawer's own start screen (case list for role 305): not the review's decision
        }
        // The first latest-response request must be for case 5007.
        assertEquals(5007, backend.received("CaseAPI/GetLatestResponse").get(0).get("CaseId").getAsInt());
        return review;
    }

    @Test
    public void approveSendsTheChecklistWithTheManagersRoleAndTheCaseLeavesTheList() throws Exception {
        PreviewSmAMRReportActivity review = openReview();
        CheckBox correctTid = review.findViewById(R.id.cb_correct_tid);
        correctTid.setChecked(true);
        // One checklist item is checked before approving, and the VerifyNCloseCase body must
        // contain that box's label.
        AppDriver.click(review, R.id.btn_next);
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));
        JsonObject sent = backend.received("CaseAPI/VerifyNCloseCase").get(0);
        assertEquals(5007, sent.get("CaseId").getAsInt());
        // The approval is sent with the manager's role id, 305.
        assertEquals(305, sent.get("RoleId").getAsInt());
        assertTrue(sent.toString(), sent.toString().contains(correctTid.getText().toString()));

        // The manager's BreakFix list (case types as the master-data download stores them) no longer holds the case.
        List<CaseType1List> types = new ArrayList<>();
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/backend/master-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("CaseType1List")) types.add(new Gson().fromJson(e, CaseType1List.class));
        // The types are stored before the list opens, so its spinner can find BreakFix.
        CaseTypeRepository.saveCaseTypes(AppDriver.app(), types);
        CaseListActivity list = (CaseListActivity) AppDriver.followNext();
        AppDriver.screenshot(list, "manager-case-list"); // lays the screen out: the spinner reports its first selection
        // loading is a static flag on CaseListActivity; waiting for it to be false after the first
        // request lets that load finish before the selection changes.
        AppDriver.waitUntil(() -> !backend.received("CaseAPI/DynamicContent").isEmpty() && !CaseListActivity.loading);
        Spinner caseType = list.findViewById(R.id.spn_selection_period);
        // There is no break, so if the name appeared twice the last position would be selected.
        for (int i = 0; i < CaseTypeRepository.getCaseTypeList(list).size(); i++) {
            if ("BreakFix".equals(CaseTypeRepository.getCaseTypeList(list).get(i).getCaseType1Name())) caseType.setSelection(i);
        }
        // Waits for a case list request with Type 3 and for loading to end, so the row check runs
        // on the list as it is after the BreakFix selection.
        AppDriver.waitUntil(() -> backend.received("CaseAPI/DynamicContent").stream().anyMatch(r -> "3".equals(r.get("Type").getAsString()))
                && !CaseListActivity.loading);
        // row returns null when no row has the number, so this asserts the approved case is gone.
        assertEquals(null, row(list.findViewById(R.id.lst_cases), "CAS-5007"));
    }

    @Test
    public void caseDetailsShowTheMerchantAndCallOrMapIt() {
        MServiceManagerCaseDetailsActivity details = AppDriver.start(MServiceManagerCaseDetailsActivity.class);
        android.widget.ExpandableListView sections = details.findViewById(R.id.listDetails);
        StringBuilder shown = new StringBuilder();
        // The sections are read straight after start with no wait, and every child's texts are
        // gathered to find the merchant's name.
        for (int g = 0; g < sections.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < sections.getExpandableListAdapter().getChildrenCount(g); c++) {
                shown.append(AppDriver.texts(sections.getExpandableListAdapter().getChildView(g, c, false, null, sections)));
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("Patel Medicals"));
        AppDriver.click(details, R.id.img_call_icon);
        // The call and map icons start intents with a tel: number and a URL-encoded geo: address,
        // the same as on the engineer's details screen.
        assertEquals("tel:9819000002", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
        AppDriver.click(details, R.id.img_map_icon);
        assertEquals("geo:0,0?q=4+Station+Road%2C+Andheri+East%2C+Mumbai", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void reviewShowsTheSignatureTimelineAndMapMarkerAndOpensAnImageFullScreen() {
        PreviewSmAMRReportActivity review = openReview();
        ImageView sign = review.findViewById(R.id.iv_sign);
        // The signature loads asynchronously; once the bitmap is 64 wide, the uploaded PNG's
        // width, its height must be 32.
        AppDriver.waitUntil(() -> sign.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) sign.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(32, ((BitmapDrawable) sign.getDrawable()).getBitmap().getHeight());
        // The timeline must name the user who submitted.
        assertTrue(AppDriver.texts(review.findViewById(R.id.ll_activity_container)).contains("engineer")); // the submission's line
        java.util.List<com.google.android.gms.maps.model.Marker> markers = new java.util.ArrayList<>();
        ((com.google.android.gms.maps.SupportMapFragment) review.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> markers.addAll(map.getMarkers()));
        AppDriver.idle();
        assertEquals(19.0596, markers.get(0).getPosition().latitude, 1e-9); // where the engineer submitted from

        android.widget.GridView images = review.findViewById(R.id.grid_images);
        // The grid's first item is the signature; clicking its image starts the zoom screen, whose
        // IMAGE_PATH ends with the case's image folder and the file name.
        View signature = images.getAdapter().getView(0, null, images);
        assertTrue(AppDriver.texts(signature).contains("Customer Signature"));
        signature.findViewById(R.id.img).performClick();
        android.content.Intent zoom = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("IMAGE_PATH").endsWith("Data/CaseImages/5007/" + SIGNATURE));
    }

    @Test
    public void rejectedCaseComesBackToTheEngineerWithTheVerifierComment() throws Exception {
        PreviewSmAMRReportActivity review = openReview();
        review.findViewById(R.id.rl_verifier_dropdown).performClick();
        // The verifier dropdown opens a popup of checkboxes; the box with this label is checked
        // and its text becomes the rejection's Comment.
        for (View box : shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().getTouchables()) {
            if ("Merchant Sign not available".equals(((CheckBox) box).getText().toString())) ((CheckBox) box).setChecked(true);
        }
        AppDriver.click(review, R.id.btn_reject);
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));
        JsonObject sent = backend.received("CaseAPI/RejectCase").get(0);
        assertEquals(5007, sent.get("CaseId").getAsInt());
        assertEquals("Merchant Sign not available", sent.get("Comment").getAsString());
        // Rejecting must not also send the approval.
        assertTrue(backend.received("CaseAPI/VerifyNCloseCase").isEmpty());

        // The engineer's BreakFix cases: the rejected one with its comment icon.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The engineer logs in again through the screens, by the same path as openList in the case
        // list test.
        AppDriver.logIn("engineer", "Engineer@123");
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        AppDriver.click(AppDriver.followNext(), R.id.ll_cases);
        CaseListActivity list = (CaseListActivity) AppDriver.followNext();
        ListView rows = list.findViewById(R.id.lst_cases);
        AppDriver.screenshot(list, "case-list-rejected"); // lays the screen out: the spinner reports its first selection
        // A row for CAS-5001 shows that the first load has finished before the type changes to
        // BreakFix.
        AppDriver.waitUntil(() -> row(rows, "CAS-5001") != null);
        Spinner caseType = list.findViewById(R.id.spn_selection_period);
        for (int i = 0; i < CaseTypeRepository.getCaseTypeList(list).size(); i++) {
            if ("BreakFix".equals(CaseTypeRepository.getCaseTypeList(list).get(i).getCaseType1Name())) caseType.setSelection(i);
        }
        AppDriver.waitUntil(() -> row(rows, "CAS-5007") != null);
        View rejected = row(rows, "CAS-5007");
        // The rejected case's row shows the info icon, and tapping it opens the remarks screen
        // with the verifier's comment.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.img_info).getVisibility());
        rejected.findViewById(R.id.img_info).performClick();
        RemarksActivity remarks = (RemarksActivity) AppDriver.followNext();
        assertEquals("Merchant Sign not available", ((TextView) remarks.findViewById(R.id.tv_remarks)).getText().toString());
    }

    /** The list's row of the case, or null. */
    private static View row(ListView rows, String caseNumber) {
        // Each position is inflated anew and its case-number text compared; rows without that view
        // are skipped, and a null adapter gives null.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView number = row.findViewById(R.id.service_num_text);
            if (number != null && caseNumber.equals(number.getText().toString())) return row;
        }
        return null;
    }
}
