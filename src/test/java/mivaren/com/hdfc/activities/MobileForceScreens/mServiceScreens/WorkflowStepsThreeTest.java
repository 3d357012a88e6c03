/*
 * These tests cover the rest of the case workflow screens with the same CaseSteps and AppDriver
 * pattern: extra-part pickers, swap outgoing parts, the payment screens and the transaction photo
 * screens. Three private helpers support them. followNext starts the requested screen and drains
 * other pending starts. pickPart drives the category spinner and waits for the machine-name
 * spinner that cascades from it. quantity writes into the first added part's row. Photos and
 * signatures come from Capture, and one test edits MyApplication.caseList's feature flags before
 * the screen opens.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BFInstallAddMorePartActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BFOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseSubmitActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.DeinstallationOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.DeinstallationPaymentActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCBFInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.InstallAddMorePartActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.QRInstallAddMorePartActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ReactivationOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ReactivationPaymentActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.RecoveryReactivationActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.SwapOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TransactionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TransactionRecieptActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Workflow steps, part one continued: extra parts (installation, break-fix, QR), swap outgoing parts, de-installation and reactivation payments, transaction receipts (the screens without an opener). */
@RunWith(RobolectricTestRunner.class)
public class WorkflowStepsThreeTest {

    @Test
    public void installationExtraPartIsAddedWithItsQuantity() {
        openCase(5001);
        HDFCInstallationItemActivity terminal = step(HDFCInstallationItemActivity.class, 1);
        ((CheckBox) terminal.findViewById(R.id.chkParts)).setChecked(true);
        AppDriver.click(terminal, R.id.btnaddparts);
        // The add-parts screen is a started activity, so it is reached through followNext and cast
        // to its class.
        InstallAddMorePartActivity screen = (InstallAddMorePartActivity) AppDriver.followNext();
        pickPart(screen, "Consumable");
        // btn_add appends the part chosen in the spinners as a row of listCase. quantity can only
        // be typed after this, since it writes into row 0.
        AppDriver.click(screen, R.id.btn_add);
        quantity(screen, "2");
        AppDriver.click(screen, R.id.btn_done);
        assertTrue(screen.isFinishing());
        List<Inventory> saved = (List<Inventory>) MyApplication.dataObject.get("install_add_more_parts");
        assertEquals("PAPER-ROLL", saved.get(0).getPartNo());
        // The quantity is kept as the string typed into the row, here "2".
        assertEquals("2", saved.get(0).getSelectedQuantity());
    }

