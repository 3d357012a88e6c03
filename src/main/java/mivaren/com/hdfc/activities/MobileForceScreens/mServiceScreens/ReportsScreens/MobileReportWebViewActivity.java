/*
 * Shows a report page inside the app. The title and address of the page come from the TITLE and
 * REPORT_URL intent extras. Every link then opens in the same WebView. A loading dialog appears on
 * the first resource load of a page and is dismissed when that page finishes. The back image and
 * the back key both close the screen with a slide transition.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.ReportsScreens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class MobileReportWebViewActivity extends NavigationDrawerActivity implements View.OnClickListener {
    /**
     * Intent extra keys that the starting screen must fill: REPORT_URL holds the address to load
     * and TITLE holds the header text.
     */
    public static final String REPORT_URL = "reportURL";
    public static final String TITLE = "title";
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * Holds the single loading dialog of the page being loaded, or null between loads. The WebView
     * client reaches it through the static accessors below.
     */
    private ProgressDialog progressDialog;
    private String URL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_mobile_report_web_view, frameContainer);
        initViews();
        setBackClickListener();


    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        String title = getIntent().getStringExtra(TITLE);
        tvHeader.setText(title);
        URL = getIntent().getStringExtra(REPORT_URL);
        WebView webView = findViewById(R.id.webView);
        // A wide viewport combined with overview mode lays the page out at its own width and zooms
        // it out to fit the screen; built-in zoom then lets the user zoom back in.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(URL);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                // A page fires onLoadResource once per resource. The null check makes all of those
                // calls share one dialog, so a page with 20 images still shows only one.
                if (getProgressDialog(MobileReportWebViewActivity.this) == null) {
                    setProgressDialog(MobileReportWebViewActivity.this,new ProgressDialog(
                            MobileReportWebViewActivity.this));
                    getProgressDialog(MobileReportWebViewActivity.this).setMessage(
                            getResources()
                                    .getString(R.string.loading));
                    getProgressDialog(MobileReportWebViewActivity.this).show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing the field to null lets the next navigation create a fresh dialog. If no
                // dialog is held, the call on null throws and the empty catch absorbs it.
                try {
                    if (getProgressDialog(MobileReportWebViewActivity.this).isShowing()) {
                        getProgressDialog(MobileReportWebViewActivity.this).dismiss();
                        setProgressDialog(MobileReportWebViewActivity.this,null);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link is loaded here rather than handed to another app. Returning
                // true tells the WebView that the host has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public static ProgressDialog getProgressDialog(MobileReportWebViewActivity mobileReportWebViewActivity) {
        return mobileReportWebViewActivity.progressDialog;
    }

    public static void setProgressDialog(MobileReportWebViewActivity mobileReportWebViewActivity, ProgressDialog progressDialog) {
        mobileReportWebViewActivity.progressDialog = progressDialog;
    }

    private void setBackClickListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobileReportWebViewActivity.this.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Briefly disables the tapped view so that a quick double tap does not run the back action
        // twice.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
