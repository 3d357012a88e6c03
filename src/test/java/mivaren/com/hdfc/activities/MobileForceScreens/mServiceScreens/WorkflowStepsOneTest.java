/*
 * These Robolectric tests drive single workflow step screens of a case. Each test first calls
 * openCase with a stub case id. It then opens the screen, either through step with the screen
 * class and workflow id or by starting it with an explicit Intent. AppDriver clicks, types, idles,
 * waits and follows the screens the app asks to start. Results are read back from the shared
 * MyApplication.dataObject map, from whether the workflow button(id) got selected, and from
 * whether the screen is finishing. Several tests also inspect the JSON bodies the returned
 * StubBackend received, or stop it to make network calls fail.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BFOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.DeInstallReasonActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCBFInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCDeInstallationItemsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.DeinstallationOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ReactivationOTPActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.RecoveryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.RecoveryReactivationActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.SettlementReceiptActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.SettlementTransactionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TransactionRecieptActivity1;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Workflow steps of a case: installation terminal (and its Base24 retries), de-installation pickup parts and reason, de-installation OTP, reactivation OTP, settlement, transaction receipts, outgoing parts and their recovery. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowStepsOneTest {

    @Test
    public void deInstallationReasonOthersNeedsRemarksAndIsSaved() {
        // Case 5002 is the case these tests use for the de-installation screens.
        openCase(5002);
        DeInstallReasonActivity screen = step(DeInstallReasonActivity.class, 2);
        Spinner reasons = screen.findViewById(R.id.spn_reason);
        // Index 1 is the spinner entry this test expects to demand remarks; it is saved as "238"
        // once remarks are given.
        reasons.setSelection(1);
        // Spinner selection listeners are delivered through the main looper, so idling lets the
        // screen see the new reason before submit is pressed.
        AppDriver.idle();
        AppDriver.click(screen, R.id.btn_submit);
        // Prefixing "" turns the error CharSequence into a String, so it can equal the String
        // resource; it also turns a missing error into "null", which fails the check cleanly.
        assertEquals(screen.getString(R.string.enter_remarks), "" + ((TextInputLayout) screen.findViewById(R.id.til_remarks)).getError());
        // While validation fails nothing is written, so the reason key must still be absent from
        // the shared map.
        assertFalse(MyApplication.dataObject.containsKey("DeInstallReason"));

        // Submitting again on the same screen shows that typing remarks clears the earlier error.
        AppDriver.type(screen, R.id.et_remarks, "Shop moved");
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("238", MyApplication.dataObject.get("DeInstallReason"));
        assertEquals("Shop moved", MyApplication.dataObject.get("DeInstallReasonRemarks"));
        // button(2) is the workflow entry for step id 2; its selected state is how the list marks
        // the step done.
        assertTrue(button(2).isSelected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settlementYesAsksForTheReceiptPhotoAndNoClosesTheStep() {
        openCase(5001);
        SettlementTransactionActivity screen = step(SettlementTransactionActivity.class, 4);
        // The answer is stored as the literal "Yes" before the receipt screen opens.
        AppDriver.click(screen, R.id.rb_settlement_transaction_yes);
        AppDriver.click(screen, R.id.btn_next);
        assertEquals("Yes", MyApplication.dataObject.get("SettlementTransaction"));
        // followNext starts the activity the settlement screen requested and returns it; the test
        // expects the receipt screen.
        Activity receipt = AppDriver.followNext();
        assertEquals(SettlementReceiptActivity.class, receipt.getClass());
        AppDriver.click(receipt, R.id.btn_submit);
        assertEquals(receipt.getString(R.string.take_atleast_one_photo), AppDriver.dialogText());
        // With no photo taken, the receipt screen must not save an image list under this key.
        assertFalse(MyApplication.dataObject.containsKey("SettelementRecieptImageList"));

        // The settlement screen is still alive behind the receipt screen, so the test can switch
        // it to No; No closes step 4 without asking for a receipt.
        AppDriver.click(screen, R.id.rb_settlement_transaction_no);
        AppDriver.click(screen, R.id.btn_next);
        assertEquals("No", MyApplication.dataObject.get("SettlementTransaction"));
        assertTrue(button(4).isSelected());
    }

    @Test
    public void missingReactivationPartIsPayableAndTheAmountIsChecked() {
        openCase(5006);
        // The parts screen is started directly with the extras the test supplies, workflow id 2
        // and for_activity true, instead of going through step.
        Intent intent = new Intent(AppDriver.app(), BFOutgoingPartsActivity.class);
        intent.putExtra("workflow_selected_id", 2);
        intent.putExtra("for_activity", true);
        BFOutgoingPartsActivity parts = AppDriver.start(BFOutgoingPartsActivity.class, intent);
        ListView list = parts.findViewById(R.id.lst_view);
        // getView(0, null, list) inflates a fresh, unattached row for the first BOM item. Clicking
        // its missing box relies on the row's handler writing back to the backing item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_missing).performClick();
        AppDriver.click(parts, R.id.btn_save_and_continue);
        // dataObject values are untyped, so the stored BOM list is cast unchecked before it is
        // read.
        assertTrue(((List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details")).get(0).getMissing());

        Activity recovery = AppDriver.followNext();
        assertEquals(RecoveryReactivationActivity.class, recovery.getClass());
        // The shown total is the Rs string followed by the amount's double form, so an amount of
        // 1500 reads "1500.0".
        assertEquals(recovery.getString(R.string.Rs) + "1500.0", ((TextView) recovery.findViewById(R.id.tv_total_payable_amount)).getText().toString());
        // Draining the pending start requests here means the nextStarted check after the refused
        // save sees only what that click asked for.
        while (AppDriver.takeNext() != null) {
            // the home screen the drawer opened
        }
        AppDriver.type(recovery, R.id.et_paid_amount, "1600");
        AppDriver.click(recovery, R.id.btn_save_next);
        // Paying 1600 against a payable of 1500 is refused with a toast and no next screen.
        assertEquals("Paid Amount cannot be more than payable amount", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextStarted());

        // Zero is within range and is stored as the string "0". Finishing the recovery screen also
        // finishes the parts screen that opened it.
        AppDriver.type(recovery, R.id.et_paid_amount, "0");
        AppDriver.click(recovery, R.id.btn_save_next);
        assertEquals("0", MyApplication.dataObject.get("PaidAmount"));
        assertTrue(button(2).isSelected());
        assertTrue(recovery.isFinishing());
        assertTrue(parts.isFinishing());
    }

    @Test
    public void deInstallationOtpIsGeneratedForTheMerchantAndVerified() {
        // openCase returns the stub backend so the test can read the requests the screen sent.
        StubBackend backend = openCase(5002);
        DeinstallationOTPActivity screen = step(DeinstallationOTPActivity.class, 2);
        AppDriver.click(screen, R.id.rdb_with_otp);
        AppDriver.click(screen, R.id.btn_generate_otp);
        // OTP generation is asynchronous; the submit panel becomes visible only after the request
        // completes, so the test polls for it.
        AppDriver.waitUntil(() -> screen.findViewById(R.id.ll_submit).getVisibility() == View.VISIBLE);
        JsonObject sent = backend.received("Account/OTPRequest").get(0);
        // The first OTP request must carry the request type "2703" and the case's own id, 5002.
        assertEquals("2703", sent.get("OTPRequestType").getAsString());
        assertEquals(5002, sent.get("CaseId").getAsInt());

        // The stub remembers the OTP it issued for each user, so the logged-in username recovers
        // the code the screen is waiting for.
        AppDriver.type(screen, R.id.et_otp, backend.lastOtp(MyApplication.sharedPreference.getString("Username")));
        AppDriver.click(screen, R.id.btn_submit);
        // Verification is also asynchronous; the Boolean.TRUE check stays false while the key is
        // unset or false.
        AppDriver.waitUntil(() -> Boolean.TRUE.equals(MyApplication.dataObject.get("IsDeinstallationOTPVerified")));
        // After a verified OTP, the reason stored for this case is "88".
        assertEquals("88", MyApplication.dataObject.get("DeInstallReason"));
        assertTrue(button(2).isSelected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void installationTerminalIsPickedFromTheInventory() {
        StubBackend backend = openCase(5001);
        HDFCInstallationItemActivity screen = step(HDFCInstallationItemActivity.class, 1);
        Spinner serials = screen.findViewById(R.id.spn_serial_no);
        Spinner versions = screen.findViewById(R.id.spn_version_no);
        // The version spinner is filled asynchronously; its non-empty adapter also means the
        // serial spinner has a selected item to read.
        AppDriver.waitUntil(() -> versions.getAdapter() != null && versions.getAdapter().getCount() > 0);
        String serial = ((SpinnerModel) serials.getSelectedItem()).getValue();
        // Done without chkParts ticked is refused with the terminal dialog.
        AppDriver.click(screen, R.id.btn_done);
        assertEquals(screen.getString(R.string.select_install_terminal), AppDriver.dialogText());

        ((CheckBox) screen.findViewById(R.id.chkParts)).setChecked(true);
        AppDriver.click(screen, R.id.btn_done);
        // After a successful Done, installation_parts holds the chosen terminal first. Its size is
        // expected to be 2.
        List<Inventory> parts = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
        assertEquals(serial, parts.get(0).getSerialNo());
        assertTrue(parts.get(0).getIsTerminalSelected());
        // The version chosen in the spinner is saved separately as AppVersion.
        assertEquals(((SpinnerModel) versions.getSelectedItem()).getValue(), MyApplication.dataObject.get("AppVersion"));
        assertEquals(2, parts.size());
        // Step 1 is marked only once the asynchronous terminal request has gone out.
        AppDriver.waitUntil(() -> button(1).isSelected());
        JsonObject auth = backend.received("MobObpRequest/GetApiRequest").get(0);
        assertEquals(serial, auth.get("SerialNumber").getAsString());
        // The request pairs the picked serial with the case's TID, "70012345".
        assertEquals("70012345", auth.get("TID").getAsString());
    }

    @Test
    public void breakFixTerminalAuthorisationStopsRetryingWhenTheNetworkFails() {
        // Case 5003 is the break-fix case, so step 2 opens BFOutgoingPartsActivity.
        StubBackend backend = openCase(5003);
        BFOutgoingPartsActivity parts = step(BFOutgoingPartsActivity.class, 2);
        ListView list = parts.findViewById(R.id.lst_view);
        // One outgoing part must be marked bad before the parts step will save and close, as the
        // test at the end of WorkflowStepsThreeTest shows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_bad).performClick();
        AppDriver.click(parts, R.id.btn_save_and_continue);
        assertTrue(button(2).isSelected());
        HDFCBFInstallationItemActivity screen = step(HDFCBFInstallationItemActivity.class, 1);
        Spinner versions = screen.findViewById(R.id.spn_version_no);
        AppDriver.waitUntil(() -> versions.getAdapter() != null && versions.getAdapter().getCount() > 0);
        // Stopping the backend makes every later call fail, so Done runs into the retry path.
        backend.stop();
        AppDriver.click(screen, R.id.btn_done);
        AppDriver.waitUntil(() -> AppDriver.dialogText() != null && AppDriver.dialogText().startsWith("BASE 24 could not be connected"));
        // The failure dialog appears only after the screen has tried 3 times.
        assertEquals(3, HDFCBFInstallationItemActivity.getRetryCount(screen));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppDriver.idle();
        // Dismissing the dialog with OK still leaves the break-fix parts saved, with ING-M2500
        // first.
        assertEquals("ING-M2500", ((List<Inventory>) MyApplication.dataObject.get("installation_bf_parts")).get(0).getPartNo());
    }

    @Test
    public void reactivationOtpBlankIsRefusedAndTheSentOneVerifies() {
        StubBackend backend = openCase(5006);
        ReactivationOTPActivity screen = step(ReactivationOTPActivity.class, 2);
        AppDriver.click(screen, R.id.rdb_with_otp);
        AppDriver.click(screen, R.id.btn_generate_otp);
        AppDriver.waitUntil(() -> screen.findViewById(R.id.ll_submit).getVisibility() == View.VISIBLE);
        assertEquals(5006, backend.received("Account/OTPRequest").get(0).get("CaseId").getAsInt());

        // A blank OTP is refused on the screen itself, so VerifyOTP must never reach the backend.
        AppDriver.click(screen, R.id.btn_submit);
        assertEquals("Please enter OTP", "" + ((TextInputLayout) screen.findViewById(R.id.til_otp)).getError());
        assertTrue(backend.received("Account/VerifyOTP").isEmpty());

        AppDriver.type(screen, R.id.et_otp, backend.lastOtp(MyApplication.sharedPreference.getString("Username")));
        AppDriver.click(screen, R.id.btn_submit);
        AppDriver.waitUntil(() -> Boolean.TRUE.equals(MyApplication.dataObject.get("IsReactivationOTPVerified")));
        assertTrue(button(2).isSelected());
    }

    @Test
    public void deInstallationPickupBadPartGoesToRecoveryAndGoodPartsCloseTheStep() {
        openCase(5002);
        HDFCDeInstallationItemsActivity screen = step(HDFCDeInstallationItemsActivity.class, 2);
        ListView list = screen.findViewById(R.id.lst_deinstall_item);
        View row = list.getAdapter().getView(0, null, list);
        // A single click on the condition box marks the first pickup part bad.
        row.findViewById(R.id.chk_condition).performClick();
        AppDriver.click(screen, R.id.btn_next);
        // Converting through Gson reads the saved list as JSON, without knowing its element type.
        JsonObject saved = new Gson().toJsonTree(MyApplication.dataObject.get("PickupPartDetails")).getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(saved.get("IsBad").getAsBoolean());
        // A bad part is saved with ConditionId 35; the good case below saves 34.
        assertEquals(35, saved.get("ConditionId").getAsInt());
        // A bad pickup part sends the user to RecoveryActivity to collect its price.
        Activity recovery = AppDriver.followNext();
        assertEquals(RecoveryActivity.class, recovery.getClass());
        assertEquals(recovery.getString(R.string.Rs) + "1500.0", ((TextView) recovery.findViewById(R.id.tv_total_payable_amount)).getText().toString()); // the terminal's price

        // The same detached row is clicked again, toggling the part back to good. Pressing Next
        // again overwrites the saved details.
        row.findViewById(R.id.chk_condition).performClick();
        AppDriver.click(screen, R.id.btn_next);
        saved = new Gson().toJsonTree(MyApplication.dataObject.get("PickupPartDetails")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(34, saved.get("ConditionId").getAsInt());
        // With every part good, the step closes and the reason stored for case 5002 is "88".
        assertEquals("88", MyApplication.dataObject.get("DeInstallReason"));
        assertTrue(button(2).isSelected());
    }

    @Test
    public void recoveryAmountStartingWithAPointKeepsTheScreenAndBackAsksBeforeLeaving() {
        openCase(5002);
        HDFCDeInstallationItemsActivity screen = step(HDFCDeInstallationItemsActivity.class, 2);
        ListView list = screen.findViewById(R.id.lst_deinstall_item);
        list.getAdapter().getView(0, null, list).findViewById(R.id.chk_condition).performClick();
        AppDriver.click(screen, R.id.btn_next);
        Activity recovery = AppDriver.followNext();
        // An amount of just "." must not break the screen; the button keeps its save label.
        AppDriver.type(recovery, R.id.et_paid_amount, ".");
        assertEquals("SAVE AND CONTINUE", ((TextView) recovery.findViewById(R.id.btn_save_next)).getText().toString());

        // Back does not finish the recovery screen straight away; it shows a confirm dialog.
        AppDriver.click(recovery, R.id.img_back);
        assertFalse(recovery.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel dismisses the confirm dialog and keeps the user on the recovery screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(recovery.isFinishing());
    }

    @Test
    public void transactionReceiptsNeedTheTestChargeSlipPhoto() {
        openCase(5001);
        TransactionRecieptActivity1 screen = step(TransactionRecieptActivity1.class, 3);
        AppDriver.click(screen, R.id.btn_save_and_continue);
        // Saving without the test charge slip photo shows this dialog, and no FSS image list is
        // written.
        assertEquals("Please take 'Test Charge Slip' photo!", AppDriver.dialogText());
        assertFalse(MyApplication.dataObject.containsKey("FssImageList"));
    }
}