    @Test
    public void breakFixExtraPartNeedsAQuantityWithinStock() {
        openCase(5003);
        HDFCBFInstallationItemActivity terminal = step(HDFCBFInstallationItemActivity.class, 1);
        AppDriver.click(terminal, R.id.btnaddparts);
        BFInstallAddMorePartActivity screen = (BFInstallAddMorePartActivity) AppDriver.followNext();
        pickPart(screen, "Accessory");
        AppDriver.click(screen, R.id.btn_add);
        // A quantity of 4 is above the 3 in stock, so Done keeps the screen open and saves nothing
        // under bf_add_more_parts.
        quantity(screen, "4");
        AppDriver.click(screen, R.id.btn_done);
        assertFalse("more than the 3 in stock", screen.isFinishing());
        assertFalse(MyApplication.dataObject.containsKey("bf_add_more_parts"));

        // A quantity of exactly 3 is accepted, so the stock limit is inclusive.
        quantity(screen, "3");
        AppDriver.click(screen, R.id.btn_done);
        assertTrue(screen.isFinishing());
        assertEquals("ACC-CHG-01", ((List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts")).get(0).getPartNo());
    }

    @Test
    public void qrPartIsAddedOnceAndMarksItsStep() {
        openCase(5001);
        // 188 is the workflow id of the QR step; button(188) later reads the same entry.
        QRInstallAddMorePartActivity screen = step(QRInstallAddMorePartActivity.class, 188);
        AppDriver.click(screen, R.id.btn_done);
        // alertThenOk returns the alert's text and dismisses it with OK, so the test can go on
        // with the same screen.
        assertEquals("Please select QR", AppDriver.alertThenOk());
        pickPart(screen, "QR");
        AppDriver.click(screen, R.id.btn_add);
        // Adding the same QR part a second time is refused, and listCase keeps a single row.
        AppDriver.click(screen, R.id.btn_add);
        assertEquals(screen.getString(R.string.part_already_exist), AppDriver.alertThenOk());
        assertEquals(1, ((ListView) screen.findViewById(R.id.listCase)).getAdapter().getCount());

        quantity(screen, "1");
        AppDriver.click(screen, R.id.btn_done);
        assertTrue(screen.isFinishing());
        // QR parts are saved under the same install_add_more_parts key that the installation
        // extra-parts screen uses.
        assertEquals("QR-STD-01", ((List<Inventory>) MyApplication.dataObject.get("install_add_more_parts")).get(0).getPartNo());
        assertTrue(button(188).isSelected());
    }

    @Test
    public void backAfterAddingAQrPartAsksBeforeDroppingIt() {
        openCase(5001);
        QRInstallAddMorePartActivity screen = step(QRInstallAddMorePartActivity.class, 188);
        pickPart(screen, "QR");
        AppDriver.click(screen, R.id.btn_add);
        // With an unsaved part in the list, back opens a discard prompt instead of finishing.
        AppDriver.click(screen, R.id.img_back);
        assertFalse("the discard prompt keeps the screen open", screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void swapOutgoingGoodPartsCloseTheStepAndAMissingOneIsPayable() {
        openCase(5010); // the swap case: its workflow list's Outgoing Parts opens the swap screen
        // CaseSubmitActivity shows the workflow list; it is started directly so its rows can be
        // clicked.
        Activity workflow = AppDriver.start(CaseSubmitActivity.class);
        ListView steps = workflow.findViewById(R.id.list_selection);
        // Row index 1 is the Outgoing Parts entry for this case; a fresh row from getView carries
        // the click handler that opens the step.
        steps.getAdapter().getView(1, null, steps).performClick();
        // The click's start request is posted, so the looper must idle before followNext can see
        // it.
        AppDriver.idle();
        SwapOutgoingPartsActivity screen = (SwapOutgoingPartsActivity) AppDriver.followNext();
        ListView list = screen.findViewById(R.id.lst_view);
        // Marking the first part good and saving closes step 2 with no further screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_good).performClick();
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertTrue(((List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details")).get(0).isGoodChecked());
        assertTrue(button(2).isSelected());
        assertEquals(null, AppDriver.nextStarted());

        // Marking the second part missing makes the same save request
        // RecoveryReactivationActivity.
        list.getAdapter().getView(1, null, list).findViewById(R.id.chk_missing).performClick();
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertTrue(((List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details")).get(1).getMissing());
        assertEquals(RecoveryReactivationActivity.class.getName(), AppDriver.nextStarted());

        // A part newly marked missing is not kept on back without asking
        SwapOutgoingPartsActivity again = step(SwapOutgoingPartsActivity.class, 2);
        // The reopened swap screen reads bom_details again; its first part is not missing at this
        // point.
        ListView rows = again.findViewById(R.id.lst_view);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.chk_missing).performClick();
        // Back after an unsaved change keeps the screen open, and the change is not written to the
        // shared list.
        AppDriver.click(again, R.id.img_back);
        assertFalse(again.isFinishing());
        assertFalse(((List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details")).get(0).getMissing());
    }

    @Test
    public void aRecycledPartRowMarksOnlyItsOwnPartMissing() {
        openCase(5006);
        SwapOutgoingPartsActivity parts = step(SwapOutgoingPartsActivity.class, 2);
        ListView list = parts.findViewById(R.id.lst_view);
        // Row 0's view is handed back as the convertView for row 1, as ListView recycling does.
        // The click must then change only item 1.
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list).findViewById(R.id.chk_missing).performClick();
        AppDriver.click(parts, R.id.btn_save_and_continue);
        List<CaseListResponse.BOM> bom = (List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details");
        // If the recycled checkbox kept item 0's binding, the terminal would wrongly be marked
        // missing.
        assertFalse("the terminal is not missing", bom.get(0).getMissing());
        assertTrue("the charger is missing", bom.get(1).getMissing());
    }

    @Test
    public void deInstallationPaymentByChequeNeedsBankDetailsAPhotoAndASignature() throws Exception {
        openCase(5002);
        // The payment screen is started directly with a paid amount of "500", as the recovery
        // screen would pass it.
        Intent intent = new Intent(AppDriver.app(), DeinstallationPaymentActivity.class);
        intent.putExtra("workflow_selected_id", 2);
        intent.putExtra("PaidAmount", "500");
        DeinstallationPaymentActivity screen = AppDriver.start(DeinstallationPaymentActivity.class, intent);
        // The default payment mode is Cheque/DD, so the bank fields are shown from the start.
        assertTrue("Cheque/DD asks for the bank", screen.findViewById(R.id.et_bank_name).isShown());
        AppDriver.click(screen, R.id.btn_submit);
        // Checks run in a fixed order: bank details first, then the photo, then the signature.
        // Each failed submit reports only the first gap.
        assertEquals(screen.getString(R.string.please_enter_bank_name), "" + ((TextInputLayout) screen.findViewById(R.id.til_bank_name)).getError());
        AppDriver.type(screen, R.id.et_bank_name, "ICICI Bank");
        AppDriver.type(screen, R.id.et_ifsc_code, "ICIC0000104");
        AppDriver.type(screen, R.id.et_cheque_no, "004512");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_take_picture), AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_camera);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.please_take_signature), AppDriver.alertThenOk());
        Capture.signature(screen, R.id.ll_signature);

        AppDriver.click(screen, R.id.btn_submit);
        // A complete cheque payment moves on to the de-installation OTP screen and stores the IFSC
        // code as typed.
        assertEquals(DeinstallationOTPActivity.class.getName(), AppDriver.nextStarted());
        assertEquals("ICIC0000104", MyApplication.dataObject.get("IfscCode"));
        // One capture each yields exactly one merchant photo and one signature in the saved lists.
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("DeInstallationMerchantPhotoList")).size());
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("DeInstallationMerchantSignatureList")).size());
    }

    @Test
    public void reactivationPaymentOfTheRecoveredAmountByDebitNoteTakesTheMerchantsAccount() throws Exception {
        openCase(5006);
        SwapOutgoingPartsActivity parts = step(SwapOutgoingPartsActivity.class, 2);
        ListView list = parts.findViewById(R.id.lst_view);
        // Marking the first part missing makes the save request the recovery screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_missing).performClick();
        AppDriver.click(parts, R.id.btn_save_and_continue);
        // The local followNext is used so the extra starts requested while the recovery screen
        // opens are drained.
        Activity recovery = followNext();
        AppDriver.type(recovery, R.id.et_paid_amount, "1000");
        AppDriver.click(recovery, R.id.btn_save_next);
        ReactivationPaymentActivity screen = (ReactivationPaymentActivity) followNext();
        // The recovered 1000 is carried into the payment screen's amount field.
        assertEquals("1000", ((TextView) screen.findViewById(R.id.et_amount)).getText().toString());
        ((Spinner) screen.findViewById(R.id.spn_payment_mode)).setSelection(1);
        // Idle lets the spinner's selection listener switch the form to the debit-note fields.
        AppDriver.idle();
        assertTrue(screen.findViewById(R.id.et_account_no).isShown());
        // The account number is filled in from the merchant's data, not typed by the test.
        assertEquals("50100002347", ((TextView) screen.findViewById(R.id.et_account_no)).getText().toString());
        assertFalse("the amount recovered is not edited here", screen.findViewById(R.id.et_amount).isEnabled());
        Capture.photo(screen, R.id.ll_camera);
        Capture.signature(screen, R.id.ll_signature);

        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(ReactivationOTPActivity.class.getName(), AppDriver.nextStarted());
        // Spinner index 1 is saved as payment mode id "2", and the account name is saved with it.
        assertEquals("2", MyApplication.dataObject.get("ReactivationPaymentModeId"));
        assertEquals("Cafe Mocha Corner", MyApplication.dataObject.get("AccountName"));
        assertEquals(1, ((List<?>) MyApplication.dataObject.get("ReactivationMerchantSignatureList")).size());
    }

    @Test
    public void transactionReceiptSlotsKeepTheirPhotoLimitsAndTheFeaturesPhotosAreRequired() throws Exception {
        openCase(5001);
        TransactionRecieptActivity screen = step(TransactionRecieptActivity.class, 3);
        // The BQR slot allows two photos. The third click on its camera is refused with the
        // max-two alert.
        Capture.photo(screen, R.id.ll_bqr_camera);
        Capture.photo(screen, R.id.ll_bqr_camera);
        AppDriver.click(screen, R.id.ll_bqr_camera);
        assertEquals(screen.getString(R.string.max_2_pic), AppDriver.alertThenOk());
        AppDriver.click(screen, R.id.btn_save_and_continue);
        // Photos are required slot by slot: BQR, then UPI, then SMS PAY, then the DigiPos
        // checkbox.
        assertEquals("Please take 'UPI' photo!", AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_upi_camera);
        // The UPI slot allows only one photo, so a second camera click shows the max-one alert.
        AppDriver.click(screen, R.id.ll_upi_camera);
        assertEquals(screen.getString(R.string.max_1_pic), AppDriver.alertThenOk());
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertEquals("Please take 'SMS PAY' photo!", AppDriver.alertThenOk());
        Capture.photo(screen, R.id.ll_sms_pay_camera);
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertEquals("Please select the checkbox for  DigiPos Installation! ", AppDriver.alertThenOk());

        ((CheckBox) screen.findViewById(R.id.chk)).setChecked(true);
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertTrue(screen.isFinishing());
        // Both BQR photos are saved as a list of size 2 once the screen finishes.
        assertEquals(2, ((List<?>) MyApplication.dataObject.get("BQRImageList")).size());
        assertEquals(true, MyApplication.dataObject.get("IsDigiPosInstallationDone"));
    }

    @Test
    public void transactionPhotosOfTheShownSlotsAreRequiredInTurn() throws Exception {
        openCase(5001);
        // The feature flags are edited on the cached case before step opens the screen, so the
        // screen builds its photo slots from them.
        CaseListResponse.FeatureList features = MyApplication.caseList.getFeatureList();
        features.setBQR("YES");
        features.setUPI("YES");
        features.setAadharPay("NO"); // its slot is hidden and needs no photo
        features.setSMSPay("YES");
        features.setCardReceipt("YES");
        features.setPhysicalQRcode("YES");
        TransactionActivity screen = step(TransactionActivity.class, 3);
        // The two arrays are parallel and ordered as the screen demands the photos. Each submit
        // names the first missing slot, and the next capture fills it.
        int[] buttons = {R.id.btn_bqr, R.id.btn_upi, R.id.btn_sms_pay, R.id.btn_fss, R.id.btn_physical_qr_code};
        String[] names = {"BQR", "UPI", "SMS PAY", "FSS", "Physical QR Code"};
        for (int i = 0; i < buttons.length; i++) {
            // Each pass checks the alert for slot i before that slot's photo exists.
            AppDriver.click(screen, R.id.btn_submit);
            assertEquals("Please take '" + names[i] + "' photo!", AppDriver.alertThenOk());
            Capture.photo(screen, buttons[i]);
        }
        // After all five photos, submit finishes the screen.
        AppDriver.click(screen, R.id.btn_submit);
        assertTrue(screen.isFinishing());
        // The physical QR photo is a real, non-empty file at the stored path, and the BQR photo
        // path ends in .jpg.
        assertTrue(new java.io.File((String) MyApplication.dataObject.get("PhysicalQrCodePhotoPath")).length() > 0);
        assertTrue(((String) MyApplication.dataObject.get("BQRPhoto")).endsWith(".jpg"));
    }

    @Test
    public void deInstallationOtpIsResentAndCanBeSkippedWithoutNetwork() {
        StubBackend backend = openCase(5002);
        DeinstallationOTPActivity screen = step(DeinstallationOTPActivity.class, 2);
        AppDriver.click(screen, R.id.rdb_with_otp);
        AppDriver.click(screen, R.id.btn_generate_otp);
        AppDriver.waitUntil(() -> screen.findViewById(R.id.ll_submit).getVisibility() == View.VISIBLE);
        // Resend issues a second OTP request with IsResendRequest set to 1; the test waits for it
        // because the call is asynchronous.
        AppDriver.click(screen, R.id.tv_resend_otp);
        AppDriver.waitUntil(() -> backend.received("Account/OTPRequest").size() == 2);
        assertEquals(1, backend.received("Account/OTPRequest").get(1).get("IsResendRequest").getAsInt());

        // With the backend stopped, choosing without OTP must still close the step and store false
        // for verification.
        backend.stop();
        AppDriver.click(screen, R.id.rdb_without_otp);
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals(false, MyApplication.dataObject.get("IsDeinstallationOTPVerified"));
        assertTrue(button(2).isSelected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void physicalToShappNeedsAnOutgoingPartMarked() {
        openCase(5003);
        BFOutgoingPartsActivity screen = step(BFOutgoingPartsActivity.class, 2);
        // Saving with no part marked shows a toast and leaves both the step and the screen open.
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertEquals("Please select incoming parts", ShadowToast.getTextOfLatestToast());
        assertFalse(button(2).isSelected());
        assertFalse(screen.isFinishing());

        ListView list = screen.findViewById(R.id.lst_view);
        // Marking the first part bad is enough to save; the BOM item then reports isChecked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_bad).performClick();
        AppDriver.click(screen, R.id.btn_save_and_continue);
        assertTrue(button(2).isSelected());
        assertTrue(((List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details")).get(0).isChecked());
    }

    /** Starts the screen that the app asked for, as the app does. */
    private static Activity followNext() {
        // The returned screen is the one the caller cared about; anything else it requested while
        // opening is discarded below.
        Activity next = AppDriver.followNext();
        // Without this drain, a later followNext could pick up a leftover request instead of the
        // screen the returned one asks for.
        while (AppDriver.takeNext() != null) {
            // anything else the screen asked for while opening
        }
        return next;
    }

    /** Chooses the category in the screen's cascade and waits for the part it leads to. */
    private static void pickPart(Activity screen, String category) {
        Spinner categories = screen.findViewById(R.id.spn_category);
        // The category adapter is loaded asynchronously, so the loop below waits until it exists.
        AppDriver.waitUntil(() -> categories.getAdapter() != null);
        // The loop does not stop at the first match, so with duplicate values the last one is
        // selected. If no entry matches, no selection is made.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (category.equals(((SpinnerModel) categories.getAdapter().getItem(i)).getValue())) {
                categories.setSelection(i);
            }
        }
        Spinner machines = screen.findViewById(R.id.spn_machine_name);
        // The machine list reloads after the category changes. Waiting for a selected part of the
        // same category avoids reading the stale list.
        AppDriver.waitUntil(() -> machines.getSelectedItem() != null
                && category.equals(partCategoryOf((SpinnerModel) machines.getSelectedItem())));
    }

    private static String partCategoryOf(SpinnerModel part) {
        // The category is read from the inventory row found by the part's id with the fixed
        // arguments 48 and 34; a null result from the lookup would throw here.
        return app.core.InventoryDao.findByIdAndStatus(AppDriver.app(), part.getId(), 48, 34).getPartCategory();
    }

    /** Types the quantity into the first added part's row. */
    private static void quantity(Activity screen, String qty) {
        // getView(0, null, list) inflates a new row for the first item. Setting its text relies on
        // the row's listener writing the quantity into that item.
        ListView list = screen.findViewById(R.id.listCase);
        ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtQty)).setText(qty);
    }
}
