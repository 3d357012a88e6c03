/*
 * Robolectric tests that walk case workflow screens the way a field user would. CaseSteps.openCase
 * loads a case from the test backend. step or AppDriver.start opens a screen for a workflow step
 * id, and AppDriver types, clicks and reads the alert or started activity that follows. Each test
 * supplies inputs in the order the screen validates them, asserting the message for each gap. It
 * then checks what the screen stored in MyApplication.dataObject and that the step's workflow
 * button is selected. The select and tickFirstAndOk helpers at the end pick spinner entries and
 * multi-select dialog entries.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CaseSteps.button;
import static mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CaseSteps.openCase;
import static mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CaseSteps.step;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.core.FileSavedModel;
import app.core.QuizQuestion;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.ZoomImageActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.AMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.AMCOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CampaignQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompetitveAnalysisActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompleteObservationActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompleteServiceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PreviewAMRReportActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwareBFActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseSubmitActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.OtherChecksPMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCPicsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PeripheralPMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TerminalRelatedPMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.VisibilityDeclarationPMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCQuestionSubmitActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TempPMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.VisibilityPreviewActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Workflow steps, part two continued: AMC payment and its OTP, competitive analysis, PMC photos and their preview, campaign questions, the PMC form, PMC software version, software break-fix. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowStepsFourTest {

    /**
     * Case 5005, step 6. Bank, IFSC and cheque number are filled first and raise nothing, so the
     * amount is the first gap. The remaining checks come one at a time, each only once the one
     * before is supplied: amount, photo, signature, terms.
     */
    @Test
    public void amcPaymentNeedsAmountPhotoSignatureAndTermsThenAsksForTheOtp() throws Exception {
        openCase(5005, true);
        AMCActivity screen = step(AMCActivity.class, 6);
        assertEquals("Patel Medicals", ((TextView) screen.findViewById(R.id.et_account_name)).getText().toString());
        assertFalse("taken from the merchant", screen.findViewById(R.id.et_account_name).isEnabled());
        AppDriver.type(screen, R.id.et_bank_name, "HDFC Bank");
        AppDriver.type(screen, R.id.et_ifsc_code, "HDFC0000060");
        AppDriver.type(screen, R.id.et_cheque_no, "100234");
        AppDriver.click(screen, R.id.btn_submit);
        // The amount is reported as an error on its TextInputLayout, while photo, signature and
        // terms come as alerts. The "" + turns a null error into "null", so a missing error fails
        // the comparison instead of throwing.
        assertEquals(screen.getString(R.string.please_enter_amount), "" + ((TextInputLayout) screen.findViewById(R.id.til_amount)).getError());
        AppDriver.type(screen, R.id.et_amount, "1180");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_take_picture), AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_camera);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_take_signature), AppDriver.alertThenOk());
        Capture.signature(screen, R.id.ll_signature);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_aceept_t_n_c), AppDriver.alertThenOk());

        ((CheckBox) screen.findViewById(R.id.chk_terms_condition)).setChecked(true);
        AppDriver.click(screen, R.id.btn_submit);
        // Once every check passes, the screen starts AMCOTPActivity. The amount is kept as the
        // typed string, not a number. One saved file each goes into AmcSignatureList and
        // AmcImageList, and their non-zero lengths show the drawing and photo were written to
        // disk.
        assertEquals(AMCOTPActivity.class.getName(), AppDriver.nextStarted());
        assertEquals("1180", MyApplication.dataObject.get("AMCAmount"));
        List<FileSavedModel> signature = (List<FileSavedModel>) MyApplication.dataObject.get("AmcSignatureList");
        assertTrue("the pad's drawing is kept", new File(signature.get(0).getFilePath()).length() > 0);
        assertTrue(new File(((List<FileSavedModel>) MyApplication.dataObject.get("AmcImageList")).get(0).getFilePath()).length() > 0);
    }

    /**
     * A typed amount counts as an unsaved edit: back shows a confirm dialog, and the screen stays
     * open until it is answered.
     */
    @Test
    public void amcBackAfterAnEditAsksBeforeClosing() {
        openCase(5005, true);
        AMCActivity screen = step(AMCActivity.class, 6);
        AppDriver.type(screen, R.id.et_amount, "1180");
        AppDriver.click(screen, R.id.img_back);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /**
     * Opening the OTP screen sends Account/OTPRequest by itself. waitUntil is needed because
     * received() stays empty until that request has reached the backend. The request carries the
     * case id.
     */
    @Test
    public void amcOtpIsSentOnOpenForTheMerchantAndVerified() {
        StubBackend backend = openCase(5005, true);
        AMCOTPActivity screen = step(AMCOTPActivity.class, 6);
        AppDriver.waitUntil(() -> !backend.received("Account/OTPRequest").isEmpty());
        JsonObject sent = backend.received("Account/OTPRequest").get(0);
        assertEquals("2702", sent.get("OTPRequestType").getAsString());
        assertEquals(5005, sent.get("CaseId").getAsInt());

        AppDriver.click(screen, R.id.rdb_with_otp);
        // The OTP typed is the one the backend last issued for the user name held in preferences,
        // so verification passes. Marking the step and closing the screen follow once
        // IsAmcOTPVerified turns true.
        AppDriver.type(screen, R.id.et_otp, backend.lastOtp(MyApplication.sharedPreference.getString("Username")));
        AppDriver.click(screen, R.id.btn_submit);
        AppDriver.waitUntil(() -> Boolean.TRUE.equals(MyApplication.dataObject.get("IsAmcOTPVerified")));
        assertTrue(button(6).isSelected());
        assertTrue(screen.isFinishing());
    }

    /**
     * The OTP field and submit button are shown only after the with-OTP radio is chosen.
     */
    @Test
    public void amcWithOtpShowsTheOtpFieldAndSubmit() {
        openCase(5005, true);
        AMCOTPActivity screen = step(AMCOTPActivity.class, 6);
        AppDriver.click(screen, R.id.rdb_with_otp);
        assertTrue(screen.findViewById(R.id.et_otp).isShown());
        assertTrue(screen.findViewById(R.id.btn_submit).isShown());
    }

    /**
     * Without OTP, submit stores false for IsAmcOTPVerified rather than leaving it absent. It
     * still marks step 6 and closes, and Account/VerifyOTP is never sent to the backend.
     */
    @Test
    public void amcWithoutOtpMarksTheStepUnverified() {
        StubBackend backend = openCase(5005, true);
        AMCOTPActivity screen = step(AMCOTPActivity.class, 6);
        AppDriver.click(screen, R.id.rdb_without_otp);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(false, MyApplication.dataObject.get("IsAmcOTPVerified"));
        assertTrue(button(6).isSelected());
        assertTrue(screen.isFinishing());
        assertTrue(backend.received("Account/VerifyOTP").isEmpty());
    }

    /**
     * Case 5004 with the screen started directly, carrying the extras it reads
     * (workflow_selected_id 8 and a heading). The contact name fails as a field error. Once the
     * three radio answers are set by checking the buttons, the competition choice and then the
     * photo fail as alerts.
     */
    @Test
    public void competitiveAnalysisNeedsContactCompetitionAndAPhoto() throws Exception {
        openCase(5004, true);
        Intent intent = new Intent(AppDriver.app(), CompetitveAnalysisActivity.class);
        intent.putExtra("workflow_selected_id", 8).putExtra("heading", "Competitive Analysis");
        CompetitveAnalysisActivity screen = AppDriver.start(CompetitveAnalysisActivity.class, intent);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_enter_contact_person_name), "" + ((TextInputLayout) screen.findViewById(R.id.til_contact_person_name)).getError());
        AppDriver.type(screen, R.id.et_contact_person_name, "Rakesh Sharma");
        AppDriver.type(screen, R.id.et_owner_staff, "Owner");
        ((RadioButton) screen.findViewById(R.id.rb_shared_counter_yes)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_shared_competition_name_yes)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_competition_loan_no)).setChecked(true);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please select competition", AppDriver.alertThenOk());

        // select waits on each spinner until its adapter holds more than one entry, then picks by
        // value; the three are chosen in this order.
        select(screen, R.id.spn_competition, "Bank");
        select(screen, R.id.spn_competition_name, "ICICI Bank");
        select(screen, R.id.spn_competition_terminal_detail, "Countertop POS");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please take Picture", AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_camera);
        AppDriver.click(screen, R.id.btn_submit);
        assertTrue(screen.isFinishing());
        // The shared-counter Yes radio is stored as "YES", the competition as the chosen name's
        // text, and the single photo as a one-item CompetativeAnalysisImageList.
        assertEquals("ICICI Bank", MyApplication.dataObject.get("CompetitionName"));
        assertEquals("YES", MyApplication.dataObject.get("IsSharedCounter"));
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("CompetativeAnalysisImageList")).size());
        assertTrue(button(8).isSelected());
    }

    /**
     * With name and owner filled but no radio chosen, the shared-counter question is the first
     * alert raised, and the screen stays open.
     */
    @Test
    public void competitiveAnalysisAsksForTheSharedCounterAnswer() {
        openCase(5004, true);
        Intent intent = new Intent(AppDriver.app(), CompetitveAnalysisActivity.class);
        intent.putExtra("workflow_selected_id", 8).putExtra("heading", "Competitive Analysis");
        CompetitveAnalysisActivity screen = AppDriver.start(CompetitveAnalysisActivity.class, intent);
        AppDriver.type(screen, R.id.et_contact_person_name, "Rakesh Sharma");
        AppDriver.type(screen, R.id.et_owner_staff, "Owner");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.select_shared_counter), AppDriver.alertThenOk());
        assertFalse(screen.isFinishing());
    }

    /**
     * Case 5004 without the flag, step 5. Each photo slot holds one picture: tapping the EDC
     * camera again after a capture shows max_1_pic. Next then goes to CompleteObservationActivity.
     */
    @Test
    public void pmcPhotosTakeOneEachThenGoToTheObservation() throws Exception {
        openCase(5004, false);
        PMCPicsActivity screen = step(PMCPicsActivity.class, 5);
        Capture.photo(screen, R.id.ll_EDC_camera);
        Capture.photo(screen, R.id.ll_shop_camera);
        AppDriver.click(screen, R.id.ll_EDC_camera);
        assertEquals(screen.getString(R.string.max_1_pic), AppDriver.alertThenOk());

        AppDriver.click(screen, R.id.btn_next);
        assertEquals(CompleteObservationActivity.class.getName(), AppDriver.nextStarted());
        // Saved EDC files are named with the EdcImagePhoto_ prefix. A slot never used, like the QR
        // one, leaves no key in dataObject at all.
        assertTrue(((List<FileSavedModel>) MyApplication.dataObject.get("EdcImageList")).get(0).getFileName().startsWith("EdcImagePhoto_"));
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("ShopImageList")).size());
        assertFalse("no QR photo taken", MyApplication.dataObject.containsKey("QrPmcImageList"));
    }

    /**
     * Step 189. The row is created and bound by hand at position 0 with view type 0, so it is
     * never attached to the list. The Yes radio and remark set on its views must still reach the
     * stored QuizQuestion, as "YES" and the remark text, when save and next is pressed.
     */
    @Test
    public void campaignAnswersAreKeptAndTheStepMarked() {
        openCase(5004, false);
        CampaignQuestionActivity screen = step(CampaignQuestionActivity.class, 189);
        RecyclerView list = screen.findViewById(R.id.rv_campaign);
        assertEquals("the blank question is left out", 1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Is the merchant aware of the EMI offer?", ((TextView) row.itemView.findViewById(R.id.tvQuestion)).getText().toString());
        ((RadioButton) row.itemView.findViewById(R.id.rbYes)).setChecked(true);
        ((TextView) row.itemView.findViewById(R.id.et_resolved)).setText("Explained again");

        AppDriver.click(screen, R.id.btn_save_and_next);
        assertTrue(screen.isFinishing());
        QuizQuestion answer = ((List<QuizQuestion>) MyApplication.dataObject.get("CampaignQuestions")).get(0);
        assertEquals("YES", answer.getResponse());
        assertEquals("Explained again", answer.getRemarks());
        assertTrue(button(189).isSelected());
    }

    /**
     * TempPMCActivity is started with no step id. The email is checked first for empty, then for
     * format: the address without a full domain is rejected, and the second one passes. A
     * five-digit contact number is then rejected. Until every check passes nothing is stored,
     * which the missing EmailIdMPR shows.
     */
    @Test
    public void pmcFormChecksTheEmailAndContactNumberThenKeepsTheAnswers() {
        openCase(5004, false);
        TempPMCActivity screen = AppDriver.start(TempPMCActivity.class);
        TextInputLayout email = screen.findViewById(R.id.til_email_mpr);
        TextInputLayout contact = screen.findViewById(R.id.til_contact_no);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Enter Email ID For Email MPR", "" + email.getError());
        AppDriver.type(screen, R.id.et_email_mpr, "owner@shop");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Enter Valid Email ID For Email MPR", "" + email.getError());
        AppDriver.type(screen, R.id.et_email_mpr, "owner@example.com");
        AppDriver.type(screen, R.id.et_contact_no, "98190");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Enter Valid Contact Number", "" + contact.getError());
        assertFalse(MyApplication.dataObject.containsKey("EmailIdMPR"));

        ((RadioButton) screen.findViewById(R.id.rb_emi_training_yes)).setChecked(true);
        AppDriver.type(screen, R.id.et_contact_no, "9819000001");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("owner@example.com", MyApplication.dataObject.get("EmailIdMPR"));
        assertEquals("9819000001", MyApplication.dataObject.get("ContactNumber"));
        assertEquals("Yes", MyApplication.dataObject.get("IsEMITraining"));
    }

    /**
     * Case 5004 with the flag, step 101. PMCQuestionActivity is opened first, then the submit
     * screen, whose version spinner starts on 5.2.1.
     */
    @Test
    public void pmcSoftwareVersionIsOfferedForTheCasesProductAndOthersNeedsItsText() {
        openCase(5004, true);
        step(PMCQuestionActivity.class, 101);
        PMCQuestionSubmitActivity screen = step(PMCQuestionSubmitActivity.class, 101);
        Spinner versions = screen.findViewById(R.id.spn_version_no);
        assertEquals("5.2.1", ((SpinnerModel) versions.getSelectedItem()).getValue());
        // Choosing OTHERS shows a free-text version field and counts as a change. Back then asks
        // before leaving, and the dialog's cancel keeps the screen open. Saving with the text
        // empty gives an alert.
        select(screen, R.id.spn_version_no, "OTHERS");
        assertTrue(screen.findViewById(R.id.et_release_version).isShown());
        AppDriver.click(screen, R.id.img_back);
        assertFalse("a changed version asks before leaving", screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertEquals("Please enter version no", AppDriver.alertThenOk());

        AppDriver.type(screen, R.id.et_release_version, "5.3.0");
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertTrue(screen.isFinishing());
        // With text entered, AppVersion holds the typed text, and AppVersionId is stored as the
        // Integer 1.
        assertEquals("5.3.0", MyApplication.dataObject.get("AppVersion"));
        assertEquals(1, MyApplication.dataObject.get("AppVersionId"));
        assertTrue(button(101).isSelected());
    }

    /**
     * Case 5003, step 186. The checked training box is stored as the problem-resolved flag true,
     * beside the typed remarks and app version under the screen's own keys. Next closes the screen
     * and marks the step.
     */
    @Test
    public void softwareBreakFixKeepsResolvedRemarksAndVersion() {
        openCase(5003, false);
        HDFCSoftwareBFActivity screen = step(HDFCSoftwareBFActivity.class, 186);
        ((CheckBox) screen.findViewById(R.id.chk_training)).setChecked(true);
        AppDriver.type(screen, R.id.et_remarks, "Reinstalled the app");
        AppDriver.type(screen, R.id.et_app_version, "2.4.1");
        AppDriver.click(screen, R.id.btn_next);
        assertTrue(screen.isFinishing());
        assertEquals(true, MyApplication.dataObject.get("MintoakBFProblemResolved"));
        assertEquals("Reinstalled the app", MyApplication.dataObject.get("MintoakBFRemarks"));
        assertEquals("2.4.1", MyApplication.dataObject.get("MintoakBFAppVerisonNumber"));
        assertTrue(button(186).isSelected());
    }

    /**
     * The QR preview with no photo taken gives the no_preview_available alert. After one EDC
     * photo, its preview opens VisibilityPreviewActivity with a one-page pager. The tab strip is
     * GONE there, and the first page's ImageView has a drawable.
     */
    @Test
    public void aStepsPhotosArePreviewedAndAnEmptySlotHasNoPreview() throws Exception {
        openCase(5004, false);
        PMCPicsActivity screen = step(PMCPicsActivity.class, 5);
        AppDriver.click(screen, R.id.ll_qr_pay_preview);
        assertEquals(screen.getString(R.string.no_preview_available), AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_EDC_camera);
        AppDriver.click(screen, R.id.ll_EDC_preview);
        VisibilityPreviewActivity preview = (VisibilityPreviewActivity) AppDriver.followNext();
        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, preview.findViewById(R.id.tl_image).getVisibility());
        android.widget.ImageView shown = (android.widget.ImageView) pager.getChildAt(0);
        assertTrue("the photo is drawn", shown.getDrawable() != null);
    }

    /**
     * Starts at the terminal checklist for step 101. Saving with nothing answered alerts and
     * starts nothing. The loop then answers every row on each screen, saves, and expects the next
     * class in chain. Screens are followed until CaseSubmitActivity, which is only checked as
     * started. Draining takeNext after each follow leaves nextStarted to report only what the
     * following save starts.
     */
    @Test
    public void pmcChecklistChainRunsFromTerminalToVisibilityDeclarationAndBackToTheWorkflowList() {
        openCase(5004, false);
        Activity screen = step(TerminalRelatedPMCQuestionActivity.class, 101);
        AppDriver.click(screen, R.id.btn_save_and_next);
        assertEquals(screen.getString(R.string.select_checklist_questions), AppDriver.alertThenOk());
        assertEquals(null, AppDriver.nextStarted());
        String[] chain = {PeripheralPMCQuestionActivity.class.getName(), OtherChecksPMCQuestionActivity.class.getName(),
                VisibilityDeclarationPMCQuestionActivity.class.getName(), CaseSubmitActivity.class.getName()};
        for (String next : chain) {
            ListView list = screen.findViewById(R.id.check_listview);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built with a null convertView and clicked without being attached to
                // the list, so the answer has to reach the adapter's items through the click
                // alone.
                list.getAdapter().getView(i, null, list).findViewById(R.id.radio_ok).performClick();
            }
            AppDriver.click(screen, R.id.btn_save_and_next);
            assertEquals(next, AppDriver.nextStarted());
            if (!next.equals(CaseSubmitActivity.class.getName())) {
                screen = AppDriver.followNext();
                while (AppDriver.takeNext() != null) {
                    // anything else the screen asked for while opening
                }
            }
        }
        assertTrue(button(101).isSelected());
        // Each of the four saved lists, turned to JSON with Gson, must contain a "yes":true answer
        // coming from the radio_ok clicks.
        for (String key : new String[]{"terminal_related_questions", "peripheral_questions", "other_checks_questions", "visibility_declaration_questions"}) {
            assertTrue(key, new Gson().toJson(MyApplication.dataObject.get(key)).contains("\"yes\":true"));
        }
    }

    /**
     * After a save the screen has nothing unsaved, so back closes it at once without the confirm
     * dialog that an edited AMC screen shows.
     */
    @Test
    public void otherChecksSavedThenLeftByBackCloseWithoutAPrompt() {
        openCase(5004, false);
        OtherChecksPMCQuestionActivity screen = step(OtherChecksPMCQuestionActivity.class, 101);
        ListView list = screen.findViewById(R.id.check_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.radio_ok).performClick();
        }
        AppDriver.click(screen, R.id.btn_save_and_next);
        assertEquals(VisibilityDeclarationPMCQuestionActivity.class.getName(), AppDriver.nextStarted());
        AppDriver.click(screen, R.id.img_back);
        assertTrue(screen.isFinishing());
    }

    /**
     * Closure report started directly for step 5. Intents fired while it opens are drained so they
     * are not read as the result of next. With terms unchecked, the message is a toast, not an
     * alert, and no activity starts.
     */
    @Test
    public void closureReportNeedsTermsBothSignaturesAndAContactThenTakesPmcPhotos() {
        openCase(5004, false);
        Intent intent = new Intent(AppDriver.app(), PreviewAMRReportActivity.class);
        intent.putExtra("workflow_selected_id", 5).putExtra("heading", "Closure Report");
        PreviewAMRReportActivity report = AppDriver.start(PreviewAMRReportActivity.class, intent);
        while (AppDriver.takeNext() != null) {
            // anything else the screen asked for while opening
        }
        AppDriver.click(report, R.id.btn_next);
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextStarted());
        ((CheckBox) report.findViewById(R.id.chk_terms_condition)).setChecked(true);
        AppDriver.click(report, R.id.btn_next);
        // With terms accepted, next opens CompleteServiceActivity, whose own opening intents are
        // drained too. The customer signature alone is not enough: the technician signature is
        // asked for next.
        CompleteServiceActivity service = (CompleteServiceActivity) AppDriver.followNext();
        while (AppDriver.takeNext() != null) {
            // anything else the screen asked for while opening
        }
        Capture.signature(service, R.id.ll_customer_signature);
        AppDriver.click(service, R.id.btn_next);
        assertEquals(service.getString(R.string.take_technician_sign), AppDriver.alertThenOk());
        Capture.signature(service, R.id.ll_fe_signature);
        // A lone "0" does not stay in the contact field, so a number cannot start with zero. The
        // six-digit number is then rejected as a field error.
        AppDriver.type(service, R.id.et_contact_num, "0");
        assertEquals("no leading zero", "", ((TextView) service.findViewById(R.id.et_contact_num)).getText().toString());
        AppDriver.type(service, R.id.et_contact_num, "981900");
        AppDriver.click(service, R.id.btn_next);
        assertEquals(service.getString(R.string.enter_valid_contact_number), "" + ((TextInputLayout) service.findViewById(R.id.til_contact_num)).getError());

        AppDriver.type(service, R.id.et_contact_num, "9819000001");
        AppDriver.type(service, R.id.et_contact_personmet, "Rakesh Sharma");
        AppDriver.click(service, R.id.btn_next);
        // With a full number and the person met, next starts PMCPicsActivity. It stores the number
        // as MobileNo, one FE signature file and the accepted-terms flag as true.
        assertEquals(PMCPicsActivity.class.getName(), AppDriver.nextStarted());
        assertEquals("9819000001", MyApplication.dataObject.get("MobileNo"));
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("FeSignatureImageList")).size());
        assertEquals(true, MyApplication.dataObject.get("isTermAndConditionAccepted"));
    }

    /**
     * Case 5001 with the flag, step 5. The observation text fails as a field error, and everything
     * after it fails as alerts. Digital issues cannot be opened until a form factor is chosen.
     * Submit then asks for form factors, and after one is ticked it asks for digital issues.
     */
    @Test
    public void observationNeedsTextAFormFactorAndItsDigitalIssuesThenClosesTheReport() {
        openCase(5001, true);
        CompleteObservationActivity screen = step(CompleteObservationActivity.class, 5);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.enter_observation), "" + ((TextInputLayout) screen.findViewById(R.id.til_observation)).getError());
        AppDriver.type(screen, R.id.et_observation, "Terminal cleaned, QR standee replaced");
        AppDriver.click(screen, R.id.tv_digital_issues);
        assertEquals("Please select first Product/Form Factors", AppDriver.alertThenOk());
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please select Product/Form Factors", AppDriver.alertThenOk());
        AppDriver.click(screen, R.id.tv_product_form_factors);
        tickFirstAndOk();
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please select digital issues", AppDriver.alertThenOk());
        AppDriver.click(screen, R.id.tv_digital_issues);
        tickFirstAndOk();

        AppDriver.click(screen, R.id.btn_submit);
        assertTrue(screen.isFinishing());
        // tickFirstAndOk ticks the first entry each time, so the stored id and issue text are
        // those of the first entries in this case's lists. Submitting also sets SubStatusId,
        // closes the screen and marks step 5.
        assertEquals("101", MyApplication.dataObject.get("ProductFormFactorsIds"));
        assertEquals("QR not scanning", MyApplication.dataObject.get("DigitalIssuesValues"));
        assertEquals("3301", MyApplication.dataObject.get("SubStatusId"));
        assertTrue(button(5).isSelected());
    }

    /**
     * A stored form factor id of 999, absent from the list, leaves the field text empty and the
     * screen still opens. The stale id does not count as a choice, so submit still asks for a form
     * factor.
     */
    @Test
    public void observationOpensWhenItsStoredFormFactorIsNoLongerListed() {
        openCase(5001, true);
        MyApplication.dataObject.setProperty("ProductFormFactorsIds", "999");
        CompleteObservationActivity screen = step(CompleteObservationActivity.class, 5);
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_product_form_factors)).getText().toString());
        AppDriver.type(screen, R.id.et_observation, "Terminal cleaned");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please select Product/Form Factors", AppDriver.alertThenOk());
    }

    /**
     * Fills the service screen completely, and takeNext drops the activity its next starts. The
     * report grid reopened afterwards then holds the photo and both signatures.
     */
    @Test
    public void aReportPhotoOpensZoomedAndFollowsTheFinger() throws Exception {
        openCase(5001, false);
        CompleteServiceActivity service = step(CompleteServiceActivity.class, 5);
        Capture.photo(service, R.id.ll_camera);
        Capture.signature(service, R.id.ll_customer_signature);
        Capture.signature(service, R.id.ll_fe_signature);
        AppDriver.type(service, R.id.et_contact_num, "9819000001");
        AppDriver.type(service, R.id.et_contact_personmet, "Rakesh Sharma");
        AppDriver.click(service, R.id.btn_next);
        AppDriver.takeNext();
        // A device starts the app's content providers (Picasso's among them) with the app; Robolectric on first use.
        AppDriver.app().getContentResolver().acquireContentProviderClient(AppDriver.app().getPackageName() + ".com.squareup.picasso").close();
        Intent intent = new Intent(AppDriver.app(), PreviewAMRReportActivity.class);
        intent.putExtra("workflow_selected_id", 5).putExtra("heading", "Closure Report");
        PreviewAMRReportActivity report = AppDriver.start(PreviewAMRReportActivity.class, intent);
        android.widget.GridView grid = report.findViewById(R.id.grid_images);
        // The first grid cell is the photo. Tapping it opens ZoomImageActivity with IMAGE_PATH as
        // a URI string whose file must be non-empty.
        assertEquals("the photo and both signatures", 3, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        ZoomImageActivity zoom = (ZoomImageActivity) AppDriver.followNext();
        assertTrue(new File(Uri.parse(zoom.getIntent().getStringExtra("IMAGE_PATH")).getPath()).length() > 0);

        android.widget.ImageView image = zoom.findViewById(R.id.ivZoom);
        long t = android.os.SystemClock.uptimeMillis();
        // A single-finger down at (100,100) and a move to (160,140) must pan the image by 160−100
        // = 60 and 140−100 = 40.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 160, 140, 0));
        // Matrix.getValues fills nine floats in row-major order; MTRANS_X and MTRANS_Y index the
        // translation part.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(60f, values[android.graphics.Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[android.graphics.Matrix.MTRANS_Y], 0.01f);
    }

    /** Ticks the first entry of the multi-select dialog showing now and confirms it. */
    private static void tickFirstAndOk() {
        // Reads only the latest dialog, and only its first list row, which must be a CheckBox.
        // idle lets the work posted by OK run before the caller's next click.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_multi_select);
        ((CheckBox) list.getAdapter().getView(0, null, list)).setChecked(true);
        dialog.findViewById(R.id.tv_ok).performClick();
        AppDriver.idle();
    }

    /**
     * Waits until the adapter exists and holds more than one entry. It then selects every position
     * whose SpinnerModel value equals the text, so with duplicates the last one wins, and with no
     * match the selection is unchanged. Every item must be a SpinnerModel or the cast fails.
     */
    private static void select(Activity screen, int spinnerId, String value) {
        Spinner spinner = screen.findViewById(spinnerId);
        AppDriver.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(((SpinnerModel) spinner.getAdapter().getItem(i)).getValue())) {
                spinner.setSelection(i);
            }
        }
        // Lets the selection listeners' posted work finish before the caller reads or submits the
        // screen.
        AppDriver.idle();
    }
}
