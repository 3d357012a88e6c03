/*
 * Lets the user pick a de-installation reason from a spinner filled from ValueTypeDao group 1045.
 * A remarks field is shown and required only for reason 238. Stored values and the starting
 * snapshots come from dataObject maps, and onBackPressed compares the current state with the
 * snapshots to decide whether to show a discard dialog. On submit, validateReason gates
 * saveReason, which writes the reason into MyApplication.dataObject and keeps or removes the
 * remarks. The matching workflow button is then marked selected, and other flow activities are
 * finished before this one. onCreate registers the activity through MyApplication.pushActivity and
 * must call initViews before setupNavigation and setListeners.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;

import java.util.List;

import app.core.ValueTypeDao;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import app.core.SpinnerModelAdapter;
import app.core.EditTextUtils;
import app.core.AppUtils;

public class DeInstallReasonActivity extends NavigationDrawerActivity
        implements View.OnClickListener {
    private TextView tvHeader;
    private ImageView imgBack;
    private Spinner spnReason;

    private Button btnSubmit;
    /**
     * Snapshots for spotting unsaved changes: the stored reason id, or the first listed one, and
     * the stored remarks, which stay empty when none exist.
     */
    private String tempDeinstallationReasonKey = "", tempDeinstallationReasonRemarsk = "";

    private CustomAlertDialog progressDialog = null;
    private TextInputLayout tilRemarks;
    private EditText etRemarks;
    /**
     * Id of the selected spinner item as a string, set by the selection listener. It stays null
     * until the spinner reports a selection.
     */
    private String selectedReason;
    private LinearLayout llRemarks;

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        spnReason = findViewById(R.id.spn_reason);
        btnSubmit = findViewById(R.id.btn_submit);
        tilRemarks = findViewById(R.id.til_remarks);
        etRemarks = findViewById(R.id.et_remarks);
        EditTextUtils.configure(etRemarks);
        llRemarks = findViewById(R.id.ll_remarks);

    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.deinstall_reason));

        // If the DAO returns null or an empty list, no adapter is set, the spinner stays empty and
        // selectedReason stays null.
        List<SpinnerModel> deInstallReasons = ValueTypeDao.getByGroupType(DeInstallReasonActivity.this, 1045);
        if (deInstallReasons != null && deInstallReasons.size() > 0) {
            SpinnerModelAdapter mAdapter = new SpinnerModelAdapter(DeInstallReasonActivity.this, deInstallReasons);
            spnReason.setAdapter(mAdapter);
        }
        // Android spinners report their first selection after layout, so this listener fills
        // selectedReason even before the user touches the spinner.
        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SpinnerModel apd = (SpinnerModel) arg0.getItemAtPosition(arg2);
                selectedReason = apd.getId()+"";
                // Reason 238 requires remarks, so the remarks field is shown only for it
                if(getSelectedReason(DeInstallReasonActivity.this).trim().equalsIgnoreCase("238")){
                    getRemarksLayout(DeInstallReasonActivity.this).setVisibility(View.VISIBLE);
                    // Changing the reason clears a leftover remarks error and restores the normal
                    // border that validateReason replaced with the red one.
                    if(getRemarksInputLayout(DeInstallReasonActivity.this).isErrorEnabled()) {
                        getRemarksInputLayout(DeInstallReasonActivity.this).setErrorEnabled(false);
                        getRemarksEditText(DeInstallReasonActivity.this).requestFocus();
                        getRemarksEditText(DeInstallReasonActivity.this).setBackgroundResource(R.drawable.square_border);
                    }
                }else {
                    // GONE makes the remarks row take no space. Any typed text stays in etRemarks
                    // and is only dropped on save, when saveReason removes the remarks key.
                    getRemarksLayout(DeInstallReasonActivity.this).setVisibility(View.GONE);
                    if(getRemarksInputLayout(DeInstallReasonActivity.this).isErrorEnabled()) {
                        getRemarksInputLayout(DeInstallReasonActivity.this).setErrorEnabled(false);
                        getRemarksEditText(DeInstallReasonActivity.this).requestFocus();
                        getRemarksEditText(DeInstallReasonActivity.this).setBackgroundResource(R.drawable.square_border);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Restores a stored reason. The loop selects every matching index, so with duplicate ids
        // the last match wins. The snapshot takes the stored key even when no item matches it.
        if (StatusSelectionActivity.dataObject.containsKey("DeInstallReason")) {
            String temp = (String) StatusSelectionActivity.dataObject.get("DeInstallReason");

            if (deInstallReasons != null) {
                for (int i = 0; i < deInstallReasons.size(); i++) {
                    if ((deInstallReasons.get(i).getId() + "").trim().equalsIgnoreCase(temp)) {
                        spnReason.setSelection(i);
                    }
                }
            }

            tempDeinstallationReasonKey = temp;
        }else if (deInstallReasons != null && deInstallReasons.size() > 0) {
            tempDeinstallationReasonKey = deInstallReasons.get(0).getId() + "";
        }

        if (StatusSelectionActivity.dataObject.containsKey("DeInstallReasonRemarks")) {
            String temp = (String) MyApplication.dataObject.get("DeInstallReasonRemarks");

            etRemarks.setText(temp);
            // Places the cursor after the restored text, which requires the stored value to be
            // non-null.
            etRemarks.setSelection(temp.length());

            tempDeinstallationReasonRemarsk = temp;
        }

    }

    /**
     * Returns false with an OK alert when no reason is selected or the id is "-1". Reason 238 also
     * needs non-blank remarks, and any other id passes without looking at the remarks.
     */
    private boolean validateReason() {
        if (selectedReason == null || selectedReason.trim().equalsIgnoreCase("-1")) {
            AlertDialogs.showOkAlert(DeInstallReasonActivity.this, getResources().getString(R.string.choose_reason), "");
            if(tilRemarks.isErrorEnabled()) {
                tilRemarks.setErrorEnabled(false);
                etRemarks.requestFocus();
                etRemarks.setBackgroundResource(R.drawable.square_border);
            }
            return false;
        }else if(selectedReason.trim().equalsIgnoreCase("238")){
            if (etRemarks.getText().toString().trim().trim().equalsIgnoreCase("") && selectedReason.trim().equalsIgnoreCase("238")) {
                tilRemarks.setError(getResources().getString(R.string.enter_remarks));
                tilRemarks.requestFocus();
                etRemarks.setBackgroundColor(Color.WHITE);
                etRemarks.setBackgroundResource(R.drawable.square_boder_red);
                // A new touch listener is installed on each failed check and replaces the previous
                // one. Returning false lets the EditText still handle the touch normally.
                etRemarks.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only while the error is enabled, so touches after it clears do
                        // nothing. The field was blank when the error was set, so resetting its
                        // text loses no input.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if(getRemarksInputLayout(DeInstallReasonActivity.this).isErrorEnabled()) {
                                getRemarksEditText(DeInstallReasonActivity.this).setBackgroundResource(R.drawable.square_border);
                                // Changing the text fires the watcher, which clears the error
                                getRemarksEditText(DeInstallReasonActivity.this).setText(".");
                                getRemarksEditText(DeInstallReasonActivity.this).setText("");
                            }
                        }
                        return false;
                    }

                });
                return false;
            }else{
                return true;
            }

        }

        return true;
    }

    private void saveReason() {
        // Stores the reason id. Remarks are kept only for reason 238 and removed otherwise, so no
        // remark from an earlier choice is left behind.
        MyApplication.dataObject.setProperty("DeInstallReason", selectedReason);
        if(selectedReason.trim().equalsIgnoreCase("238")) {
            MyApplication.dataObject.setProperty("DeInstallReasonRemarks", etRemarks.getText().toString().trim());
        }else{
            MyApplication.dataObject.remove("DeInstallReasonRemarks");
        }
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        etRemarks.addTextChangedListener(new ErrorClearingWatcher(tilRemarks));
    }

    /**
     * Same discard-confirm pattern as elsewhere: Back closes the dialog and finishes the given
     * activity, and Cancel only closes it. progressDialog is assigned before show, so it is set
     * when either button is tapped.
     */
    public void showSaveAlert(final Activity act){

        LayoutInflater inflater = (LayoutInflater)
                act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout, null);

        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        Button btnBack = layout.findViewById(R.id.btn_back);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(act);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(act, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);
        progressDialog.show();
    }

    public void onBackPressed() {

        // The reason change is checked first. If selectedReason is null because the spinner is
        // empty, only the remarks are compared. Remarks are trimmed before comparing, so stored
        // "ok" and typed "ok " count as unchanged.
        if (selectedReason != null && !selectedReason.equalsIgnoreCase(tempDeinstallationReasonKey)) {
            showSaveAlert(DeInstallReasonActivity.this);
        } else {
            if (!etRemarks.getText().toString().trim().equalsIgnoreCase(tempDeinstallationReasonRemarsk)) {
                showSaveAlert(DeInstallReasonActivity.this);
            } else {
                AppUtils.finishWithSlideAnimation(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.btn_submit) {
            if (validateReason()) {
                // Runs only after validation, so this path never saves reason 238 with blank
                // remarks.
                saveReason();

                // Marks every button whose id equals the workflow_selected_id extra, using 0 when
                // the extra is absent.
                for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                    if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                        MyApplication.caseList.getButtonList().get(i).setSelected(true);
                    }
                }
                // Finishes each earlier flow screen that still has a static instance and skips any
                // that are null. This activity then finishes last with the slide animation.
                Activity act = HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity;
                if(act != null) {
                    act.finish();
                }
                if(RecoveryActivity.Companion.getInstance() != null) {
                    RecoveryActivity.Companion.getInstance().finish();
                }
                Activity activity = DeinstallationPaymentActivity.deinstallationPaymentActivity;
                if(activity != null){
                    activity.finish();
                }

                AppUtils.finishWithSlideAnimation(this);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_de_install_reason, frameContainer);
        // Registers this activity with MyApplication's activity tracking before the views are set
        // up.
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setListeners();
    }

    /**
     * Turns off the remarks error once the field has non-blank text. It acts only when it was
     * given the til_remarks layout.
     */
    public class ErrorClearingWatcher implements TextWatcher{
        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til){
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
            if (til.getId() == R.id.til_remarks) {
                if (!getRemarksEditText(DeInstallReasonActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            }
        }
    }

    /**
     * Static accessors to private fields of the given activity, used by the anonymous listeners
     * and the watcher through DeInstallReasonActivity.this.
     */
    public static EditText getRemarksEditText(DeInstallReasonActivity thisActivity) {
        return thisActivity.etRemarks;
    }

    public static LinearLayout getRemarksLayout(DeInstallReasonActivity thisActivity) {
        return thisActivity.llRemarks;
    }

    public static CustomAlertDialog getProgressDialog(DeInstallReasonActivity thisActivity) {
        return thisActivity.progressDialog;
    }

    public static String getSelectedReason(DeInstallReasonActivity thisActivity) {
        return thisActivity.selectedReason;
    }

    public static TextInputLayout getRemarksInputLayout(DeInstallReasonActivity thisActivity) {
        return thisActivity.tilRemarks;
    }

    /**
     * Setter for selectedReason; a value set here is the one validateReason and saveReason then
     * use.
     */
    public static void setSelectedReason(DeInstallReasonActivity thisActivity, String value) {
        thisActivity.selectedReason = value;
    }
}
