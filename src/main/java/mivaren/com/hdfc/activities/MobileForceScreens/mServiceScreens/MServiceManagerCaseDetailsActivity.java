/*
 * Shows the case held in MyApplication.caseList as an expandable list of grouped "label # value"
 * rows, and offers actions to call the merchant, open the merchant address in a map app, or go on
 * to a report preview. onCreate inflates the layout into the drawer's frameContainer and wires up
 * the views and click listeners. It then calls setupNavigation, which fills headersArrayList with
 * group titles and childArrayList with the rows under each title. Finally it posts setupAdapter,
 * which binds both collections to the list and then posts the expansion of the first group.
 * reloadDetails empties the same two collections and repeats the build, so the adapter always
 * reads these shared instances.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PreviewSmAMRReportActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.CaseExpandableListAdapter;
import androidx.core.content.ContextCompat;
import app.core.AppUtils;
import app.core.DateUtils;

public class MServiceManagerCaseDetailsActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ImageView imgBack, imgCallIcon, imgMapIcon;
    private TextView tvHeader;
    private ExpandableListView listDetails;
    /**
     * Group titles in display order; each title is also the key that childArrayList uses for that
     * group's rows.
     */
    List<String> headersArrayList = new ArrayList<>();
    /**
     * Rows for each group, keyed by the exact header text, so the key strings must match the
     * entries in headersArrayList.
     */
    HashMap<String, List<String>> childArrayList = new HashMap<>();
    private Button btnNext;
    /**
     * Reference to MyApplication.caseList taken in setupNavigation; the click handlers and the
     * preview intent read it.
     */
    private CaseListResponse.CaseList caseList;
    public int caseId;
    private final String TAG = "MServiceManagerCaseDetailsActivity";

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        imgCallIcon = findViewById(R.id.img_call_icon);
        imgMapIcon = findViewById(R.id.img_map_icon);
        listDetails = findViewById(R.id.listDetails);
        btnNext = findViewById(R.id.btn_next);
        // MyApplication.caseList may be unset, in which case caseId keeps its default of 0.
        if (MyApplication.caseList != null) {
            caseId = MyApplication.caseList.getCaseId();
        }
    }

    private void setupNavigation() {
        tvHeader.setText(getString(R.string.details));
        caseList = MyApplication.caseList;
        /* HEADERS OF EXPANDABLE LISTVIEW WITH GROUPBY DIVISION */
        headersArrayList.add(getString(R.string.case_details));
        headersArrayList.add(getString(R.string.merchant_details));
        headersArrayList.add(getResources().getString(R.string.outgoing_parts));
        headersArrayList.add(getResources().getString(R.string.feature_list));
        headersArrayList.add(getResources().getString(R.string.flag_list));
        headersArrayList.add(getString(R.string.parts_to_be_picked));
        headersArrayList.add(getString(R.string.special_instruction));


        if (caseList != null) {
            /* CHILDREN OF EACH GROUPBY ELEMENTS */

            ArrayList<String> caseDetails = new ArrayList<>();

            // Each row is the label, then " # ", then the value; string concatenation turns a null
            // value into the text "null".
            caseDetails.add(getResources().getString(R.string.tid) + " # " + caseList.getCaseDetails().getTID());
            caseDetails.add(getResources().getString(R.string.case_type_3) + " # " + caseList.getCaseDetails().getCaseType3());
            caseDetails.add(getResources().getString(R.string.mpr) + " # " + caseList.getCaseDetails().getmPR());
            caseDetails.add(getResources().getString(R.string.discount) + " # " + caseList.getCaseDetails().getDiscount());
            caseDetails.add(getResources().getString(R.string.rental) + " # " + caseList.getCaseDetails().getRental());
            caseDetails.add("STATUS" + " # " + caseList.getCaseDetails().getTIDSTATUS());
            caseDetails.add("TAT STATUS" + " # " + caseList.getCaseDetails().gettATStatus());
            caseDetails.add(getResources().getString(R.string.active_deactive_status) + " # " + caseList.getCaseDetails().getTIDACTIVEDEACTIVESTATUS());
            caseDetails.add(getResources().getString(R.string.hbl_lead_con_code) + " # " + caseList.getCaseDetails().getHBLLEADCONCODE());
            caseDetails.add(getResources().getString(R.string.hbl_lean_gen_code) + " # " + caseList.getCaseDetails().getHBLLEADGENCODE());
            caseDetails.add(getResources().getString(R.string.mrp_email_flag) + " # " + caseList.getCaseDetails().getMPREMAILFLAG());
            caseDetails.add(getResources().getString(R.string.mpr_email_id) + " # " + caseList.getCaseDetails().getMPREmailId());
            caseDetails.add(getResources().getString(R.string.terminal_indicator_flag) + " # " + caseList.getCaseDetails().getTerminalIndicatorFlag());
            caseDetails.add(getResources().getString(R.string.gas_id) + " # " + caseList.getCaseDetails().getGASID());
            // The aggregator login rows are added only when isAggregatorCase() returns exactly 1.
            if (caseList.getCaseDetails().isAggregatorCase() == 1) {
                caseDetails.add("AGG LOGIN ID" + " # " + caseList.getCaseDetails().getaGGLOGINID());
                caseDetails.add("AGG PASSWORD" + " # " + caseList.getCaseDetails().getaGGPASSWORD());
            }

            // The call category, type and subtype rows apply only to case type groups 2 and 3.
            if (MyApplication.caseList.getCaseTypeGroupId() == 3 || MyApplication.caseList.getCaseTypeGroupId() == 2) {
                caseDetails.add("Call Category" + " # " + caseList.getCaseDetails().getCallCategory());
                caseDetails.add("Call Type" + " # " + caseList.getCaseDetails().getCallType());
                caseDetails.add("Call Subtype" + " # " + caseList.getCaseDetails().getCallSubtype());
            }

            // Keyed by the same string resource as the header, so the group resolves to these
            // rows.
            childArrayList.put(getString(R.string.case_details), caseDetails);


            /* MERCHANT */
            ArrayList<String> merchantDetails = new ArrayList<>();

            merchantDetails.add(getResources().getString(R.string.mecode) + " # " + caseList.getMerchantDetails().getMECODE());
            merchantDetails.add(getResources().getString(R.string.legal_name) + " # " + caseList.getMerchantDetails().getLEGALNAME());
            merchantDetails.add(getResources().getString(R.string.dba_name) + " # " + caseList.getMerchantDetails().getDBANAME());
            merchantDetails.add(getResources().getString(R.string.address_caps) + " # " + caseList.getMerchantDetails().getAddress());
            merchantDetails.add(getResources().getString(R.string.state_name) + " # " + caseList.getMerchantDetails().getState());
            merchantDetails.add(getResources().getString(R.string.city) + " # " + caseList.getMerchantDetails().getCity());
            merchantDetails.add(getResources().getString(R.string.pin) + " # " + caseList.getMerchantDetails().getPincode());
            merchantDetails.add(getResources().getString(R.string.tel) + " # " + caseList.getMerchantDetails().getMobileNumber());
            merchantDetails.add(getResources().getString(R.string.person) + " # " + caseList.getMerchantDetails().getContactPersonName());
            merchantDetails.add(getResources().getString(R.string.mcc) + " # " + caseList.getMerchantDetails().getMCC());
            merchantDetails.add(getResources().getString(R.string.merchant_type) + " # " + caseList.getMerchantDetails().getMerchantType());
            merchantDetails.add(getResources().getString(R.string.me_category) + " # " + caseList.getMerchantDetails().getMECategory());

            merchantDetails.add(getResources().getString(R.string.parent_me_code) + " # " + caseList.getMerchantDetails().getParentMECode());
            childArrayList.put(getString(R.string.merchant_details), merchantDetails);
            /* OUTGOING PARTS */


            ArrayList<String> outgoingParts = new ArrayList<>();
            // Each BOM entry adds five consecutive rows (action, part, serial, TID, status); two
            // entries give ten rows in one flat list.
            if (caseList.getBOM() != null && caseList.getBOM().size() > 0) {
                for (int p = 0; p < caseList.getBOM().size(); p++) {
                    // A BOM type of 1 is shown as Installation, and any other value is shown as
                    // Maintenance.
                    if (caseList.getBOM().get(p).getBomType() == 1) {
                        outgoingParts.add(getString(R.string.action_bom) + " # " + "Installation");
                    } else {
                        outgoingParts.add(getString(R.string.action_bom) + " # " + "Maintenance");
                    }
                    outgoingParts.add(getString(R.string.part_no_bom) + " # " + caseList.getBOM().get(p).getPartNo());

                    outgoingParts.add(getString(R.string.serial_no_bom) + " # " + caseList.getBOM().get(p).getSerialNo());
                    outgoingParts.add(getString(R.string.tid_bom) + " # " + caseList.getBOM().get(p).getTID());
                    outgoingParts.add(getString(R.string.status_bom) + " # " + caseList.getBOM().get(p).getStatus());

                }
                childArrayList.put("Outgoing Parts", outgoingParts);
            } else {
                // Removes the header whose text equals this literal; List.remove(Object) does
                // nothing when no element is equal.
                headersArrayList.remove("Outgoing Parts");
            }


            /*FEATURE LIST */
            ArrayList<String> featureList = new ArrayList<>();
            // Rows are added only when feature data exists, but the Feature List header stays in
            // the list either way.
            if (caseList.getFeatureList() != null) {
                featureList.add(getString(R.string.fss) + " # " + caseList.getFeatureList().getCardReceipt());
                featureList.add(getString(R.string.upi) + " # " + caseList.getFeatureList().getUPI());
                featureList.add(getString(R.string.sms_pay) + " # " + caseList.getFeatureList().getSMSPay());
                featureList.add(getString(R.string.aadhar_pay) + " # " + caseList.getFeatureList().getAadharPay());
                featureList.add(getString(R.string.bqr) + " # " + caseList.getFeatureList().getBQR());
                featureList.add(getString(R.string.physical_qr_code) + " # " + caseList.getFeatureList().getPhysicalQRcode());
                childArrayList.put(getString(R.string.feature_list), featureList);
            }

            /*FLAG LIST */
            ArrayList<String> flagList = new ArrayList<>();
            if (caseList.getFlagDetails() != null) {
                flagList.add(getString(R.string.foreign) + " # " + caseList.getFlagDetails().getFOREIGNFLAG());
                flagList.add(getString(R.string.diners) + " # " + caseList.getFlagDetails().getDINERSFLAG());
                flagList.add(getString(R.string.rupay) + " # " + caseList.getFlagDetails().getRUPAYFLAG());
                flagList.add(getString(R.string.bBP) + " # " + caseList.getFlagDetails().getBBPFLAG());
                flagList.add(getString(R.string.mVISA) + " # " + caseList.getFlagDetails().getMVISAFLAG());
                flagList.add(getString(R.string.aggregator) + " # " + caseList.getFlagDetails().getAGGREGATORFLAG());
                flagList.add(getString(R.string.aadhar) + " # " + caseList.getFlagDetails().getAADHARFLAG());
                childArrayList.put(getString(R.string.flag_list), flagList);
            }

            /*PARTS TO BE PICKED */
            ArrayList<String> partsToPicked = new ArrayList<>();
            // Each pickup entry adds four rows, so three entries give twelve rows under one
            // header; an empty or null list drops the header instead.
            if (caseList.getPickupPartDetails() != null && caseList.getPickupPartDetails().size() > 0) {
                for (int i = 0; i < caseList.getPickupPartDetails().size(); i++) {
                    partsToPicked.add(getString(R.string.part_no_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getPartNo());
                    partsToPicked.add(getString(R.string.serial_no_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getSerialNo());
                    partsToPicked.add(getString(R.string.tid_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getTID());
                    partsToPicked.add(getString(R.string.status_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getStatus());
                }
                childArrayList.put(getString(R.string.parts_to_be_picked), partsToPicked);
            } else {
                headersArrayList.remove(getString(R.string.parts_to_be_picked));
            }


            /*SPECIAL INSTRUCTION */
            ArrayList<String> specialInstruction = new ArrayList<>();
            if (caseList.getSpecialInstruction() != null) {
                // The note date is passed through DateUtils.formatDate before display.
                specialInstruction.add(getString(R.string.date_specila_instruction) + " # " + DateUtils.formatDate(caseList.getSpecialInstruction().getNoteDate()));
                specialInstruction.add(getString(R.string.msg_special_instruction) + " # " + caseList.getSpecialInstruction().getInstruction());
            }
            // Put even when no special instruction exists, so the group maps to an empty list
            // rather than to no entry.
            childArrayList.put(getString(R.string.special_instruction), specialInstruction);


        }
        // Binding is queued on the list view's message queue, so it runs after setupNavigation
        // returns and the collections are complete.
        listDetails.post(this::setupAdapter);
    }

    /**
     * Rebuilds the rows from MyApplication.caseList on the given instance. The header and child
     * collections are cleared and refilled, not recreated.
     */
    public static void reloadDetails(MServiceManagerCaseDetailsActivity mcmAssignedCaseDetailsActivity){
        // setupNavigation only appends, so without these clears every reload would duplicate all
        // headers and rows.
        mcmAssignedCaseDetailsActivity.headersArrayList.clear();
        mcmAssignedCaseDetailsActivity.childArrayList.clear();
        mcmAssignedCaseDetailsActivity.setupNavigation();
    }

    private void expandFirstGroup() {
        // Index 0 is the case details group because its header is always added first and is never
        // removed.
        listDetails.expandGroup(0);
    }




    private void setupAdapter() {
        // The adapter receives these same list and map instances, which is why reloadDetails
        // clears them instead of replacing them.
        CaseExpandableListAdapter searchExpandableListAdapter = new CaseExpandableListAdapter(this, headersArrayList, childArrayList, caseList);
        // Passing null removes the default expand/collapse arrow.
        listDetails.setGroupIndicator(null);
        listDetails.setAdapter(searchExpandableListAdapter);

        // Posted so that the group is expanded only after the new adapter has been attached.
        listDetails.post(this::expandFirstGroup);
    }





    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        imgCallIcon.setOnClickListener(this);
        imgMapIcon.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Runs for every tapped view before any branch.
        AppUtils.disableClickTemporarily(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_next:
                intent = new Intent(this, PreviewSmAMRReportActivity.class);
                // The whole case is serialized to JSON and passed under the "caseListObject" key
                // for the preview screen to read.
                intent.putExtra("caseListObject", new Gson().toJson(caseList));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.img_call_icon:
                // From API 23 CALL_PHONE is a runtime permission; on older versions the check is
                // skipped and the call goes ahead directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                        requestPhonePermissions();
                        // If permission is missing, this tap ends after the request and places no
                        // call.
                        return;
                    }
                }
                Uri number = Uri.parse("tel:" + caseList.getMerchantDetails().getMobileNumber().toString().trim());
                // ACTION_CALL dials straight away instead of opening the dialer, which is why
                // CALL_PHONE must be held.
                Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                startActivity(callIntent);
                break;
            case R.id.img_map_icon:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The map action also needs the fine location grant from API 23 onwards and
                    // returns after requesting it when it is missing.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        requestLocationPermission();
                        return;
                    }
                }
                // A geo:0,0 URI with a q parameter asks the map app to search for the encoded
                // address; for example, "12 Main St" becomes q=12+Main+St.
                String address = String.format("geo:0,0?q=%s", URLEncoder.encode(caseList.getMerchantDetails().getAddress()));
                Uri uri = Uri.parse(address);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(mapIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the container supplied by NavigationDrawerActivity
        // rather than set with setContentView.
        getLayoutInflater().inflate(R.layout.activity_case_details, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setClickListeners();
        // Must follow initViews, because it writes to tvHeader and listDetails.
        setupNavigation();
    }




}
