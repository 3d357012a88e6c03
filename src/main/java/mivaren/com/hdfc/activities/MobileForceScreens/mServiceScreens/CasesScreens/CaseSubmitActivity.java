/*
 * Lets a field user pick the workflow options for the current case and then moves on to the final
 * OTP submission screen. onCreate builds the option list from MyApplication.caseList, dropping the
 * AMC entry when AMC is already active, and shows it through WorkflowSelectionAdapter. Tapping
 * submit checks the fine-location permission, then GPS, then calls proceedAfterValidation. That
 * method stores the options and their selected flags in MyApplication.dataObject and opens
 * FinalSubmitOTPActivity only when every mandatory option is selected. syncBase24Auth posts an
 * authorisation request and shares retryCount with retryOrShowError, which calls it again until
 * three failures are counted and then shows an error dialog that also leads to the OTP screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;


import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.CustomFontTextView;
import mivaren.com.hdfc.models.server_requests.Base24AuthRequest;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.WorkflowList;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.Action;
import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.RemarksKeep;
import retrofit2.Response;
import retrofit2.Call;
import app.core.CustomAlertDialog;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import androidx.core.content.ContextCompat;
import app.core.RestClient;
import retrofit2.Callback;
import app.core.WorkflowSelectionAdapter;

/**
 * Runs inside the navigation drawer's frame. As an Action, it can be asked to run the validation
 * step without the permission and GPS checks.
 */
public class CaseSubmitActivity extends NavigationDrawerActivity implements View.OnClickListener, Action {




    private final String TAG = "CaseSubmitActivity";
    private ImageView imgBack;

    private TextView tvHeader;
    private Button btnSubmit;
    private ListView listView;

    /**
     * Static, so it can be read without an instance and outlives the activity. It is assigned in
     * onCreate from the case's button list.
     */
    public static List<CaseListResponse.ButtonList> arrWorkflow;
    private WorkflowSelectionAdapter workFlowListSelectionAdapter;

    /**
     * Reads the dialog field of a given instance. The network error dialog's OK handler uses it to
     * dismiss the dialog that showNetworkErrorDialog stored in progressDialog.
     */
    public  static CustomAlertDialog getProgressDialog(CaseSubmitActivity obj){
        return obj.progressDialog;
    }

    private Boolean isAbleForAuth = false;

    /**
     * onResponse raises retryCount through these accessors, while onFailure and syncBase24Auth
     * change the field directly, so both paths add to the same counter.
     */
    public static int getRetryCount(CaseSubmitActivity obj) {
        return obj.retryCount;
    }

    public static void setRetryCount(CaseSubmitActivity obj,final int retryCount) {
        obj.retryCount = retryCount;
    }

    /**
     * Builds the final dialog shown after three failed attempts. Storing it in progressDialog
     * matters: the OK handler dismisses whatever getProgressDialog returns, so this same dialog
     * closes before the OTP screen opens.
     */
    public void showNetworkErrorDialog(Activity activity) {
        LayoutInflater lif = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alertLayout = lif.inflate(R.layout.ok_alert_layout, null);

        final Button ok_button = alertLayout.findViewById(R.id.btn_ok);
        final CustomFontTextView tv_contant = alertLayout.findViewById(R.id.tv_content);
        String text = "BASE 24 could not be connected due to network issue', please contact your Asset Coordinator";
        tv_contant.setText(text);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(CaseSubmitActivity.this).dismiss();
                Intent otpIntent = new Intent(getApplicationContext(), FinalSubmitOTPActivity.class);
                startActivity(otpIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alertLayout);
        progressDialog.show();
    }

    /**
     * Number of failed sync attempts in the current run. onResume sets it to 0, and
     * retryOrShowError compares it with 3.
     */
    public int retryCount = 0;


    /**
     * Sends the RSA-encrypted merchant code, the device, the location, the time and the first
     * installed part's serial and vendor to the Base 24 auth endpoint. The RSA key is the modulus
     * and exponent kept in shared preferences. Any failure, before or after the call, adds one to
     * retryCount and goes through retryOrShowError, so one run makes at most three attempts.
     */
    public final void syncBase24Auth() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                List<Inventory> inventoryList;
                String serialNumber = "", vendorName = "";
                // Serial and vendor stay empty when no installation parts are stored. An empty
                // parts list throws here and lands in the outer catch, which counts as one
                // attempt. A vendor name under 4 characters is sent whole.
                if (MyApplication.dataObject.containsKey("installation_parts")) {
                    inventoryList = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
                    serialNumber = inventoryList.get(0).getSerialNo();
                    vendorName = inventoryList.get(0).getVendorName().substring(0, Math.min(4, inventoryList.get(0).getVendorName().length()));
                }

