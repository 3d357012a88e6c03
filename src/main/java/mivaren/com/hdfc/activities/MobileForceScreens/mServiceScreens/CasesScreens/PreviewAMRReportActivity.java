/*
 * Builds a read-only preview of a service-case report from the case in MyApplication.caseList and
 * the form values stored earlier in MyApplication.dataObject, and lets the user move on to
 * CompleteServiceActivity only after ticking a terms checkbox. onCreate inflates the layout into
 * the drawer's frame, binds the views, and calls setupNavigation. setupNavigation uses the case's
 * group and type ids to choose which sections are shown and which part-list builder runs. The part
 * builders, the image grid and the extra-details view each read their own dataObject keys and
 * append inflated rows. The setProperty calls write back only the terms flag and, for breakfix
 * parts, the first part's part and serial numbers.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.ExpandableHeightGridView;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CaseListResponse.BOM;
import mivaren.com.hdfc.models.server_responses.CaseListResponse.PickupPartDetail;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core.AppUtils;
import app.core.CustomAlertDialog;
import app.core.FileSavedModel;
import app.core.ImageGridAdapter;
import app.core.ImageItem;
import app.core.NullSafeAdapterFactory;
import app.core.LoginDatabase;
import app.core.ValueTypeDao;

/**
 * Drawer screen that also acts as its own click listener for the back icon, the Next button and
 * the section header texts.
 */
