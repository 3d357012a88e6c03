/*
 * Displays the page at the URL passed in the REPORT_URL intent extra in a WebView, or a message
 * text when that extra is missing or blank. onCreate inflates the layout into the drawer frame,
 * registers with MyApplication, then runs initViews and setListeners. initViews configures zoom
 * and viewport, starts the load, and opens a progress dialog that the WebViewClient dismisses when
 * a page finishes.
 */
package mivaren.com.hdfc.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class PDFViewerWebViewActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader, tvMessage;
    public static final String TITLE = "title";
    public static final String REPORT_URL = "reportURL";

    private String URL;

    public PDFViewerWebViewActivity() {
    }

    private void initViews() {
        tvMessage = findViewById(R.id.tv_message);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tvHeader.setText(getString(R.string.reports));
        WebView myWebView = findViewById(R.id.webView);
        // Overview mode together with a wide viewport zooms the page out so its full width fits
        // the screen.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setScrollbarFadingEnabled(false);
        myWebView.getSettings().setBuiltInZoomControls(true);
        URL = getIntent().getStringExtra(REPORT_URL);
        // Trimming first means a value such as "  " counts as blank and shows the message instead
        // of loading.
        if (URL != null && !URL.trim().equalsIgnoreCase("")) {
            tvMessage.setVisibility(View.GONE);
            myWebView.setVisibility(View.VISIBLE);
            myWebView.loadUrl(URL);
            // The dialog is dismissed in onPageFinished below, so it stays up until the page
            // reports finished.
            AppUtils.showProgressDialog(PDFViewerWebViewActivity.this, true);
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Loading each followed link in this same WebView and returning true keeps
                    // navigation inside the app instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }


            });
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            myWebView.setVisibility(View.GONE);
        }

    }


    private void setListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_pdf_viewer_webview, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setListeners();
    }
}
