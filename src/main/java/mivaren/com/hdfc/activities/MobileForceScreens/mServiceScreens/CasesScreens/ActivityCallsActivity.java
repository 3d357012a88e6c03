/*
 * Asks whether an activity call was performed, as a Yes or No choice, and saves the answer for the
 * case. The last answer is restored from MyApplication.dataObject, with Yes as the default. On
 * save, the chosen label is written back, the matching CaseSubmitActivity.arrWorkflow entry is
 * marked selected, and the screen goes back with a slide.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class ActivityCallsActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private Spinner spnReasons;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSaveAndContinue;
    private RadioGroup radioGrp;
    private RadioButton rdbYES,rdbNo;

    /**
     * method to initialize view elements
     */
    private void initViews() {
        spnReasons = findViewById(R.id.spn_reason);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);
        radioGrp = findViewById(R.id.radio_grp);
        rdbNo = findViewById(R.id.radio_no);
        rdbYES = findViewById(R.id.radio_yes);

    }

    /**
     * method to set the header title and restore the saved yes/no choice
     */
    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.activity_call));
        // The stored value is trimmed and compared without regard to case, so " no " restores No.
        // Null or any other value leaves Yes checked.
        String activity_performed = (String) MyApplication.dataObject.get("ActivityPerformed");
        if(activity_performed !=null && activity_performed.trim().equalsIgnoreCase("Yes")){
            rdbYES.setChecked(true);
            rdbNo.setChecked(false);
        }else if(activity_performed !=null && activity_performed.trim().equalsIgnoreCase("No")) {
            rdbYES.setChecked(false);
            rdbNo.setChecked(true);
        }
        else {
            rdbYES.setChecked(true);
            rdbNo.setChecked(false);}}

    /**
     * method to attach listeners to buttons and other views
     */
    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation applies both to the back arrow and to the system back press.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_save_and_continue:
                // The label of the checked button is saved as ActivityPerformed, so the labels
                // must read Yes or No for setupNavigation to restore them.
                RadioButton rd_ok = findViewById(radioGrp.getCheckedRadioButtonId());
                MyApplication.dataObject.setProperty("SelectedActivityCall","TESTING");
                MyApplication.dataObject.setProperty("ActivityPerformed", rd_ok.getText().toString());
                // Every workflow entry whose id matches the "workflow_selected_id" extra (0 if
                // missing) is marked selected, and the loop does not stop at the first match.
                for(int position_click=0; position_click<CaseSubmitActivity.arrWorkflow.size(); position_click++) {
                    if (CaseSubmitActivity.arrWorkflow.get(position_click).getId() == getIntent().getIntExtra("workflow_selected_id",0)){
                        CaseSubmitActivity.arrWorkflow.get(position_click).setSelected(true);
                    }

                }

                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the parent's frameContainer, so this screen sits inside the
        // navigation drawer.
        getLayoutInflater().inflate(R.layout.activity_calls, frameContainer);
        initViews();
        setupNavigation();
        setClickListeners();
    }
}
