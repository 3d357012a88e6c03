/*
 * Lets a logged-in user change their password on a screen placed inside the navigation drawer's
 * frame. Submitting first runs local input validation, then a gate that refuses while the last
 * pending case has certain status values or while upload, action or file rows still wait to sync.
 * Only when both pass does it request an RSA public key from the server. The key callback then
 * builds the reset request, with old and new passwords encrypted under that key, and sends it. A
 * body-level response code of 200 shows a toast and logs the user out; other outcomes end in alert
 * dialogs, and the progress dialog is dismissed as each call ends.
 */
package mivaren.com.hdfc.activities;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_requests.RSARequest;
import mivaren.com.hdfc.models.server_requests.ResetPasswordRequest;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.RSAResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import app.core.AlertDialogs;
import app.core.ActionDbHandler;
import app.core.LocationHelper;
import retrofit2.Call;
import retrofit2.Response;
import app.core.UploadDbHandler;
import app.core.RestClient;
import retrofit2.Callback;
import app.core.DeviceInfo;
import app.core.LoginDatabase;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.FileDbHandler;
import app.core.CaseListDb;

/**
 * Its own layout is inflated into the inherited frame container instead of being set as the
 * content view, so the parent activity's layout stays around it.
 */
public class ResetPasswordActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = ResetPasswordActivity.class.getSimpleName();

    /**
     * Each EditText is paired with the TextInputLayout below; validation errors are set on the
     * layout, and the watcher clears them again.
     */
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private TextInputLayout tilOldPassword, tilNewPassword, tilConfirmPassword;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds this screen's layout as a child of the inherited frameContainer rather than calling
        // setContentView, which would replace the parent's layout.
        getLayoutInflater().inflate(R.layout.activity_reset_password, frameContainer);

        MyApplication.pushActivity(this);

        // initViews must come first, because setupNavigation and setListeners both dereference the
        // fields it fills; called in another order they would hit null views.
        initViews();
        setupNavigation();
        setListeners();
    }


    private void initViews() {
        btnSubmit=findViewById(R.id.btn_submit);
        etOldPassword = findViewById(R.id.et_old_passsword);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);

        tilOldPassword = findViewById(R.id.til_old_password);
        tilNewPassword = findViewById(R.id.til_new_password);
        tilConfirmPassword = findViewById(R.id.til_confirm_password);

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.reset_password));
    }


    /**
     * Each password field gets its own ErrorClearingWatcher bound to its own TextInputLayout, so
     * typing in one field touches only that field's error; the submit button and back image share
     * this activity's onClick.
     */
    private void setListeners() {
        btnSubmit.setOnClickListener(this);
        etOldPassword.addTextChangedListener(new ErrorClearingWatcher(tilOldPassword));
        etNewPassword.addTextChangedListener(new ErrorClearingWatcher(tilNewPassword));
        etConfirmPassword.addTextChangedListener(new ErrorClearingWatcher(tilConfirmPassword));
        imgBack.setOnClickListener(this);
    }

    /**
     * Shows an error alert and returns false when the most recent pending case matches one of the
     * blocking status or sub-status values, or when any of the three local queues is non-empty;
     * otherwise returns true. An exception thrown by any of these lookups is caught by the outer
     * catch, and the method then returns true.
     */
    public final boolean canResetPassword() {
        try {
            // A null result means there is no pending case, which skips the status comparison and
            // goes straight to the sync counts.
            CaseListResponse.CaseList latestCase = CaseListDb.getLastPendingCase(ResetPasswordActivity.this);

            if (latestCase != null) {
                // The inner try keeps a failure while reading case fields, such as a null
                // getCaseDetails(), from skipping the sync check; since the case number is read
                // before the comparison, such a failure also skips the status comparison.
                try {
                    int statusId = latestCase.getStatusId();
                    int subStatusId = latestCase.getSubStatusId();
                    String caseNo = latestCase.getCaseDetails().getCaseNumber();
                    // A single match is enough: statusId 10 with subStatusId 58 still blocks, as
                    // does statusId 45 with any sub-status.
                    if (statusId == 44 || subStatusId == 58 || statusId == 45 || subStatusId == 59) {
                        AlertDialogs.showErrorAlert(ResetPasswordActivity.this, "You can't Reset Password due to case no '" + caseNo + "' " + getResources().getString(R.string.logout_stop_jouney));
                        return false;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            int syncData = UploadDbHandler.countPendingRows(ResetPasswordActivity.this);
            int syncActions = ActionDbHandler.countPendingActions(ResetPasswordActivity.this);
            int syncFiles = FileDbHandler.getNumberOfRows(ResetPasswordActivity.this);

            // Each count is checked on its own, so counts of 0 upload rows, 0 actions and 1 file
            // still block the reset.
            if (syncData > 0 || syncActions > 0 || syncFiles > 0) {
                AlertDialogs.showErrorAlert(ResetPasswordActivity.this, "Please sync your data with server before Reset Password");
                return false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return true;
    }

    /**
     * First of two chained network calls: asks the server for an RSA key for the logged-in
     * username and, on a response with a body, passes that key to callReSetPassword. The progress
     * dialog shown here stays open across both calls and is dismissed by whichever callback ends
     * the chain.
     */
    private void getRsaKey() {
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(ResetPasswordActivity.this, true);
            RSARequest rsaRequest = new RSARequest();
            // The username comes from the stored login record found by the user_id saved in shared
            // preferences.
            rsaRequest.setUsername(LoginDatabase.getLoginResponse(ResetPasswordActivity.this, MyApplication.sharedPreference.getInt("user_id")).getLoginUserName());
            // Sends the header token, a SHA-256 hex digest of the request serialised with Gson,
            // and the request itself as the body; the digest is taken from the same object that is
            // sent.
            new RestClient(ResetPasswordActivity.this).getApi().getRsaKey(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new com.google.gson.Gson().toJson(rsaRequest)), rsaRequest).enqueue(new Callback<RSAResponse>() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Retrofit fills body() only for 2xx responses, so a non-null body here means
                    // the key request succeeded.
                    if (response != null && response.body() != null) {
                        RSAResponse rsaResponse = (RSAResponse) response.body();
                        try {
                            // The dialog is left open on this path; callReSetPassword's callbacks
                            // dismiss it when the second call ends.
                            callReSetPassword(rsaResponse);

                        } catch (Exception e) {
                            e.getMessage();
                            AppUtils.dismissProgressDialog();
                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    } else {
                        AppUtils.dismissProgressDialog();
                        // A 401 hands the raw error body text to the session-expired dialog.
                        if (response.code() == 401) {
                            try {
                                String errorBody = response.errorBody().string();
                                AlertDialogs.showSessionExpired(ResetPasswordActivity.this, errorBody);

                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            try {
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(ResetPasswordActivity.this, response.message(), getString(R.string.server_issue));
                                } else {
                                    // With no body, the HTTP reason phrase chooses the text: the
                                    // phrase "Internal Server Error", or one containing
                                    // "java.lang", becomes a weak-network message, and any other
                                    // phrase is shown as is.
                                    if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(ResetPasswordActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else {
                                        if (response.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, response.message(), getString(R.string.server_issue));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // String.valueOf turns a null message into the text "null", so toLowerCase
                    // never throws here. Only the exception message is lowercased, so these
                    // matches succeed only when the resource strings are themselves lower case; a
                    // match picks a connection-failure message or, for certificate pinning, a
                    // generic one, and anything else shows the raw message.
                    if ((String.valueOf(t.getMessage()).toLowerCase()).contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(ResetPasswordActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else {
                        if ((String.valueOf(t.getMessage()).toLowerCase()).contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            //Certificate PinningFailure!
                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                    }
                    // Dismissed after whichever alert the failure branch chose.
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
        }
    }

    /**
     * Method is used to validate user inputs
     */
    private boolean validateInputs() {

        // Checks run in a fixed order and stop at the first failure, so one error shows at a time:
        // old empty, old equal to new, new empty, new failing the password rule, confirm empty,
        // and finally new differing from confirm.
        if (etOldPassword.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilOldPassword.setError(getResources().getString(R.string.invalid_old_password));
            etOldPassword.requestFocus();
            return false;
        }
        // This comparison ignores case, so old "Secret1" and new "secret1" are rejected as the
        // same. An empty old value has already returned above, so two empty fields never reach
        // this check, and an empty new value passes it and is caught by the next one.
        if (etOldPassword.getText().toString().trim().trim().equalsIgnoreCase(etNewPassword.getText().toString().trim())) {
            tilNewPassword.setError(getResources().getString(R.string.old_and_new_password_cant_same));
            tilNewPassword.requestFocus();
            return false;
        }
        if (etNewPassword.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilNewPassword.setError(getResources().getString(R.string.invalid_new_password));
            tilNewPassword.requestFocus();
            return false;
        }
        // AppUtils.isValidPassword decides the strength rule; on failure both the field error and
        // an alert listing the password conditions are shown.
        if (!AppUtils.isValidPassword(etNewPassword.getText().toString().trim())) {
            tilNewPassword.setError(getResources().getString(R.string.invalid_new_password));
            tilNewPassword.requestFocus();
            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.password_conditions), getString(R.string.server_issue));
            return false;
        }
        if (etConfirmPassword.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilConfirmPassword.setError(getResources().getString(R.string.password_mismatch));
            etConfirmPassword.requestFocus();
            return false;
        }
        // Only this branch returns true. Both sides are trimmed, so "Abc@1234 " matches
        // "Abc@1234", but equals is case-sensitive, so "Abc@1234" against "abc@1234" fails here.
        if (etNewPassword.getText().toString().trim().trim().equals(etConfirmPassword.getText().toString().trim())) {
            return true;
        } else {
            tilConfirmPassword.setError(getResources().getString(R.string.password_mismatch));
            etConfirmPassword.requestFocus();
            return false;
        }
    }

    /**
     * Method is used to send data to reset password API
     */
    private void callReSetPassword(RSAResponse rsaResponse) {
        // Reached only from the key callback, so the progress dialog from getRsaKey is still
        // showing; any exception thrown while building the request propagates to that callback's
        // catch.
        if (AppUtils.isNetworkConnected(this)) {
            // The last known location supplies the latitude and longitude strings.
            Location location = LocationHelper.getLastLocation();
            ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();

            resetPasswordRequest.setAppVersion(AppUtils.getAppVersionName(this));
            resetPasswordRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            resetPasswordRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            resetPasswordRequest.setLatitude(String.valueOf(location.getLatitude()));
            resetPasswordRequest.setLongitude(String.valueOf(location.getLongitude()));
            resetPasswordRequest.setMedium(1);
            resetPasswordRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            resetPasswordRequest.setActionType("ResetPassword");
            resetPasswordRequest.setUsername(LoginDatabase.getLoginResponse(ResetPasswordActivity.this, MyApplication.sharedPreference.getInt("user_id")).getLoginUserName());
            // Time zone info is derived from the saved selected_language preference.
            resetPasswordRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            // Both passwords are trimmed before encryption, matching the trimmed values
            // validateInputs checked, and both use the modulus and exponent from the same key
            // response.
            String enNewPass = AppUtils.rsaEncrypt(etNewPassword.getText().toString().trim(), rsaResponse.getModulus(), rsaResponse.getExponent());
            String enOldPass = AppUtils.rsaEncrypt(etOldPassword.getText().toString().trim(), rsaResponse.getModulus(), rsaResponse.getExponent());
            DataObject dataObject = new DataObject();
            dataObject.setProperty("NewPassword", enNewPass);
            // Each hash is a Base64 SHA-256 of the encrypted string, not of the plain password, so
            // it covers the ciphertext exactly as sent.
            dataObject.setProperty("NewHashValue", AppUtils.sha256Base64(enNewPass));

            dataObject.setProperty("OldPassword", enOldPass);
            dataObject.setProperty("OldHashValue", AppUtils.sha256Base64(enOldPass));
            resetPasswordRequest.setData(dataObject);
            Gson gson = new Gson();
            String json = gson.toJson(resetPasswordRequest);
            // Same header scheme as the key request: token, SHA-256 hex of the Gson JSON of this
            // request, then the request as body.
            new RestClient(ResetPasswordActivity.this).getApi().resetPassword(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(resetPasswordRequest)), resetPasswordRequest).enqueue(new Callback<ResponseDto>() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Success needs all four: a response, a 2xx status, a body, and a responseCode
                    // of 200 inside that body.
                    if (response != null && response.isSuccessful() && response.body() != null && ((ResponseDto) response.body()).getResponseCode() == 200) {
                        //All checks are done! Call Successful!
                        Toast.makeText(ResetPasswordActivity.this, getResources().getString(R.string.password_changed_successfully), Toast.LENGTH_LONG).show();
                        // After the password changes the user is logged out instead of staying on
                        // this screen.
                        AlertDialogs.performLogout(ResetPasswordActivity.this);
                    } else {
                        // A 401 passes the raw error body text to the session-expired dialog.
                        if (response.code() == 401) {
                            try {
                                String errorBody = response.errorBody().string();
                                AlertDialogs.showSessionExpired(ResetPasswordActivity.this, errorBody);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            try {
                                // Unlike the key callback, a body can exist here: a 2xx whose body
                                // carries a responseCode other than 200 lands in this branch, and
                                // its responseMessage is shown.
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(ResetPasswordActivity.this, ((ResponseDto) response.body()).getResponseMessage(), getString(R.string.server_issue));
                                } else {
                                    if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(ResetPasswordActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                    } else {
                                        if (response.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, response.message(), getString(R.string.server_issue));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                    }
                    // Runs after every onResponse branch, success included, so no branch dismisses
                    // the dialog itself.
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Same message matching as the key request's onFailure, and the same
                    // dependence on lower-case resource strings.
                    if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(ResetPasswordActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else {
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            //Certificate PinningFailure!
                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(ResetPasswordActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                    }
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            AppUtils.dismissProgressDialog();
            AlertDialogs.showOkAlert(ResetPasswordActivity.this, getResources().getString(R.string.internet_issue), getString(R.string.connection_issue));
        }
    }

    @Override
    public void onClick(View v) {
        // Applied to whichever view was tapped, submit or back, before its action runs.
        AppUtils.disableClickTemporarily(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                // Local validation runs first, so field errors show without the sync-check alerts;
                // the network key request starts only after both checks pass.
                if (validateInputs()) {
                    if(canResetPassword()) {
                        getRsaKey();
                    }
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides left-to-right, the reverse of the slide_in_right and slide_out_left pair
        // SplashActivity uses when it opens screens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Inner, non-static class, so it reads the activity's fields through
     * ResetPasswordActivity.this; one instance per field, each holding the TextInputLayout whose
     * error it clears.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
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
            String text = s.toString();

            // The layout's id picks which EditText to inspect. The error is turned off only once
            // that field holds non-blank text, so emptying a field leaves an existing error
            // showing; a layout with any other id does nothing.
            switch (til.getId()) {
                case R.id.til_old_password:
                    if (!getEtOldPassword(ResetPasswordActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        // Removes the message and the space reserved for it; a later setError call
                        // in validateInputs turns error display back on.
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_new_password:
                    if (!getEtNewPassword(ResetPasswordActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_confirm_password:
                    if (!getEtConfirmPassword(ResetPasswordActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
            }
        }

    }

    /**
     * Static accessors take the activity explicitly; the watcher uses them to read the current
     * field text.
     */
    private static EditText getEtOldPassword(final ResetPasswordActivity resetPasswordActivity) {
        return resetPasswordActivity.etOldPassword;
    }

    private static EditText getEtNewPassword(final ResetPasswordActivity resetPasswordActivity) {
        return resetPasswordActivity.etNewPassword;
    }

    private static EditText getEtConfirmPassword(final ResetPasswordActivity resetPasswordActivity) {
        return resetPasswordActivity.etConfirmPassword;
    }
}
