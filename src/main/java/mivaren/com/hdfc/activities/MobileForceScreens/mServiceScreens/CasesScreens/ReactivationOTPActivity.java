/*
 * Runs the last step of a reactivation case, where the user either confirms it with a one-time
 * password or skips that check. On open, the network state picks the starting mode. Two radio
 * buttons then switch between the generate-OTP panel and the submit panel. Generating or resending
 * calls requestOtp, which stores the server's reference number under "otp_ref_no" and reveals the
 * OTP field. Submitting calls verifyOtp, which sends that stored reference with the typed code, so
 * a successful request must come before verification. Both outcomes write
 * IsReactivationOTPVerified into MyApplication.dataObject, then close this screen and the other
 * flow screens through finishPreviousScreens.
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
import app.core.LocationHelper;
import retrofit2.Call;
import retrofit2.Response;
import app.core.RestClient;
import retrofit2.Callback;
import core.ClickHandler;
import app.core.DeviceInfo;
import app.core.AppUtils;
import app.core.DateUtils;

/**
 * One OnClickListener, this activity itself, serves the back image, both buttons and the resend
 * link, and onClick dispatches on the view ID.
 */
public class ReactivationOTPActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView tvHeader, tvResendOTP;
    private Button btnSubmit, btnOtpGenerator;
    private EditText etOTP;
    private TextInputLayout tilOTP;
    /**
     * These two panels are alternatives: every branch that sets visibility (startup, radio change,
     * successful OTP request) shows one of them and hides the other.
     */
    private LinearLayout llSubmit, llGenerateOtp;
    /**
     * The checked state of these buttons is the only mode flag; onClick reads it to decide whether
     * submit verifies an OTP or skips verification.
     */
    private RadioButton rdbWithOtp, rdbWithoutOtp;
    private ImageView imgBack;
    private final String TAG = "FinalSubmitOTPActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ID that initViews looks up must exist in this layout, or its field stays null and
        // the first call on it throws.
        setContentView(R.layout.activity_deinstallation_otp);
        MyApplication.pushActivity(this);

        // The order matters: setupNavigation and setListeners both use the fields bound here, and
        // listeners are attached only after setupNavigation, so its setChecked calls do not fire
        // the radio listeners.
        initViews();
        setupNavigation();
        setListeners();
    }

    private void initViews() {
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
        // The header text is hidden for this screen regardless of mode.
        tvHeader.setVisibility(View.GONE);
    }

    // Online: start with OTP generation; offline: allow submitting without OTP.
    private void setupNavigation() {
        // requestOtp and verifyOtp check connectivity again, because it can change after this
        // initial choice.
        if (AppUtils.isNetworkConnected(this)) {
            tilOTP.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
            tvResendOTP.setVisibility(View.GONE);
            llGenerateOtp.setVisibility(View.VISIBLE);
            // Both radio buttons are set explicitly so the checked state always matches the panel
            // just shown, whatever the layout's defaults are.
            rdbWithOtp.setChecked(true);
            rdbWithoutOtp.setChecked(false);
        } else {
            tilOTP.setVisibility(View.GONE);
            llGenerateOtp.setVisibility(View.GONE);
            tvResendOTP.setVisibility(View.GONE);
            llSubmit.setVisibility(View.VISIBLE);
            rdbWithOtp.setChecked(false);
            rdbWithoutOtp.setChecked(true);
        }
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvResendOTP.setOnClickListener(this);
        btnOtpGenerator.setOnClickListener(this);
        // The watcher only clears the OTP error; isOtpValid is what sets it.
        etOTP.addTextChangedListener(new OtpTextWatcher(tilOTP));
        // Each listener acts only when its button becomes checked; the false callback on the other
        // button is ignored. Switching back to the OTP mode hides the OTP field and submit panel
        // even if a code was already requested, so the user must press generate again to see them.
        rdbWithOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tilOTP.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.GONE);
                    tvResendOTP.setVisibility(View.GONE);
                    llGenerateOtp.setVisibility(View.VISIBLE);
                }
            }
        });
        // The skip mode needs no server call, so only the submit panel is shown.
        rdbWithoutOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tilOTP.setVisibility(View.GONE);
                    llGenerateOtp.setVisibility(View.GONE);
                    tvResendOTP.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @ClickHandler
    public void onClick(View v) {
        // Briefly disabling the tapped view guards against a double tap sending two OTP requests
        // or two verifications.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_generate_otp:
                // 0 marks a first request and the resend link passes 1; the value is forwarded
                // unchanged as the request's resend field.
                requestOtp(0);
                break;
            case R.id.btn_submit:
                // With OTP, a blank code stops here with an error; otherwise verification runs
                // asynchronously, and the screen closes only from its success callback.
                if (rdbWithOtp.isChecked() && isOtpValid()) {
                    verifyOtp();
                }
                // Skipping makes no network call: the flag is recorded as false and the flow
                // screens close at once.
                if (rdbWithoutOtp.isChecked()) {
                    MyApplication.dataObject.setProperty("IsReactivationOTPVerified", false);
                    finishPreviousScreens();
                }
                break;

            case R.id.tv_resend_otp:
                requestOtp(1);
                break;
        }
    }

    /**
     * Only emptiness after trimming is checked, so "  " fails but "12ab" passes; length and format
     * are left for the server to judge.
     */
    private boolean isOtpValid() {
        if (etOTP.getText().toString().trim().equalsIgnoreCase("")) {
            tilOTP.setError("Please enter OTP");
            tilOTP.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Clears the OTP field's error as soon as the field holds non-blank text, so a stale "Please
     * enter OTP" does not stay after the user starts typing.
     */
    public class OtpTextWatcher implements TextWatcher {
        private TextInputLayout til;

        public OtpTextWatcher(TextInputLayout til) {
            this.til = til;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
            String codeValue = editable.toString();

            // The ID check limits this to the OTP layout, and the text is read from etOTP rather
            // than from the callback's Editable. Disabling the error removes the message, and the
            // next failed isOtpValid call shows it again through setError.
            if (til.getId() == R.id.til_otp && !etOTP.getText().toString().trim().equalsIgnoreCase(""))
                til.setErrorEnabled(false);
        }
    }

    /**
     * Builds a verification request and posts it asynchronously; Retrofit delivers the callbacks
     * on the main thread, so the UI calls inside them are allowed. The progress dialog shown first
     * is dismissed on every path: at the end of onResponse, in onFailure, and in the outer catch.
     */
    private void verifyOtp() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgressDialog(this, true);
                // If no last location is available, the latitude line below throws. The outer
                // catch then closes the progress dialog and shows a generic alert.
                Location location = LocationHelper.getLastLocation();

                VerifyForgotPasswordRequest request = new VerifyForgotPasswordRequest();
                // The case's merchant code is RSA-encrypted with the modulus and exponent held in
                // shared preferences; requestOtp encrypts the same value, so both calls identify
                // the same merchant.
                request.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString(
                        "exponent")));
                // The sender is the logged-in user name from preferences, while the user name
                // field carries the merchant code.
                request.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                request.setOTP(etOTP.getText().toString().trim());
                request.setAppVersion(AppUtils.getAppVersionName(this));
                request.setDeviceId(DeviceInfo.getAndroidId(this));
                request.setLatitude(location.getLatitude() + "");
                request.setLongitude(location.getLongitude() + "");
                // The reference number written by the last successful requestOtp ties this code to
                // that issued OTP; a later resend overwrites it, so only the newest OTP's
                // reference is sent.
                request.setRefNo(MyApplication.sharedPreference.getString("otp_ref_no"));
                // This request type string is identical to the one sent in requestOtp.
                request.setOTPRequestType("2703");
                request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                request.setDeviceTime(DateUtils.getCurrentDateTime());
                request.setMedium(1);
                request.setCaseId(MyApplication.caseList.getCaseId());
                request.setUserId(MyApplication.sharedPreference.getInt("user_id"));

                RestClient restClient = new RestClient(this);
                // The second header is the SHA-256 hex of the Gson JSON of the request as it
                // stands here, so any field added later must be set above this line or it will be
                // missing from the hashed JSON.
                Call<CommanResponse> call = restClient.getApi().verifyOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request);
                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Success requires the body's own response code to be 200; an HTTP 200
                        // whose body carries another code falls into the else branch and shows the
                        // server's message.
                        if (response != null && response.body() != null &&
                                ((CommanResponse) response.body()).getResponseCode().intValue() == 200) {

                            // The flag is set before the screens close so it is already in
                            // dataObject while the flow unwinds.
                            MyApplication.dataObject.setProperty("IsReactivationOTPVerified", true);
                            proceedAfterOtpVerified(ReactivationOTPActivity.this);

                        } else {
                            try {
                                // For 401, the raw error body text goes to the session-expired
                                // dialog; reading it can throw, which falls back to the generic
                                // alert.
                                if (response.code() == 401) {
                                    try {
                                        String value = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(ReactivationOTPActivity.this, value);
                                    } catch (Exception exception) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(ReactivationOTPActivity.this,
                                            ((CommanResponse) response.body()).getResponseMessage(), getString(R.string.server_issue));
                                } else {
                                    // With no body, the HTTP status message decides the alert:
                                    // "Internal Server Error" or any text containing "java.lang"
                                    // is shown as a weak connection, and any other message is
                                    // shown as is.
                                    if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else if (response.message().contains("java.lang")) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, response.message(), getString(R.string.server_issue));
                                    }
                                }
                            } catch (Exception ex) {
                                AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                            }
                        }
                        // This runs after every branch above, including the caught exception, so
                        // the dialog never stays open after a response.
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // String.valueOf turns a null message into "null", and the text is
                        // lowercased before matching, so both resource strings must be lowercase
                        // to be found.
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            // Any other failure shows the throwable's own message, which can be
                            // null.
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue),
                        getResources().getString(R.string.connection_issue));

        } catch (Exception ex) {
            // This catches failures while building or sending the request, such as encryption or
            // location errors. It hides the dialog and shows a generic message.
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }

    /**
     * Gives the response callback a way to run finishPreviousScreens on the given instance.
     */
    public static void proceedAfterOtpVerified(ReactivationOTPActivity activity) {
        activity.finishPreviousScreens();
    }

    /**
     * The button whose ID equals the intent extra "workflow_selected_id" is marked selected; all
     * matches are marked if IDs repeat. For example, with the extra 5 and button IDs 3, 5 and 7,
     * only 5 is selected. A missing extra defaults to 0 and matches only a button with ID 0.
     */
    private void finishPreviousScreens() {
        for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
            if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                MyApplication.caseList.getButtonList().get(i).setSelected(true);
            }
        }

        // Each of these flow screens is reached through its own static reference and finished only
        // when that reference is set, since a flow need not have opened all of them.
        if (BFOutgoingPartsActivity.bfOutgoingPartsActivity != null) {
            BFOutgoingPartsActivity.bfOutgoingPartsActivity.finish();
        }
        if (RecoveryReactivationActivity.Companion.getRecoveryReactivationActivity() != null) {
            RecoveryReactivationActivity.Companion.getRecoveryReactivationActivity().finish();
        }
        if (ReactivationPaymentActivity.reactivationPaymentActivity != null) {
            ReactivationPaymentActivity.reactivationPaymentActivity.finish();
        }
        if (SwapOutgoingPartsActivity.swapOutgoingPartsActivity != null) {
            SwapOutgoingPartsActivity.swapOutgoingPartsActivity.finish();
        }
        // This screen finishes last, after the earlier screens have been closed.
        AppUtils.finishWithSlideAnimation(this);
    }

    /**
     * Asks the server to send an OTP for the current case; isResend is 0 for the first request and
     * 1 from the resend link. On a 200 response code, the returned reference number is saved for
     * verifyOtp and the layout switches to code entry.
     */
    private void requestOtp(int isResend) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgressDialog(this, true);
                Location location = LocationHelper.getLastLocation();

                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
                forgotPasswordRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString(
                        "exponent")));
                forgotPasswordRequest.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                forgotPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
                forgotPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                forgotPasswordRequest.setLatitude(location.getLatitude() + "");
                forgotPasswordRequest.setLongitude(location.getLongitude() + "");
                forgotPasswordRequest.setOTPRequestType("2703");
                forgotPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                forgotPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                forgotPasswordRequest.setMedium(1);
                // Apart from the missing OTP and reference number, this is the only field that
                // differs from the verification request.
                forgotPasswordRequest.setResendRequest(isResend);
                forgotPasswordRequest.setCaseId(MyApplication.caseList.getCaseId());
                forgotPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));

                RestClient restClient = new RestClient(this);
                Call<CommanResponse> call = restClient.getApi().requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(forgotPasswordRequest)), forgotPasswordRequest);
                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.body() != null &&
                                ((CommanResponse) response.body()).getResponseCode().intValue() == 200) {

                            // Saving the reference is what makes a later verifyOtp possible; it
                            // replaces any earlier value.
                            MyApplication.sharedPreference.putString("otp_ref_no", ((CommanResponse) response.body()).getRefNo());
                            Toast.makeText(ReactivationOTPActivity.this, ((CommanResponse) response.body()).getResponseMessage(), Toast.LENGTH_LONG).show();

                            // Showing the OTP field, the resend link and the submit panel, and
                            // hiding generate, moves the user into the code-entry state.
                            tilOTP.setVisibility(View.VISIBLE);
                            tvResendOTP.setVisibility(View.VISIBLE);
                            llGenerateOtp.setVisibility(View.GONE);
                            llSubmit.setVisibility(View.VISIBLE);
                        } else {
                            try {
                                if (response.code() == 401) {
                                    try {
                                        String value = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(ReactivationOTPActivity.this, value);
                                    } catch (Exception exception) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(ReactivationOTPActivity.this,
                                            ((CommanResponse) response.body()).getResponseMessage(),
                                            getString(R.string.server_issue));
                                } else {
                                    // Unlike verifyOtp, this branch first shows the raw error body
                                    // text when there is one; reading it can throw, which the
                                    // catch below turns into the generic alert.
                                    if (response.errorBody() != null) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, response.errorBody().string(), getString(R.string.server_issue));
                                    } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else if (response.message().contains("java.lang")) {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else {
                                        AlertDialogs.showOkAlert(ReactivationOTPActivity.this, response.message(), getString(R.string.server_issue));
                                    }
                                }
                            } catch (Exception ex) {
                                AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                            }
                        }
                        // The progress dialog is closed after every branch above.
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // As in verifyOtp, a null message becomes "null" and is lowercased before
                        // it is matched against the resource strings.
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(ReactivationOTPActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue),
                        getResources().getString(R.string.connection_issue));
        } catch (Exception ex) {
            // The dialog may already be showing when building the request throws, for example
            // while encrypting or reading the location, so it is closed before the alert.
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }

    /**
     * These static accessors return the views bound in initViews for the given instance; they are
     * null until that instance's onCreate has run.
     */
    public static EditText getOtpEditText(ReactivationOTPActivity activity) {
        return activity.etOTP;
    }

    public static LinearLayout getGenerateOtpLayout(ReactivationOTPActivity activity) {
        return activity.llGenerateOtp;
    }

    public static LinearLayout getSubmitLayout(ReactivationOTPActivity activity) {
        return activity.llSubmit;
    }

    public static TextInputLayout getOtpInputLayout(ReactivationOTPActivity activity) {
        return activity.tilOTP;
    }

    public static TextView getResendOtpView(ReactivationOTPActivity activity) {
        return activity.tvResendOTP;
    }

    /**
     * Only delegates to the superclass; the back image in onClick also comes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
