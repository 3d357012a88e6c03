/*
 * Shows a document from the "Pdf_Url" extra in a WebView. The "comingFrom" extra, trimmed and
 * compared case-insensitively, selects the path: "CaseHistory" or "CaseLastFixedHistory" set a
 * "Details" header and a fixed user agent and load the URL directly, while any other value or none
 * uses the delivery_clallan header and loads the URL through the Google Docs embedded viewer. A
 * progress dialog shown before loading is dismissed when a page finishes. The back icon goes
 * through onBackPressed for a slide animation.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;

public class WebViewActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader;
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_web_view, frameContainer);
        initViews();
        setupNavigation();
        setupListeners();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        webView = findViewById(R.id.webView);
    }

    private void setupNavigation() {
        String fromCasefragment = getIntent().getStringExtra("comingFrom");
        if (fromCasefragment != null && fromCasefragment.trim().equalsIgnoreCase("CaseHistory"))
            tvHeader.setText("Details");
        else if (fromCasefragment != null && fromCasefragment.trim().equalsIgnoreCase("CaseLastFixedHistory"))
            tvHeader.setText("Details");
        else
            tvHeader.setText(getString(R.string.delivery_clallan));
        // JavaScript stays off; zoom, scroll bars, wide viewport and overview mode let a full page
        // fit the screen and be zoomed.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String url = getIntent().getStringExtra("Pdf_Url");
        String fromCase = getIntent().getStringExtra("comingFrom");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The two case-history origins load the URL as given with a fixed user agent string.
        if (fromCase != null && fromCase.trim().equalsIgnoreCase("CaseHistory")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        } else if (fromCase != null && fromCase.trim().equalsIgnoreCase("CaseLastFixedHistory")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        } else {
            // Any other origin passes the whole URL, escaped with Uri.encode, as the url parameter
            // of the Google Docs viewer, so its own "?" and "&" are not read as the viewer's
            // parameters.
            url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        }
        try {
            // The dialog is created only when none exists, and any exception while showing it is
            // swallowed so the page still loads.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }
        } catch (Exception e) {
        }
        webView.loadUrl(url);
        /**Dismiss the progress dialog in onPageFinished**/
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Dismisses once and clears the field, so later onPageFinished calls, such as
                    // those for further pages the viewer loads, do nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
    }

    private void setupListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                // Goes through onBackPressed so the back icon uses the same slide animation as
                // system back.
                this.onBackPressed();
                break;
        }
    }
}
