/*
 * Settings screen inside the navigation drawer frame: three buttons each open a system settings
 * page (location sources, Wi-Fi, date and time), and a back image returns with a slide animation.
 * All four views route taps through the single onClick.
 */
package mivaren.com.hdfc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class SettingsActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private Button btnGps, btnDateTime,btnWifi;
    private ImageView imgBack;
    private TextView tvHeader;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated into the inherited frameContainer so the parent activity's layout stays in
        // place.
        getLayoutInflater().inflate(R.layout.activity_settings, frameContainer);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setListeners();
    }

    private void initViews(){
        btnGps = findViewById(R.id.btn_gps);
        btnDateTime = findViewById(R.id.btn_date_time);
        btnWifi = findViewById(R.id.btn_wifi);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setupNavigation(){
        tvHeader.setText(getResources().getString(R.string.settings));
    }

    private void setListeners(){
        btnGps.setOnClickListener(this);
        btnDateTime.setOnClickListener(this);
        btnWifi.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the header back image both end here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        // Created only in the branches that launch a settings page; the back branch never builds
        // one.
        Intent intent = null;
        switch (v.getId()){
            case R.id.btn_gps:
                intent = new Intent();
                // Only a system settings action is set, with no package or component, so the
                // system resolves which screen opens.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;
            case R.id.btn_wifi:
                intent = new Intent();
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_date_time:
                intent = new Intent();
                intent.setAction(Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                break;
        }
    }
}