public class PreviewAMRReportActivity extends NavigationDrawerActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static PreviewAMRReportActivity previewAMRReportActivity;
    private ImageView imgBack;
    private TextView tvHeader, tvCaseNo, tvCaseType, tvRetailLocationDetails, tvTerminalId, tvNameOfTheMe, tvAddressOfTheMe, tvMeTelephoneNo,
            tvMeMobileNo, tvEmailId, tvPartDetails, tvProductName, tvQuantity, tvSerialNo, tvTid, tvAction, tvBinName, tvIsDao, tvRemarks,
            tvEmpCode, tvEngineerName, tvFieldVisitResponse, tvStartTime, tvEndTime, tvStatus, tvVisitDate, tvApplicationVersion,
            tvObservationTaken, tvTermsAndDetails, tvDoNot, tvConfirm, tvMessageHeader, tvSubStatus, tvAttachments;

    private Button btnNext;
    private LinearLayout llParentLayout, llRetailLocationDetails, llPartDetails, llEngineerDetails, llProductFormFactorsDigitalIssues,
            llFieldVisitResponse, llObservationTaken, llTermsAndDetails, llAttachments, llSubStatus;
    private LinearLayout llIsDigiposInstallationDone;
    private TextView tvIsDigiposInstallationDone;
    private TextView tvEngineerDetails;
    private String terminalId;
    /**
     * Text for the "do not" section, set by every case branch in setupNavigation except the
     * de-installation one.
     */
    private String doNotString = "a. Do not accept transactions of any other merchant establishment as they may be fraudulent." +
            "\nb. Do not disburse cash against credit card showing the transaction as 'SALE'-transactions";

    /**
     * Confirmation text shown beside doNotString in the same case branches.
     */
    private String conFirmString = "1. The above mentioned EDC terminal and peripherals belonging to Acme Payments has been Installed / Replaced at our premises and is working satisfactorily." +
            "\n2. Training conducted by the bank on the above points has been satisfactory and have been understood by me along with my staff and I / we would adhere to the instructions" +
            "\nprovided. Received a copy of Be-Alert Instruction form" +
            "\n3. I / We would validate ID proof (Passport / DL., etc) whenever a International card transaction exceeds Rs.75OO/--" +
            "\n4. Agree to store Chargeslips and Invoice safely for a period of 18 months from the date of transaction." +
            "\n5. Agree to submit the chargeslip and other transaction related documents to the bank whenever requested for.\n";

    private CheckBox chkTermsConditions;
    /**
     * Holds the terms flag as it was loaded from dataObject in setupNavigation. The checkbox
     * listener never updates it, so onBackPressed can compare it with the live checkbox to detect
     * an unsaved change.
     */
    public boolean termsAccepted;
    private TextView tvMessage;
    private Animation animShow, animHide;
    private View incEngineerDetails, incFieldVisitResponse, incRetailLocationDetails, incInstallationTermAndDetails, incDeInstallationTermAndDetails, incPhotoAttachmentsLayout, incDigitalIssuesDetails;
    private ExpandableHeightGridView gridImages;
    /**
     * Collects the images from every known dataObject image key in setupNavigation. It is cleared
     * there first, so a repeated call does not duplicate entries.
     */
    List<FileSavedModel> imageList = new ArrayList<>();

    /**
     * Stays null until showSaveAlertDialog creates it. The dialog's buttons reach it through
     * getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    /**
     * Binds every view field to the inflated layout. It must run before setupNavigation and
     * setClickListeners, which dereference these fields.
     */
    private void initViews() {
        llParentLayout = findViewById(R.id.ll_parent_layout);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnNext = findViewById(R.id.btn_next);
        tvCaseNo = findViewById(R.id.tv_case_no);
        tvCaseType = findViewById(R.id.tv_case_type);
        incEngineerDetails = findViewById(R.id.inc_engineer_details);
        incFieldVisitResponse = findViewById(R.id.inc_field_visit_response);
        incRetailLocationDetails = findViewById(R.id.inc_retail_location_details);
        incInstallationTermAndDetails = findViewById(R.id.inc_installation_term_and_details);
        incDeInstallationTermAndDetails = findViewById(R.id.inc_deinstallation_term_and_details);

        //photo attachment layout
        incPhotoAttachmentsLayout = findViewById(R.id.inc_photo_attachment);
        //incDigitalIssuesDetails
        incDigitalIssuesDetails = findViewById(R.id.inc_digital_issues_details);

        //retail location views
        tvRetailLocationDetails = findViewById(R.id.tv_retail_location_details);
        llRetailLocationDetails = findViewById(R.id.ll_retail_location_details);
        tvTerminalId = findViewById(R.id.tv_terminal_id);
        tvNameOfTheMe = findViewById(R.id.tv_name_of_the_me);
        tvAddressOfTheMe = findViewById(R.id.tv_address_of_the_me);
        tvMeTelephoneNo = findViewById(R.id.tv_me_telephone_no);
        tvMeMobileNo = findViewById(R.id.tv_me_mobile_no);
        tvEmailId = findViewById(R.id.tv_email_id);

        //part details views
        llPartDetails = findViewById(R.id.ll_part_details);

        llProductFormFactorsDigitalIssues = findViewById(R.id.ll_product_form_factors_digital_issues);
        tvPartDetails = findViewById(R.id.tv_part_details);

        //engineer details views
        llEngineerDetails = findViewById(R.id.ll_engineer_details);
        tvEngineerDetails = findViewById(R.id.tv_engineer_details);
        tvEngineerName = findViewById(R.id.tv_engineer_name);
        tvEmpCode = findViewById(R.id.tv_emp_code);
        tvRemarks = findViewById(R.id.tv_remarks);

        //field visit response
        llFieldVisitResponse = findViewById(R.id.ll_field_visit_response);
        tvFieldVisitResponse = findViewById(R.id.tv_field_visit_response);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvStatus = findViewById(R.id.tv_status);
        tvSubStatus = findViewById(R.id.tv_sub_status);
        llSubStatus = findViewById(R.id.ll_sub_status);
        tvVisitDate = findViewById(R.id.tv_visit_date);
        tvApplicationVersion = findViewById(R.id.tv_application_version);
        tvIsDigiposInstallationDone = findViewById(R.id.tv_is_digipos_installation_done);
        llIsDigiposInstallationDone = findViewById(R.id.ll_is_digipos_installation_done);
        tvObservationTaken = findViewById(R.id.tv_observation_taken);
        llObservationTaken = findViewById(R.id.ll_observation_taken);

        //terms and conditions views
        tvTermsAndDetails = findViewById(R.id.tv_terms_and_details);
        llTermsAndDetails = findViewById(R.id.ll_terms_and_details);
        tvDoNot = findViewById(R.id.tv_do_not);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvMessage = findViewById(R.id.tv_message_term);
        tvMessageHeader = findViewById(R.id.tv_message_heading);

        //attachment views
        tvAttachments = findViewById(R.id.tv_attachements);
        llAttachments = findViewById(R.id.ll_attachements);
        gridImages = findViewById(R.id.grid_images);
        // The grid is put into its expanded mode before any adapter is set in setupNavigation.
        gridImages.setExpanded(true);

        //terms checkbox
        chkTermsConditions = findViewById(R.id.chk_terms_condition);


    }

    /**
     * Fills the preview. The first case-id branch that matches sets section visibility and the
     * case-type label, and may run a part builder. The method then loads images, engineer and
     * merchant details, visit times, sub-status, observation and the DigiPos row, and finally
     * appends the extra-details view. If no branch matches, no section visibility is changed, no
     * case-type text is set and no parts are listed.
     */
    private void setupNavigation() {
        tvHeader.setText("Asset Movement Report");
        // Restores a saved terms flag so that both the checkbox and termsAccepted start from it.
        // The stored value must be a Boolean, because the cast unboxes it.
        if (MyApplication.dataObject.containsKey("isTermAndConditionAccepted")) {
            boolean temp = (boolean) MyApplication.dataObject.get("isTermAndConditionAccepted");
            chkTermsConditions.setChecked(temp);
            termsAccepted = temp;
        }
        // Group 1: installation terms and digital-issues sections are shown, and the installation
        // parts are listed.
        if (MyApplication.caseList.getCaseTypeGroupId() == 1) {

            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);

            tvCaseType.setText("Case Type: Installation");
            populateInstallationParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 42
                && MyApplication.caseList.getCaseType1Id() == 42 && MyApplication.caseList.getCaseType2Id() == 12002
                && MyApplication.caseList.getCaseType3Id() == 12003) {


            // Group 42 with type ids 42/12002/12003: retail location is hidden and no part builder
            // runs, unlike the next group-42 variant.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            incRetailLocationDetails.setVisibility(View.GONE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Reactivation");
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 42
                && MyApplication.caseList.getCaseType1Id() == 42 && MyApplication.caseList.getCaseType2Id() == 12004
                && MyApplication.caseList.getCaseType3Id() == 12005) {

            // Group 42 with type ids 42/12004/12005: same label as the previous branch, but retail
            // location is shown and installation parts are listed.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            incRetailLocationDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Reactivation");
            populateInstallationParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 74) {

            // Group 74 is checked between the group-42 variants. Its condition cannot overlap
            // theirs, so this order does not change which branch runs.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            incRetailLocationDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: PMC Installation");
            populateInstallationParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 42
                && MyApplication.caseList.getCaseType1Id() == 42
                && MyApplication.caseList.getCaseType2Id() == 12006
                && MyApplication.caseList.getCaseType3Id() == 12007) {

            // Group 42 with type ids 42/12006/12007 lists breakfix parts instead of installation
            // parts.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Reactivation");
            populateBreakfixParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 9) {

            // Group 9 swaps in the de-installation notice and hides the field visit response. It
            // lists pickup parts, which use their own row layout.
            incInstallationTermAndDetails.setVisibility(View.GONE);
            incDeInstallationTermAndDetails.setVisibility(View.VISIBLE);


            tvMessageHeader.setText("Sub: Notice of Termination / De-Installation of TID");
            tvMessage.setText("This is in reference to the Merchant Establishment Agreement entered into between Acme Payments (“the Bank”) and yourselves (" +
                    "hereinafter referred to as “the said\nAgreement “) for the purposes of the payment processing of transactions made by credit/debit cards." +
                    "\nPursuant to Clause “11” of the said Agreement, we hereby give notice of termination of the aforesaid Agreement/De-Installation of terminals(s) bearing terminal" +
                    "\nIdentification Number(s) (TID (s)) # With effect from day" +
                    "\nPlease note that in terms of the Agreement, you will continue to be liable to the Bank for any charge back(s) / dispute(s) that may be received by the Bank for the" +
                    "\ntransaction(s) processed by you on the above refereed TID(s)." +
                    "\nAccordingly, we write to record that the said Agreement stands terminated/ TID(s) stands de-installed effective and consequence of termination/de-installation" +
                    "\nautomatically has become effective." +
                    "\n\"I declare that this terminal is property of Acme Payments, and will be returned to the Bank on de-installation\"" +
                    "\nThanking you,\nYours Faithfully\nFor Acme Payments.");
            tvCaseType.setText("Case Type: De-Installation");
            incFieldVisitResponse.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            populatePickupParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 3 || MyApplication.caseList.getCaseTypeGroupId() == 2) {
            //BreakFix case
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            // Groups 2 and 3 share this breakfix branch. Group 3 also hides the DigiPos row
            // further down.
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Breakfix");
            populateBreakfixParts();
        } else if (MyApplication.caseList.getCaseTypeGroupId() == 61) {
            //PMC
            incFieldVisitResponse.setVisibility(View.VISIBLE);
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incRetailLocationDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: PMC");
        }
        imageList.clear();
        // Each image key's value is serialised to JSON and parsed back as List<FileSavedModel>.
        // Whatever object shape was stored is turned into typed models. The key order below fixes
        // the order in which images appear in the grid.
        if (MyApplication.dataObject.containsKey("BQRImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("BQRImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("UPIImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("UPIImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("AadharPayImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("AadharPayImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("SmsPayImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("SmsPayImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("FssImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("FssImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("PhysicalQrCodeImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("PhysicalQrCodeImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("SettelementRecieptImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("SettelementRecieptImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("QrCodeImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("QrCodeImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("VyaparImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("VyaparImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("CustomerSignatureImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("CustomerSignatureImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("FeSignatureImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("FeSignatureImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (MyApplication.dataObject.containsKey("CompleteServiceImageList")) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(MyApplication.dataObject.get("CompleteServiceImageList"));
            java.lang.reflect.Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> temp = (List<FileSavedModel>) new Gson().fromJson(jsonString, type);
            imageList.addAll(temp);
        }
        if (imageList.size() > 0) {
            incPhotoAttachmentsLayout.setVisibility(View.VISIBLE);
            List<ImageItem> gridItems = new ArrayList<>();
            for (FileSavedModel image : imageList) {
                gridItems.add(new ImageItem(image.getFileName(), "file://" + image.getFilePath()));
            }
            ImageGridAdapter imageAdapter = new ImageGridAdapter(this, gridItems);
            gridImages.setAdapter(imageAdapter);
        } else {
            incPhotoAttachmentsLayout.setVisibility(View.GONE);
        }
        // Engineer name and employee code come from the login record stored for the current
        // "user_id" preference. Remarks are always blanked.
        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getString("user_id"));
        tvEngineerName.setText(loginResponse.getFirstName() + " " + loginResponse.getLastName());
        tvEmpCode.setText(loginResponse.getEmployeeCode());
        tvRemarks.setText("");


        // The label and the case number are joined with no space in between.
        tvCaseNo.setText("Case No." + MyApplication.caseList.getCaseDetails().getCaseNumber());
        CaseListResponse.MerchantDetails merchantDetails = MyApplication.caseList.getMerchantDetails();
        // The terminal id shown for the merchant is the case's TID. The same TID is copied into
        // part rows in the part builders.
        tvTerminalId.setText(MyApplication.caseList.getCaseDetails().getTID());
        tvNameOfTheMe.setText(merchantDetails.getLEGALNAME());
        tvAddressOfTheMe.setText(merchantDetails.getAddress());
        // Both the telephone and mobile rows are filled from getMobileNumber.
        tvMeTelephoneNo.setText(merchantDetails.getMobileNumber());
        tvMeMobileNo.setText(merchantDetails.getMobileNumber());
        tvEmailId.setText(merchantDetails.getEmailId());
        if (MyApplication.dataObject.containsKey("AppVersion")) {
            tvApplicationVersion.setText((String) MyApplication.dataObject.get("AppVersion"));
        }
        tvStartTime.setText(MyApplication.caseList.getStartTime());
        tvEndTime.setText(MyApplication.caseList.getEndTime());
        // The visit date is the current device time, not a stored value. It is formatted with a
        // 12-hour clock and an AM/PM marker in the device locale.
        tvVisitDate.setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault()).format(new Date()));
        // The status label is fixed text; it does not come from the case.
        tvStatus.setText("In-Progress");
        // Resolves the stored sub-status id against the value list of group type 33. Each numeric
        // id is turned into a string and compared case-insensitively. Every match overwrites the
        // text, so the last match wins. The sub-status row is made visible only when a match is
        // found.
        if (MyApplication.dataObject.containsKey("SubStatusId")) {
            List<SpinnerModel> substatusList = ValueTypeDao.getByGroupType(this, 33);
            String subStatus = (String) MyApplication.dataObject.get("SubStatusId");
            for (int i = 0; i < substatusList.size(); i++) {
                if (("" + substatusList.get(i).getId()).trim().equalsIgnoreCase(subStatus)) {
                    tvSubStatus.setText(substatusList.get(i).getValue());
                    llSubStatus.setVisibility(View.VISIBLE);
                }
            }
        }
        if (MyApplication.dataObject.containsKey("Observation")) {
            String remarks = (String) MyApplication.dataObject.get("Observation");
            tvObservationTaken.setText(remarks);
        }
        // The observation row is made visible even when no "Observation" key exists, in which case
        // it keeps the layout's text.
        llObservationTaken.setVisibility(View.VISIBLE);
        if (MyApplication.caseList.getCaseTypeGroupId() != 3) {
            if (MyApplication.dataObject.containsKey("IsDigiPosInstallationDone")) {
                if (((boolean) MyApplication.dataObject.get("IsDigiPosInstallationDone"))) {
                    tvIsDigiposInstallationDone.setText("Yes");
                } else {
                    tvIsDigiposInstallationDone.setText("No");
                }
            } else {
                tvIsDigiposInstallationDone.setText("No");
            }
        } else {
            llIsDigiposInstallationDone.setVisibility(View.GONE);
        }
        if (MyApplication.caseList.getCaseTypeGroupId() != 1) {
            llIsDigiposInstallationDone.setVisibility(View.GONE);
        }
        // Runs once per setupNavigation call. Each call appends a fresh copy of the extra-details
        // view.
        addOtherDetailsView();

    }

    /**
     * Static accessor used by the dialog button listeners. It returns null if showSaveAlertDialog
     * has not run on that instance.
     */
    public static CustomAlertDialog getProgressDialog(PreviewAMRReportActivity createNewCaseActivity) {
        return createNewCaseActivity.progressDialog;
    }

    /**
     * Persists the checkbox state under the same key that setupNavigation reads back. It is called
     * only from the Next button once the box is checked.
     */
    private void saveTermsAccepted() {
        MyApplication.dataObject.setProperty("isTermAndConditionAccepted", chkTermsConditions.isChecked());
    }

    /**
     * Routes the back icon, Next button and section headers to onClick. The header ids have no
     * case in onClick's switch, so tapping them only reaches the disable call.
     */
    private void setClickListeners() {

        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        tvRetailLocationDetails.setOnClickListener(this);
        tvPartDetails.setOnClickListener(this);
        tvEngineerDetails.setOnClickListener(this);
        tvFieldVisitResponse.setOnClickListener(this);
        tvTermsAndDetails.setOnClickListener(this);
        tvAttachments.setOnClickListener(this);
        // The checkbox listener reads the new state but stores it nowhere. The state is persisted
        // only by saveTermsAccepted when Next is pressed.
        chkTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                boolean status = checkBox.isChecked();
            }
        });
    }

    /**
     * Inflates one extra-details view, fills it with the stored product form factor and digital
     * issue strings (blank when a key is missing), and appends it. Stored values must be Strings
     * because of the casts.
     */
    public final void addOtherDetailsView() {


        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.amr_de_installation_other_details_layout, null, false);
        TextView tvProductFormFactorsValue = view.findViewById(R.id.tv_product_form_factors);
        if (MyApplication.dataObject.containsKey("ProductFormFactorsValues")) {
            tvProductFormFactorsValue.setText((String) MyApplication.dataObject.get("ProductFormFactorsValues"));
        } else {
            tvProductFormFactorsValue.setText("");
        }

        TextView tvDigitalIssuesValue = view.findViewById(R.id.tv_digital_issues);
        if (MyApplication.dataObject.containsKey("DigitalIssuesValues")) {
            tvDigitalIssuesValue.setText((String) MyApplication.dataObject.get("DigitalIssuesValues"));
        } else {
            tvDigitalIssuesValue.setText("");
        }
        llProductFormFactorsDigitalIssues.addView(view);

    }


    /**
     * Loads the show and hide animations from resources into animShow and animHide.
     */
    public final void loadAnimations() {
        animShow = AnimationUtils.loadAnimation(this, R.anim.view_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.view_hide);
    }

    /**
     * Shows a cancelable dialog with two buttons, built from save_alert_layout. The back button
     * dismisses the dialog and finishes the given activity with the slide animation. The cancel
     * button only dismisses. Each call replaces progressDialog with a new dialog.
     */
    public void showSaveAlertDialog(final Activity activity) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View customAlertDialogView = layoutInflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = customAlertDialogView.findViewById(R.id.btn_back);
        Button btnCancel = customAlertDialogView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(PreviewAMRReportActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(PreviewAMRReportActivity.this).dismiss();
            }
        });
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(customAlertDialogView);
        progressDialog.show();

    }

    /**
     * Lists breakfix parts: outgoing rows from "installation_bf_parts" and "bf_add_more_parts",
     * then incoming rows for checked BOM entries. Both values are cast directly, so each must
     * already be a List of the expected model. Unlike the image lists, they are not round-tripped
     * through Gson.
     */
    public final void populateBreakfixParts() {
        List<Inventory> bfPartList = new ArrayList<>();
        if (MyApplication.dataObject.containsKey("installation_bf_parts")) {
            List<Inventory> list = (List<Inventory>) MyApplication.dataObject.get("installation_bf_parts");
            if (list.size() > 0) {
                bfPartList.addAll(list);
                // Copies the first outgoing part's part and serial numbers into dataObject. Each
                // copy has its own try block, so a failure in one leaves the other in place.
                try {
                    MyApplication.dataObject.setProperty("PartNo", list.get(0).getPartNo());
                } catch (Exception e) {

                }
                try {
                    MyApplication.dataObject.setProperty("SerialNo", list.get(0).getSerialNo());
                } catch (Exception e) {

                }
            }
        }
        // Add-more parts are appended after the base list, so they appear below them.
        if (MyApplication.dataObject.containsKey("bf_add_more_parts")) {
            bfPartList.addAll((List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts"));
        }
        List<BOM> bomList = new ArrayList<>();
        if (MyApplication.dataObject.containsKey("bom_details")) {
            // The stored BOM list is used as is, not copied. Only entries with isChecked() true
            // produce rows.
            bomList = (List<BOM>) MyApplication.dataObject.get("bom_details");
        }
        for (int i = 0; i < bfPartList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.amr_installation_part_details_layout, null, false);

            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductName.setText(bfPartList.get(i).getPartNo());
            tvSerialNo = view.findViewById(R.id.tv_serial_no);
            tvSerialNo.setText(bfPartList.get(i).getSerialNo());
            tvTid = view.findViewById(R.id.tv_tid);
            // Only rows with inventory type id 101 carry the case TID; every other row shows an
            // empty TID.
            if (bfPartList.get(i).getInventoryTypeId() == 101) {
                tvTid.setText(MyApplication.caseList.getCaseDetails().getTID());
            } else {
                tvTid.setText("");
            }
            tvQuantity = view.findViewById(R.id.tv_quantity);
            tvQuantity.setText("" + bfPartList.get(i).getSelectedQuantity());
            tvAction = view.findViewById(R.id.tv_action);
            tvAction.setText("Outgoing");
            tvBinName = view.findViewById(R.id.tv_bin_name);
            tvBinName.setText(bfPartList.get(i).getBinName());
            tvIsDao = view.findViewById(R.id.tv_is_dao);
            if (bfPartList.get(i).getDOA()) {
                tvIsDao.setText("Yes");
            } else {
                tvIsDao.setText("No");
            }
            llPartDetails.addView(view);
        }
        for (int i = 0; i < bomList.size(); i++) {
            if (bomList.get(i).isChecked()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.amr_installation_part_details_layout, null, false);

                tvProductName = view.findViewById(R.id.tv_product_name);
                tvProductName.setText(bomList.get(i).getPartNo());
                tvSerialNo = view.findViewById(R.id.tv_serial_no);
                tvSerialNo.setText(bomList.get(i).getSerialNo());
                tvTid = view.findViewById(R.id.tv_tid);
                tvTid.setText(bomList.get(i).getTID());
                tvQuantity = view.findViewById(R.id.tv_quantity);
                tvQuantity.setText("" + bomList.get(i).getQuantity());
                tvAction = view.findViewById(R.id.tv_action);
                tvAction.setText("Incoming");
                tvBinName = view.findViewById(R.id.tv_bin_name);
                tvIsDao = view.findViewById(R.id.tv_is_dao);
                if (bomList.get(i).getDOA()) {
                    tvIsDao.setText("Yes");
                } else {
                    tvIsDao.setText("No");
                }
                // Picks the bin name from the first incoming bin whose vendor id equals the BOM
                // entry's and whose condition id is 35. If none matches, the bin view keeps the
                // layout's text.
                for (int j = 0; j < MyApplication.caseList.getIncomingBinList().size(); j++) {
                    if (MyApplication.caseList.getIncomingBinList().get(j).getVendorId() == bomList.get(i).getVendorId()) {
                        if (MyApplication.caseList.getIncomingBinList().get(j).getConditionId() == 35) {
                            tvBinName.setText(MyApplication.caseList.getIncomingBinList().get(j).getBinName());
                            break;
                        }
                    }
                }
                llPartDetails.addView(view);
            }
        }
        // Hides retail location only when both lists are empty. bomList.size() counts every BOM
        // entry, so unchecked entries alone keep the section visible.
        if (bfPartList.size() == 0 && bomList.size() == 0) {
            incRetailLocationDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Lists de-installation pickup parts from "PickupPartDetails" followed by
     * "pickup_add_more_part_details", using the de-installation row layout. Each value must
     * already be a List of PickupPartDetail. With no keys, no rows are added.
     */
    public final void populatePickupParts() {
        List<PickupPartDetail> pickupPartDetailList = new ArrayList<>();
        if (MyApplication.dataObject.containsKey("PickupPartDetails")) {
            pickupPartDetailList.addAll((List<PickupPartDetail>) MyApplication.dataObject.get("PickupPartDetails"));
        }
        if (MyApplication.dataObject.containsKey("pickup_add_more_part_details")) {
            pickupPartDetailList.addAll((List<PickupPartDetail>) MyApplication.dataObject.get("pickup_add_more_part_details"));
        }
        for (int i = 0; i < pickupPartDetailList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.amr_de_installation_part_details_layout, null, false);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvQuantity = view.findViewById(R.id.tv_quantity);

            // For a terminal with inventory type id 101 the serial number goes into the
            // product-name view and the quantity view is blank. For every other part the serial
            // number goes into the quantity view instead.
            if (pickupPartDetailList.get(i).getInventoryTypeId() == 101 && pickupPartDetailList.get(i).isTerminal()) {
                tvProductName.setText(pickupPartDetailList.get(i).getSerialNo());
                tvQuantity.setText("");
            } else {
                tvProductName.setText("");
                tvQuantity.setText(pickupPartDetailList.get(i).getSerialNo());
            }
            tvSerialNo = view.findViewById(R.id.tv_serial_no);
            // The serial-number view is filled with the part number, and TID is always blank for
            // pickup rows.
            tvSerialNo.setText(pickupPartDetailList.get(i).getPartNo());
            tvTid = view.findViewById(R.id.tv_tid);
            tvTid.setText("");
            llPartDetails.addView(view);
        }
    }

    /**
     * Lists installation parts taken from "install_add_more_parts" and "installation_parts",
     * matched case-insensitively. Each value is round-tripped through a Gson built with
     * NullSafeAdapterFactory. Parts are added in keySet iteration order, so which list comes first
     * depends on the map.
     */
    public final void populateInstallationParts() {
        List<Inventory> allParts = new ArrayList<>();
        allParts.clear();
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(NullSafeAdapterFactory.FACTORY)
                .create();
        if (MyApplication.dataObject != null) {
            Set<String> keys = MyApplication.dataObject.keySet();
            for (String key : keys) {
                // An exception while converting one key is swallowed, so that list is skipped and
                // the others are still shown.
                try {
                    if (key.equalsIgnoreCase("install_add_more_parts")) {
                        List<Inventory> addMoreList = (List<Inventory>) gson.fromJson(gson.toJson(MyApplication.dataObject.get(key)), new TypeToken<List<Inventory>>() {
                        }.getType());
                        allParts.addAll(addMoreList);
                    } else if (key.equalsIgnoreCase("installation_parts")) {
                        List<Inventory> list = (List<Inventory>) gson.fromJson(gson.toJson(MyApplication.dataObject.get(key)), new TypeToken<List<Inventory>>() {
                        }.getType());
                        // Only base installation parts get their TID rewritten: the case TID for
                        // inventory type id 101, empty otherwise. Add-more parts keep whatever TID
                        // they already carry.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getInventoryTypeId() == 101) {
                                list.get(i).setTID(MyApplication.caseList.getCaseDetails().getTID());
                            } else {
                                list.get(i).setTID("");
                            }
                        }
                        allParts.addAll(list);
                    }
                } catch (Exception e) {
                }
            }
        }

        // terminal parts are listed first
        for (int i = 0; i < allParts.size(); i++) {
            // Each terminal of type 101 is moved to the front as it is found. For example, [A, T1,
            // T2] becomes [T1, A, T2] at i=1 and then [T2, T1, A] at i=2. Later terminals
            // therefore end up ahead of earlier ones. After a move, position i+1 still holds the
            // element that followed the moved one, so no element is skipped.
            if (allParts.get(i).getInventoryTypeId() == 101 && allParts.get(i).isTerminal()) {
                Inventory inventory = allParts.get(i);
                allParts.remove(i);
                allParts.add(0, inventory);
            }
        }
        for (int i = 0; i < allParts.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.amr_installation_part_details_layout, null, false);

            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductName.setText(allParts.get(i).getPartNo());
            tvSerialNo = view.findViewById(R.id.tv_serial_no);
            tvSerialNo.setText(allParts.get(i).getSerialNo());
            tvTid = view.findViewById(R.id.tv_tid);
            tvTid.setText(allParts.get(i).getTID());
            tvQuantity = view.findViewById(R.id.tv_quantity);
            tvQuantity.setText(allParts.get(i).getSelectedQuantity());
            tvAction = view.findViewById(R.id.tv_action);
            tvAction.setText("Outgoing");
            tvBinName = view.findViewById(R.id.tv_bin_name);
            tvBinName.setText(allParts.get(i).getBinName());
            tvIsDao = view.findViewById(R.id.tv_is_dao);
            if (allParts.get(i).getDOA()) {
                tvIsDao.setText("Yes");
            } else {
                tvIsDao.setText("No");
            }
            llPartDetails.addView(view);
        }

    }

    /**
     * Asks for confirmation only when the checkbox differs from the flag loaded at startup.
     * Otherwise the activity finishes with the slide animation. Leaving this way never saves the
     * checkbox.
     */
    @Override
    public void onBackPressed() {
        if (termsAccepted != chkTermsConditions.isChecked()) {
            showSaveAlertDialog(this);
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }

    }

    /**
     * Every click first goes through AppUtils.disableClickTemporarily. The back icon finishes
     * straight away with the slide animation, without the terms comparison that onBackPressed
     * makes.
     */
    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.btn_next:
                // Next proceeds only with the box checked. It saves the flag and forwards this
                // activity's "heading" and "workflow_selected_id" extras, the latter defaulting to
                // 0 when absent.
                if (chkTermsConditions.isChecked()) {
                    saveTermsAccepted();
                    Intent intent = new Intent(this, CompleteServiceActivity.class);
                    intent.putExtra("heading", getIntent().getStringExtra("heading"));
                    intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the drawer activity's frameContainer, not set as
        // the content view.
        getLayoutInflater().inflate(R.layout.activity_preview_a_m_r_report, frameContainer);
        previewAMRReportActivity = this;
        // Order matters: views must be bound before setupNavigation fills them and
        // setClickListeners attaches to them.
        initViews();
        loadAnimations();
        setupNavigation();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        // Clears the static handle only if it still points at this instance. A newer instance that
        // has already replaced it keeps its reference.
        if (previewAMRReportActivity == this) {
            previewAMRReportActivity = null;
        }
        super.onDestroy();
    }
}
