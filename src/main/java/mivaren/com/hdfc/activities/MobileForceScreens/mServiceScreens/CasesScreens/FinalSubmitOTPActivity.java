/*
 * Runs the final step of a case as a small set of view states: online, the screen starts in
 * with-OTP mode showing only Generate, and a sent OTP reveals the OTP field, Resend and Submit;
 * offline, it starts in without-OTP mode showing only Submit. Generate and Resend make the same
 * request with a resend flag of 0 or 1, and the verify call sends back the stored ref no. A
 * verified OTP, or the without-OTP choice, writes the verified flag to the shared case data and
 * then runs submitCase. Failures from both network calls go through the two showFailure overloads.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.List;

import app.core.AlertDialogs;
import app.core.AppConstants;
import app.core.AppUtils;
import app.core.CaseListDb;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.PayloadPreparer;
import app.core.RestClient;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.ForgotPasswordRequest;
import mivaren.com.hdfc.models.server_requests.VerifyForgotPasswordRequest;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.uat.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a case (opened by CaseSubmitActivity): the merchant confirms by OTP (request type
 * 2704, the ref no kept in "otp_ref_no"), or the engineer submits without OTP (the only choice
 * offline). The case's payload is then built from MyApplication.dataObject by the preparer of its
 * case type group and queued with its files; the upload service sends it to CaseAPI/SubmitToSave.
 */