                // The progress dialog is shown before the request is built, so anything thrown
                // while building it reaches the outer catch, which dismisses the dialog.
                AppUtils.showProgressDialog(this, true);


                // If getLastLocation returns null, the getLatitude call below throws and the outer
                // catch counts it as a failed attempt.
                Location nLoc = LocationHelper.getLastLocation();
                Base24AuthRequest base24AuthRequest = new Base24AuthRequest();
                base24AuthRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(),
                        MyApplication.sharedPreference.getString("modulus"),
                        MyApplication.sharedPreference.getString("exponent")));
                base24AuthRequest.setSender(MyApplication.sharedPreference.getString("Username"));
                base24AuthRequest.setAppVersion(AppUtils.getAppVersionName(this));
                base24AuthRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                base24AuthRequest.setLatitude("" + nLoc.getLatitude());
                base24AuthRequest.setLongitude("" + nLoc.getLongitude());
                base24AuthRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                base24AuthRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                base24AuthRequest.setIsResendRequest(0);
                base24AuthRequest.setTid(MyApplication.caseList.getCaseDetails().getTID());
                base24AuthRequest.setVendorName(vendorName);
                base24AuthRequest.setSerialNumber(serialNumber);
                base24AuthRequest.setMedium(1);

                // The second header is the SHA-256 hex of the request serialised with Gson, so
                // every field has to be set before this line for the hash to cover it.
                Call call1 = new RestClient(this).getApi().getBase24Auth(AppUtils.getHeaderToken(),
                        AppUtils.sha256Hex(new Gson().toJson(base24AuthRequest)), base24AuthRequest);
                call1.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        AppUtils.dismissProgressDialog();
                        // Success needs a body whose own response code is 200. An HTTP reply whose
                        // body carries another code is handled as a failure.
                        if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                            /// success
                            Toast.makeText(getApplicationContext(), "Base 24 Syncing Successfully Done.", Toast.LENGTH_SHORT).show();
                            Intent otpIntent = new Intent(getApplicationContext(), FinalSubmitOTPActivity.class);
                            startActivity(otpIntent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // Every failing case below ends in retryOrShowError, and the counter
                            // is raised first so the retry sees the new count. For example, the
                            // third failure raises it to 3 and the dialog shows instead of a
                            // fourth call.
                            setRetryCount(CaseSubmitActivity.this, getRetryCount(CaseSubmitActivity.this) + 1);

                            try {
                                if (response.code() == 401) {
                                    retryOrShowError();
                                } else if (response.body() != null) {
                                    retryOrShowError();
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    retryOrShowError();
                                } else {
                                    if (response.message().contains("java.lang")) {
                                        retryOrShowError();
                                    } else {
                                        retryOrShowError();
                                    }
                                }

                            } catch (Exception ex) {
                                // Reached when response.code() or message() throws, for example
                                // with a null response. It still counts only as the attempt
                                // already recorded above.
                                retryOrShowError();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        AppUtils.dismissProgressDialog();
                        // Transport failures all count one attempt, whether the cause is a failed
                        // connection, a certificate pinning failure or anything else. The message
                        // checks only choose between branches that retry the same way.
                        retryCount = retryCount + 1;
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            retryOrShowError();
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            retryOrShowError();
                        } else {
                            retryOrShowError();
                        }
                    }
                });
            } else {
                // With no network no request is sent, but the attempt still counts. Three offline
                // tries therefore end in the error dialog instead of recursing forever.
                retryCount = retryCount + 1;
                retryOrShowError();
            }
        } catch (Exception ex) {
            // Catches anything thrown while gathering data, such as an empty installation parts
            // list. No callback will run in that case, so the progress dialog has to be dismissed
            // here.
            AppUtils.dismissProgressDialog();
            retryCount = retryCount + 1;
            retryOrShowError();
        }
    }


    /**
     * A mandatory option left unselected blocks the move and shows an error alert. For example,
     * with three options where one is mandatory and unchecked, the alert appears even if the other
     * two are selected.
     */
    public final void proceedAfterValidation() {
        boolean isSelected = true;
        for (int count = 0; count < MyApplication.caseList.getButtonList().size(); count++) {
            if (MyApplication.caseList.getButtonList().get(count).getIsMandatory() && !MyApplication.caseList.getButtonList().get(count).isSelected()) {
                isSelected = false;
            }
        }
        // The list and all three flags are written before the result is checked, so they are saved
        // even when validation fails. The flags go back to false first because dataObject keeps
        // values between visits. Without that reset, an option unchecked since an earlier pass
        // would still read true.
        MyApplication.dataObject.setProperty("button_list", MyApplication.caseList.getButtonList());
        MyApplication.dataObject.setProperty("IsAMCSelected", false);
        MyApplication.dataObject.setProperty("IsVisibilitySelected", false);
        MyApplication.dataObject.setProperty("IsCompetitiveAnalysisSelected", false);

        // Ids 6, 7 and 8 set the AMC, visibility and competitive-analysis flags. Other ids only
        // take part in the mandatory check above.
        for (int count = 0; count < MyApplication.caseList.getButtonList().size(); count++) {
            if (MyApplication.caseList.getButtonList().get(count).getId() == 6 && MyApplication.caseList.getButtonList().get(count).isSelected()) {
                MyApplication.dataObject.setProperty("IsAMCSelected", true);
            }
            if (MyApplication.caseList.getButtonList().get(count).getId() == 7 && MyApplication.caseList.getButtonList().get(count).isSelected()) {
                MyApplication.dataObject.setProperty("IsVisibilitySelected", true);
            }
            if (MyApplication.caseList.getButtonList().get(count).getId() == 8 && MyApplication.caseList.getButtonList().get(count).isSelected()) {
                MyApplication.dataObject.setProperty("IsCompetitiveAnalysisSelected", true);
            }
        }
        if (isSelected) {
            startActivity(new Intent(getApplicationContext(), FinalSubmitOTPActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            AlertDialogs.showErrorAlert(this, getString(R.string.take_merchant_detail));
        }
    }

    private CustomAlertDialog progressDialog = null;

    /**
     * Runs validation directly, skipping the permission and GPS checks that the submit button
     * performs.
     */
    @Override
    public void execute() {
        proceedAfterValidation();
    }

    @Override
    @RemarksKeep
    public void onClick(View view) {
        // Keeps a quick double tap from starting two screens.
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.btn_submit:
                // The checks run in order, and a failing step asks the user and stops there.
                // Validation runs only once permission is granted and GPS is on.
                if (ContextCompat.checkSelfPermission(CaseSubmitActivity.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else if (!MyApplication.locationGPSTracker.isGpsEnabled(CaseSubmitActivity.this)) {
                    requestLocationSettings();
                } else {
                    proceedAfterValidation();

                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the drawer base class's frameContainer instead of replacing the whole
        // content, so the drawer layout stays around this screen.
        getLayoutInflater().inflate(R.layout.activity_case_submit, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setClickListeners();
        setupNavigation();
        // Assigned after setupNavigation, which has already removed the AMC entry from the button
        // list when AMC is active.
        arrWorkflow = MyApplication.caseList.getButtonList();


    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSubmit = findViewById(R.id.btn_submit);
        listView = findViewById(R.id.list_selection);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.selection));
        // The AMC option (id 6) is hidden when AMC is already active for the case
        List<CaseListResponse.ButtonList> list = new ArrayList<>();
        // Matches are collected first and then removed with one removeAll. Removing by index
        // inside this loop would shift later items and skip one.
        for (int count = 0; count < MyApplication.caseList.getButtonList().size(); count++) {
            if (MyApplication.caseList.getButtonList().get(count).getId() == 6 && MyApplication.caseList.getCaseDetails().isaMCActiveStatus()) {
                list.add(MyApplication.caseList.getButtonList().get(count));
            }
        }
        MyApplication.caseList.getButtonList().removeAll(list);
        workFlowListSelectionAdapter = new WorkflowSelectionAdapter(this, MyApplication.caseList.getButtonList());
        listView.setAdapter(workFlowListSelectionAdapter);
    }

    public final void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts a fresh set of three sync attempts.
        retryCount = 0;
        // Redraws the rows so they show the current selected flags of the button list.
        if (workFlowListSelectionAdapter != null) {
            workFlowListSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after retryCount has been raised. Counts 1 and 2 call syncBase24Auth again. At 3 the
     * error dialog appears, and its OK button still opens the OTP screen.
     */
    public void retryOrShowError() {
        if (retryCount < 3) {
            syncBase24Auth();
        } else {
            this.showNetworkErrorDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
