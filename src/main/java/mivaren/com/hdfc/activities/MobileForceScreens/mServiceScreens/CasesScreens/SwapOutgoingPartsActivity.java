/*
 * Shows the case's bill of materials in a list where the user flags each part as missing, checked
 * or good, then stores the result in MyApplication.dataObject under "bom_details". setupNavigation
 * builds two lists: bomList, which the BomListAdapter edits, and copyBomList, a deep copy made by
 * a Gson round trip that serves as the saved baseline. Saving copies the flags from bomList into
 * copyBomList and stores copyBomList. If any part is missing, the flow moves to
 * RecoveryReactivationActivity; otherwise it selects the workflow button, clears the reactivation
 * entries and closes. Leaving with unsaved changes raises a dialog that can restore the baseline.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import app.core.BomListAdapter;
import app.core.CustomAlertDialog;
import app.core.ListEquality;

public class SwapOutgoingPartsActivity extends NavigationDrawerActivity implements View.OnClickListener, BomListAdapter.CheckBoxListener {

    private TextView tvHeader;
    private ImageView imgBack;
    private ListView lstView;
    private Button btnSaveAndContinue;
    private BomListAdapter swapOutgoingPartsAdapter;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference is not wiped when an older one is destroyed.
     */
    public static SwapOutgoingPartsActivity swapOutgoingPartsActivity;
    /**
     * The adapter changes this list as the user ticks boxes. copyBomList keeps the last saved
     * state, and onBackPressed compares the two.
     */
    private List<CaseListResponse.BOM> bomList = new ArrayList<>();
    private List<CaseListResponse.BOM> copyBomList = new ArrayList<>();
    private Boolean isCheckBox = false;
    private Boolean isGoodCheckBox = false;

    private Boolean isForReactivation=false;

    private CustomAlertDialog progressDialog = null;

    private void initViews() {

        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        lstView = findViewById(R.id.lst_view);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);

        // Bundle.getBoolean returns false for a missing "for_activity" key, so isForReactivation
        // stays false unless the caller sets it.
        Bundle b = getIntent().getExtras();

        if (b!= null)
        {
            isForReactivation = b.getBoolean("for_activity");
        }


    }

    /**
     * Needs initViews to have run first: it uses tvHeader and lstView and passes
     * isForReactivation to the adapter.
     */
    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.parts_to_be_picked_bf));

        // Details saved earlier in this case take priority over the BOM the server returned with
        // the case.
        if (MyApplication.dataObject.containsKey("bom_details")) {
            String jsonBom = new Gson().toJson(MyApplication.dataObject.get("bom_details"));
            Type bomType = new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            List<CaseListResponse.BOM> list3 = new Gson().fromJson(jsonBom, bomType);

            copyBomList = list3;
            bomList = MyApplication.caseList.getBOM();
            // This empties the case's own BOM list in place. bomList is then reassigned to a
            // separate Gson copy of the saved details, so the adapter never edits copyBomList
            // directly.
            bomList.clear();
            String jsonBom1 = new Gson().toJson(copyBomList);
            Type type2 = new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            bomList = new Gson().fromJson(jsonBom1, type2);

        } else {

            String jsonBom = new Gson().toJson(MyApplication.caseList.getBOM());
            Type bomType = new TypeToken<List<CaseListResponse.BOM>>() {}.getType();
            List<CaseListResponse.BOM> list3 = new Gson().fromJson(jsonBom, bomType);

            copyBomList = list3;
            // In this branch the adapter gets the case's live BOM list, so edits change
            // MyApplication.caseList right away. Only copyBomList stays detached.
            bomList = MyApplication.caseList.getBOM();
        }
        // This passes the activity twice, once as the context and once as the checkbox listener,
        // together with the reactivation flag read in initViews.
        swapOutgoingPartsAdapter = new BomListAdapter(this,bomList,SwapOutgoingPartsActivity.this,isForReactivation);
        lstView.setAdapter(swapOutgoingPartsAdapter);
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);

    }

    /**
     * Copies only the missing, checked and good flags by index, so the other fields of copyBomList
     * stay as they were.
     */
    private void saveBomChanges() {
        for (int i = 0; i < copyBomList.size(); i++) {
            try {
                    copyBomList.get(i).setMissing(bomList.get(i).getMissing());
                    copyBomList.get(i).setChecked(bomList.get(i).isChecked());
                    copyBomList.get(i).setGoodChecked(bomList.get(i).isGoodChecked());
            } catch (Exception e) {
                e.getMessage();
            }
        }

        MyApplication.dataObject.put("bom_details", copyBomList);

    }

    public void setSaveButtonText(String btnText){

        btnSaveAndContinue.setText(btnText);
    }

    /**
     * This dialog opens only when onBackPressed finds unsaved edits. The progressDialog field
     * holds it so both button listeners can dismiss it.
     */
    public void showSaveAlert(final Activity context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View alertView = inflater.inflate(R.layout.save_alert_layout,null);

        final Button btnBack = alertView.findViewById(R.id.btn_back);
        Button btnCancel = alertView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.disableClickTemporarily(view);
                SwapOutgoingPartsActivity.this.progressDialog.dismiss();

                // Stores the baseline copy, which drops the edits made since the last save, and
                // then finishes the screen.
                MyApplication.dataObject.put("bom_details", copyBomList);

                AppUtils.finishWithSlideAnimation(context);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                SwapOutgoingPartsActivity.this.progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(context,-1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alertView);
        progressDialog.show();


    }

    @Override
    public void onBackPressed() {

        // When ListEquality reports no change, the stored details are refreshed and the screen
        // closes without asking.
        if (ListEquality.bomListsEqual(bomList,copyBomList)) {
            saveBomChanges();
            AppUtils.finishWithSlideAnimation(this);

        } else {
            showSaveAlert(this);
        }



    }

    @Override
    public void onClick(View view) {

        AppUtils.disableClickTemporarily(view);

        switch (view.getId()) {

            case R.id.img_back:
                onBackPressed();

                break;

            case R.id.btn_save_and_continue:
                // Saving runs before the scan, so the stored details are current whichever screen
                // comes next.
                saveBomChanges();

                Boolean isMissing = false;

                for (int i=0; i<bomList.size(); i++) {
                    if (bomList.get(i).getMissing()) {
                        isMissing = true;
                    }
                    if (bomList.get(i).isChecked()) {
                        isCheckBox = true;
                    }
                    if (bomList.get(i).isGoodChecked()) {
                        isGoodCheckBox = true;
                    }

                }

                // One part flagged missing is enough to send the user to the recovery flow. For
                // example, three parts with the second one missing go there.
                if (isMissing){

                    Intent recovery = new Intent(SwapOutgoingPartsActivity.this, RecoveryReactivationActivity.class);
                    // The workflow id is passed on unchanged. A missing extra becomes 0.
                    recovery.putExtra("workflow_selected_id",getIntent().getIntExtra("workflow_selected_id",0));
                    startActivity(recovery);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                } else {

                    // No part is marked missing: select the workflow button and clear stored reactivation data.

                    for (int i=0; i< MyApplication.caseList.getButtonList().size(); i++) {
                        // Every button whose id matches the workflow id is marked selected. With
                        // id 0 only a button with id 0 would match.
                        if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }

                    // Removes each stored reactivation, payment and bank value so a later
                    // reactivation starts with no leftover data.
                    if (MyApplication.dataObject.containsKey("PaybleAmout")) {
                        MyApplication.dataObject.remove("PaybleAmout");
                    }
                    if (MyApplication.dataObject.containsKey("PaidAmount")) {
                        MyApplication.dataObject.remove("PaidAmount");
                    }
                    if (MyApplication.dataObject.containsKey("IsReactivationOTPVerified")) {
                        MyApplication.dataObject.remove("IsReactivationOTPVerified");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationMerchantPhotoList")) {
                        MyApplication.dataObject.remove("ReactivationMerchantPhotoList");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationMerchantSignatureList")) {
                        MyApplication.dataObject.remove("ReactivationMerchantSignatureList");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationPaymentModeId")) {
                        MyApplication.dataObject.remove("ReactivationPaymentModeId");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationBankName")) {
                        MyApplication.dataObject.remove("ReactivationBankName");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationIfscCode")) {
                        MyApplication.dataObject.remove("ReactivationIfscCode");
                    }
                    if (MyApplication.dataObject.containsKey("ReactivationChequeNo")) {
                        MyApplication.dataObject.remove("ReactivationChequeNo");
                    }
                    if (MyApplication.dataObject.containsKey("AccountName")) {
                        MyApplication.dataObject.remove("AccountName");
                    }
                    if (MyApplication.dataObject.containsKey("AccountNo")) {
                        MyApplication.dataObject.remove("AccountNo");
                    }

                    AppUtils.finishWithSlideAnimation(this);


                }

                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must go into frameContainer before initViews, because its findViewById calls
        // look up views in this layout.
        getLayoutInflater().inflate(R.layout.activity_bfoutgoing_parts, frameContainer);

        initViews();
        swapOutgoingPartsActivity =SwapOutgoingPartsActivity.this;
        setListeners();
        // This runs last, because it needs the header and list views and the reactivation flag
        // that initViews sets up.
        setupNavigation();

    }

    @Override
    public void onDestroy() {
        if (swapOutgoingPartsActivity == this) {
            swapOutgoingPartsActivity = null;
        }
        super.onDestroy();
    }
}
