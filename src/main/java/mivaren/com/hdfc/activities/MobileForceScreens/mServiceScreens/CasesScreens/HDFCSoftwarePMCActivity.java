/*
 * Collects the issue type (spinner) and app version (text field) for a software PMC case and keeps
 * them in the shared MyApplication.dataObject. onCreate binds the views and listeners. Each
 * onResume that finds no progress dialog open refills the fields from dataObject, so earlier
 * entries reappear, and shows a one-second loading dialog. Submit needs a spinner position other
 * than 0. It then saves both values, marks the MyApplication.caseList button whose id equals the
 * workflow id from the intent as selected, and closes the screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import app.core.CustomAlertDialog;
import app.core.AppUtils;

/**
 * This Activity is for selecting the issue type
 * and the app version of a software PMC case
 */
public class HDFCSoftwarePMCActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = "HDFCSoftwareBFActivity";

    private CustomAlertDialog progressDialog = null;
    public static HDFCSoftwarePMCActivity softwareBFActivity;
    private EditText et_app_version;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSubmit;
    private Spinner spn_issue_type;
    public int workflowId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_hdfc_software_pmc, frameContainer);
        MyApplication.pushActivity(HDFCSoftwarePMCActivity.this);
        // Keeps the most recently created instance reachable statically. Each new instance
        // overwrites it, and it is cleared when that instance is destroyed.
        softwareBFActivity = this;

        try {
            initViews();
            setListeners();
        } catch (Exception e) {
        }
    }

    private void initViews() {

        // Defaults to 0 when the launching intent has no "workflow_selected_id" extra. onClick
        // matches this against button ids in MyApplication.caseList.
        workflowId = getIntent().getIntExtra("workflow_selected_id", 0);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        spn_issue_type = findViewById(R.id.spn_issue_type);
        et_app_version = findViewById(R.id.et_app_version);
        btnSubmit = findViewById(R.id.btn_next);
    }

    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.software_pmc));

        // Restores a saved issue type. The exact text "Version Related" selects position 1, any
        // other saved text selects position 2, and with nothing saved the spinner keeps its
        // current position.
        if (MyApplication.dataObject.containsKey("MintoakPMCIssueType")) {
            if (MyApplication.dataObject.get("MintoakPMCIssueType").equals("Version Related")) {
                spn_issue_type.setSelection(1);
            } else {
                spn_issue_type.setSelection(2);
            }
        }

        if (MyApplication.dataObject.containsKey("MintoakPMCAppVerisonNumber")) {
            // The stored value is cast to String, matching the String that saveData writes.
            et_app_version.setText((String) MyApplication.dataObject.get("MintoakPMCAppVerisonNumber"));
        }
    }

    private void saveData() {
        // Stores the spinner's displayed text. This is the text setupNavigation compares against
        // "Version Related" when the screen is shown again.
        MyApplication.dataObject.setProperty("MintoakPMCIssueType", spn_issue_type.getSelectedItem().toString());
        MyApplication.dataObject.setProperty("MintoakPMCAppVerisonNumber", et_app_version.getText().toString());
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a progress dialog is already showing, neither the field restore nor a new loading
        // dialog happens on this resume.
        if (!AppUtils.isProgressDialogShowing()) {
            setupNavigation();
            showLoadingForDelay(true, 1000);
        }
    }

    /**
     * Show Custom Loading and dismiss it after the delay
     *
     * @param isTrue to show or hide
     * @param delayTime delay in milliseconds before dismissing
     */
    private void showLoadingForDelay(final boolean isTrue, final int delayTime) {
        // The dialog is shown now. A background thread sleeps for delayTime and then posts the
        // dismissal to the UI thread, which must touch the dialog. If the sleep is interrupted,
        // the dialog is dismissed early.
        AppUtils.showProgressDialog(HDFCSoftwarePMCActivity.this, isTrue);
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(delayTime);
                } catch (Exception e) {
                    e.getMessage();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only while it still points at this instance, so a newer
        // instance created since is not dropped.
        if (softwareBFActivity == this) {
            softwareBFActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.finishWithSlideAnimation(HDFCSoftwarePMCActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Position 0 counts as no selection. The toast is shown and the screen stays open.
                if (spn_issue_type.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "Please Select Issue Type", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        saveData();
                        // Every button whose id equals workflowId is marked, not only the first.
                        // Any exception from saving or scanning is caught, and the screen closes
                        // either way.
                        for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                            if (((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).getId() == workflowId) {
                                ((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).setSelected(true);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    AppUtils.finishWithSlideAnimation(HDFCSoftwarePMCActivity.this);
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
