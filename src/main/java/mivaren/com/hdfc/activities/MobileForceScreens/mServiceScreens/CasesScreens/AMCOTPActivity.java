/*
 * Runs the OTP step for the current case, with the choice to verify by OTP or to finish the step
 * without one. An OTP is requested as soon as the screen opens, and the generate button and resend
 * link request it again. sendOtp saves the server's reference number under "otp_ref_no" in shared
 * preferences, and verifyOtp sends it back with the typed OTP, so each verification is tied to the
 * last successful send. Both requests take case and merchant data from MyApplication.caseList and
 * user data from shared preferences. A successful verification, or a submit without OTP, records
 * IsAmcOTPVerified, marks the chosen workflow button as selected and closes the parent screens
 * along with this one.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.ForgotPasswordRequest;
import mivaren.com.hdfc.models.server_requests.VerifyForgotPasswordRequest;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.uat.R;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.RestClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Implements the click listener itself, so one onClick handles every clickable view by telling
 * them apart through the view id.
 */
public class AMCOTPActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "FinalSubmitOTPActivity";
    private TextView tvResendOTP;
    /**
     * Only the checked state of rdbWithoutOtp is read on submit; any other state leads to OTP
     * verification.
     */
    private RadioButton rdbWithOtp,rdbWithoutOtp;
    private TextView tvHeader;
    private LinearLayout llSubmit,llGenerateOtp;
    private Button btnSubmit, btnOtpGenerator;
    private ImageView imgBack;
    private TextInputLayout tilOTP;
    private EditText etOTP;

    /**
     * method to initialize view elements
     */
    private void initViews() {
        // Must run before setupNavigation and setListeners, which use these fields; onCreate keeps
        // that order.
        btnSubmit = findViewById(R.id.btn_submit);
        etOTP = findViewById(R.id.et_otp);
        tilOTP = findViewById(R.id.til_otp);
        tvResendOTP = findViewById(R.id.tv_resend_otp);
        rdbWithOtp = findViewById(R.id.rdb_with_otp);
        rdbWithoutOtp = findViewById(R.id.rdb_without_otp);
        llSubmit = findViewById(R.id.ll_submit);
        llGenerateOtp = findViewById(R.id.ll_generate_otp);
        btnOtpGenerator = findViewById(R.id.btn_generate_otp);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tvHeader.setVisibility(View.GONE);
    }

    /**
     * method to request an OTP as soon as the screen opens
     */
    private void setupNavigation() {
        // The request is queued while the screen is still being set up. It runs before
        // setListeners, and the response arrives later through the callback.
        sendOtp(0);
    }

    /**
     * method to attach listeners to buttons and other views
     */
    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvResendOTP.setOnClickListener(this);
        btnOtpGenerator.setOnClickListener(this);
        // The watcher only clears the error on the OTP layout. Nothing in this class turns the
        // error on.
        etOTP.addTextChangedListener(new OtpErrorWatcher(tilOTP));

        // The two radio listeners only show or hide sections. "With OTP" shows the generate
        // button, the OTP field, the resend link and the submit section. "Without OTP" shows only
        // the submit section and keeps the OTP field and resend link hidden.
        rdbWithOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getOtpInputLayout(AMCOTPActivity.this).setVisibility(View.VISIBLE);
                    getSubmitLayout(AMCOTPActivity.this).setVisibility(View.VISIBLE);
                    getResendOtpView(AMCOTPActivity.this).setVisibility(View.VISIBLE);
                    getGenerateOtpLayout(AMCOTPActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        rdbWithoutOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getOtpInputLayout(AMCOTPActivity.this).setVisibility(View.GONE);
                    getGenerateOtpLayout(AMCOTPActivity.this).setVisibility(View.GONE);
                    getResendOtpView(AMCOTPActivity.this).setVisibility(View.GONE);
                    getSubmitLayout(AMCOTPActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * These static accessors return the views of the given instance; the radio listeners and the
     * OTP watcher reach the views through them.
     */
    public static EditText getOtpEditText(AMCOTPActivity activity) {
        return activity.etOTP;
    }

    public static LinearLayout getGenerateOtpLayout(AMCOTPActivity activity) {
        return activity.llGenerateOtp;
    }

    public static LinearLayout getSubmitLayout(AMCOTPActivity activity) {
        return activity.llSubmit;
    }

    public static TextInputLayout getOtpInputLayout(AMCOTPActivity activity) {
        return activity.tilOTP;
    }

    public static TextView getResendOtpView(AMCOTPActivity activity) {
        return activity.tvResendOTP;
    }
    /*--------------------------------------------SEND OTP API CALL-------------------------------------------*/

    /**
     * method to request an OTP
     *
     * @param resendRequest 1 when the OTP is being resent, otherwise 0
     */
    public final void sendOtp(int resendRequest) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                // After the dialog is shown, every path must dismiss it: the end of onResponse,
                // the end of onFailure, and the outer catch.
                AppUtils.showProgressDialog(this, true);
                // A null location throws on the next lines. It is caught at the end of this
                // method, which closes the progress dialog and shows the generic alert.
                Location current_location = LocationHelper.getLastLocation();
                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
                forgotPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
                forgotPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                forgotPasswordRequest.setLatitude(current_location.getLatitude() + "");
                forgotPasswordRequest.setLongitude(current_location.getLongitude() + "");
                // The time zone comes from the language the user selected, which is stored in
                // shared preferences.
                forgotPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                forgotPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                // verifyOtp sends the same request type, so the two values must stay equal.
                forgotPasswordRequest.setOTPRequestType("2702");
                forgotPasswordRequest.setMedium(1);
                // The value 0 comes from the screen opening and from the generate button, and 1
                // comes from the resend link.
                forgotPasswordRequest.setResendRequest(resendRequest);
                forgotPasswordRequest.setCaseId(MyApplication.caseList.getCaseId());
                forgotPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
                // The merchant code is RSA-encrypted with the modulus and exponent stored in
                // shared preferences, and verifyOtp encrypts it the same way.
                forgotPasswordRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
                forgotPasswordRequest.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                // The request is serialized with Gson and its SHA-256 hex digest goes next to the
                // header token, so every setter above must run before this line or the digest will
                // not match the body that is sent.
                Call<CommanResponse> call = new RestClient(this).getApi().requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(forgotPasswordRequest)), forgotPasswordRequest);
                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        // Success needs a parsed body whose own response code field is 200. The
                        // HTTP status is only checked in the error branch.
                        if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                            // This replaces any earlier reference number, so after a resend only
                            // the newest OTP can be verified.
                            MyApplication.sharedPreference.putString("otp_ref_no", response.body().getRefNo());
                            Toast.makeText(AMCOTPActivity.this, response.body().getResponseMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // On HTTP 401 the raw error body is shown as the session-expired
                                // message. Reading it can throw, and the inner catch then shows
                                // the generic alert.
                                if (response.code() == 401) {
                                    try {
                                        String errorMessage = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(AMCOTPActivity.this, errorMessage);
                                    } catch (Exception e) {
                                        AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                } else if (response.errorBody() != null) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, response.errorBody().string(), getString(R.string.server_issue));
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, response.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                        // This runs after both the success and the error branch, so the dialog
                        // closes in either case.
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        // A null message becomes empty so that toLowerCase cannot throw. An empty
                        // message falls to the last branch, which shows the generic text.
                        String message = t.getMessage() != null ? t.getMessage() : "";
                        // The failure message is lowercased before it is checked for the resource
                        // text.
                        if (message.toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (message.toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                        else {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, message.isEmpty() ? getResources().getString(R.string.something_went_wrong) : message, getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else {
                // With no network nothing is sent and no progress dialog has been shown, so only
                // the alert appears.
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            }
        } catch (Exception e) {
            // Failures while building or queuing the request close the dialog and show the
            // generic alert.
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }
    /*--------------------------------------------VERIFY OTP API CALL-------------------------------------------*/

    /**
     * method to initiate Verify Otp API
     */
    public final void verifyOtp() {
        // Follows the same pattern as sendOtp: network check, progress dialog, a signed request,
        // and the same error handling. It sends the typed OTP and the saved reference number and
        // has no resend flag.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgressDialog(this, true);
                Location current_location = LocationHelper.getLastLocation();
                VerifyForgotPasswordRequest verifyForgotPasswordRequest = new VerifyForgotPasswordRequest();
                verifyForgotPasswordRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
                verifyForgotPasswordRequest.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                // Spaces around the typed OTP are trimmed before it is sent.
                verifyForgotPasswordRequest.setOTP(etOTP.getText().toString().trim());
                verifyForgotPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
                verifyForgotPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                verifyForgotPasswordRequest.setLatitude(current_location.getLatitude() + "");
                verifyForgotPasswordRequest.setLongitude(current_location.getLongitude() + "");
                // This is the reference number saved by the last successful sendOtp. It pairs this
                // verification with that OTP.
                verifyForgotPasswordRequest.setRefNo(MyApplication.sharedPreference.getString("otp_ref_no"));
                verifyForgotPasswordRequest.setOTPRequestType("2702");
                verifyForgotPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                verifyForgotPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                verifyForgotPasswordRequest.setMedium(1);
                verifyForgotPasswordRequest.setCaseId(MyApplication.caseList.getCaseId());
                verifyForgotPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
                Call<CommanResponse> call = new RestClient(this).getApi().verifyOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(verifyForgotPasswordRequest)), verifyForgotPasswordRequest);
                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                            // The verified flag is stored in MyApplication.dataObject, where other
                            // screens can read the result of this step.
                            MyApplication.dataObject.setProperty("IsAmcOTPVerified",true);
                            // Every button whose id equals the "workflow_selected_id" extra (0 if
                            // missing) is selected, and the loop does not stop at the first match.
                            // Example: with an extra of 5 and button ids 3, 5, 7, only the second
                            // button is selected.
                            for (int position_click = 0; position_click < MyApplication.caseList.getButtonList().size(); position_click++) {
                                if (MyApplication.caseList.getButtonList().get(position_click).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                                    MyApplication.caseList.getButtonList().get(position_click).setSelected(true);
                                }
                            }
                            // Static references to the de-installation and AMC screens are
                            // finished when they are set, so closing this screen skips past them.
                            if(HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity != null){
                                HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity.finish();
                            }
                            if(AMCActivity.amcActivity != null){
                                AMCActivity.amcActivity.finish();
                            }
                            // This screen closes last, with the slide animation.
                            AppUtils.finishWithSlideAnimation(AMCOTPActivity.this);

                        } else {
                            try {
                                if (response.code() == 401) {
                                    try {
                                        String errorMessage = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(AMCOTPActivity.this, errorMessage);
                                    } catch (Exception e) {
                                        AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(AMCOTPActivity.this, response.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                        // The dialog is dismissed after both the success and the error path.
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        // A null message is handled as in sendOtp: it becomes empty, and an empty
                        // message shows the generic text.
                        String message = t.getMessage() != null ? t.getMessage() : "";
                        if (message.toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (message.toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                        else {
                            AlertDialogs.showOkAlert(AMCOTPActivity.this, message.isEmpty() ? getResources().getString(R.string.something_went_wrong) : message, getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else {
                // With no network nothing is sent and no dialog needs dismissing.
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            }
        } catch (Exception e) {
            AppUtils.dismissProgressDialog();
            // Failures while building or queuing the request land here and close the dialog.
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Blocks the tapped view for a short time so that one tap queues one request.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Without OTP the step ends here without a server call. With OTP the case breaks
                // out of this block and calls verifyOtp.
                if (rdbWithoutOtp.isChecked()) {
                    // Without OTP: the step is done unverified, as on the de-installation OTP screen.
                    MyApplication.dataObject.setProperty("IsAmcOTPVerified", false);
                    // Uses the same matching as the verify success path: every button whose id
                    // equals the extra is selected.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                        if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }
                    // Only the AMC screen is finished on this path. The de-installation screen is
                    // closed only after verification.
                    if (AMCActivity.amcActivity != null) {
                        AMCActivity.amcActivity.finish();
                    }
                    AppUtils.finishWithSlideAnimation(AMCOTPActivity.this);
                    break;
                }
                verifyOtp();
                break;
            case R.id.btn_generate_otp:
                // A fresh request, so the resend flag is 0.
                sendOtp(0);
                break;
            case R.id.tv_resend_otp:
                // The resend link sets the flag to 1.
                sendOtp(1);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly as the content view, not inflated into the drawer's
        // container.
        setContentView(R.layout.activity_amc_otp_test);
        MyApplication.pushActivity(this);
        initViews();
        // The OTP request is sent here, after initViews, so the views exist when the response
        // arrives.
        setupNavigation();
        setListeners();
    }


    /**
     * Watches the OTP field and clears the layout's error once the trimmed text is not empty. The
     * switch on the layout id limits this to til_otp.
     */
    public class OtpErrorWatcher implements TextWatcher {
        private TextInputLayout til;
        public OtpErrorWatcher(TextInputLayout layout) {
            this.til = layout;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            switch (til.getId()) {
                case R.id.til_otp:
                    // Reads the activity's etOTP through the static accessor, not the Editable
                    // passed in; both belong to the same field here.
                    if (!getOtpEditText(AMCOTPActivity.this).getText().toString().trim().isEmpty())
                        til.setErrorEnabled(false);
                    break;
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {}
    }



}
