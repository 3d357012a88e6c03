/*
 * Asks with a Yes/No radio pair whether a break-fix replacement is required, then moves on to
 * CaseSubmitActivity. An answer stored earlier under "breakfix_question" in
 * MyApplication.dataObject is shown again on open, and Next writes the new answer there before
 * closing this screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AppConstants;

public class BreakFixQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView tvHeader;
    private ImageView imgBack;
    private Button btnNext;
    private RadioGroup rgBreakFixInstallationRequired;
    private RadioButton rbBreakFixInstallationRequiredYes;
    private RadioButton rbBreakFixInstallationRequiredNo;
    private TextView tvQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_break_fix_question, frameContainer);
        MyApplication.pushActivity(BreakFixQuestionActivity.this);
        initViews();
        setupNavigation();
        setListeners();
    }

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        rgBreakFixInstallationRequired = findViewById(R.id.rg_breakfix_insatllation_required);
        rbBreakFixInstallationRequiredYes = findViewById(R.id.rb_breakfix_insatllation_required_yes);
        rbBreakFixInstallationRequiredNo = findViewById(R.id.rb_breakfix_insatllation_required_no);
        tvQuestion = findViewById(R.id.tv_question);
        btnNext = findViewById(R.id.btn_next);
    }

    private void setupNavigation() {
        tvHeader.setText("Replacement Required");
        if (MyApplication.dataObject.containsKey("breakfix_question")) {
            // The stored value must be a String because it is cast directly; a value other than
            // YES or NO (ignoring case and surrounding spaces) leaves both buttons unchecked.
            String replacementBefore = (String) MyApplication.dataObject.get("breakfix_question");
            if (replacementBefore.trim().equalsIgnoreCase("YES")) {
                rbBreakFixInstallationRequiredYes.setChecked(true);
                rbBreakFixInstallationRequiredNo.setChecked(false);
            }
            if (replacementBefore.trim().equalsIgnoreCase("NO")) {
                rbBreakFixInstallationRequiredYes.setChecked(false);
                rbBreakFixInstallationRequiredNo.setChecked(true);
            }
        }
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Adds the reverse slide, so leaving plays the opposite of the forward transition used by
        // Next.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other two screens in this package, this handler does not call
        // disableClickTemporarily.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                if (rbBreakFixInstallationRequiredYes.isChecked()) {
                    // AppConstants.debugMode holds the last answer here: true after YES, false
                    // after NO. dataObject (not caseList, which CaseSubmitActivity reads) is wiped
                    // only when the answer differs from that last one. The wipe happens before setProperty, so the new answer
                    // survives.
                    if (!AppConstants.debugMode) {
                        MyApplication.dataObject.clear();
                    }
                    MyApplication.dataObject.setProperty("breakfix_question","YES");
                    AppConstants.debugMode = true;
                    startActivity(new Intent(BreakFixQuestionActivity.this, CaseSubmitActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // finish removes this question from the back stack, so returning from
                    // CaseSubmitActivity does not land here.
                    finish();
                }else if(rbBreakFixInstallationRequiredNo.isChecked()){
                    // Example: answering YES, coming back and then answering NO finds debugMode
                    // true, so everything saved under the YES path is cleared before NO is stored.
                    if (AppConstants.debugMode) {
                        MyApplication.dataObject.clear();
                    }
                    MyApplication.dataObject.setProperty("breakfix_question","NO");
                    AppConstants.debugMode = false;
                    startActivity(new Intent(BreakFixQuestionActivity.this, CaseSubmitActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }else{
                    Toast.makeText(BreakFixQuestionActivity.this,getResources().getString(R.string.please_select_atleast_one_option),Toast.LENGTH_LONG).show();
                    break;
                }
                break;
        }
    }
}
