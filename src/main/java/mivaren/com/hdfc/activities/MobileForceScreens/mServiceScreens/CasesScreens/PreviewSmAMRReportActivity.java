/*
 * Shows a read-only report of one service case and lets the viewer approve or reject it. onCreate
 * builds the views and starts a network fetch of the latest case details. When the fetch succeeds,
 * bindCaseDetails fills the page: it picks a layout variant and a parts table by case type group,
 * then fills images, visit data, the activity history, the signature and the map location. The
 * part tables are built from lists held in the shared MyApplication.dataObject, and the page also
 * reads MyApplication.caseList. Verifier comments picked in a popup, and the SE checklist boxes,
 * are joined into strings that are sent with the approve or reject request.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.ExpandableHeightGridView;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_requests.CaseApprovedRejectRequest;
import mivaren.com.hdfc.models.server_requests.CaseLatestDetailsRequest;
import mivaren.com.hdfc.models.server_responses.CaseApprovedRejectResponse;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.models.server_responses.caselatestDetails.CaseLastestDetailsResponse;
import mivaren.com.hdfc.models.server_responses.caselatestDetails.ListCaseActivityInfo;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import retrofit2.Call;
import retrofit2.Response;
import app.core.RestClient;
import retrofit2.Callback;
import app.core.LoginDatabase;
import app.core.AppUtils;
import app.core.ImageItem;
import app.core.ImageGridAdapter;
import app.core.CaseImageHelper;
import app.core.ValueTypeDao;
import app.core.NullSafeAdapterFactory;

/**
 * Activity that renders the case report inside the navigation drawer's frame and acts as its own
 * click listener and map-ready callback.
 */
public class PreviewSmAMRReportActivity extends NavigationDrawerActivity implements View.OnClickListener, OnMapReadyCallback {

    private Button btnReject;
    private ImageView iv_sign;
    /**
     * Set from MyApplication.caseList in onCreate before initViews runs, because initViews reads
     * its case id to start the details fetch.
     */
    private CaseListResponse.CaseList caseList;
    /**
     * Static handle to the latest created instance, assigned in onCreate.
     */
    public static PreviewSmAMRReportActivity previewAMRReportActivity;
    /**
     * The terms checkbox state as it was when the case was bound; onBackPressed compares the live
     * checkbox against it to decide whether to warn before leaving.
     */
    public boolean termsAccepted;
    private ScrollView scrollView;
    private LinearLayout llParentLayout;
    private TextView tvHeader;
    private Button btnNext;
    private TextView tvCaseNo, tvCaseType, tvPartDetails, tvEngineerName, tvEmpCode, tvRemarks, tvRetailLocationDetails, tvTerminalId,
            tvNameOfTheMe, tvAddressOfTheMe, tvMeTelephoneNo, tvMeMobileNo, tvEmailId, tvEngineerDetails, tvFieldVisitResponse,
            tvStartTime, tvEndTime, tvStatus, tvSubStatus, tvApplicationVersion, tvVisitDate;
    private TextView tv_person_name, tv_sign_name, tv_lat_long;
    private ImageView imgBack;
    private CheckBox chkTermsConditions;
    private View incEngineerDetails, incFieldVisitResponse;
    private View incRetailLocationDetails, incInstallationTermAndDetails, incDeInstallationTermAndDetails;
    private LinearLayout llRetailLocationDetails, llPartDetails, llProductFormFactorsDigitalIssues, llEngineerDetails, llFieldVisitResponse, llSubStatus;
    private View incPhotoAttachmentsLayout;
    private LinearLayout llAttachments;
    private ExpandableHeightGridView gridImages;
    /**
     * Images collected for the attachment grid; cleared and refilled on every bind so a second
     * bind does not duplicate tiles.
     */
    List<ImageItem> imageList = new ArrayList<>();
    private View incDigitalIssuesDetails;
    private TextView tvIsDigiposInstallationDone,tvObservationTaken,tvTncChecked;
    private LinearLayout llIsDigiposInstallationDone, llObservationTaken, llTnc;
    private final String TAG = PreviewSmAMRReportActivity.class.getSimpleName();
    private LinearLayout llTermsAndDetails;
    private TextView tvTermsAndDetails;
    private TextView tvDoNot, tvConfirm;
    /**
     * Text shown in the "do not" block of the terms section for the installation-style case groups
     * (1, 42, 74, 2, 3 and 61).
     */
    private String doNotString = "a. Do not accept transactions of any other merchant establishment as they may be fraudulent.\n" +
            "b. Do not disburse cash against credit card showing the transaction as 'SALE'-transactions";
    /**
     * Confirmation clauses shown under the do-not text in the same installation-style groups.
     */
    private String conFirmString = "1. The above mentioned EDC terminal and peripherals belonging to Northwind Financial has been Installed / Replaced at our premises and is working satisfactorily.\n" +
            "2. Training conducted by the bank on the above points has been satisfactory and have been understood by me along with my staff and I / we would adhere to the instructions\n" +
            "provided. Received a copy of Be-Alert Instruction form\n" +
            "3. I / We would validate ID proof (Passport / DL., etc) whenever a International card transaction exceeds Rs.75OO/--\n" +
            "4. Agree to store Chargeslips and Invoice safely for a period of 18 months from the date of transaction.\n" +
            "5. Agree to submit the chargeslip and other transaction related documents to the bank whenever requested for.\n";
    private TextView tvMessage, tvMessageHeader;
    private TextView tvAttachments;
    /**
     * SE checklist boxes; each one feeds its label into seChecklistString through
     * updateSeChecklist.
     */
    CheckBox cbCorrectTid, cbMasking, cbStamped, cbDependency, cbIdentity, cbRubberStamp;
    private Animation animShow, animHide;
    /**
     * Verifier comments ticked in the popup. It is kept on the activity so the popup, rebuilt on
     * each open, can restore earlier ticks.
     */
    ArrayList<String> selectedVerifierComments = new ArrayList<>();
    /**
     * Comma-joined verifier comments, sent as the comment field of both approve and reject
     * requests; empty until something is ticked.
     */
    String selectedVerifierCommentString = "";
    /**
     * Comma-joined labels of the ticked SE checklist boxes, sent as the checklist field of both
     * requests.
     */
    String seChecklistString = "";
    /**
     * Assigned only in showSaveAlert, so getProgressDialog returns null until that dialog has been
     * shown once.
     */
    private CustomAlertDialog progressDialog = null;
    private LinearLayout container = null;
    /**
     * Row views reused while inflating part rows; each populate method points them at the newest
     * inflated row before filling it.
     */
    private TextView tvProductName, tvSerialNo, tvTid, tvQuantity, tvAction, tvBinName, tvIsDao;


