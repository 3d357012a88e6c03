/*
 * Shows a header and a remarks text taken from the REMARKS_TITLE and REMARKS_VALUE intent extras,
 * inside the drawer frame. onCreate inflates the layout, binds the views, wires the back icon,
 * then fills the texts. That order matters because setListeners and setupNavigation use the fields
 * initViews assigns.
 */
package mivaren.com.hdfc.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

public class RemarksActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader, tvRemarks;
    public static final String REMARKS_TITLE = "remarks_title";
    public static final String REMARKS_VALUE = "remarks_value";


    public RemarksActivity() {

    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tvRemarks = findViewById(R.id.tv_remarks);

    }

    private void setupNavigation() {
        // A missing extra yields null, which TextView.setText shows as empty text.
        tvHeader.setText(getIntent().getStringExtra(REMARKS_TITLE));
        tvRemarks.setText(getIntent().getStringExtra(REMARKS_VALUE));
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unlike the other screens, clicks here are not passed through
        // AppUtils.disableClickTemporarily.
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_remarks, frameContainer);
        initViews();
        setListeners();
        setupNavigation();
    }
}
