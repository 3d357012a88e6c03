/*
 * Shows the current case's pickup parts in a list, lets the user mark them missing or bad, and
 * writes the result back into the shared MyApplication.dataObject map. onCreate finds the views,
 * wires the clicks, then setupNavigation builds two lists. pickupPartDetailsList is what the
 * adapter edits and is usually the list object held by MyApplication.caseList.
 * copyPickupPartDetailsList is a separate copy made by a Gson round-trip. Back compares the two
 * lists and then either saves and closes or asks through a dialog, while Next copies the flags
 * into the copy and then opens RecoveryActivity or clears de-installation keys and closes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.CustomAlertDialog;
import app.core.DeinstallAdapter;
import app.core.AppUtils;
import app.core.ListEquality;

public class HDFCDeInstallationItemsActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ImageView imgBack;

    private Button btnNext, btnAddMoreParts;
    private DeinstallAdapter deInstallPartListAdapter;
    private ListView lstDeInstallationItems;
    /**
     * Rows shown and edited by DeinstallAdapter; after setupNavigation it is often the caseList's
     * own list, so edits here change the shared case directly.
     */
    private List<CaseListResponse.PickupPartDetail> pickupPartDetailsList = new ArrayList<>();
    /**
     * Holds the save alert so its buttons can dismiss it through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    private TextView tvHeader;
    /**
     * Separate copy of the parts whose flags are filled in by syncPickupPartDetails and saved
     * under the "PickupPartDetails" key.
     */
    private List<CaseListResponse.PickupPartDetail> copyPickupPartDetailsList = new ArrayList<>();
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static HDFCDeInstallationItemsActivity hdfcDeInstallationItemsActivity;

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        btnNext = findViewById(R.id.btn_next);
        lstDeInstallationItems = findViewById(R.id.lst_deinstall_item);
        btnAddMoreParts = findViewById(R.id.btn_add_more_parts);
    }

    private void setupNavigation() {
        copyPickupPartDetailsList.clear();

        tvHeader.setText(getResources().getString(R.string.PICKUP_PART_ITEMS));
        if (MyApplication.dataObject.containsKey("PickupPartDetails")) {
            // Converting to JSON and parsing back creates new objects, so later edits to the
            // displayed rows do not reach the copy until syncPickupPartDetails runs.
            String PickupPartListJson = new Gson().toJson(MyApplication.dataObject.get("PickupPartDetails"));
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<CaseListResponse.PickupPartDetail>>() {

            }.getType();
            copyPickupPartDetailsList = new Gson().fromJson(PickupPartListJson, type);
        } else {
            String PickupPartListJson = new Gson().toJson(MyApplication.caseList.getPickupPartDetails());
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<CaseListResponse.PickupPartDetail>>() {

            }.getType();
            copyPickupPartDetailsList = new Gson().fromJson(PickupPartListJson, type);
            // Takes the caseList's list itself, not a copy.
            pickupPartDetailsList = MyApplication.caseList.getPickupPartDetails();
        }

        if (MyApplication.caseList.getPickupPartDetails() != null && MyApplication.caseList.getPickupPartDetails().size() > 0) {
            if (MyApplication.dataObject.containsKey("PickupPartDetails")) {
                // Reuses the caseList's list object and refills it in place: saved parts first,
                // then added parts, so 3 saved and 1 added part give 4 rows and caseList sees the
                // same 4.
                pickupPartDetailsList = MyApplication.caseList.getPickupPartDetails();
                pickupPartDetailsList.clear();
                if (MyApplication.dataObject.containsKey("PickupPartDetails")) {
                    java.lang.reflect.Type type = new TypeToken<List<CaseListResponse.PickupPartDetail>>() {
                    }.getType();
                    List<CaseListResponse.PickupPartDetail> pickupPartsList = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("PickupPartDetails")), type);
                    pickupPartDetailsList.addAll(pickupPartsList);
                }

                if (MyApplication.dataObject.containsKey("pickup_add_more_part_details")) {
                    java.lang.reflect.Type type = new TypeToken<List<CaseListResponse.PickupPartDetail>>() {
                    }.getType();
                    List<CaseListResponse.PickupPartDetail> pickupPartsList = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("pickup_add_more_part_details")), type);
                    pickupPartDetailsList.addAll(pickupPartsList);
                }
            } else
                pickupPartDetailsList = MyApplication.caseList.getPickupPartDetails();
        } else {
            // Gives the adapter an empty list when the case has no pickup parts.
            pickupPartDetailsList = new ArrayList<>();
        }

        deInstallPartListAdapter = new DeinstallAdapter(this, pickupPartDetailsList);
        lstDeInstallationItems.setAdapter(deInstallPartListAdapter);


    }

    /**
     * Static accessor taking the instance; the save alert's listeners use it to reach the copy.
     */
    public static List getCopyPickupPartDetailsList(HDFCDeInstallationItemsActivity hdfcDeInstallationItemsActivity) {
        return hdfcDeInstallationItemsActivity.copyPickupPartDetailsList;
    }

    public static CustomAlertDialog getProgressDialog(HDFCDeInstallationItemsActivity hdfcDeInstallationItemsActivity) {
        return hdfcDeInstallationItemsActivity.progressDialog;
    }

    private void clearDeInstallData() {
        // Records the de-install reason code before closing.
        MyApplication.dataObject.setProperty("DeInstallReason", "88");

        if (copyPickupPartDetailsList.size() > 0) {
            for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                // A missing extra reads as 0, so only a button with id 0 would then match.
                if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                    MyApplication.caseList.getButtonList().get(i).setSelected(true);
                }
            }

        }

        // Drops earlier payment, photo, signature and bank entries so they are not carried into
        // the next step of the flow.
        if (MyApplication.dataObject.containsKey("PaybleAmout")) {
            MyApplication.dataObject.remove("PaybleAmout");
        }
        if (MyApplication.dataObject.containsKey("PaidAmount")) {
            MyApplication.dataObject.remove("PaidAmount");
        }
        if (MyApplication.dataObject.containsKey("IsDeinstallationOTPVerified")) {
            MyApplication.dataObject.remove("IsDeinstallationOTPVerified");
        }
        if (MyApplication.dataObject.containsKey("DeInstallationMerchantPhotoList")) {
            MyApplication.dataObject.remove("DeInstallationMerchantPhotoList");
        }
        if (MyApplication.dataObject.containsKey("DeInstallationMerchantSignatureList")) {
            MyApplication.dataObject.remove("DeInstallationMerchantSignatureList");
        }
        if (MyApplication.dataObject.containsKey("PaymentModeId")) {
            MyApplication.dataObject.remove("PaymentModeId");
        }
        if (MyApplication.dataObject.containsKey("BankName")) {
            MyApplication.dataObject.remove("BankName");
        }
        if (MyApplication.dataObject.containsKey("IfscCode")) {
            MyApplication.dataObject.remove("IfscCode");
        }
        if (MyApplication.dataObject.containsKey("ChequeNo")) {
            MyApplication.dataObject.remove("ChequeNo");
        }
        if (MyApplication.dataObject.containsKey("AccountName")) {
            MyApplication.dataObject.remove("AccountName");
        }
        if (MyApplication.dataObject.containsKey("AccountNo")) {
            MyApplication.dataObject.remove("AccountNo");
        }
        // Closes this screen only after the shared map has been updated.
        AppUtils.finishWithSlideAnimation(this);
    }

    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnAddMoreParts.setOnClickListener(this);
    }

    private void syncPickupPartDetails() {
        // Pairs entries by index, so both lists must be in the same order; the copy's size drives
        // the loop, and an exception at one index, such as the displayed list being shorter,
        // leaves that entry unchanged while later entries are still processed.
        for (int i = 0; i < copyPickupPartDetailsList.size(); i++) {
            try {
                copyPickupPartDetailsList.get(i).setIsMissing(pickupPartDetailsList.get(i).getIsMissing());
                copyPickupPartDetailsList.get(i).setIsBad(pickupPartDetailsList.get(i).getIsBad());

                // Bad parts get condition 35, all others 34
                if (pickupPartDetailsList.get(i).getIsBad())
                    copyPickupPartDetailsList.get(i).setConditionId(35);
                else
                    copyPickupPartDetailsList.get(i).setConditionId(34);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        // Stored under the key setupNavigation reads first, so reopening the screen shows the
        // synced flags.
        MyApplication.dataObject.put("PickupPartDetails", copyPickupPartDetailsList);
    }
public void setNextButtonText(String s)
{
    btnNext.setText(s);
}
    /**
     * Keeps only parts not added through add-more, in their original order, so added rows do not
     * make the back comparison unequal.
     */
    public final List getNonAddMoreParts(List<CaseListResponse.PickupPartDetail> input) {
        List<CaseListResponse.PickupPartDetail> output = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            if (input.get(i).isAddMorePart() == false) {
                output.add(input.get(i));
            }
        }
        return output;
    }

    public void showSaveAlert(final Activity activity) {
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.save_alert_layout, null);
        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        // Saves the copy as it stands, without calling syncPickupPartDetails, so flag changes made
        // in the list are not copied into it before the activity finishes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                getProgressDialog(HDFCDeInstallationItemsActivity.this).dismiss();
                MyApplication.dataObject.put("PickupPartDetails", getCopyPickupPartDetailsList(HDFCDeInstallationItemsActivity.this));
                AppUtils.finishWithSlideAnimation(activity);
            }
        });

        // Only closes the alert and leaves the user on the screen.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                getProgressDialog(HDFCDeInstallationItemsActivity.this).dismiss();
            }
        });


        // Assigned before show and read by the listeners at click time, so the buttons dismiss
        // this dialog instance.
        progressDialog = new CustomAlertDialog(activity, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(view);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // list2 holds the same objects as the copy, so the isMissing changes made below are seen
        // by the comparison.
        List<CaseListResponse.PickupPartDetail> list1 = getNonAddMoreParts(pickupPartDetailsList);
        List<CaseListResponse.PickupPartDetail> list2 = getNonAddMoreParts(copyPickupPartDetailsList);
        boolean flag = false;
        // Set to true if any added part has inventory type 101.
        for (int i = 0; i < pickupPartDetailsList.size(); i++) {
            if ((pickupPartDetailsList.get(i).isAddMorePart()) && pickupPartDetailsList.get(i).getInventoryTypeId() == 101) {
                flag = true;
            }
        }
        // An added part of inventory type 101 marks the original parts of that type as missing
        if (flag)
        {
            for (int i = 0; i < copyPickupPartDetailsList.size(); i++) {
                if (copyPickupPartDetailsList.get(i).getInventoryTypeId() == 101) {
                    copyPickupPartDetailsList.get(i).setIsMissing(true);

                }
            }
        }
        // Equal lists mean the flags are synced and the screen closes without asking; otherwise
        // the save alert decides.
        if (ListEquality.pickupListsEqual(list1, list2)) {
            syncPickupPartDetails();
            AppUtils.finishWithSlideAnimation(this);
        } else {
            showSaveAlert(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Blocks rapid repeat taps before handling either button.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Syncs first so the copy under "PickupPartDetails" is current on both branches
                // below.
                syncPickupPartDetails();
                boolean isMissing = false;
                // One missing or bad part is enough: for three parts with one marked bad the flow
                // goes to RecoveryActivity, and with none marked it goes to clearDeInstallData.
                for (int i = 0; i < pickupPartDetailsList.size(); i++) {
                    if (pickupPartDetailsList.get(i).getIsMissing() || pickupPartDetailsList.get(i).getIsBad()) {
                        isMissing = true;
                    }
                }

                if (isMissing) {
                    Intent intent = new Intent(this, RecoveryActivity.class);
                    // Passes the workflow id on so the next screen can mark the same button.
                    intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    clearDeInstallData();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_hdfcde_installation_items, frameContainer);
        // Registers this activity with MyApplication's activity stack.
        MyApplication.pushActivity(this);
        hdfcDeInstallationItemsActivity = this;

        // Views must be found before setClickListeners and setupNavigation use them.
        initViews();

        setClickListeners();
        setupNavigation();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Clears the static handle only if it still points here, so destroying an older instance
        // leaves a newer one's handle in place.
        if (hdfcDeInstallationItemsActivity == this) {
            hdfcDeInstallationItemsActivity = null;
        }
        super.onDestroy();
    }
}