    /**
     * Looks up every view from the inflated layout and then starts loading the case details. It
     * must run after caseList is set and after the layout is inflated into the frame.
     */
    private void initViews()
    {
        scrollView = findViewById(R.id.sv_main);
        llParentLayout = findViewById(R.id.ll_parent_layout);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);

        btnNext = findViewById(R.id.btn_next);
        btnReject = findViewById(R.id.btn_reject);
        tvCaseNo = findViewById(R.id.tv_case_no);
        tvCaseType = findViewById(R.id.tv_case_type);

        incEngineerDetails = findViewById(R.id.inc_engineer_details);
        incFieldVisitResponse = findViewById(R.id.inc_field_visit_response);
        incRetailLocationDetails = findViewById(R.id.inc_retail_location_details);
        incInstallationTermAndDetails = findViewById(R.id.inc_installation_term_and_details);
        incDeInstallationTermAndDetails = findViewById(R.id.inc_deinstallation_term_and_details);
        incPhotoAttachmentsLayout = findViewById(R.id.inc_photo_attachment);
        incDigitalIssuesDetails = findViewById(R.id.inc_digital_issues_details);

        tvRetailLocationDetails = findViewById(R.id.tv_retail_location_details);
        llRetailLocationDetails = findViewById(R.id.ll_retail_location_details);
        tvTerminalId = findViewById(R.id.tv_terminal_id);
        tvNameOfTheMe = findViewById(R.id.tv_name_of_the_me);

        tv_person_name = findViewById(R.id.tv_person_name);
        tv_sign_name = findViewById(R.id.tv_sign_name);
        iv_sign = findViewById(R.id.iv_sign);
        tv_lat_long = findViewById(R.id.tv_lat_long);

        tvAddressOfTheMe = findViewById(R.id.tv_address_of_the_me);
        tvMeTelephoneNo = findViewById(R.id.tv_me_telephone_no);
        tvMeMobileNo = findViewById(R.id.tv_me_mobile_no);
        tvEmailId = findViewById(R.id.tv_email_id);

        llPartDetails = findViewById(R.id.ll_part_details);
        llProductFormFactorsDigitalIssues = findViewById(R.id.ll_product_form_factors_digital_issues);
        tvPartDetails = findViewById(R.id.tv_part_details);

        llEngineerDetails = findViewById(R.id.ll_engineer_details);
        tvEngineerDetails = findViewById(R.id.tv_engineer_details);
        tvEngineerName = findViewById(R.id.tv_engineer_name);
        tvEmpCode = findViewById(R.id.tv_emp_code);
        tvRemarks = findViewById(R.id.tv_remarks);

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
        tvTncChecked = findViewById(R.id.tv_tnc_checked);
        llTnc = findViewById(R.id.ll_tnc);


        tvTermsAndDetails = findViewById(R.id.tv_terms_and_details);
        llTermsAndDetails = findViewById(R.id.ll_terms_and_details);

        tvDoNot = findViewById(R.id.tv_do_not);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvMessage = findViewById(R.id.tv_message_term);
        tvMessageHeader = findViewById(R.id.tv_message_heading);
        tvAttachments = findViewById(R.id.tv_attachements);
        llAttachments = findViewById(R.id.ll_attachements);
        gridImages = findViewById(R.id.grid_images);
        // Expanded mode is turned on before any adapter is attached, so the grid inside the scroll
        // view sizes to all of its images.
        gridImages.setExpanded(true);
        chkTermsConditions = findViewById(R.id.chk_terms_condition);
        container = findViewById(R.id.ll_activity_container);

