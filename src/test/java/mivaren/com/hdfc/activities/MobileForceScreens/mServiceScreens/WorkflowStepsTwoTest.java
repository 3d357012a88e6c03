/*
 * Drives the PMC case screens under Robolectric as a signed-in engineer against a stub backend,
 * first creating a case from a TID and then testing each workflow step screen of seed case 5004,
 * or 5001 for the training step. Each step test copies a seed case from the bundled cases.json
 * into the shared MyApplication.caseList and the case_id preference, then starts the step screen
 * with the workflow button id it belongs to. Tests check the refusal for each missing input, then
 * that a complete submit finishes the screen and leaves its answers in the static
 * MyApplication.dataObject map, which persists from test to test.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ActivityCallsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompleteServiceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ConvenienceAllowanceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseSubmitActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwareActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwarePMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.NewAMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.StationaryDispatchChecklistActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.VisibilityActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCQuestionSubmitActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Case workflow steps, part two: PMC case creation and the PMC case's step screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowStepsTwoTest {
    /**
     * Stub returned by the sign-in; the tests read back the requests the screens sent through it.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // Signs in with the engineer role before each test, so every screen starts from a
        // logged-in session.
        backend = SignedIn.as("engineer");
        mivaren.com.hdfc.activities.NavigationDrawerActivity.isFirstLaunch = false; // taken by the home screen the app opens after login
    }

    /** Selects a seed case as the case list does when it is tapped, and opens a step screen the way the workflow list does. */
    private <T extends android.app.Activity> T openStep(int caseId, Class<T> screen, int buttonId) {
        // Scans every seed case. When several share the id the last match wins, and when none
        // matches, caseList keeps whatever an earlier test or step left in it.
        for (JsonElement c : JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/cases.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (c.getAsJsonObject().get("CaseId").getAsInt() == caseId) {
                // The parsed entry becomes the shared case the step screens work on; the training
                // test later reads its button list back from here.
                MyApplication.caseList = new Gson().fromJson(c, CaseListResponse.CaseList.class);
            }
        }
        // Both the preference and caseList are set before the screen is started, so they are in
        // place while it is created.
        MyApplication.sharedPreference.putInt("case_id", caseId);
        Intent in = new Intent(AppDriver.app(), screen);
        // The workflow button id, for example 102 for the allowance step or 12 for the activity
        // call; the activity-call test checks that the button with this id ends up selected.
        in.putExtra("workflow_selected_id", buttonId);
        return AppDriver.start(screen, in);
    }

    @Test
    public void pmcCaseIsCreatedForACheckedTidAndListed() {
        // The TID is checked on the screen itself before any merchant lookup goes out.
        NewAMCActivity create = AppDriver.start(NewAMCActivity.class);
        TextInputLayout tilTid = create.findViewById(R.id.til_tid);
        AppDriver.click(create, R.id.btn_details);
        assertEquals("Please Enter TID", String.valueOf(tilTid.getError()));
        // Four digits with spaces around them are refused as invalid, and the assertion below
        // confirms that no GetMerchantInfo request was sent for either bad input.
        AppDriver.type(create, R.id.et_tid, " 1234 ");
        AppDriver.click(create, R.id.btn_details);
        assertEquals("Please Enter Valid TID", String.valueOf(tilTid.getError()));
        assertTrue(backend.received("CaseAPI/GetMerchantInfo").isEmpty());

        // Eight digits pass the local check; the MID text filling in shows that the merchant
        // details came back.
        AppDriver.type(create, R.id.et_tid, "70012347");
        AppDriver.click(create, R.id.btn_details);
        AppDriver.waitUntil(() -> !((TextView) create.findViewById(R.id.tv_mid)).getText().toString().isEmpty());
        AppDriver.type(create, R.id.et_description, "Quarterly PMC");
        AppDriver.click(create, R.id.btn_submit);
        // The test waits for the start request for the case list rather than for a fixed delay.
        AppDriver.waitUntil(() -> CaseListActivity.class.getName().equals(AppDriver.nextStarted()));

        // The first recorded CreateCasePMC body must carry the TID exactly as typed.
        JsonObject sent = backend.received("CaseAPI/CreateCasePMC").get(0);
        assertEquals("70012347", sent.get("TID").getAsString());
        // The engineer comes back to the case list, which refreshes from the server.
        ActivityController<CaseListActivity> list = Robolectric.buildActivity(CaseListActivity.class,
                org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
        // Pause and resume stand for the engineer returning to the list, so the rows below reflect
        // a reload after the case was created.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.lst_cases);
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The whole seed file as one JSON string, used to tell seeded case numbers from new ones.
        String seed = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/cases.json"), StandardCharsets.UTF_8)).toString();
        List<String> added = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            for (String text : AppDriver.texts(rows.getAdapter().getView(i, null, rows))) {
                // A row text counts as new when it starts with CAS- and is not in the seed as a
                // quoted string. The quotes stop a new CAS-1 from matching inside a seeded CAS-12.
                if (text.startsWith("CAS-") && !seed.contains("\"" + text + "\"")) added.add(text);
            }
        }
        // Exactly one: zero means the new case was not listed, and two or more means it was listed
        // twice or other unseeded cases appeared.
        assertEquals("one new case in the list", 1, added.size());
    }

    @Test
    public void convenienceAllowanceNeedsFoodAndTravelAndIsKept() {
        ConvenienceAllowanceActivity step = openStep(5004, ConvenienceAllowanceActivity.class, 102);
        // Food is checked before travel, so an empty form shows only the food error first.
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertEquals("Please Enter Food Expenses", String.valueOf(((TextInputLayout) step.findViewById(R.id.til_food_expenses_amount)).getError()));
        AppDriver.type(step, R.id.et_food_expenses_amount, "120");
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertEquals("Please Enter Travelling Expenses", String.valueOf(((TextInputLayout) step.findViewById(R.id.til_travelling_allowance_amount)).getError()));
        // A refusal leaves the screen open.
        assertFalse(step.isFinishing());

        AppDriver.type(step, R.id.et_travelling_allowance_amount, "80");
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertTrue(step.isFinishing());
        // Both amounts are kept as the typed strings: food under MiscellaneousExpenseAmount and
        // travel under TravelExpenseAmount.
        assertEquals("120", MyApplication.dataObject.get("MiscellaneousExpenseAmount"));
        assertEquals("80", MyApplication.dataObject.get("TravelExpenseAmount"));
    }

    /** The alert's message, after which the user taps its OK. */
    private String alertThenOk() {
        // The text is read before OK is tapped and the looper idled, so it belongs to this alert
        // and not to anything the tap brings up.
        String text = AppDriver.dialogText();
        // Relies on the latest dialog having a btn_ok view; if it has none, findViewById returns
        // null and the click throws.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppDriver.idle();
        return text;
    }

    /** Answers every question of one checklist group with Yes, as the user taps the Yes buttons. */
    private void answerGroup(PMCQuestionActivity checklist, int group) {
        ExpandableListView list = checklist.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Rows are built from the adapter with no recycled view, not taken from the list on
        // screen, so collapsed groups can be answered too.
        for (int child = 0; child < adapter.getChildrenCount(group); child++) {
            View row = adapter.getChildView(group, child, false, null, list);
            row.findViewById(R.id.radio_ok).performClick();
        }
    }

    @Test
    public void pmcChecklistNeedsEveryGroupAnsweredThenOpensTheSubmitStep() {
        // Button id 101 opens the PMC checklist.
        PMCQuestionActivity checklist = openStep(5004, PMCQuestionActivity.class, 101);
        AppDriver.click(checklist, R.id.btn_save_and_next);
        // With nothing answered, the general checklist message appears.
        assertEquals(checklist.getString(R.string.select_checklist_questions), alertThenOk());
        answerGroup(checklist, 0);
        AppDriver.click(checklist, R.id.btn_save_and_next);
        // After group 0 is answered, the message names Peripherals.
        assertEquals("Please select all Peripherals related questions!", alertThenOk());
        answerGroup(checklist, 1);
        // After groups 1 and 3 are answered, group 2 is still open, and the next message names it
        // as Other Checks.
        answerGroup(checklist, 3);
        AppDriver.click(checklist, R.id.btn_save_and_next);
        assertEquals("Please select all Other Checks related questions!", alertThenOk());

        answerGroup(checklist, 2);
        AppDriver.click(checklist, R.id.btn_save_and_next);
        // With all four groups answered, the submit step is started.
        assertEquals(PMCQuestionSubmitActivity.class.getName(), AppDriver.nextStarted());
        // Serialized with Gson, the stored other-checks answers must show at least one yes:true
        // entry.
        assertTrue(new Gson().toJson(MyApplication.dataObject.get("other_checks_questions")).contains("\"yes\":true"));
    }

    @Test
    public void stationaryDispatchAnswerIsKeptFromTheCasesWorkflowList() {
        // CaseSubmitActivity is started first, with button id 0, before the step itself.
        openStep(5004, CaseSubmitActivity.class, 0);
        StationaryDispatchChecklistActivity step = openStep(5004, StationaryDispatchChecklistActivity.class, 14);
        ((RadioButton) step.findViewById(R.id.rb_stationary_dispatched_no)).setChecked(true);
        AppDriver.click(step, R.id.btn_submit);
        assertTrue(step.isFinishing());
        // The item is not entered in this test, so its expected text depends on the data the
        // screen is given for case 5004.
        assertEquals("No", MyApplication.dataObject.get("StationaryDispatched"));
        assertEquals("Preventive maintenance visit", MyApplication.dataObject.get("StationaryItem"));
    }

    @Test
    public void closureReportRefusesWithoutTheCustomersSignatureAndOffersTheSignaturePad() {
        // Button id 5 opens the closure report.
        CompleteServiceActivity report = openStep(5004, CompleteServiceActivity.class, 5);
        AppDriver.type(report, R.id.et_contact_num, "9819000001");
        AppDriver.type(report, R.id.et_contact_personmet, "Rakesh Sharma");
        // Contact number and person are filled but there is no signature, so Next is refused with
        // the signature message and no screen starts.
        AppDriver.click(report, R.id.btn_next);
        assertEquals(report.getString(R.string.take_customer_sign), alertThenOk());
        assertEquals(null, AppDriver.nextStarted());

        // Tapping the signature area starts the library's signature pad screen.
        AppDriver.click(report, R.id.ll_customer_signature);
        assertEquals(SignatureActivity.class.getName(), AppDriver.nextStarted());

        // Without the camera permission the photo field asks for it instead of starting the camera
        org.robolectric.Shadows.shadowOf(AppDriver.app()).denyPermissions(android.Manifest.permission.CAMERA);
        // The last request is read from this activity's shadow, so only a request made by the
        // report screen counts.
        AppDriver.click(report, R.id.ll_camera);
        assertTrue(java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(report).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
    }

    @Test
    public void activityCallAnswerIsKeptAndItsStepMarked() {
        // CaseSubmitActivity is started first; its static arrWorkflow list is what the last
        // assertion searches.
        openStep(5004, CaseSubmitActivity.class, 0);
        ActivityCallsActivity step = openStep(5004, ActivityCallsActivity.class, 12);
        ((RadioButton) step.findViewById(R.id.radio_no)).setChecked(true);
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertTrue(step.isFinishing());
        // The radio choice is stored as the string No.
        assertEquals("No", MyApplication.dataObject.get("ActivityPerformed"));
        assertTrue(CaseSubmitActivity.arrWorkflow.stream().anyMatch(b -> b.getId() == 12 && b.isSelected())); // the case's Activity Call step
    }

    @Test
    public void softwarePmcNeedsAnIssueTypeThenKeepsItWithTheVersion() {
        // Removing the key first keeps a value left in the shared map by an earlier test from
        // making the assertions pass.
        MyApplication.dataObject.remove("MintoakPMCIssueType");
        HDFCSoftwarePMCActivity step = openStep(5004, HDFCSoftwarePMCActivity.class, 187);
        AppDriver.click(step, R.id.btn_next);
        // This step refuses with a toast, not with a dialog or a field error.
        assertEquals("Please Select Issue Type", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());

        Spinner issueType = step.findViewById(R.id.spn_issue_type);
        // Position 1 is chosen, and the stored value must equal the spinner's own item text there,
        // whatever that text is.
        issueType.setSelection(1);
        AppDriver.type(step, R.id.et_app_version, "2.4.1");
        AppDriver.click(step, R.id.btn_next);
        assertTrue(step.isFinishing());
        assertEquals(issueType.getItemAtPosition(1).toString(), MyApplication.dataObject.get("MintoakPMCIssueType"));
        assertEquals("2.4.1", MyApplication.dataObject.get("MintoakPMCAppVerisonNumber"));
    }

    @Test
    public void visibilityNeedsAPhotoForEachCheckedCategory() {
        VisibilityActivity step = openStep(5004, VisibilityActivity.class, 7);
        ((CheckBox) step.findViewById(R.id.chk_festive)).setChecked(true);
        ((CheckBox) step.findViewById(R.id.chk_mall)).setChecked(true);
        // With both boxes ticked and no photos, the festive photo is asked for first.
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertEquals(step.getString(R.string.please_take_festive_picture), alertThenOk());
        ((CheckBox) step.findViewById(R.id.chk_festive)).setChecked(false);
        AppDriver.click(step, R.id.btn_save_and_continue);
        // With festive unticked, the mall box is the one whose photo is asked for.
        assertEquals(step.getString(R.string.please_take_mail_picture), alertThenOk());
        assertFalse(step.isFinishing());

        ((CheckBox) step.findViewById(R.id.chk_mall)).setChecked(false);
        // With neither box ticked, no photo is needed and the screen finishes.
        AppDriver.click(step, R.id.btn_save_and_continue);
        assertTrue(step.isFinishing());
        // The mall flag is kept as the string False, not as a boolean.
        assertEquals("False", MyApplication.dataObject.get("isMailChecked"));
    }

    @Test
    public void partnerAppTrainingNeedsItsDetailsWhenGivenAndAReasonWhenNot() {
        // Case 5001 with button 185 opens the training step.
        HDFCSoftwareActivity step = openStep(5001, HDFCSoftwareActivity.class, 185);
        ((RadioButton) step.findViewById(R.id.rb_yes)).setChecked(true);
        // Answering yes requires an app version first, refused by a toast.
        AppDriver.click(step, R.id.btn_next);
        assertEquals("Please Enter App Version", ShadowToast.getTextOfLatestToast());
        AppDriver.type(step, R.id.et_app_version, "2.4.1");
        AppDriver.type(step, R.id.et_contact_personmet, "Rakesh Sharma");
        AppDriver.type(step, R.id.et_contact_num, "9819000001");
        AppDriver.click(step, R.id.btn_next);
        // With version, person and number filled, the missing photo is the next refusal, shown as
        // an alert.
        assertEquals(step.getString(R.string.please_take_picture), alertThenOk());

        ((RadioButton) step.findViewById(R.id.rb_no)).setChecked(true);
        // Switching to no drops the detail checks and asks for a reason instead.
        AppDriver.click(step, R.id.btn_next);
        assertEquals("Please Enter Reason", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
        AppDriver.type(step, R.id.et_remarks, "Merchant busy");
        AppDriver.click(step, R.id.btn_next);
        assertTrue(step.isFinishing());
        // The training answer is stored as a Boolean false, unlike the string answers of the other
        // steps.
        assertEquals(false, MyApplication.dataObject.get("MintoakTrainingProvided"));
        assertEquals("Merchant busy", MyApplication.dataObject.get("MintoakRemarks"));
        // Index 1 of the seed case's button list must be marked selected once this step finishes.
        assertTrue(MyApplication.caseList.getButtonList().get(1).isSelected());
    }
}
