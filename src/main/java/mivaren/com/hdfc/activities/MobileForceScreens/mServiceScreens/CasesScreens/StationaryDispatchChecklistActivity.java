/*
 * Shows the current case's description as the list of stationery items, with a Yes/No choice for
 * whether they were dispatched. The choice is pre-filled from the shared
 * StatusSelectionActivity.dataObject. On submit, the answer and the item text go back into that
 * same object, and the matching entry in CaseSubmitActivity.arrWorkflow is marked selected before
 * the screen closes. onCreate has to inflate the layout before initViews and setupNavigation,
 * because both read views from it.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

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

import app.core.AppUtils;

public class StationaryDispatchChecklistActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private Button btnSaveAndContinue;
    private TextView tvHeader, tvStationaryItems;
    private RadioGroup rgStationaryDispatched;
    private RadioButton rbStationaryDispatchedYes, rbStationaryDispatchedNo;

    private void initViews() {
        tvStationaryItems = findViewById(R.id.tv_stationary_item);
        tvHeader = findViewById(R.id.tv_header);
        rgStationaryDispatched = findViewById(R.id.rg_stationary_dispatched);
        rbStationaryDispatchedYes = findViewById(R.id.rb_stationary_dispatched_yes);
        rbStationaryDispatchedNo = findViewById(R.id.rb_stationary_dispatched_no);

        imgBack = findViewById(R.id.img_back);
        btnSaveAndContinue = findViewById(R.id.btn_submit);

    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.stationary_dispatch_checklist));
        tvStationaryItems.setText(MyApplication.caseList.getCaseDetails().getDescription());
        // When no earlier answer is stored, neither button is checked. Any stored value other than
        // "Yes" (after trimming, ignoring case) checks No, so " yes " checks Yes and "maybe"
        // checks No.
        if (StatusSelectionActivity.dataObject.containsKey("StationaryDispatched")) {
            if (((String) StatusSelectionActivity.dataObject.get("StationaryDispatched")).trim().equalsIgnoreCase("Yes")) {
                rbStationaryDispatchedYes.setChecked(true);
                rbStationaryDispatchedNo.setChecked(false);
            } else {
                rbStationaryDispatchedNo.setChecked(true);
                rbStationaryDispatchedYes.setChecked(false);
            }
        }
    }

    private void setClickListeners() {
        btnSaveAndContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        AppUtils.disableClickTemporarily(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                // The two checks are independent. If neither button is checked, any earlier
                // "StationaryDispatched" value is left in place rather than cleared.
                if (rbStationaryDispatchedYes.isChecked())
                    StatusSelectionActivity.dataObject.setProperty("StationaryDispatched", "Yes");
                if (rbStationaryDispatchedNo.isChecked())
                    StatusSelectionActivity.dataObject.setProperty("StationaryDispatched", "No");

                // The shown description is always stored, trimmed, whether or not a choice was
                // made.
                StatusSelectionActivity.dataObject.setProperty("StationaryItem", tvStationaryItems.getText().toString().trim());

                //Mark the workflow this screen was opened for as selected
                for (int i = 0; i < CaseSubmitActivity.arrWorkflow.size(); i++) {
                    // The id comes from the launching intent, defaulting to 0 when the extra is
                    // absent. Every entry with that id is marked, not only the first, and no entry
                    // is ever unmarked here.
                    if (CaseSubmitActivity.arrWorkflow.get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                        CaseSubmitActivity.arrWorkflow.get(i).setSelected(true);
                    }
                }

                // Closes without the slide animation that onBackPressed applies.
                finish();
                break;

            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflates into the drawer parent's frameContainer, so findViewById in initViews can find
        // this screen's views.
        inflater.inflate(R.layout.activity_stationary_dispatch_checklist, frameContainer);

        MyApplication.pushActivity(StationaryDispatchChecklistActivity.this);

        initViews();
        setupNavigation();
        setClickListeners();

    }


}