        cbCorrectTid = findViewById(R.id.cb_correct_tid);
        cbMasking = findViewById(R.id.cb_masking);
        cbStamped = findViewById(R.id.cb_stamped);
        cbDependency = findViewById(R.id.cb_dependency);
        cbIdentity = findViewById(R.id.cb_identity);
        cbRubberStamp = findViewById(R.id.cb_rubber_stamp);
        // Asynchronous: the page stays mostly empty until the response arrives and bindCaseDetails
        // runs on the callback.
        loadCaseDetails(this, caseList.getCaseId());

    }

    /**
     * Loads the show and hide animations into fields.
     */
    private void initAnimations()
    {
        animShow = AnimationUtils.loadAnimation(this, R.anim.view_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.view_hide);
    }

    /**
     * Static accessor used by the save-alert button handlers to reach the dialog created in
     * showSaveAlert.
     */
    public static CustomAlertDialog getProgressDialog(PreviewSmAMRReportActivity activity){
        return activity.progressDialog;
    }

    /**
     * Static bridge that the details callback uses to run the instance bind on the given activity.
     */
    public static void bindCaseDetails(PreviewSmAMRReportActivity activity, CaseLastestDetailsResponse response){
        activity.bindCaseDetails(response);
    }

    /**
     * Builds the outgoing parts table for installation-type cases from two dataObject entries. It
     * converts each stored value to a List of Inventory, fills TIDs, moves terminal rows to the
     * top and inflates one row per part.
     */
    private void populateInstallationParts()
    {
        List<Inventory> list = new ArrayList<>();
        list.clear();

        // The stored values may not already be Inventory objects, so each one is serialised to
        // JSON and parsed back with this Gson, which uses the null-safe adapter factory.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(NullSafeAdapterFactory.FACTORY)
                .create();
        // With no dataObject the list stays empty and no rows are added.
        if (MyApplication.dataObject!=null) {
            Set<String> keys = MyApplication.dataObject.keySet();
            for (String key : keys) {
                try {
                    // Keys are compared ignoring case. Each key's conversion sits in its own try,
                    // so a value that fails to parse skips only that key and leaves the parts
                    // already gathered.
                    if (key.equalsIgnoreCase("install_add_more_parts")) {
                        String jsonString = gson.toJson(MyApplication.dataObject.get(key));
                        List<Inventory> l = gson.fromJson(jsonString, new TypeToken<List<Inventory>>() {
                        }.getType());
                        list.addAll(l);
                    }
                    else if (key.equalsIgnoreCase("installation_parts")) {
                        String jsonString = gson.toJson(MyApplication.dataObject.get(key));
                        List<Inventory> l = gson.fromJson(jsonString, new TypeToken<List<Inventory>>() {
                        }.getType());
                        for (int i = 0; i < l.size(); i++) {
                            if (l.get(i).getInventoryTypeId() == 101) {
                                l.get(i).setTID(MyApplication.caseList.getCaseDetails().getTID());
                            } else
                            {
                                l.get(i).setTID("");}
                        }
                        list.addAll(l);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Move terminal parts to the top of the list
        for(int i=0;i<list.size();i++)
        {
            // Each entry of type 101 that is also a terminal is removed and reinserted at index 0.
            // For example, [A, T1, B, T2] becomes [T1, A, B, T2] at i=1 and then [T2, T1, A, B] at
            // i=3, so a later terminal ends up ahead of an earlier one.
            if(list.get(i).getInventoryTypeId()==101 && list.get(i).isTerminal())
            {
                Inventory inventory=list.get(i);
                list.remove(i);
                list.add(0,inventory);
            }
        }

        // A new row layout is inflated for every part and appended to the part-details container;
        // rows from a previous bind are not removed here.
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.amr_installation_part_details_layout, null, false);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvProductName.setText(list.get(i).getPartNo());
            tvSerialNo = view.findViewById(R.id.tv_serial_no);
            tvSerialNo.setText(list.get(i).getSerialNo());
            tvTid = view.findViewById(R.id.tv_tid);
            tvTid.setText(list.get(i).getTID());
            tvQuantity = view.findViewById(R.id.tv_quantity);
            tvQuantity.setText(list.get(i).getSelectedQuantity());
            tvAction = view.findViewById(R.id.tv_action);
            // Every installation part is listed as outgoing.
            tvAction.setText("Outgoing");
            tvBinName=view.findViewById(R.id.tv_bin_name);
            tvBinName.setText(list.get(i).getBinName());
            tvIsDao=view.findViewById(R.id.tv_is_dao);
            // The DOA flag is shown as Yes or No.
            if(list.get(i).getDOA())
            {
                tvIsDao.setText("Yes");
            }else
            {
               tvIsDao.setText("No");
            }
            llPartDetails.addView(view);
        }
    }

 /**
  * Builds the parts table for breakfix and one reactivation variant. Outgoing rows come from
  * "installation_bf_parts" plus "bf_add_more_parts", and incoming rows come from the ticked BOM
  * entries, each with an incoming bin looked up by vendor.
  */
 private void populateBreakfixParts()
 {
     List<Inventory> list = new ArrayList<>();
     // These values are cast directly to Inventory lists, unlike the Gson round-trip used for
     // installation parts.
     if(MyApplication.dataObject.containsKey("installation_bf_parts")) {
         List<Inventory> l = (List<Inventory>) MyApplication.dataObject.get("installation_bf_parts");
         if (l.size() > 0) {
             list.addAll((List<Inventory>) MyApplication.dataObject.get("installation_bf_parts"));
             // The first outgoing part's part number and serial number are copied back into
             // dataObject under "PartNo" and "SerialNo"; a failure in either write is ignored
             // independently.
             try {
                 MyApplication.dataObject.setProperty("PartNo", l.get(0).getPartNo());
             } catch (Exception e) {
             }
             try {
                 MyApplication.dataObject.setProperty("SerialNo", l.get(0).getSerialNo());
             } catch (Exception e) {
             }
         }
     }

     // Extra parts added by the engineer are appended after the main breakfix parts.
     if(MyApplication.dataObject.containsKey("bf_add_more_parts")) {
         list.addAll((List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts"));
     }

     // Stays empty when no "bom_details" entry exists, so no incoming rows are drawn.
     List<CaseListResponse.BOM> bomList=new ArrayList<>();
     if(MyApplication.dataObject.containsKey("bom_details")) {
         bomList = (List<CaseListResponse.BOM>) MyApplication.dataObject.get("bom_details");
     }
     // Outgoing rows: the TID is taken from the case's details for inventory type 101 and left
     // blank otherwise, and quantity is shown as text.
     for (int i = 0; i < list.size(); i++) {
         View view = LayoutInflater.from(this).inflate(R.layout.amr_installation_part_details_layout, null, false);
         tvProductName = view.findViewById(R.id.tv_product_name);
         tvProductName.setText(list.get(i).getPartNo());
         tvSerialNo = view.findViewById(R.id.tv_serial_no);
         tvSerialNo.setText(list.get(i).getSerialNo());
         tvTid = view.findViewById(R.id.tv_tid);
         // The TID comes from the case's details and not from the part.
         if(list.get(i).getInventoryTypeId()==101) {
             tvTid.setText(MyApplication.caseList.getCaseDetails().getTID());
         }else
         {
             tvTid.setText("");
         }
         tvQuantity = view.findViewById(R.id.tv_quantity);
         tvQuantity.setText(""+list.get(i).getSelectedQuantity());
         tvAction = view.findViewById(R.id.tv_action);
         tvAction.setText("Outgoing");
         tvBinName=view.findViewById(R.id.tv_bin_name);
         tvBinName.setText(list.get(i).getBinName());
         tvIsDao=view.findViewById(R.id.tv_is_dao);
         if(list.get(i).getDOA())
         {
             tvIsDao.setText("Yes");
         }else
         {
             tvIsDao.setText("No");
         }
         llPartDetails.addView(view);
     }

     // Incoming rows are drawn only for BOM entries whose checked flag is set; unchecked entries
     // are skipped.
     for(int i=0;i<bomList.size();i++)
     {
         if(bomList.get(i).isChecked()==true) {
                 View inc = LayoutInflater.from(this).inflate(R.layout.amr_installation_part_details_layout, null, false);
                 tvProductName = inc.findViewById(R.id.tv_product_name);
                 tvProductName.setText(bomList.get(i).getPartNo());
                 tvSerialNo = inc.findViewById(R.id.tv_serial_no);
                 tvSerialNo.setText(bomList.get(i).getSerialNo());
                 tvTid = inc.findViewById(R.id.tv_tid);
                 tvTid.setText(bomList.get(i).getTID());
                 tvQuantity = inc.findViewById(R.id.tv_quantity);
                 tvQuantity.setText(""+bomList.get(i).getQuantity());
                 tvAction = inc.findViewById(R.id.tv_action);
                 tvAction.setText("Incoming");
                 tvBinName=inc.findViewById(R.id.tv_bin_name);
                 tvIsDao=inc.findViewById(R.id.tv_is_dao);
                 if(bomList.get(i).getDOA())
                 {
                     tvIsDao.setText("Yes");
                 }else
                 {
                     tvIsDao.setText("No");
                 }
                 // Takes the bin name of the first incoming bin whose vendor id matches the BOM
                 // entry and whose condition id is 35. If none matches, the bin column keeps the
                 // layout's default text.
                 for(int j=0;j<MyApplication.caseList.getIncomingBinList().size();j++)
                 {
                     if(MyApplication.caseList.getIncomingBinList().get(j).getVendorId()==bomList.get(i).getVendorId())
                     {
                         // Both the vendor match and condition id 35 must hold; the break stops at
                         // the first bin that meets both.
                         if(MyApplication.caseList.getIncomingBinList().get(j).getConditionId()==35)
                         {
                             tvBinName.setText(MyApplication.caseList.getIncomingBinList().get(j).getBinName());
                             break;
                         }
                     }
                 }
                 llPartDetails.addView(inc);
             }

     }

     // When there are neither outgoing nor BOM parts, the retail location section is hidden.
     if(list.size()==0 && bomList.size()==0)
     {
         incRetailLocationDetails.setVisibility(View.GONE);
     }

 }

    /**
     * Builds the de-installation table from the pickup part lists in dataObject, in the order
     * "PickupPartDetails" then "pickup_add_more_part_details".
     */
    private void populateDeInstallationParts()
    {
        List<CaseListResponse.PickupPartDetail> list = new ArrayList<>();
        // Each list is added only if its key exists, so a missing key adds nothing.
        if(MyApplication.dataObject.containsKey("PickupPartDetails"))
        list.addAll((List<CaseListResponse.PickupPartDetail>) MyApplication.dataObject.get("PickupPartDetails"));
        if(MyApplication.dataObject.containsKey("pickup_add_more_part_details"))
        list.addAll((List<CaseListResponse.PickupPartDetail>) MyApplication.dataObject.get("pickup_add_more_part_details"));
        for (int i = 0; i < list.size(); i++)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.amr_de_installation_part_details_layout, null, false);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvQuantity = view.findViewById(R.id.tv_quantity);
            // Terminal pickups (type 101 and terminal) show their serial number in the
            // product-name column. Other pickups show it in the quantity column and leave product
            // name empty.
            if(list.get(i).getInventoryTypeId()==101 && list.get(i).isTerminal())
            {
                tvProductName.setText(list.get(i).getSerialNo());
                tvQuantity.setText("");
            }
            else
            {
                tvProductName.setText("");
                tvQuantity.setText(list.get(i).getSerialNo());
            }
            // The part number goes into the serial column and the TID column stays blank for every
            // pickup row.
            tvSerialNo = view.findViewById(R.id.tv_serial_no);
            tvSerialNo.setText(list.get(i).getPartNo());
            tvTid = view.findViewById(R.id.tv_tid);
            tvTid.setText("");
            llPartDetails.addView(view);
        }
    }

    /**
     * Adds one row showing the product form factors and digital issues values from the response.
     */
    public final void addOtherDetails(CaseLastestDetailsResponse caseDetail)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.amr_de_installation_other_details_layout, null, false);
        TextView tvProductForm = view.findViewById(R.id.tv_product_form_factors);
        tvProductForm.setText(caseDetail.getProductFormFactorsValues());
        TextView tvDigitalIssues = view.findViewById(R.id.tv_digital_issues);
        tvDigitalIssues.setText(caseDetail.getDigitalIssuesValues());
        llProductFormFactorsDigitalIssues.addView(view);
    }

    /**
     * Wires clicks for the buttons and section headers to onClick, and routes all six SE checklist
     * boxes to one shared listener.
     */
    private void setListeners()
    {
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        tvRetailLocationDetails.setOnClickListener(this);
        tvPartDetails.setOnClickListener(this);
        tvEngineerDetails.setOnClickListener(this);
        tvFieldVisitResponse.setOnClickListener(this);
        tvTermsAndDetails.setOnClickListener(this);
        tvAttachments.setOnClickListener(this);
        // The handler reads the checkbox state but stores nothing; termsAccepted is only updated
        // during bind.
        chkTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
            }
        });

        // Insertion-ordered set, created once per setListeners call and captured by the shared
        // listener, so the joined checklist keeps the order in which boxes were ticked.
        Set<String> selectedCheckBoxes = new LinkedHashSet<>();

        // One listener instance serves all six boxes; the box's own text tells which label to add
        // or remove.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) ->
     updateSeChecklist(selectedCheckBoxes, buttonView, isChecked);

        cbCorrectTid.setOnCheckedChangeListener(listener);
        cbMasking.setOnCheckedChangeListener(listener);
        cbStamped.setOnCheckedChangeListener(listener);
        cbDependency.setOnCheckedChangeListener(listener);
        cbIdentity.setOnCheckedChangeListener(listener);
        cbRubberStamp.setOnCheckedChangeListener(listener);
    }

    /**
     * Adds or removes the checkbox's label and rebuilds the joined string. For example, ticking X
     * then Y gives "X, Y", and unticking X then gives "Y".
     */
    public final void updateSeChecklist(Set<String> selected, CompoundButton buttonView, boolean isChecked) {
        String label = buttonView.getText().toString();
        if (isChecked) {
            selected.add(label);
        } else {
            selected.remove(label);
        }
        // The string is rebuilt in full on every change, so it always matches the set's current
        // contents.
        seChecklistString = TextUtils.join(", ", selected);
    }

    /**
     * Fills the page from the latest case details. Only one of the case-group branches runs; it
     * sets the layout variant, case label and parts table. Images, visit data, history, signature
     * and map follow for every group.
     */
    public final void bindCaseDetails(CaseLastestDetailsResponse caseLastestDetailsResponse)
    {
        tvHeader.setText("Asset Movement Report");

        // The stored terms flag seeds both the checkbox and the termsAccepted baseline, so a fresh
        // bind never counts as an unsaved change.
        if(MyApplication.dataObject.containsKey("isTermAndConditionAccepted"))
   {     boolean termVal = (boolean)MyApplication.dataObject.get("isTermAndConditionAccepted");
        chkTermsConditions.setChecked(termVal);
        termsAccepted = termVal; }
        // Group 1 is labelled Installation and uses the installation parts table.
        if(caseLastestDetailsResponse.getCaseTypeGroupId() == 1)
        {
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Installation");
            populateInstallationParts();
        }
        else if(caseLastestDetailsResponse.getCaseTypeGroupId() == 42 && !(MyApplication.caseList.getCaseType1Id()==42 && MyApplication.caseList.getCaseType2Id()==12006 && MyApplication.caseList.getCaseType3Id()==12007))
        {
            // Group 42 goes here unless caseList's three case type ids are 42, 12006 and 12007.
            // That exact combination falls through to the fourth branch, which uses the breakfix
            // parts table instead.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            incRetailLocationDetails.setVisibility(View.GONE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Reactivation");
            populateInstallationParts();
        }
        else if(caseLastestDetailsResponse.getCaseTypeGroupId() == 74)
        {
            // Group 74 is labelled PMC Installation and keeps the retail location section visible
            // while using the installation parts table.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            incRetailLocationDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: PMC Installation");
            populateInstallationParts();
        }
        else if(caseLastestDetailsResponse.getCaseTypeGroupId() == 42 && MyApplication.caseList.getCaseType1Id()==42 && MyApplication.caseList.getCaseType2Id()==12006 && MyApplication.caseList.getCaseType3Id()==12007)
        {
            // Reached only for group 42 with case type ids 42, 12006 and 12007. It keeps the
            // Reactivation label but draws the breakfix-style table with incoming BOM rows.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Reactivation");
            populateBreakfixParts();
        }
        else if (caseLastestDetailsResponse.getCaseTypeGroupId() == 9) {
            incInstallationTermAndDetails.setVisibility(View.GONE);
            incDeInstallationTermAndDetails.setVisibility(View.VISIBLE);
            tvMessageHeader.setText("Sub: Notice of Termination / De-Installation of TID");
            String message = "This is in reference to the Merchant Establishment Agreement entered into between Northwind Financial (“the Bank”) and yourselves (hereinafter referred to as “the said\n" +
                    "Agreement “) for the purposes of the payment processing of transactions made by credit/debit cards.\n" +
                    "Pursuant to Clause “11” of the said Agreement, we hereby give notice of termination of the aforesaid Agreement/De-Installation of terminals(s) bearing terminal\n" +
                    "Identification Number(s) (TID (s)) # With effect from day\n" +
                    "Please note that in terms of the Agreement, you will continue to be liable to the Bank for any charge back(s) / dispute(s) that may be received by the Bank for the\n" +
                    "transaction(s) processed by you on the above refereed TID(s).\n" +
                    "Accordingly, we write to record that the said Agreement stands terminated/ TID(s) stands de-installed effective and consequence of termination/de-installation\n" +
                    "automatically has become effective.\n" +
                    "\"I declare that this terminal is property of Northwind Financial, and will be returned to the Bank on de-installation\"\n" +
                    "Thanking you,\n" + "Yours Faithfully\n" +
                    "For Northwind Financial.";
            tvMessage.setText(message);
            tvCaseType.setText("Case Type: De-Installation");
            incFieldVisitResponse.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            populateDeInstallationParts();
        }
        else if(caseLastestDetailsResponse.getCaseTypeGroupId() == 3 || caseLastestDetailsResponse.getCaseTypeGroupId() == 2)
        {
            // Groups 2 and 3 share the Breakfix label and the breakfix parts table.
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: Breakfix");
            populateBreakfixParts();
        }
        else if(caseLastestDetailsResponse.getCaseTypeGroupId() == 61)
        {
            // Group 61 sets the PMC label and visibility only; no parts table is populated for it.
            incFieldVisitResponse.setVisibility(View.VISIBLE);
            incInstallationTermAndDetails.setVisibility(View.VISIBLE);
            incDeInstallationTermAndDetails.setVisibility(View.GONE);
            incRetailLocationDetails.setVisibility(View.GONE);
            incDigitalIssuesDetails.setVisibility(View.VISIBLE);
            tvDoNot.setText(doNotString);
            tvConfirm.setText(conFirmString);
            tvCaseType.setText("Case Type: PMC");
        }

       // The list is cleared before refilling, so rebinding does not repeat images.
       imageList.clear();
        CaseImageHelper.populateImages(caseLastestDetailsResponse, imageList);

        // With no images the whole attachment section is hidden rather than shown empty.
        if(!imageList.isEmpty())
        {
            incPhotoAttachmentsLayout.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(PreviewSmAMRReportActivity.this, imageList);
            gridImages.setAdapter(adapter);
        }else {
            incPhotoAttachmentsLayout.setVisibility(View.GONE);
        }

        // The login record is read here but its result is not used.
        LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));
        tvEngineerName.setText(caseLastestDetailsResponse.getSEName());
        tvEmpCode.setText(caseLastestDetailsResponse.getEmpCode());
        tvRemarks.setText(caseLastestDetailsResponse.getRemarks());
        tvCaseNo.setText("Case No." + caseLastestDetailsResponse.getCaseNumber());

        // Merchant fields below come from the response, not from caseList's merchant details.
        MyApplication.caseList.getMerchantDetails();
        tvTerminalId.setText(caseLastestDetailsResponse.getTId());
        tvNameOfTheMe.setText(caseLastestDetailsResponse.getMerchantName());
        tvAddressOfTheMe.setText(caseLastestDetailsResponse.getRegion());
        tvMeTelephoneNo.setText(caseLastestDetailsResponse.getContactNo());
        tvMeMobileNo.setText(caseLastestDetailsResponse.getContactNo());
        tvEmailId.setText(caseLastestDetailsResponse.getMerchantEmailId());

        tvApplicationVersion.setText(caseLastestDetailsResponse.getAppVersion());
        tvStartTime.setText(caseLastestDetailsResponse.getStartTime());
        tvEndTime.setText(caseLastestDetailsResponse.getEndTime());
        tvVisitDate.setText(caseLastestDetailsResponse.getVisitTimeString());
        tvStatus.setText(caseLastestDetailsResponse.getStatus());
        // Sub-status labels come from the local value-type table for group type 33.
        List<SpinnerModel> subStatusList = ValueTypeDao.getByGroupType(this, 33);
        String subStatus = caseLastestDetailsResponse.getSubStatusId()+"";

        // The numeric sub-status id is compared as a trimmed string against each entry's id. On a
        // match the label is shown and its row made visible; with no match the row keeps its
        // layout visibility.
        for (int i=0; i<subStatusList.size(); i++){
            if((subStatusList.get(i).getId()+"").trim().equalsIgnoreCase(subStatus)){
                tvSubStatus.setText(subStatusList.get(i).getValue());
                llSubStatus.setVisibility(View.VISIBLE);
            }
        }
       // Together with the next check, the DigiPOS row is hidden for every group other than 1, so
       // it can appear only for group 1.
       if (caseLastestDetailsResponse.getCaseTypeGroupId()!=3) {
           tvIsDigiposInstallationDone.setText(caseLastestDetailsResponse.getIsDigiPosInstallationDone());
       }
       else
       {
           llIsDigiposInstallationDone.setVisibility(View.GONE);
       }
       if (caseLastestDetailsResponse.getCaseTypeGroupId()!=1) {
           llIsDigiposInstallationDone.setVisibility(View.GONE);
       }
        // Observation and terms-accepted values are turned into text by string concatenation, so a
        // null shows as "null".
        tvObservationTaken.setText(caseLastestDetailsResponse.getObservation()+"");
        llObservationTaken.setVisibility(View.VISIBLE);
        tvTncChecked.setText(caseLastestDetailsResponse.getIsTermAndConditionAccepted()+"");
        llTnc.setVisibility(View.VISIBLE);

    // Case activities

        container.removeAllViews();
        // The history container is emptied first, so each bind shows only the response's activity
        // list.
        LayoutInflater inflater = LayoutInflater.from(this);

        // One inflated row per case activity, attached to the container in response order.
        for (ListCaseActivityInfo activity : caseLastestDetailsResponse.getListCaseActivityInfo()) {
            View activityView = inflater.inflate(R.layout.item_activity_info, container, false);

            TextView tvOwnerType = activityView.findViewById(R.id.tvOwnerType);
            TextView tvOwnerName = activityView.findViewById(R.id.tvOwnerName);
            TextView tvStatus = activityView.findViewById(R.id.tvStatus);
            TextView tvDateTime = activityView.findViewById(R.id.tvDateTime);

            tvOwnerType.setText(activity.getOwnerType());
            tvOwnerName.setText(activity.getOwnerName());
            tvStatus.setText(activity.getStatus());
            tvDateTime.setText(activity.getDateTimeStr());

            container.addView(activityView);
        }

        // Runs on every bind and appends another form-factor row to its container.
        addOtherDetails(caseLastestDetailsResponse);

        // The verifier dropdown opens a popup of checkbox comments whose choice is mirrored into
        // tvVerifierSelected.
        View verifierSpinner = findViewById(R.id.rl_verifier_dropdown);
        TextView tvVerifierSelected = findViewById(R.id.tv_verifier_selected);
        verifierSpinner.setOnClickListener(v -> showVerifierCommentPopup(tvVerifierSelected, v));


          tv_person_name.setText(caseLastestDetailsResponse.getContactPersonMet());
          tv_sign_name.setText(caseLastestDetailsResponse.getRetailOutletName());
        // The signature image is loaded only when the file name is non-null, not blank and not
        // exactly "|".
        if (caseLastestDetailsResponse.getCustomerSign() != null && !caseLastestDetailsResponse.getCustomerSign().trim().isEmpty() && !caseLastestDetailsResponse.getCustomerSign().equals("|")) {
            // The image host is a setting (production: "http://203.0.113.10:8079/").
            String url = getString(R.string.file_base_url) + "Data/CaseImages/" + caseLastestDetailsResponse.getCaseId() + "/" + caseLastestDetailsResponse.getCustomerSign();
            // Load image using Picasso
            Picasso.get().load(url)
                    .placeholder(R.drawable.images) // optional placeholder
                    .error(R.drawable.ic_error) // optional error image
                    .into(iv_sign);
        }

        // The parsed coordinates overwrite the field defaults before the map is requested, so
        // onMapReady places the marker at the case's location.
        latitude = Double.parseDouble(caseLastestDetailsResponse.getLatitude());
        longitude = Double.parseDouble(caseLastestDetailsResponse.getLongitude());
        tv_lat_long.setText("Latitude: " + caseLastestDetailsResponse.getLatitude()
                + ", Longitude: " + caseLastestDetailsResponse.getLongitude());

        // Initialize map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is requested only if the layout holds the map fragment; onMapReady then runs
        // later as this activity's callback.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Back asks for confirmation only when the terms checkbox differs from its bound value;
     * otherwise it finishes with the slide animation.
     */
    @Override
    public void onBackPressed()
    {
        if(termsAccepted != chkTermsConditions.isChecked())
        {
            showSaveAlert(this);
        }else
        {
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    /**
     * Only the approve, reject and back-arrow ids have branches, so taps on the section headers
     * registered in setListeners fall through with no action.
     */
    @Override
    public void onClick(View v)
    {
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.btn_next)
        {
            // Approve and reject use the case id from MyApplication.caseList, not the id in the
            // loaded response.
            submitApproval(this, MyApplication.caseList.getCaseId());
        }
        else if (id == R.id.btn_reject)
        {
            submitRejection(this, MyApplication.caseList.getCaseId());
        }
        else if (id == R.id.img_back)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Inflates the report into the drawer frame, records this instance and the current case, then
     * builds views, animations and listeners in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout goes into the parent drawer activity's frame container rather than being set
        // as the content view.
        getLayoutInflater().inflate(R.layout.activity_sm_preview_a_m_r_report, frameContainer);
        previewAMRReportActivity = this;
        // Must come before initViews, which reads caseList to start the details request.
        caseList = MyApplication.caseList;
        initViews();
        initAnimations();
        setListeners();
    }

    /**
     * Sends an approval for the case with the verifier comments and SE checklist collected on this
     * page. With no network the method does nothing and shows no message.
     */
    public final void submitApproval(Activity context, int caseId){
        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));
        if (AppUtils.isNetworkConnected(context))
        {
            AppUtils.showProgressDialog(this, true);
            try
            {
                CaseApprovedRejectRequest  caseApprovedRejectRequest = new CaseApprovedRejectRequest();
                caseApprovedRejectRequest.setCaseId(caseId);
                caseApprovedRejectRequest.setRoleId(loginResponse.getRoleId());
                caseApprovedRejectRequest.setComment(selectedVerifierCommentString);
                caseApprovedRejectRequest.setiPAddress(AppUtils.getIpv4Address());
                caseApprovedRejectRequest.setSeCheckList(seChecklistString);
                // The user id read from preferences is turned into a string and parsed back into
                // an int.
                caseApprovedRejectRequest.setUserId(Integer.parseInt(MyApplication.sharedPreference.getInt("user_id")+""));
                // The second argument is the SHA-256 hex of the request's Gson JSON, computed from
                // the same object that is sent as the body.
                new RestClient(this).getApi().approveCase(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(caseApprovedRejectRequest)),  caseApprovedRejectRequest).enqueue(new Callback<CaseApprovedRejectResponse>()
                {
                    @Override
                    public void onResponse(Call<CaseApprovedRejectResponse> call, Response<CaseApprovedRejectResponse> response)
                    {
                        AppUtils.dismissProgressDialog();
                        // Success requires an HTTP success, a body, and a responseCode of 200
                        // inside that body. Then the activity stack is cleared, the case list
                        // opens and the server message is shown.
                        if(response != null && response.isSuccessful() && response.body() != null && ((CaseApprovedRejectResponse)response.body()).getResponseCode() == 200)
                        {
                            MyApplication.clearActivityStack();
                            Intent resultIntent = new Intent(PreviewSmAMRReportActivity.this, CaseListActivity.class);
                            startActivity(resultIntent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            Toast.makeText(PreviewSmAMRReportActivity.this, ""+((CaseApprovedRejectResponse)response.body()).getResponseMessage(), Toast.LENGTH_LONG).show();

                        }else
                        {
                            AppUtils.dismissProgressDialog();
                            // A 401 passes the raw error body to the session-expired alert; a
                            // failure reading it is swallowed.
                            if(response.code() ==401)
                            {
                                try {
                                    String errorBody = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(context, errorBody);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }else {
                                // A body's own message is preferred. Without a body, "Internal
                                // Server Error" or a message containing "java.lang" becomes "Weak
                                // Network Connection", and anything else shows the HTTP message.
                                try {
                                    if (response.body() != null) {
                                        AlertDialogs.showOkAlert(context, ((CaseApprovedRejectResponse)response.body()).getResponseMessage(),context.getString(R.string.server_issue));
                                    }
                                    else  if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection",context.getString(R.string.server_issue));
                                    }
                                    else if (response.message().contains("java.lang")) {
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection",context.getString(R.string.server_issue));
                                    }
                                    else {
                                        AlertDialogs.showOkAlert(context, response.message(),context.getString(R.string.server_issue));
                                    }
                                }
                                catch (Exception ex)
                                {
                                    AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong),context.getString(R.string.server_issue));
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CaseApprovedRejectResponse> call, Throwable t)
                    {
                        AppUtils.dismissProgressDialog();
                        // Failure messages are lowercased and matched against string resources, so
                        // each resource must hold lowercase text for the match to succeed.
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.failed_to_connect_message)))
                        {
                            AlertDialogs.showOkAlert(context, context.getString(R.string.failure_error_message),context.getString(R.string.server_issue));
                        }else if(String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.certificate_pinning_failure))){
                            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                        }else
                        {
                            AlertDialogs.showOkAlert(context, t.getMessage(),context.getString(R.string.server_issue));
                        }
                    }
                });
            }
            catch (Exception e)
            {
                AppUtils.dismissProgressDialog();
                Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.getMessage();
            }
        }
    }

    /**
     * Same flow as submitApproval but calls the reject endpoint; the request fields and success
     * handling are identical.
     */
    public final void submitRejection(Activity context, int caseId){
        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));

        if (AppUtils.isNetworkConnected(context))
        {
            try
            {
                // Here the progress dialog is shown inside the try, so an exception while building
                // the request also dismisses it in the catch.
                AppUtils.showProgressDialog(this, true);
                CaseApprovedRejectRequest  caseApprovedRejectRequest = new CaseApprovedRejectRequest();
                caseApprovedRejectRequest.setCaseId(caseId);
                caseApprovedRejectRequest.setRoleId(loginResponse.getRoleId());
                caseApprovedRejectRequest.setComment(selectedVerifierCommentString);
                caseApprovedRejectRequest.setiPAddress(AppUtils.getIpv4Address());
                caseApprovedRejectRequest.setSeCheckList(seChecklistString);
                caseApprovedRejectRequest.setUserId(Integer.parseInt(MyApplication.sharedPreference.getInt("user_id")+""));
                // Sends the hash of the request JSON alongside the request, as in approval.
                new RestClient(this).getApi().rejectCase(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(caseApprovedRejectRequest)),  caseApprovedRejectRequest).enqueue(new Callback<CaseApprovedRejectResponse>()
                {
                    @Override
                    public void onResponse(Call<CaseApprovedRejectResponse> call, Response<CaseApprovedRejectResponse> response)
                    {
                        AppUtils.dismissProgressDialog();
                        // On success the stack is cleared and the case list reopens, exactly as
                        // after approval.
                        if(response != null && response.isSuccessful() && response.body() != null && ((CaseApprovedRejectResponse)response.body()).getResponseCode() == 200)
                        {
                            MyApplication.clearActivityStack();
                            Intent resultIntent = new Intent(PreviewSmAMRReportActivity.this, CaseListActivity.class);
                            startActivity(resultIntent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            Toast.makeText(PreviewSmAMRReportActivity.this, ""+((CaseApprovedRejectResponse)response.body()).getResponseMessage(), Toast.LENGTH_LONG).show();

                        }else
                        {
                            AppUtils.dismissProgressDialog();
                            // 401 handling and the other error branches mirror those in
                            // submitApproval.
                            if(response.code() ==401)
                            {
                                try {
                                    String errorBody = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(context, errorBody);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }else {
                                try {
                                    if (response.body() != null) {
                                        AlertDialogs.showOkAlert(context, ((CaseApprovedRejectResponse)response.body()).getResponseMessage(),context.getString(R.string.server_issue));
                                    }
                                    else  if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection",context.getString(R.string.server_issue));
                                    }
                                    else if (response.message().contains("java.lang")) {
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection",context.getString(R.string.server_issue));
                                    }
                                    else {
                                        AlertDialogs.showOkAlert(context, response.message(),context.getString(R.string.server_issue));
                                    }
                                }
                                catch (Exception ex)
                                {
                                    AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong),context.getString(R.string.server_issue));
                                }
                            }

                        }
                    }

                    // Network-level failures are classified by the same string-resource matching
                    // used in submitApproval.
                    @Override
                    public void onFailure(Call<CaseApprovedRejectResponse> call, Throwable t)
                    {
                        AppUtils.dismissProgressDialog();
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.failed_to_connect_message)))
                        {
                            AlertDialogs.showOkAlert(context, context.getString(R.string.failure_error_message),context.getString(R.string.server_issue));
                        }else if(String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.certificate_pinning_failure))){
                            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                        }else
                        {
                            AlertDialogs.showOkAlert(context, t.getMessage(),context.getString(R.string.server_issue));
                        }
                    }
                });
            }
            catch (Exception e)
            {
                AppUtils.dismissProgressDialog();
                Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.getMessage();
            }
        }
    }

    /**
     * Fetches the latest details for the case and, on success, hands the body to bindCaseDetails
     * on this activity. Without a network connection nothing is requested and the page stays
     * unbound.
     */
    public final void loadCaseDetails(Activity context, int caseId)
    {
        LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));
        // The progress dialog is shown before the call and dismissed in each response and failure
        // path.
        if (AppUtils.isNetworkConnected(context))
        {
            try
            {
                AppUtils.showProgressDialog(context, true);
                CaseLatestDetailsRequest caseLatestDetailsRequest = new CaseLatestDetailsRequest();
                caseLatestDetailsRequest.setCaseId(caseId);
                caseLatestDetailsRequest.setUserId("" + MyApplication.sharedPreference.getInt("user_id"));
                // The hash argument covers the JSON of this request object, which holds the case
                // id and the user id as a string.
                new RestClient(this).getApi().getCaseLatestDetails(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(caseLatestDetailsRequest)), caseLatestDetailsRequest).enqueue(new Callback<CaseLastestDetailsResponse>() {
                    @Override
                    public void onResponse(Call<CaseLastestDetailsResponse> call, Response<CaseLastestDetailsResponse> response) {

                        AppUtils.dismissProgressDialog();
                        // Any successful response with a body is bound; unlike approval and
                        // rejection, no responseCode inside the body is checked.
                        if (response != null && response.isSuccessful() && response.body() != null) {

                            PreviewSmAMRReportActivity.bindCaseDetails(PreviewSmAMRReportActivity.this, (CaseLastestDetailsResponse)response.body());

                        } else {
                            AppUtils.dismissProgressDialog();
                            // A 401 leads to the session-expired alert with the server's error
                            // body.
                            if (response.code() == 401) {
                                try {
                                    String errorBody = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(context, errorBody);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            } else {
                                try {
                                    // Other errors are reported only when the body is null, using
                                    // the same message mapping as the submit methods.
                                    if (response.body() == null) {
                                        if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                            AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                        } else if (response.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(context, response.message(), context.getString(R.string.server_issue));
                                        }
                                    }
                                } catch (Exception ex) {
                                    AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                                }
                            }

                        }
                    }

                    // Connection and pinning failures are matched against string resources; any
                    // other failure shows its raw message.
                    @Override
                    public void onFailure(Call<CaseLastestDetailsResponse> call, Throwable t) {
                        AppUtils.dismissProgressDialog();
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(context, context.getString(R.string.failure_error_message), context.getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(context.getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(context, t.getMessage(), context.getString(R.string.server_issue));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtils.dismissProgressDialog();
                Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.getMessage();
            }
        }
    }

    /**
     * Handles one verifier checkbox: adds its label once when ticked, removes it when unticked,
     * then rebuilds the shared string and the summary text.
     */
    public final void updateVerifierComment(List<String> selectedVerifierComments, String label, TextView tvSelected, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps a label from being added twice when both select-all and the
            // box's own listener try to add it.
            if (!selectedVerifierComments.contains(label)) {
                selectedVerifierComments.add(label);
            }
        } else {
            selectedVerifierComments.remove(label);
        }

        // The empty case shows "None selected", while the request still sends an empty comment.
        selectedVerifierCommentString =TextUtils.join(", ", selectedVerifierComments);
        tvSelected.setText(selectedVerifierCommentString.isEmpty() ? "None selected" : selectedVerifierCommentString);
    }

    /**
     * Sets every popup checkbox to the select-all state and rebuilds the comment list in checkbox
     * order.
     */
    public final void selectAllVerifierComments(List<String> selectedVerifierComments, List<CheckBox> checkBoxes, TextView tvSelected, CompoundButton buttonView, boolean isChecked) {
        // Clearing first makes the rebuilt list follow the popup's order rather than the order of
        // earlier ticks.
        selectedVerifierComments.clear();
        for (CheckBox cb : checkBoxes) {
            // setChecked notifies the box's listener only when the state actually changes. A box
            // that is already ticked therefore adds nothing through its listener, and the explicit
            // add below covers it.
            cb.setChecked(isChecked);
            // The checkbox's own listener may already have added it
            if (isChecked && !selectedVerifierComments.contains(cb.getText().toString())) {
                selectedVerifierComments.add(cb.getText().toString());
            }
        }

        // After unticking all boxes the list is empty, so the summary reads "None selected".
        selectedVerifierCommentString =TextUtils.join(", ", selectedVerifierComments);
        tvSelected.setText(selectedVerifierCommentString.isEmpty() ? "None selected" : selectedVerifierCommentString);

    }



    /**
     * Builds a full-width dropdown popup below the anchor with one checkbox per fixed verifier
     * comment, laid out three per row. The ticks are restored from and written back to the
     * activity's shared list.
     */
    public final void showVerifierCommentPopup(TextView tvSelected, View anchorView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.verifier_comment_popup, null);

        int width = ViewGroup.LayoutParams.MATCH_PARENT; // Full width
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;

        // Focusable with outside touches enabled, so tapping outside closes the popup.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchorView);

        TableLayout tableLayout = popupView.findViewById(R.id.tl_verifier_comments);
        CheckBox cbSelectAll = popupView.findViewById(R.id.cb_select_all);

        // Ten comments at three per row give four rows: 3, 3, 3 and 1.
        List<String> comments = Arrays.asList(
                "BQR Transaction not done", "Dependency Closed", "Merchant Sign not available",
                "Photo of Chargeslip not clear", "SE Sign not available", "SMS Pay Transaction not done",
                "Stamp Not Available", "Training Not Provided", "UPI Transaction not done", "Verified And Ok"
        );

        // This is the activity's list, not a copy, so changes made in the popup remain after it
        // closes and restore on the next open.
        List<String> selectedVerifierComments = this.selectedVerifierComments;
        List<CheckBox> checkBoxes = new ArrayList<>();
        tableLayout.removeAllViews();


        TableRow currentRow = null;
        for (int i = 0; i < comments.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and 9, and each following box is added to the
            // row created last.
            if (i % 3 == 0) {
                currentRow = new TableRow(this);
                tableLayout.addView(currentRow);
            }
            CheckBox cb = new CheckBox(this);
            String label = comments.get(i);
            cb.setText(label);
            cb.setTextSize(13);
            cb.setPadding(8, 4, 8, 4);
            // Ticks are restored from earlier selections before the listener is attached, so
            // restoring them does not fire updateVerifierComment.
            cb.setChecked(selectedVerifierComments.contains(label));
            checkBoxes.add(cb);

            // The select-all listener is reassigned on each pass. Every assignment captures the
            // same checkBoxes list, which is complete by the time anyone taps, so the last one
            // covers all ten boxes.
            cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) ->
                    selectAllVerifierComments(selectedVerifierComments, checkBoxes, tvSelected, buttonView, isChecked));

            // Each box's listener captures its own label, so ticking it adds exactly that comment.
            cb.setOnCheckedChangeListener((buttonView, isChecked) ->
                    updateVerifierComment(selectedVerifierComments, label, tvSelected, buttonView, isChecked));
            currentRow.addView(cb);

        }

    }
    /**
     * Default coordinates, replaced with the response's values in bindCaseDetails before the map
     * is requested.
     */
    public double latitude = 28.6028443;
    public double longitude = 77.3584988;
    private GoogleMap mMap;
    /**
     * Places a titled marker at the current latitude and longitude, zooms the camera to level 15
     * there and enables the zoom and compass controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Reads the fields at callback time, after bindCaseDetails has stored the parsed
        // coordinates.
        LatLng location = new LatLng(latitude, longitude);

        // Add marker and move camera
        mMap.addMarker(new MarkerOptions().position(location).title("Case Location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));

        // Customize map settings
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
    }

    /**
     * Shows a cancelable dialog asking whether to leave. One button dismisses it and finishes the
     * activity; the other only dismisses it.
     */
    public void showSaveAlert(Activity activity)
    {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.save_alert_layout, null);

        // The view with id btn_back is held as btnSave, and its handler leaves the screen.
        Button btnSave = dialogView.findViewById(R.id.btn_back);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // The handler reads the progressDialog field when clicked. The field is assigned
                // below before the dialog is shown, so it refers to this dialog.
                getProgressDialog(PreviewSmAMRReportActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(PreviewSmAMRReportActivity.this).dismiss();
            }
        });
        // Stored in the field so the static getProgressDialog used by both button handlers can
        // reach and dismiss it.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogView);
        progressDialog.show();
    }
}
