/*
 * Runs a shorter form step with a problem-resolved checkbox, a remarks field and an app version
 * field, with no photos and no validation. Values are restored from MyApplication.dataObject on
 * each resume, written back under the "MintoakBF" keys on submit, and then the caseList button
 * matching workflowSelectedId is marked selected before the screen closes. A static field tracks
 * the live instance and is cleared on destroy.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;
import app.core.CustomAlertDialog;
import app.core.EditTextUtils;

public class HDFCSoftwareBFActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = HDFCSoftwareBFActivity.class.getSimpleName();
    private TextView tvHeader;
    private Button btnSubmit;
    private EditText et_remarks, et_app_version;
    private CheckBox chk_training;
    private CustomAlertDialog progressDialog = null;
    private ImageView imgBack;

    public int workflowSelectedId = 0;
    /**
     * Assigned in onCreate and reset to null in onDestroy only by the instance it still refers to.
     */
    public static HDFCSoftwareBFActivity softwareBFActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the drawer parent's frameContainer; initViews must run before
        // bindClickListeners, which uses the views it finds.
        getLayoutInflater().inflate(R.layout.activity_hdfc_software_bf, frameContainer);
        MyApplication.pushActivity(this);
        softwareBFActivity = this;
        try {
            initViews();
            bindClickListeners();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are restored and the 1000 ms loading dialog is shown only when no progress dialog
        // is already showing.
        if (!AppUtils.isProgressDialogShowing()) {
            setupNavigation();
            toggleLoading(true, 1000);
        }
    }

    private void initViews() {

        workflowSelectedId = getIntent().getIntExtra("workflow_selected_id", 0);

        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);


        et_remarks = findViewById(R.id.et_remarks);
        EditTextUtils.configure(et_remarks);
        et_app_version = findViewById(R.id.et_app_version);
        chk_training = findViewById(R.id.chk_training);

        btnSubmit = findViewById(R.id.btn_next);

    }

    /**
     * Missing keys leave their views unchanged; the stored flag is cast to Boolean to set the
     * checkbox.
     */
    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.software_bf));

        if (MyApplication.dataObject.containsKey("MintoakBFProblemResolved")) {
            if ((Boolean) MyApplication.dataObject.get("MintoakBFProblemResolved")) {
                chk_training.setChecked(true);
            } else {
                chk_training.setChecked(false);
            }
        }

        if (MyApplication.dataObject.containsKey("MintoakBFRemarks")) {
            et_remarks.setText((String) MyApplication.dataObject.get("MintoakBFRemarks"));
        }

        if (MyApplication.dataObject.containsKey("MintoakBFAppVerisonNumber")) {
            et_app_version.setText((String) MyApplication.dataObject.get("MintoakBFAppVerisonNumber"));
        }
    }

    /**
     * The keys written here are the same ones setupNavigation reads, so values entered survive
     * leaving and returning.
     */
    private void saveFormState() {

        if (chk_training.isChecked()) {
            MyApplication.dataObject.setProperty("MintoakBFProblemResolved", true);
        } else {
            MyApplication.dataObject.setProperty("MintoakBFProblemResolved", false);
        }

        MyApplication.dataObject.setProperty("MintoakBFRemarks", et_remarks.getText().toString());
        MyApplication.dataObject.setProperty("MintoakBFAppVerisonNumber", et_app_version.getText().toString());

    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }


    /**
     * Shows the progress dialog, then a background thread sleeps timeDelay milliseconds and
     * dismisses it on the UI thread.
     */
    private void toggleLoading(final boolean isLoading, final int timeDelay) {
        AppUtils.showProgressDialog(this, isLoading);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(timeDelay);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                HDFCSoftwareBFActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.finishWithSlideAnimation(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                onBackPressed();

                break;


            // Submit does no field checks. It saves, marks every button whose id matches
            // workflowSelectedId, swallows any exception, and always closes the screen.
            case R.id.btn_next:

                try {
                    saveFormState();

                    for (int j = 0; j < MyApplication.caseList.getButtonList().size(); j++) {
                        if (MyApplication.caseList.getButtonList().get(j).getId() == workflowSelectedId) {
                            MyApplication.caseList.getButtonList().get(j).setSelected(true);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }

                AppUtils.finishWithSlideAnimation(this);

                break;

        }
    }

    @Override
    public void onDestroy() {
        // The check keeps a newer instance that has already replaced this one from being cleared.
        if (softwareBFActivity == this) {
            softwareBFActivity = null;
        }
        super.onDestroy();
    }
}
