package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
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

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PreviewSmAMRReportActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** The manager (role 305) opens a completed case, reviews the server's report and approves or rejects it. */
@RunWith(RobolectricTestRunner.class)
public class ManagerReviewTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = SignedIn.as("manager");
        for (JsonElement c : JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/cases.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (c.getAsJsonObject().get("CaseId").getAsInt() == 5007) {
                MyApplication.caseList = new Gson().fromJson(c, CaseListResponse.CaseList.class);
            }
        }
    }

    private PreviewSmAMRReportActivity openReview() {
        MServiceManagerCaseDetailsActivity details = AppDriver.start(MServiceManagerCaseDetailsActivity.class);
        AppDriver.click(details, R.id.btn_next);
        PreviewSmAMRReportActivity review = (PreviewSmAMRReportActivity) AppDriver.followNext();
        AppDriver.waitUntil(() -> ((TextView) review.findViewById(R.id.tv_case_no)).getText().toString().endsWith("CAS-5007"));
        assertEquals(5007, backend.received("CaseAPI/GetLatestResponse").get(0).get("CaseId").getAsInt());
        return review;
    }

    @Test
    public void approveSendsTheChecklistWithTheManagersRoleAndReturnsToTheCaseList() {
        PreviewSmAMRReportActivity review = openReview();
        CheckBox correctTid = review.findViewById(R.id.cb_correct_tid);
        correctTid.setChecked(true);
        AppDriver.click(review, R.id.btn_next);
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));
        JsonObject sent = backend.received("CaseAPI/VerifyNCloseCase").get(0);
        assertEquals(5007, sent.get("CaseId").getAsInt());
        assertEquals(305, sent.get("RoleId").getAsInt());
        assertTrue(sent.toString(), sent.toString().contains(correctTid.getText().toString()));
    }

    @Test
    public void rejectSendsTheRejection() {
        PreviewSmAMRReportActivity review = openReview();
        AppDriver.click(review, R.id.btn_reject);
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));
        assertEquals(5007, backend.received("CaseAPI/RejectCase").get(0).get("CaseId").getAsInt());
        assertTrue(backend.received("CaseAPI/VerifyNCloseCase").isEmpty());
    }
}