public class FinalSubmitOTPActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private EditText etOTP;
    private TextInputLayout tilOTP;
    private TextView tvResendOTP;
    private RadioButton rdbWithOtp, rdbWithoutOtp;
    private LinearLayout llSubmit, llGenerateOtp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_submit_otp);
        MyApplication.pushActivity(this);
        etOTP = findViewById(R.id.et_otp);
        tilOTP = findViewById(R.id.til_otp);
        tvResendOTP = findViewById(R.id.tv_resend_otp);
        rdbWithOtp = findViewById(R.id.rdb_with_otp);
        rdbWithoutOtp = findViewById(R.id.rdb_without_otp);
        llSubmit = findViewById(R.id.ll_submit);
        llGenerateOtp = findViewById(R.id.ll_generate_otp);
        ((TextView) findViewById(R.id.tv_header)).setVisibility(View.GONE);
        // The starting mode follows connectivity at creation only; later network changes do not
        // flip the radio buttons.
        boolean online = AppUtils.isNetworkConnected(this);
        rdbWithOtp.setChecked(online);
        rdbWithoutOtp.setChecked(!online);
        showState(online, false);
        // Each listener reacts only when its own button becomes checked; switching mode resets
        // otpSent to false, so going back to with-OTP asks for a new Generate.
        rdbWithOtp.setOnCheckedChangeListener((button, checked) -> {
            if (checked) showState(true, false);
        });
        rdbWithoutOtp.setOnCheckedChangeListener((button, checked) -> {
            if (checked) showState(false, false);
        });
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_generate_otp)).setOnClickListener(this);
        tvResendOTP.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
    }

    /** With OTP: generate first, then the OTP field, resend and submit once sent. Without: submit only. */
    private void showState(boolean withOtp, boolean otpSent) {
        // E.g. withOtp true and otpSent false shows only the generate block; withOtp false shows
        // only submit, whatever otpSent is.
        tilOTP.setVisibility(withOtp && otpSent ? View.VISIBLE : View.GONE);
        tvResendOTP.setVisibility(withOtp && otpSent ? View.VISIBLE : View.GONE);
        llGenerateOtp.setVisibility(withOtp && !otpSent ? View.VISIBLE : View.GONE);
        llSubmit.setVisibility(!withOtp || otpSent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.btn_submit) {
            if (rdbWithOtp.isChecked()) {
                // Only emptiness is checked here; whether the code is right is left to the server.
                if (etOTP.getText().toString().trim().isEmpty()) {
                    tilOTP.setError("Please enter OTP");
                    tilOTP.requestFocus();
                } else {
                    verifyOtp();
                }
            } else {
                // Writing false overwrites any true left on the shared case data before the
                // payload is built from it.
                MyApplication.dataObject.setProperty(AppConstants.IS_FINAL_SUBMIT_OTP_VERFIED, false);
                submitCase();
            }
        } else if (id == R.id.btn_generate_otp) {
            // 0 marks a first request and 1 a resend; on success, both store a fresh ref no.
            sendOtp(0);
        } else if (id == R.id.tv_resend_otp) {
            sendOtp(1);
        } else if (id == R.id.img_back) {
            onBackPressed();
        }
    }

    private void sendOtp(int resend) {
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, getString(R.string.internet_issue), getString(R.string.connection_issue));
            return;
        }
        Location location = LocationHelper.getLastLocation();
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        // The merchant's code, not the engineer's user name, is RSA-encrypted into the user name
        // field with the modulus and exponent from preferences; the engineer goes in OTPSender.
        request.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
        request.setOTPSender(MyApplication.sharedPreference.getString("Username"));
        request.setAppVersion(AppUtils.getAppVersionName(this));
        request.setDeviceId(DeviceInfo.getAndroidId(this));
        // Without a last location, both coordinates are sent as "0", unlike login, which sends
        // empty strings.
        request.setLatitude(location == null ? "0" : location.getLatitude() + "");
        request.setLongitude(location == null ? "0" : location.getLongitude() + "");
        request.setOTPRequestType(AppConstants.OTP_REQUEST_TYPE_FINAL_SUBMIT);
        request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
        request.setDeviceTime(DateUtils.getCurrentDateTime());
        request.setMedium(1);
        request.setResendRequest(resend);
        request.setCaseId(MyApplication.caseList.getCaseId());
        request.setUserId(MyApplication.sharedPreference.getInt("user_id"));
        AppUtils.showProgressDialog(this, true);
        // As in login, the second argument is a SHA-256 hex digest of the request's JSON, so every
        // field must be set before this call.
        new RestClient(this).getApi().requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request)
                .enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        AppUtils.dismissProgressDialog();
                        // Success needs a body with response code 200; the HTTP status itself is
                        // not checked.
                        if (response.body() != null && response.body().getResponseCode() == 200) {
                            // A resend replaces this ref no, so verifyOtp always pairs the OTP
                            // with the latest one stored.
                            MyApplication.sharedPreference.putString("otp_ref_no", response.body().getRefNo());
                            Toast.makeText(FinalSubmitOTPActivity.this, response.body().getResponseMessage(), Toast.LENGTH_LONG).show();
                            // Moves to the sent state: the OTP field, Resend and Submit appear and
                            // Generate hides.
                            showState(true, true);
                        } else {
                            showFailure(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        AppUtils.dismissProgressDialog();
                        showFailure(t);
                    }
                });
    }

    private void verifyOtp() {
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, getString(R.string.internet_issue), getString(R.string.connection_issue));
            return;
        }
        Location location = LocationHelper.getLastLocation();
        VerifyForgotPasswordRequest request = new VerifyForgotPasswordRequest();
        request.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
        request.setOTPSender(MyApplication.sharedPreference.getString("Username"));
        request.setOTP(etOTP.getText().toString().trim());
        // Uses the ref no stored by the latest successful sendOtp.
        request.setRefNo(MyApplication.sharedPreference.getString("otp_ref_no"));
        request.setAppVersion(AppUtils.getAppVersionName(this));
        request.setDeviceId(DeviceInfo.getAndroidId(this));
        request.setLatitude(location == null ? "0" : location.getLatitude() + "");
        request.setLongitude(location == null ? "0" : location.getLongitude() + "");
        request.setOTPRequestType(AppConstants.OTP_REQUEST_TYPE_FINAL_SUBMIT);
        request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
        request.setDeviceTime(DateUtils.getCurrentDateTime());
        request.setMedium(1);
        request.setCaseId(MyApplication.caseList.getCaseId());
        request.setUserId(MyApplication.sharedPreference.getInt("user_id"));
        AppUtils.showProgressDialog(this, true);
        new RestClient(this).getApi().verifyOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request)
                .enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call<CommanResponse> call, Response<CommanResponse> response) {
                        AppUtils.dismissProgressDialog();
                        if (response.body() != null && response.body().getResponseCode() == 200) {
                            // Only a 200 answer sets the flag to true, and submitting follows at
                            // once without a second tap.
                            MyApplication.dataObject.setProperty(AppConstants.IS_FINAL_SUBMIT_OTP_VERFIED, true);
                            submitCase();
                        } else {
                            showFailure(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommanResponse> call, Throwable t) {
                        AppUtils.dismissProgressDialog();
                        showFailure(t);
                    }
                });
    }

    /**
     * Refuses while a photo of the draft is missing; otherwise builds and queues the payload, marks
     * the case completed, drops the draft and returns to the case list.
     */
    private void submitCase() {
        // Checked before any payload is built, so a missing photo leaves the case unchanged and
        // the user on this screen.
        List<String> missing = PayloadPreparer.findMissingImageSections();
        if (!missing.isEmpty()) {
            AlertDialogs.showErrorAlert(this, "These photos are missing, please take them again: " + missing);
            return;
        }
        try {
            // Group ids 1, 2, 3, 9 and 42 each have their own preparer, and 61, 72 and 74 share
            // one; any other id, e.g. 5, falls to the campaign preparer.
            switch (MyApplication.caseList.getCaseTypeGroupId()) {
                case 1: PayloadPreparer.prepareInstallationData(this); break;
                case 2: PayloadPreparer.prepareReactivationDifferentConfigData(this); break;
                case 3: PayloadPreparer.prepareBreakfixData(this); break;
                case 9: PayloadPreparer.prepareDeInstallationData(this); break;
                case 42: PayloadPreparer.prepareReactivationData(this); break;
                case 61: case 72: case 74: PayloadPreparer.preparePmcData(this); break;
                default: PayloadPreparer.prepareCampaignData(this);
            }
        } catch (RuntimeException e) {
            AlertDialogs.showErrorAlert(this, "The case could not be saved: " + e.getMessage());
            return;
        }
        // The preparers report their outcome through this static flag rather than a return value;
        // when it is false, this method stops without changing the case or showing anything
        // itself.
        if (!PayloadPreparer.lastSubmitResult) {
            return;
        }
        // Set and saved while MyApplication.caseList still holds this case; the clearing calls
        // come after.
        MyApplication.caseList.setStatus("Completed");
        MyApplication.caseList.setStatusId(33);
        CaseListDb.updateCaseStatus(this, MyApplication.caseList);
        MyApplication.clearCaseData(this);
        MyApplication.clearActivityStack();
        Toast.makeText(this, "Case submitted", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, CaseListActivity.class);
        // CLEAR_TOP with NEW_TASK reuses a case list already in the task and closes the screens
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showFailure(Response<CommanResponse> response) {
        // Any exception in the branches below, e.g. from reading a 401 error body, falls back to a
        // generic alert.
        try {
            // The order matters: a 401 goes to the session dialog, then a body's own message is
            // used, then server-error or java.lang text becomes a weak-network message, and
            // anything else shows the raw HTTP message.
            if (response.code() == 401) {
                AlertDialogs.showSessionExpired(this, response.errorBody().string());
            } else if (response.body() != null) {
                AlertDialogs.showOkAlert(this, response.body().getResponseMessage(), getString(R.string.server_issue));
            } else if (response.message().equalsIgnoreCase("Internal Server Error") || response.message().contains("java.lang")) {
                AlertDialogs.showOkAlert(this, "Weak Network Connection", getString(R.string.server_issue));
            } else {
                AlertDialogs.showOkAlert(this, response.message(), getString(R.string.server_issue));
            }
        } catch (Exception e) {
            AlertDialogs.showOkAlert(this, getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }

    private void showFailure(Throwable t) {
        // String.valueOf turns a null message into "null", so the lowercase contains checks run
        // without a null; the resource strings are matched as stored.
        String message = String.valueOf(t.getMessage()).toLowerCase();
        if (message.contains(getString(R.string.failed_to_connect_message))) {
            AlertDialogs.showOkAlert(this, getString(R.string.failure_error_message), getString(R.string.server_issue));
        } else if (message.contains(getString(R.string.certificate_pinning_failure))) {
            AlertDialogs.showOkAlert(this, getString(R.string.something_went_wrong), getString(R.string.server_issue));
        } else {
            // The unmatched case shows the original message, not the lowercased one.
            AlertDialogs.showOkAlert(this, t.getMessage(), getString(R.string.server_issue));
        }
    }
}
