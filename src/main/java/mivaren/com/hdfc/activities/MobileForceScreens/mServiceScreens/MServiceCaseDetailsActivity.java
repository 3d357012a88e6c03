/*
 * Shows one service case, read from the shared MyApplication.caseList, as an expandable list of
 * labelled sections, and lets the user call the merchant, open the merchant's address in a maps
 * app, or move on to status selection. onCreate inflates the layout into the drawer's container,
 * binds the views, wires the clicks, and then setupNavigation builds an ordered header list and a
 * header-to-rows map from the case. Display is deferred: showDetailsList is posted to the list
 * view and then posts expandFirstGroup itself, so the adapter is in place before group 0 is
 * expanded. Every row is a "label # value" string.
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

import app.core.AppUtils;
import app.core.CaseExpandableListAdapter;
import app.core.DateUtils;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.StatusSelectionActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * The activity is its own click listener, so onClick dispatches on the view id for all four
 * clickable views.
 */
public class MServiceCaseDetailsActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader;
    private ImageView imgCallIcon;
    private ImageView imgMapIcon;
    private ExpandableListView listDetails;
    /**
     * Group order in the list follows this list's order, and sections are dropped from it by
     * removing their header text.
     */
    List<String> headersArrayList = new ArrayList<>();
    /**
     * Rows for each section, keyed by the same header text that appears in headersArrayList.
     */
    HashMap<String, List<String>> childArrayList = new HashMap<>();
    /**
     * The case shown here, copied from MyApplication.caseList in setupNavigation, then reused by
     * the click handlers and handed to the adapter.
     */
    private CaseListResponse.CaseList caseList;
    private Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes into frameContainer, which this class does not declare, so the
        // superclass setup has to run first.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_case_details, frameContainer);
        MyApplication.pushActivity(this);
        // The views must be bound before listeners are set and before setupNavigation writes the
        // header text and posts to listDetails, or those calls would hit null fields.
        initViews();
        setClickListeners();
        setupNavigation();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        imgCallIcon = findViewById(R.id.img_call_icon);
        imgMapIcon = findViewById(R.id.img_map_icon);
        listDetails = findViewById(R.id.listDetails);
        btnNext = findViewById(R.id.btn_next);
    }

    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        imgCallIcon.setOnClickListener(this);
        imgMapIcon.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void setupNavigation() {
        tvHeader.setText(getString(R.string.details));
        // If no case is stored, the seven headers remain but no row lists are built, so every
        // section has no entry in the map.
        caseList = MyApplication.caseList;

        headersArrayList.add(getString(R.string.case_details));
        headersArrayList.add(getString(R.string.merchant_details));
        headersArrayList.add(getResources().getString(R.string.outgoing_parts));
        headersArrayList.add(getResources().getString(R.string.feature_list));
        headersArrayList.add(getResources().getString(R.string.flag_list));
        headersArrayList.add(getString(R.string.parts_to_be_picked));
        headersArrayList.add(getString(R.string.special_instruction));
        // The rest of the method fills each section only when the case exists, so it is skipped
        // entirely for a null case.
        if (caseList != null) {
            ArrayList<String> cheldList = new ArrayList<>();
            cheldList.add(getResources().getString(R.string.tid) + " # " + caseList.getCaseDetails().getTID());
            cheldList.add(getResources().getString(R.string.case_type_3) + " # " + caseList.getCaseDetails().getCaseType3());
            cheldList.add(getResources().getString(R.string.mpr) + " # " + caseList.getCaseDetails().getmPR());
            cheldList.add(getResources().getString(R.string.discount) + " # " + caseList.getCaseDetails().getDiscount());
            cheldList.add(getResources().getString(R.string.rental) + " # " + caseList.getCaseDetails().getRental());
            cheldList.add("STATUS" + " # " + caseList.getCaseDetails().getTIDSTATUS());
            cheldList.add("TAT STATUS" + " # " + caseList.getCaseDetails().gettATStatus());
            cheldList.add(getResources().getString(R.string.active_deactive_status) + " # " + caseList.getCaseDetails().getTIDACTIVEDEACTIVESTATUS());
            cheldList.add(getResources().getString(R.string.hbl_lead_con_code) + " # " + caseList.getCaseDetails().getHBLLEADCONCODE());
            cheldList.add(getResources().getString(R.string.hbl_lean_gen_code) + " # " + caseList.getCaseDetails().getHBLLEADGENCODE());
            cheldList.add(getResources().getString(R.string.mrp_email_flag) + " # " + caseList.getCaseDetails().getMPREMAILFLAG());
            cheldList.add(getResources().getString(R.string.mpr_email_id) + " # " + caseList.getCaseDetails().getMPREmailId());
            cheldList.add(getResources().getString(R.string.terminal_indicator_flag) + " # " + caseList.getCaseDetails().getTerminalIndicatorFlag());
            cheldList.add(getResources().getString(R.string.gas_id) + " # " + caseList.getCaseDetails().getGASID());

            // Login id and password rows are shown only when isAggregatorCase returns exactly 1;
            // any other value leaves them out.
            if (caseList.getCaseDetails().isAggregatorCase() == 1) {
                cheldList.add("AGG LOGIN ID" + " # " + caseList.getCaseDetails().getaGGLOGINID());
                cheldList.add("AGG PASSWORD" + " # " + caseList.getCaseDetails().getaGGPASSWORD());
            }
            // The three call rows are added only for case type group ids 2 and 3. This line reads
            // MyApplication.caseList directly, which is the same object as caseList at this point.
            if (MyApplication.caseList.getCaseTypeGroupId() == 3 || MyApplication.caseList.getCaseTypeGroupId() == 2) {
                cheldList.add("Call Category" + " # " + caseList.getCaseDetails().getCallCategory());
                cheldList.add("Call Type" + " # " + caseList.getCaseDetails().getCallType());
                cheldList.add("Call Subtype" + " # " + caseList.getCaseDetails().getCallSubtype());
            }
            childArrayList.put(getString(R.string.case_details), cheldList);


            ArrayList<String> cheldList1 = new ArrayList<>();
            cheldList1.add(getResources().getString(R.string.mecode) + " # " + caseList.getMerchantDetails().getMECODE());
            cheldList1.add(getResources().getString(R.string.legal_name) + " # " + caseList.getMerchantDetails().getLEGALNAME());
            cheldList1.add(getResources().getString(R.string.dba_name) + " # " + caseList.getMerchantDetails().getDBANAME());
            cheldList1.add((getString(R.string.address_caps)) + " # " + caseList.getMerchantDetails().getAddress());
            cheldList1.add((getString(R.string.state_name)) + " # " + caseList.getMerchantDetails().getState());
            cheldList1.add((getString(R.string.city)) + " # " + caseList.getMerchantDetails().getCity());
            cheldList1.add((getString(R.string.pin)) + " # " + caseList.getMerchantDetails().getPincode());
            cheldList1.add((getString(R.string.tel)) + " # " + caseList.getMerchantDetails().getMobileNumber());
            cheldList1.add((getString(R.string.person)) + " # " + caseList.getMerchantDetails().getContactPersonName());
            cheldList1.add((getString(R.string.mcc)) + " # " + caseList.getMerchantDetails().getMCC());
            cheldList1.add((getString(R.string.merchant_type)) + " # " + caseList.getMerchantDetails().getMerchantType());
            cheldList1.add((getString(R.string.me_category)) + " # " + caseList.getMerchantDetails().getMECategory());


            // These two rows are appended to the case details list
            cheldList.add((getString(R.string.parent_me_code)) + " # " + caseList.getMerchantDetails().getParentMECode());
            // The case details list was already stored in the map. The map holds a reference to
            // the same list, so these late additions still appear under that section.
            cheldList.add("VENDOR NAME" + " # " + caseList.getCaseDetails().getVendorName());

            childArrayList.put(getString(R.string.merchant_details), cheldList1);

            ArrayList<String> cheldList2 = new ArrayList<>();

            if (caseList.getBOM() != null && caseList.getBOM().size() > 0) {

                // Each BOM entry gives five rows, so two entries produce ten rows in the order
                // action, part number, serial number, TID and status.
                for (int i = 0; i < caseList.getBOM().size(); i++) {
                    // A BOM type of 1 is labelled Installation, and every other value is labelled
                    // Maintenance.
                    if (caseList.getBOM().get(i).getBomType() == 1) {
                        cheldList2.add(getString(R.string.action_bom) + " # Installation");
                    } else {
                        cheldList2.add(getString(R.string.action_bom) + " # Maintenance");
                    }
                    cheldList2.add(getString(R.string.part_no_bom) + " # " + caseList.getBOM().get(i).getPartNo());
                    cheldList2.add(getString(R.string.serial_no_bom) + " # " + caseList.getBOM().get(i).getSerialNo());
                    cheldList2.add(getString(R.string.tid_bom) + " # " + caseList.getBOM().get(i).getTID());
                    cheldList2.add(getString(R.string.status_bom) + " # " + caseList.getBOM().get(i).getStatus());
                }
                // The key here is the literal text "Outgoing Parts", not the string resource used
                // when the header was added.
                childArrayList.put("Outgoing Parts", cheldList2);
            } else {
                headersArrayList.remove("Outgoing Parts");
            }

            /*************** Feature List starts ***************/
            ArrayList<String> featureList = new ArrayList<>();

            // When the case has no feature list, its header stays in headersArrayList and no rows
            // are stored for it. The flag list below behaves the same way.
            if (caseList.getFeatureList() != null) {
                featureList.add(getString(R.string.fss) + " # " + caseList.getFeatureList().getCardReceipt());
                featureList.add(getString(R.string.upi) + " # " + caseList.getFeatureList().getUPI());
                featureList.add(getString(R.string.sms_pay) + " # " + caseList.getFeatureList().getSMSPay());
                featureList.add(getString(R.string.aadhar_pay) + " # " + caseList.getFeatureList().getAadharPay());
                featureList.add(getString(R.string.bqr) + " # " + caseList.getFeatureList().getBQR());
                featureList.add(getString(R.string.physical_qr_code) + " # " + caseList.getFeatureList().getPhysicalQRcode());
                childArrayList.put(getString(R.string.feature_list), featureList);
            }

            /*************** Flag List starts ***************/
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

            ArrayList<String> cheldList3 = new ArrayList<>();
            if (caseList.getPickupPartDetails() != null && caseList.getPickupPartDetails().size() > 0) {

                // Each pickup part gives four rows: part number, serial number, TID and status.
                for (int i = 0; i < caseList.getPickupPartDetails().size(); i++) {
                    cheldList3.add(getString(R.string.part_no_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getPartNo());
                    cheldList3.add(getString(R.string.serial_no_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getSerialNo());
                    cheldList3.add(getString(R.string.tid_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getTID());
                    cheldList3.add(getString(R.string.status_parts_to_be_picked) + " # " + caseList.getPickupPartDetails().get(i).getStatus());
                }
                childArrayList.put(getString(R.string.parts_to_be_picked), cheldList3);
            } else {
                // Removing by text drops the first header equal to this string, so the groups
                // after it shift up one index.
                headersArrayList.remove(getString(R.string.parts_to_be_picked));
            }


            ArrayList<String> cheldList4 = new ArrayList<>();
            // Without a special instruction, an empty list is still stored, so this section always
            // has a map entry once a case exists. The note date goes through DateUtils.formatDate
            // before display.
            if (caseList.getSpecialInstruction() != null) {
                cheldList4.add(getString(R.string.date_specila_instruction) + " # " + DateUtils.formatDate(caseList.getSpecialInstruction().getNoteDate()));
                cheldList4.add(getString(R.string.msg_special_instruction) + " # " + caseList.getSpecialInstruction().getInstruction());
            }
            childArrayList.put(getString(R.string.special_instruction), cheldList4);
        }

        // Posting queues the adapter setup on the UI thread's message queue, so it runs after
        // onCreate has returned rather than during it.
        listDetails.post(this::showDetailsList);

    }

    /**
     * Group 0 is always the case details section, because that header is never removed from
     * headersArrayList.
     */
    public final void expandFirstGroup() {
        listDetails.expandGroup(0);
    }

    public final void showDetailsList() {
        // The adapter is given the case as well as the headers and rows, so it can use case data
        // beyond the prepared strings.
        CaseExpandableListAdapter adapter = new CaseExpandableListAdapter(this, headersArrayList, childArrayList, caseList);
        // A null group indicator hides the default expand and collapse arrow.
        listDetails.setGroupIndicator(null);
        listDetails.setAdapter(adapter);
        // Expansion is posted again so that it runs after the adapter has been attached.
        listDetails.post(this::expandFirstGroup);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after super.onBackPressed so it applies to the closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {

        // This is called before the id switch, so it applies to every clickable view handled here.
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.img_call_icon:
                // Runtime permission checks apply only from API 23 (Android 6.0). On older devices
                // the call starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, the method requests it and returns
                        // without dialling, so the user has to tap again after granting it.
                        requestPhonePermissions();
                        return;
                    }
                }
                // The number is trimmed and used in a tel: URI. ACTION_CALL dials immediately
                // rather than opening the dialer, which is why CALL_PHONE is checked first.
                Uri startPhn = Uri.parse("tel:" + caseList.getMerchantDetails().getMobileNumber().toString().trim());
                Intent intent = new Intent(Intent.ACTION_CALL, startPhn);
                startActivity(intent);
                break;

            case R.id.img_map_icon:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                        return;
                    }
                }
                // A geo URI with coordinates 0,0 and a q query makes the maps app search for the
                // address text. URLEncoder turns spaces into plus signs, so "12 Main Rd" becomes
                // "12+Main+Rd".
                Uri addrUri = Uri.parse(String.format("geo:0,0?q=%s",
                        URLEncoder.encode(caseList.getMerchantDetails().getAddress())));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, addrUri);
                startActivity(mapIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.btn_next:
                Intent intent1 = new Intent(this, StatusSelectionActivity.class);
                // The case is serialized with Gson under the extra "caseListObject", and the
                // receiving screen must parse that JSON back into a case.
                intent1.putExtra("caseListObject", new Gson().toJson(caseList));
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
