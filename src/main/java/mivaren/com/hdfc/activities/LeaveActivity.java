/*
 * Leave menu screen with two buttons, one opening the leave report and the other the leave request
 * form. onCreate inflates the layout into the drawer's frame container, finds the views, sets the
 * header and then attaches this activity as click listener for the back icon and both buttons, in
 * that order since each step uses fields set by the one before.
 */
package mivaren.com.hdfc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class LeaveActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnLeaveReport, btnapplyleave;

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnLeaveReport = findViewById(R.id.btnleavereport);
        btnapplyleave = findViewById(R.id.btnapplyleave);
    }

    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnLeaveReport.setOnClickListener(this);
        btnapplyleave.setOnClickListener(this);
    }

    public void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.leave));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* get inflater from current activity*/
        LayoutInflater layoutInflater = getLayoutInflater();
        /*inflate the parent view to specific parent activity*/
        layoutInflater.inflate(R.layout.activity_leave, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setupNavigation();
        setClickListeners();

    }

    @Override
    public void onClick(View v) {
        // Every click, the back icon included, passes through AppUtils.disableClickTemporarily
        // before being dispatched by view id.
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            // Finishes directly and applies the same slide pair as onBackPressed.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (id == R.id.btnleavereport) {
            // Only the report is gated on connectivity; without a network a short toast appears
            // and nothing opens, while the apply button opens its screen regardless.
            if (AppUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, LeaveReportActivity.class));
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_not_available_message), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btnapplyleave) {
            startActivity(new Intent(this, LeaveRequestActivity.class));
        }
    }
}
