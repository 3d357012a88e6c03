/*
 * Shows the case's bill-of-materials parts in a checkable list and records, for each part, whether
 * it is missing, checked or good. Two lists sit side by side: bomList feeds the BomListAdapter and
 * takes the user's edits, while copyBomList is a separate Gson copy that saveBomState fills from
 * bomList and stores under "bom_details" in MyApplication.dataObject. setupNavigation has to run
 * after initViews because it uses the header and list views. On save, the screen opens
 * RecoveryReactivationActivity if any part is missing; otherwise it marks the selected workflow
 * button and finishes.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import app.core.BomListAdapter;
import app.core.CustomAlertDialog;
import app.core.ListEquality;

public class BFOutgoingPartsActivity extends NavigationDrawerActivity implements View.OnClickListener,BomListAdapter.CheckBoxListener{

    /**
     * Public handle to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static BFOutgoingPartsActivity bfOutgoingPartsActivity;
    private TextView tvHeader;
    private ImageView imgBack;
    private ListView lstView;
    private BomListAdapter bfOutgoingPartsAdapter;
    private Button btnSaveAndContinue;
    /**
     * Working list bound to the adapter; setupNavigation makes it either the case's own BOM list
     * or an independent copy.
     */
    private List<CaseListResponse.BOM> bomList = new ArrayList<>();
    private List<CaseListResponse.BOM> copyBomList = new ArrayList<>();
    /**
     * Comes from the "for_activity" extra and is passed to the adapter; it stays false when the
     * activity starts with no extras.
     */
    private Boolean isForReactivation = false;
    private Boolean isCheckBox = false;
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_bfoutgoing_parts, frameContainer);
        initViews();
        bfOutgoingPartsActivity = this;
        setListeners();
        setupNavigation();
    }

    @Override
    public void onDestroy() {
        // The static handle is cleared only if it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (bfOutgoingPartsActivity == this) {
            bfOutgoingPartsActivity = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        lstView = findViewById(R.id.lst_view);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isForReactivation = extras.getBoolean("for_activity");
        }
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.parts_to_be_picked_bf));
        // Saved state from an earlier visit takes priority over the case data. Serialising to JSON
        // and back turns the stored map value into a fresh List of BOM.
        if(MyApplication.dataObject.containsKey("bom_details")){
            String bomString = new Gson().toJson(MyApplication.dataObject.get("bom_details"));
            Type listParts= new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            copyBomList = new Gson().fromJson(bomString,listParts);
            bomList = MyApplication.caseList.getBOM();
            // The case's BOM list is emptied, and bomList is then replaced by a second Gson copy
            // of copyBomList, so from here on the adapter edits that copy rather than caseList.
            bomList.clear();
            String gsonString = new Gson().toJson(copyBomList);
            Type bomListType = new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            bomList = new Gson().fromJson(gsonString,bomListType);
        }else {
            // On a first visit, copyBomList is a Gson deep copy that keeps the starting values,
            // while bomList is the case's own list, so adapter edits change caseList directly.
            String gsonString = new Gson().toJson(MyApplication.caseList.getBOM());
            Type bomListType = new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            copyBomList = new Gson().fromJson(gsonString,bomListType);
            bomList = MyApplication.caseList.getBOM();
        }

        bfOutgoingPartsAdapter = new BomListAdapter(BFOutgoingPartsActivity.this,bomList,BFOutgoingPartsActivity.this,isForReactivation);
        lstView.setAdapter(bfOutgoingPartsAdapter);

    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);
    }

    /**
     * Copies each part's missing and checked flags from bomList into copyBomList by index, then
     * stores copyBomList. A part that is neither missing nor checked is marked good, e.g.
     * missing=false and checked=false gives goodChecked=true; this method never clears
     * goodChecked. An exception for one index, such as bomList being shorter, skips that part and
     * the loop continues.
     */
    private void saveBomState() {
        for (int i = 0; i < copyBomList.size(); i++) {
            try {
                if(!bomList.get(i).getMissing() && !bomList.get(i).isChecked()){
                    copyBomList.get(i).setGoodChecked(true);
                }
                copyBomList.get(i).setMissing(bomList.get(i).getMissing());
                copyBomList.get(i).setChecked(bomList.get(i).isChecked());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        MyApplication.dataObject.put("bom_details", copyBomList);
    }

    public void setSaveButtonText(String s) {
        btnSaveAndContinue.setText(s);
    }

    @Override
    public void onBackPressed() {
        // If bomListsEqual reports the lists equal, the state is saved and the screen closes;
        // otherwise the user is asked before leaving. The default back behaviour is never called.
        if (ListEquality.bomListsEqual(bomList,copyBomList)) {
            saveBomState();
            AppUtils.finishWithSlideAnimation(BFOutgoingPartsActivity.this);

        } else {
            showSaveAlert(BFOutgoingPartsActivity.this);
        }
    }

    /**
     * The dialog's back button stores copyBomList without first copying bomList's flags into it,
     * then finishes the given activity; its cancel button only closes the dialog. progressDialog
     * is assigned after the listeners are built but before show, so it is set by the time either
     * button is clicked.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View saveAlertView = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = saveAlertView.findViewById(R.id.btn_back);
        Button btnCancel = saveAlertView.findViewById(R.id.btn_cancel);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
                MyApplication.dataObject.put("bom_details", copyBomList);
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
            }
        });
        progressDialog = new CustomAlertDialog(activity, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(saveAlertView);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_save_and_continue:
                // Set to 1 when any part is missing; this value decides between the recovery
                // screen and finishing.
                int flagFoundMissing = 0;
                isCheckBox = false;
                for (int i = 0; i < bomList.size(); i++) {
                    if (bomList.get(i).getMissing()) {
                        flagFoundMissing = 1;
                        // Missing and checked parts are marked not good on the copy here, because
                        // saveBomState only ever sets goodChecked to true.
                        copyBomList.get(i).setGoodChecked(false);
                    }
                    if(bomList.get(i).isChecked()){
                        // isCheckBox is reset before this loop, so it reflects only the
                        // parts checked at the time of this click.
                        isCheckBox = true;
                        copyBomList.get(i).setGoodChecked(false);
                    }
                }
                
                //Need to check if the call category is phy to shapp here
                if(MyApplication.caseList.getCaseDetails().getCallCategory().equalsIgnoreCase("Physical To SHAPP") && bomList.size() > 0){
                    // Example: three parts with none missing and none checked leave
                    // flagFoundMissing at 0 and isCheckBox false, so the toast shows and nothing
                    // is saved.
                    if (flagFoundMissing == 0 && !isCheckBox) {
                        Toast.makeText(BFOutgoingPartsActivity.this,"Please select incoming parts",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                saveBomState();
                if (flagFoundMissing != 0) {
                    // This activity is not finished, so it stays beneath the recovery screen; the
                    // workflow id is passed on unchanged and defaults to 0 when the extra is
                    // absent.
                    Intent recoverReactivation = new Intent(BFOutgoingPartsActivity.this, RecoveryReactivationActivity.class);
                    recoverReactivation.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    startActivity(recoverReactivation);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    for (int k = 0; k < MyApplication.caseList.getButtonList().size(); k++) {
                        if (MyApplication.caseList.getButtonList().get(k).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                            MyApplication.caseList.getButtonList().get(k).setSelected(true);
                        }
                    }
                    // When no part is missing, any stored payment and reactivation details under
                    // these keys are removed from dataObject before closing.
                    String[] dataString = {"PaybleAmout", "PaidAmount", "IsReactivationOTPVerified",
                            "ReactivationMerchantPhotoList", "ReactivationMerchantSignatureList",
                            "ReactivationPaymentModeId", "ReactivationBankName",
                            "ReactivationIfscCode", "ReactivationChequeNo", "AccountName", "AccountNo"};
                    for (String s : dataString) {
                        if (MyApplication.dataObject.containsKey(s)) {
                            MyApplication.dataObject.remove(s);
                        }
                    }
                    AppUtils.finishWithSlideAnimation(BFOutgoingPartsActivity.this);
                }
                break;
        }
    }
}
