package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.WebViewActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;
import app.core.DateUtils;

/**
 * Shows the terminal history held in MyApplication.caseList.getMerchantTerminalHistory(): machine
 * name, MID, TID, install date and last-fixed date. A field that is null or blank is replaced by
 * the no_data_avail string. The install and last-fixed rows show a "view more" link only when the
 * matching PDF URL is present; tapping it opens WebViewActivity with that URL and a comingFrom
 * tag. ll_more opens HistotyActionScreen for the terminal's TID. onCreate must run initViews
 * before setupNavigation, because setupNavigation writes into those views.
 */
public class HistoryActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvHeader,
            tvInstallDate, tvLastFixDate, tvPrtno, tvTID, tvMID;
    private String installDateViewMoreURL,
            lastFixDateViewMoreURL;
    private LinearLayout llAmcViewMore, llInstallDateViewMore, llLastFixDateViewMore, llMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_history, frameContainer);
        MyApplication.pushActivity(HistoryActivity.this);
        initViews();
        setupNavigation();
        setListeners();


    }

    private void initViews() {
        tvPrtno = findViewById(R.id.txtPartNo);
        tvMID = findViewById(R.id.txtmid);
        tvTID = findViewById(R.id.txttid);
        tvInstallDate = findViewById(R.id.txtinstalldate);
        tvLastFixDate = findViewById(R.id.txtlastfixdate);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        llInstallDateViewMore = findViewById(R.id.ll_install_date_view_more);
        llLastFixDateViewMore = findViewById(R.id.ll_last_fix_date_view_more);
        llAmcViewMore = findViewById(R.id.ll_amc_view_more);
        llMore = findViewById(R.id.ll_more);
    }

    private void setupNavigation() {
        tvHeader.setText(this.getResources().getString(R.string.history));
        CaseListResponse.CaseList caseList = MyApplication.caseList;
        // A value counts as missing when it is null or trims to "". For example, "  " shows
        // no_data_avail rather than spaces.
        if (caseList.getMerchantTerminalHistory().getMachineName() != null && !caseList.getMerchantTerminalHistory().getMachineName().trim().equalsIgnoreCase(""))
            tvPrtno.setText(caseList.getMerchantTerminalHistory().getMachineName() + "");
        else
            tvPrtno.setText(this.getResources().getString(R.string.no_data_avail));

        if (caseList.getMerchantTerminalHistory().getMID() != null && !caseList.getMerchantTerminalHistory().getMID().trim().equalsIgnoreCase(""))
            tvMID.setText(caseList.getMerchantTerminalHistory().getMID() + "");
        else
            tvMID.setText(this.getResources().getString(R.string.no_data_avail));

        if (caseList.getMerchantTerminalHistory().getTID() != null && !caseList.getMerchantTerminalHistory().getTID().trim().equalsIgnoreCase(""))
            tvTID.setText(caseList.getMerchantTerminalHistory().getTID() + "");
        else
            tvTID.setText(this.getResources().getString(R.string.no_data_avail));

        // Dates go through DateUtils.formatDate only when they are non-blank. Blank dates never
        // reach the formatter.
        if (caseList.getMerchantTerminalHistory().getInstallDate() != null && !caseList.getMerchantTerminalHistory().getInstallDate().trim().equalsIgnoreCase(""))
            tvInstallDate.setText(DateUtils.formatDate(caseList.getMerchantTerminalHistory().getInstallDate() + ""));
        else
            tvInstallDate.setText(this.getResources().getString(R.string.no_data_avail));

        if (caseList.getMerchantTerminalHistory().getLastFixed() != null && !caseList.getMerchantTerminalHistory().getLastFixed().trim().equalsIgnoreCase(""))
            tvLastFixDate.setText(DateUtils.formatDate(caseList.getMerchantTerminalHistory().getLastFixed() + ""));
        else
            tvLastFixDate.setText(this.getResources().getString(R.string.no_data_avail));

        // The URL field is assigned only when its row is made visible. A GONE row takes no taps,
        // so the click handler never reads the unset field.
        if (caseList.getMerchantTerminalHistory().getInstallHistoryPdfUrl() != null && !caseList.getMerchantTerminalHistory().getInstallHistoryPdfUrl().trim().equalsIgnoreCase("")) {
            llInstallDateViewMore.setVisibility(View.VISIBLE);
            installDateViewMoreURL = caseList.getMerchantTerminalHistory().getInstallHistoryPdfUrl();
        } else
            llInstallDateViewMore.setVisibility(View.GONE);

        // Same rule as the install row, applied to the last-fixed PDF URL and its row.
        if (caseList.getMerchantTerminalHistory().getLastFixedHistoryPdfUrl() != null && !caseList.getMerchantTerminalHistory().getLastFixedHistoryPdfUrl().trim().equalsIgnoreCase("")) {
            llLastFixDateViewMore.setVisibility(View.VISIBLE);
            lastFixDateViewMoreURL = caseList.getMerchantTerminalHistory().getLastFixedHistoryPdfUrl();
        } else
            llLastFixDateViewMore.setVisibility(View.GONE);
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        llInstallDateViewMore.setOnClickListener(this);
        llLastFixDateViewMore.setOnClickListener(this);
        llAmcViewMore.setOnClickListener(this);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides in from the left to mirror the right-to-left animation used when this screen
        // opens HistotyActionScreen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onClick(View view) {
        // Runs before the switch, so every tapped view, the back button included, goes through the
        // temporary click disable.
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_install_date_view_more:
                Intent installDateViewMoreIntent = new Intent(HistoryActivity.this, WebViewActivity.class);
                // The two PDF links open the same WebViewActivity and differ only in this tag and
                // the URL.
                installDateViewMoreIntent.putExtra("comingFrom", "CaseHistory");
                installDateViewMoreIntent.putExtra("Pdf_Url", installDateViewMoreURL);
                startActivity(installDateViewMoreIntent);
                break;
            case R.id.ll_last_fix_date_view_more:
                Intent lastFixDateViewMoreIntent = new Intent(HistoryActivity.this, WebViewActivity.class);
                lastFixDateViewMoreIntent.putExtra("comingFrom", "CaseLastFixedHistory");
                lastFixDateViewMoreIntent.putExtra("Pdf_Url", lastFixDateViewMoreURL);
                startActivity(lastFixDateViewMoreIntent);
                break;
            case R.id.ll_more:
                Intent intent = new Intent(HistoryActivity.this, HistotyActionScreen.class);
                // Passes the terminal's TID. When the terminal has no TID, this is an empty
                // string, not the no_data_avail text.
                String tid = MyApplication.caseList.getMerchantTerminalHistory().getTID();
                // The TID is trimmed here as well. HistotyActionScreen sends this string unchanged
                // in its request.
                intent.putExtra(HistotyActionScreen.TID, tid != null ? tid.trim() : "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
