/*
 * Asks whether a settlement transaction took place and records the answer as "Yes" or "No" under
 * "SettlementTransaction" in MyApplication.dataObject. Radio clicks only change a temporary status
 * and the label of the next button; the stored value changes only on the next button, or on a
 * first visit, where "Yes" is stored as the default. On Yes the screen opens
 * SettlementReceiptActivity and passes along the workflow id. On No it marks the workflow button
 * selected, clears any receipt data and closes. A static reference to the running instance lets
 * the receipt screen close this one after its submit.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.CustomAlertDialog;
import app.core.AppUtils;

public class SettlementTransactionActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private RadioGroup rgSettlementTransaction;
    private RadioButton rbSettlementTransactionYes,rbSettlementTransactionNo;

    private Button btnNext;
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * The on-screen choice, "Yes" or "No", not yet committed; onBackPressed compares it with the
     * stored value.
     */
    private String tempSettlementTransactionStatus = "";
    private CustomAlertDialog progressDialog = null;
    /**
     * Set in onCreate so SettlementReceiptActivity can finish this screen after a successful
     * submit.
     */
    public static SettlementTransactionActivity settlementTransactionActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_settlement_transaction,frameContainer);
        MyApplication.pushActivity(this);
        settlementTransactionActivity = this;

        initViews();
        setupNavigation();
        setClickListeners();

    }

    public static Button getNextButton(SettlementTransactionActivity mActivity) {
        return mActivity.btnNext;
    }

    private void initViews(){
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        btnNext = findViewById(R.id.btn_next);

        rgSettlementTransaction = findViewById(R.id.rg_settlement_transaction);
        rbSettlementTransactionYes = findViewById(R.id.rb_settlement_transaction_yes);
        rbSettlementTransactionNo = findViewById(R.id.rb_settlement_transaction_no);

        // Yes leads to the receipt screen, so the button reads "next"; No finishes here, so the
        // handler below sets "save and continue".
        rbSettlementTransactionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton) v).isChecked()){
                    getNextButton(SettlementTransactionActivity.this).setText(getResources().getString(R.string.next));
                }
                // Records the choice even if the isChecked test above fails.
                setTempStatus(SettlementTransactionActivity.this,"Yes");
            }
        });

        rbSettlementTransactionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton) v).isChecked()){
                    getNextButton(SettlementTransactionActivity.this).setText(getResources().getString(R.string.save_and_continue));
                }
                setTempStatus(SettlementTransactionActivity.this,"No");
            }
        });
    }

    private void setupNavigation(){
        tvHeader.setText(getResources().getString(R.string.settlement_transaction));

        if (MyApplication.dataObject.containsKey("SettlementTransaction")) {
            // The stored value is trimmed and compared ignoring case, so " no " counts as No; any
            // other value, including an empty one, is treated as Yes.
            if(((String)MyApplication.dataObject.get("SettlementTransaction")).trim().equalsIgnoreCase("No")){
                rbSettlementTransactionNo.setChecked(true);
                tempSettlementTransactionStatus = "No";
                btnNext.setText(getResources().getString(R.string.save_and_continue));
            }else {
                rbSettlementTransactionYes.setChecked(true);
                tempSettlementTransactionStatus = "Yes";
                btnNext.setText(getResources().getString(R.string.next));
            }
        }else {
            rbSettlementTransactionYes.setChecked(true);
            tempSettlementTransactionStatus = "Yes";
            btnNext.setText(getResources().getString(R.string.next));
            // On a first visit "Yes" is stored at once, so a back press without changes finds
            // equal values and leaves without asking.
            MyApplication.dataObject.setProperty("SettlementTransaction","Yes");
        }

    }

    public static CustomAlertDialog getProgressDialog(SettlementTransactionActivity mActivity) {
        return mActivity.progressDialog;
    }

    /**
     * Removes both photo keys and the image list saved by the receipt screen, then stores "No", so
     * no receipt stays attached to a No answer.
     */
    private void resetReceiptData(){

        if (MyApplication.dataObject.containsKey("SettlementReceiptPhoto")) {
            MyApplication.dataObject.remove("SettlementReceiptPhoto");
        }
        if (MyApplication.dataObject.containsKey("SettlementReceiptPhotoPath")) {
            MyApplication.dataObject.remove("SettlementReceiptPhotoPath");
        }
        MyApplication.dataObject.remove("SettelementRecieptImageList"); // the list SettlementReceiptActivity saves

        MyApplication.dataObject.setProperty("SettlementTransaction","No");
    }

    public static void setTempStatus(SettlementTransactionActivity mActivity, String tempStatus) {
        mActivity.tempSettlementTransactionStatus = tempStatus;
    }

    private void setClickListeners(){
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    public void showSaveAlert(final Activity activity){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null, false);

        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressDialog(SettlementTransactionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                getProgressDialog(SettlementTransactionActivity.this).dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);

        progressDialog.setCancelable(true);
        progressDialog.setCustomView(view);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {

        if(MyApplication.dataObject.containsKey("SettlementTransaction")){
            // Example: stored "Yes" and the user taps No, so the temporary status is "No", the
            // values differ and the save alert is shown.
            if(!tempSettlementTransactionStatus.equalsIgnoreCase((String)MyApplication.dataObject.get("SettlementTransaction"))) {

                showSaveAlert(SettlementTransactionActivity.this);
            }else {

                AppUtils.finishWithSlideAnimation(SettlementTransactionActivity.this);
            }
        }else {

            // With no stored answer there is nothing to compare, so the screen just closes.
            AppUtils.finishWithSlideAnimation(SettlementTransactionActivity.this);
        }

    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()){

            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:

                if(rbSettlementTransactionYes.isChecked()){
                    // Yes is stored before the receipt screen opens, so coming back from it finds
                    // matching values and leaves without the alert.
                    MyApplication.dataObject.setProperty("SettlementTransaction","Yes");
                    Intent intent = new Intent(SettlementTransactionActivity.this, SettlementReceiptActivity.class);

                    // Passes the workflow id on unchanged (0 if absent), for the receipt screen to
                    // mark on submit.
                    intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id",0));
                    startActivity(intent);
                }else if(rbSettlementTransactionNo.isChecked()){

                    // Marks every case button whose id equals the incoming workflow id as
                    // selected.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                        if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id",0)) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }

                    // Clears earlier receipt data and stores "No" before closing.
                    resetReceiptData();
                    AppUtils.finishWithSlideAnimation(SettlementTransactionActivity.this);
                }

                break;
        }
    }
}
