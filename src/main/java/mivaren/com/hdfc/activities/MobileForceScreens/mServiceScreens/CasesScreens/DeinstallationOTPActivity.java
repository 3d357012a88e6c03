/*
 * Runs the de-installation confirmation screen. The user either finishes without an OTP, or
 * requests a one-time password for the current case and has the server verify it before finishing.
 * onCreate inflates the layout, binds views, picks the starting mode from network state and wires
 * listeners; onClick then routes the generate, resend and submit taps. sendOtp stores the server's
 * reference number in shared preferences and verifyOtp reads it back, so a send must succeed
 * before a verify carries a valid reference. Both completion paths end in completeDeinstallation,
 * which marks the chosen workflow button on the shared case and closes earlier screens.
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
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.RemarksKeep;
import app.core.LocationHelper;
import app.core.RestClient;
import retrofit2.Callback;

/**
 * The current step is encoded only in the visibility of four views: the OTP field, the resend
 * link, the generate row and the submit row. setupNavigation, the two radio listeners and the
 * successful send callback are the places that switch between those states.
 */
public class DeinstallationOTPActivity extends NavigationDrawerActivity implements View.OnClickListener {
   private final String TAG ="FinalSubmitOTPActivity";
    private Button btnSubmit,btnOtpGenerator;
    private EditText etOTP;
    private TextInputLayout tilOTP;
    private TextView tvResendOTP, tvHeader;
    private RadioButton rdbWithOtp, rdbWithoutOtp;
    private LinearLayout llSubmit, llGenerateOtp;
    private ImageView imgBack;
    public DeinstallationOTPActivity() {

    }
    /**
     * Must run after setContentView, since every lookup searches the inflated layout. The header
     * is hidden here for this screen.
     */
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
        tvHeader.setVisibility(View.GONE);
    }
    // Offline: submit without OTP; online: start with OTP generation
    private void setupNavigation() {
        // setupNavigation runs before setClickListeners, so the radio listeners are not attached
        // yet when setChecked is called here. That is why each branch sets every view's visibility
        // by hand instead of relying on those listeners.
        if(!AppUtils.isNetworkConnected(this)) {
            tilOTP.setVisibility(View.GONE);
            llGenerateOtp.setVisibility(View.GONE);
            tvResendOTP.setVisibility(View.GONE);
            llSubmit.setVisibility(View.VISIBLE);
            rdbWithOtp.setChecked(false);
            rdbWithoutOtp.setChecked(true);
            }else{

                tilOTP.setVisibility(View.GONE);
                llSubmit.setVisibility(View.GONE);
                tvResendOTP.setVisibility(View.GONE);
                llGenerateOtp.setVisibility(View.VISIBLE);
                rdbWithOtp.setChecked(true);
                rdbWithoutOtp.setChecked(false);
            }
    }
    /**
     * These static accessors take the activity explicitly. The callbacks and listeners below pass
     * DeinstallationOTPActivity.this, so they reach the same fields as direct access.
     */
    public static EditText getEtOTP(DeinstallationOTPActivity otpActivity) {
        return otpActivity.etOTP;
    }
    public static LinearLayout getLlGenerateOtp(DeinstallationOTPActivity otpActivity) {
        return otpActivity.llGenerateOtp;
    }
    public static LinearLayout getLlSubmit(DeinstallationOTPActivity otpActivity) {
        return otpActivity.llSubmit;
    }
    public static TextInputLayout getTilOTP(DeinstallationOTPActivity otpActivity) {
        return otpActivity.tilOTP;
    }
    public static TextView getTvResendOTP(DeinstallationOTPActivity otpActivity) {
        return otpActivity.tvResendOTP;
    }
    /**
     * Called from the verify callback after a successful response. It only delegates to
     * completeDeinstallation on the given instance.
     */
    public static void onOtpVerified(DeinstallationOTPActivity mFinalSubmitOTPActivity) {
        mFinalSubmitOTPActivity.completeDeinstallation();
    }
    /**
     * Whitespace-only input counts as empty because of trim. The error stays on the layout until
     * TilErrorWatcher disables it once non-blank text appears.
     */
    private boolean validateOtpInput() {
        if(etOTP.getText().toString().trim().equalsIgnoreCase("")) {
            tilOTP.setError("Please enter OTP");
            tilOTP.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * The resend value is passed through as the request's resend flag. The generate button sends 0
     * and the resend link sends 1.
     */
    private void sendOtp(int resend) {
        try {
            // The progress dialog is shown only on the online path. Both callback methods below
            // dismiss it as their last step.
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgressDialog(this, true);
                Location location = LocationHelper.getLastLocation();

                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();

                // The merchant code from the shared case is RSA-encrypted with the modulus and
                // exponent held in shared preferences, and sent as the user name.
                forgotPasswordRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
                forgotPasswordRequest.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                forgotPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
                forgotPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                forgotPasswordRequest.setLatitude(location.getLatitude() + "");
                forgotPasswordRequest.setLongitude(location.getLongitude() + "");
                forgotPasswordRequest.setOTPRequestType("2703");
                forgotPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                forgotPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                forgotPasswordRequest.setMedium(1);
                forgotPasswordRequest.setResendRequest(resend);
                forgotPasswordRequest.setCaseId(MyApplication.caseList.getCaseId());
                forgotPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
                // The second header value is the SHA-256 hex of the Gson JSON of this same request
                // object. The object is therefore fully populated before the hash is taken here.
                Call<CommanResponse> call = new RestClient(this).getApi().requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(forgotPasswordRequest)), forgotPasswordRequest);

                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        // Success needs a non-null body whose own responseCode is 200. A response
                        // whose body reports any other code falls to the else branch, which shows
                        // the body's message.
                        if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                            // verifyOtp later sends this saved value as RefNo. Each successful
                            // resend overwrites it with the newest reference.
                            MyApplication.sharedPreference.putString("otp_ref_no", response.body().getRefNo());
                            Toast.makeText(DeinstallationOTPActivity.this, response.body().getResponseMessage(), Toast.LENGTH_LONG).show();
                            // Switches to the entry step: the OTP field, resend link and submit
                            // row are shown, and the generate row is hidden.
                            getTilOTP(DeinstallationOTPActivity.this).setVisibility(View.VISIBLE);
                            getTvResendOTP(DeinstallationOTPActivity.this).setVisibility(View.VISIBLE);
                            getLlGenerateOtp(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                            getLlSubmit(DeinstallationOTPActivity.this).setVisibility(View.VISIBLE);

                        } else {
                            try {
                                // On a 401, the error body text is passed as the session-expired
                                // message. If reading that body throws, a generic alert is shown
                                // instead.
                                if (response.code() == 401) {
                                    try {
                                        String message = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(DeinstallationOTPActivity.this, message);
                                    } catch (Exception e) {
                                        AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                }else if (response.errorBody() != null) {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, response.errorBody().string(), getString(R.string.server_issue));
                                } else if(response.message().equalsIgnoreCase("Internal Server Error")){
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, response.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                        // This sits after both branches, so the dialog closes whether or not the
                        // response counted as a success.
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        // String.valueOf turns a null message into the text "null", so the
                        // lowercase contains checks never throw. The message is matched against
                        // resource strings, and anything unmatched is shown as the raw throwable
                        // message.
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else {
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            }
        } catch (Exception npe) {
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }
    /**
     * All four clickable views share this activity's onClick. Each radio listener reacts only when
     * its button becomes checked, so the button being unchecked does nothing.
     */
    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvResendOTP.setOnClickListener(this);
        btnOtpGenerator.setOnClickListener(this);
        etOTP.addTextChangedListener(new TilErrorWatcher(tilOTP));
        // Choosing the OTP mode returns to the generate step and hides any entry already shown.
        // The stored reference number stays in preferences until the next successful send replaces
        // it.
        rdbWithOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getTilOTP(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getLlSubmit(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getTvResendOTP(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getLlGenerateOtp(DeinstallationOTPActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        // In the no-OTP mode only the submit row remains visible, and submitting then completes
        // without any server call.
        rdbWithoutOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getTilOTP(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getLlGenerateOtp(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getTvResendOTP(DeinstallationOTPActivity.this).setVisibility(View.GONE);
                    getLlSubmit(DeinstallationOTPActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Mirrors sendOtp with the same request type, medium and encrypted user name. It adds the
     * trimmed OTP and the reference number saved by the last successful send.
     */
    private void verifyOtp() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgressDialog(this, true);
                Location location = LocationHelper.getLastLocation();

                VerifyForgotPasswordRequest verifyForgotPasswordRequest = new VerifyForgotPasswordRequest();

                verifyForgotPasswordRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
                verifyForgotPasswordRequest.setOTPSender(MyApplication.sharedPreference.getString("Username"));
                verifyForgotPasswordRequest.setOTP(etOTP.getText().toString().trim());
                verifyForgotPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
                verifyForgotPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                verifyForgotPasswordRequest.setLatitude(location.getLatitude() + "");
                verifyForgotPasswordRequest.setLongitude(location.getLongitude() + "");
                verifyForgotPasswordRequest.setRefNo(MyApplication.sharedPreference.getString("otp_ref_no"));
                verifyForgotPasswordRequest.setOTPRequestType("2703");
                verifyForgotPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                verifyForgotPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                verifyForgotPasswordRequest.setMedium(1);
                verifyForgotPasswordRequest.setCaseId(MyApplication.caseList.getCaseId());
                verifyForgotPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
                // As in sendOtp, the hash header is computed from this fully populated request
                // object.
                Call<CommanResponse> call = new RestClient(this).getApi().verifyOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(verifyForgotPasswordRequest)), verifyForgotPasswordRequest);

                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                            // The flag is set true here and false on the no-OTP submit in onClick.
                            // Each of the two completion paths therefore records which way it
                            // finished before completeDeinstallation runs.
                            MyApplication.dataObject.setProperty("IsDeinstallationOTPVerified",true);
                            onOtpVerified(DeinstallationOTPActivity.this);

                        } else {
                            try {
                                // Error handling follows sendOtp, except that there is no separate
                                // branch for a non-401 error body. Such responses fall through to
                                // the status-message checks.
                                if (response.code() == 401) {
                                    try {
                                        String message = response.errorBody().string();
                                        AlertDialogs.showSessionExpired(DeinstallationOTPActivity.this, message);
                                    } catch (Exception e) {
                                        AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                    }
                                } else if (response.body() != null) {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                } else if(response.message().equalsIgnoreCase("Internal Server Error")){
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                }else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, response.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(DeinstallationOTPActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } else {
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            }
        } catch (Exception npe) {
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }
    /**
     * Sets a fixed de-install reason on the shared data object and marks the matching workflow
     * button as selected. It then finishes the earlier screens that are still referenced, and
     * finally this one.
     */
    public final void completeDeinstallation() {
        MyApplication.dataObject.setProperty("DeInstallReason", "88");

        // Each button whose id equals the workflow_selected_id extra is marked, not just the
        // first, and the extra defaults to 0 when absent. For example, an extra of 5 with buttons
        // of id 3 and 5 marks only the second; if no id matches, nothing is marked.
        for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
            if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                MyApplication.caseList.getButtonList().get(i).setSelected(true);
            }
        }
        //hide the previous activities

        if (HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity != null)
            HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity.finish();

        // Each earlier screen is finished only when its static reference is non-null, so a null
        // reference is simply skipped.
        if (RecoveryActivity.Companion.getInstance() != null)
                RecoveryActivity.Companion.getInstance().finish();

        if (DeinstallationPaymentActivity.deinstallationPaymentActivity != null)
            DeinstallationPaymentActivity.deinstallationPaymentActivity.finish();

        AppUtils.finishWithSlideAnimation(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @RemarksKeep
    @Override
    public void onClick(View v) {
        // The tapped view goes through disableClickTemporarily before any dispatch by id.
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.btn_submit) {

            // An OTP submit validates first and calls verifyOtp only on non-blank input. In that
            // case completion happens later in the verify callback, not during this click.
            if(rdbWithOtp.isChecked()) {
                if (validateOtpInput())
                    verifyOtp();
            }

            // The no-OTP path records false and completes straight away, with no network call.
            if(rdbWithoutOtp.isChecked()){
                MyApplication.dataObject.setProperty("IsDeinstallationOTPVerified", false);
                completeDeinstallation();
            }
        } else if (id == R.id.btn_generate_otp) {
            // A first request sends resend 0. A successful one reveals the resend link, which
            // sends 1 through the branch below.
            sendOtp(0);
        } else if (id == R.id.tv_resend_otp) {
            sendOtp(1);
        } else if (id == R.id.img_back) {
            onBackPressed();
        }
    }
    /**
     * Order matters here: the layout must be set before initViews binds the views. setupNavigation
     * and setClickListeners then use the bound fields, and setupNavigation runs first so its
     * setChecked calls fire no listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deinstallation_otp);
        MyApplication.pushActivity(this);
        initViews();
        setupNavigation();
        setClickListeners();
    }
    /**
     * Clears the error on the watched layout but never sets one; setting the error is
     * validateOtpInput's job.
     */
    public class TilErrorWatcher implements  TextWatcher{
        private TextInputLayout til;
        public TilErrorWatcher(TextInputLayout til) {
            this.til = til;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field through getEtOTP instead of the Editable argument. In the shown code
            // this watcher is attached only to etOTP, with tilOTP as its layout, so both refer to
            // the same text.
            if (til.getId() == R.id.til_otp && !getEtOTP(DeinstallationOTPActivity.this).getText().toString().trim().equalsIgnoreCase(""))
                til.setErrorEnabled(false);
        }
    }
}
