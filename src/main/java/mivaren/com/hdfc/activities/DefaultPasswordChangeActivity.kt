/*
 * Lets a signed-in user replace their current password from a three-field form of old, new and
 * confirm password. A tap on submit runs local validation, then requestRsaKey asks the server for
 * an RSA public key, and its callback passes that key to submitPasswordChange. That method
 * encrypts both passwords, adds device, time and location details, and posts the reset request.
 * One progress dialog spans both network calls: it opens in requestRsaKey and is dismissed by
 * whichever step ends the chain. On success the remember_me flag from the launching intent is
 * saved and the app moves to MasterDataSyncActivity.
 */
package mivaren.com.hdfc.activities

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.core.AlertDialogs
import retrofit2.Response
import app.core.AppUtils
import retrofit2.Call
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.LocationHelper
import app.core.LoginDatabase
import retrofit2.Callback
import app.core.RestClient
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import mivaren.com.hdfc.models.server_requests.DataObject
import mivaren.com.hdfc.models.server_requests.RSARequest
import mivaren.com.hdfc.models.server_requests.ResetPasswordRequest
import mivaren.com.hdfc.models.server_responses.RSAResponse
import mivaren.com.hdfc.models.server_responses.ResponseDto
import mivaren.com.hdfc.uat.R

/**
 * The activity is its own click listener, so one onClick handles both the back image and the
 * submit button by view id.
 */
class DefaultPasswordChangeActivity : HomeActivity(), View.OnClickListener{
    /**
     * View references start as null and are filled by bindViews, and every later access uses a
     * safe call.
     */
    private var imgBack: ImageView? = null
    private var tvHeader: TextView? = null
    private var btnSubmit: Button? = null
    private var etOldPassword: EditText? = null
    private var etNewPassword: EditText? = null
    private var etConfirmPassword: EditText? = null
    private var tilOldPassword: TextInputLayout? = null
    private var tilNewPassword: TextInputLayout? = null
    private var tilConfirmPassword: TextInputLayout? = null

    private val TAG = "DefaultPasswordChangeActivity"

    /**
     * setContentView must run before bindViews, because findViewById can only find views in an
     * inflated layout. bindViews must run before bindListeners, because the safe calls there skip
     * any view that is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_password_change)
        MyApplication.setContextReference(this)
        bindViews()
        setHeaderText()
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun bindViews() {
        // The edit texts are cast explicitly, while the TextInputLayout fields get their type from
        // the declared field types.
        btnSubmit = findViewById<View>(R.id.btn_submit) as Button?
        etOldPassword = findViewById<View>(R.id.et_old_passsword) as EditText?
        etNewPassword = findViewById<View>(R.id.et_new_password) as EditText?
        etConfirmPassword = findViewById<View>(R.id.et_confirm_password) as EditText?

        tilOldPassword = findViewById(R.id.til_old_password)
        tilNewPassword = findViewById(R.id.til_new_password)
        tilConfirmPassword = findViewById(R.id.til_confirm_password)
        imgBack = findViewById(R.id.img_back)
        tvHeader = findViewById(R.id.tv_header)
    }

    private fun setHeaderText(){
        tvHeader?.text = resources.getString(R.string.reset_password)
    }


    /**
     * Each password field gets its own ErrorClearingWatcher bound to its matching TextInputLayout,
     * so typing into a field clears only that field's error.
     */
    private fun bindListeners() {
        btnSubmit?.setOnClickListener(this)
        etOldPassword?.addTextChangedListener(
            tilOldPassword?.let {
                ErrorClearingWatcher(
                    it
                )
            }
        )
        etNewPassword?.addTextChangedListener(
            tilNewPassword?.let {
                ErrorClearingWatcher(
                    it
                )
            }
        )
        etConfirmPassword?.addTextChangedListener(
            tilConfirmPassword?.let {
                ErrorClearingWatcher(
                    it
                )
            }
        )
        imgBack?.setOnClickListener(this)

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. Every comparison trims, and all but the new-versus-confirm check ignore case, so
     * there "Abc1" and "abc1" count as the same password.
     */
    fun validateInputs(): Boolean {
        // Trimming means input of only spaces counts as empty. For example, "   " trims to "" and
        // shows the old-password error.
        if (etOldPassword?.text.toString().trim().equals("", ignoreCase = true)) {
            tilOldPassword?.error = resources.getString(R.string.invalid_old_password)
            etOldPassword?.requestFocus()
            return false
        } else if (etOldPassword?.text.toString().trim().equals(etNewPassword?.text.toString().trim(), ignoreCase = true)) {
            tilNewPassword?.error = resources.getString(R.string.old_and_new_password_cant_same)
            tilNewPassword?.requestFocus()
            return false
        } else if (etNewPassword?.text.toString().trim().equals("", ignoreCase = true)) {
            tilNewPassword?.error = resources.getString(R.string.invalid_new_password)
            tilNewPassword?.requestFocus()
            return false
        }

        else if (!AppUtils.isValidPassword(etNewPassword?.text.toString().trim())) {
            tilNewPassword?.error = resources.getString(R.string.invalid_new_password)
            tilNewPassword?.requestFocus()
            AlertDialogs.showOkAlert(this,resources.getString(R.string.password_conditions),getString(R.string.server_issue))
            return false
        }

        else if (etConfirmPassword?.text.toString().trim().equals("", ignoreCase = true) || !etNewPassword?.text.toString().trim().equals(etConfirmPassword?.getText().toString().trim())) {
            tilConfirmPassword?.error = resources.getString(R.string.password_mismatch)
            etConfirmPassword?.requestFocus()
            return false
        }
        return true
    }

    /**
     * Only an online device sends the key request. The progress dialog shown here is not closed
     * when a key arrives, because the call it leads to keeps it open until the reset request ends.
     */
    private fun requestRsaKey() {
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, true)
            // The key request carries only the username, looked up in LoginDatabase with the user
            // id stored in shared preferences.
            val request = RSARequest()
            request.username =
                LoginDatabase.getLoginResponse(
                    this,
                    MyApplication.sharedPreference?.getUserId("user_id")
                ).loginUserName


            val restClient = RestClient(this)
            // The second header argument is the SHA-256 hex of this same request serialized by
            // Gson, so it covers exactly the fields set above.
            val response = restClient.api.getRsaKey(
                AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(Gson().toJson(request)),
                request
            )
            // enqueue returns at once. The result comes later in onResponse or onFailure, which
            // Retrofit on Android runs on the main thread, so the dialogs can be shown directly.
            response.enqueue(object : Callback<RSAResponse?> {
                override fun onResponse(call: Call<RSAResponse?>?, apiResponse: Response<RSAResponse?>) {
                    val response = apiResponse.body()
                    // A non-null body goes straight into submitPasswordChange. Any exception
                    // thrown there before its own call is queued ends up here, which closes the
                    // dialog and shows a generic alert.
                    if (response != null) {
                        try {
                            submitPasswordChange(response)
                        } catch (e: Exception) {
                            AppUtils.dismissProgressDialog()
                            AlertDialogs.showOkAlert(
                                this@DefaultPasswordChangeActivity,
                                resources.getString(R.string.something_went_wrong),
                                getString(R.string.server_issue)
                            )
                        }
                    } else {
                        // With no body, the HTTP reason phrase decides the alert. "Internal Server
                        // Error", in any case, becomes a fixed network message, and any other
                        // phrase is shown as it is.
                        try {
                            AppUtils.dismissProgressDialog()
                            if (apiResponse.body() != null) {
                                AlertDialogs.showOkAlert(
                                    this@DefaultPasswordChangeActivity,
                                    apiResponse.message(),
                                    getString(R.string.server_issue)
                                )
                            } else if (apiResponse.message().equals(
                                    "Internal Server Error",
                                    ignoreCase = true
                                )
                            ) {
                                AlertDialogs.showOkAlert(
                                    this@DefaultPasswordChangeActivity,
                                    "Weak Network Connection",
                                    getString(R.string.server_issue)
                                )
                            } else {
                                AlertDialogs.showOkAlert(
                                    this@DefaultPasswordChangeActivity,
                                    apiResponse.message(),
                                    getString(R.string.server_issue)
                                )
                            }
                        } catch (e: Exception) {
                            AlertDialogs.showOkAlert(
                                this@DefaultPasswordChangeActivity,
                                resources.getString(R.string.something_went_wrong),
                                getString(R.string.server_issue)
                            )
                        }
                    }
                }

                // Only the exception message is lowercased before the substring checks. The
                // failed_to_connect_message and certificate_pinning_failure resources therefore
                // match only if they are written in lowercase.
                override fun onFailure(call: Call<RSAResponse?>?, e: Throwable) {
                    if (e.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message)) == true) {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            getString(R.string.failure_error_message),
                            getString(R.string.server_issue)
                        )
                    } else if (e.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure)) == true) {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            resources.getString(R.string.something_went_wrong),
                            getString(R.string.server_issue)
                        )
                    } else {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            e.message,
                            getString(R.string.server_issue)
                        )
                    }
                    // The dialog is closed after whichever alert was chosen, so a failed key
                    // request always ends the progress state.
                    AppUtils.dismissProgressDialog()
                }
            })
        } else {
            // No progress dialog was opened on this path, so there is nothing to dismiss.
            AlertDialogs.showOkAlert(
                this,
                resources.getString(R.string.internet_issue),
                resources.getString(R.string.connection_issue)
            )
        }
    }

    /**
     * This is an inner class so it can read the activity's EditText fields. It chooses which field
     * to check by the id of the layout it was built with. A layout with any other id is ignored.
     */
    inner class ErrorClearingWatcher(private val til: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        /**
         * An error is cleared only when the field's trimmed text is non-empty. Typing only spaces
         * therefore keeps the error. A later error assignment in validateInputs shows the message
         * again, because setting a non-null error turns error display back on.
         */
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (til.id) {
                R.id.til_old_password -> {
                    if (!etOldPassword?.text.toString().trim().equals("", ignoreCase = true)) {
                        til.isErrorEnabled = false
                    }
                }
                R.id.til_new_password -> {
                    if (!etNewPassword?.text.toString().trim().equals("", ignoreCase = true)) {
                        til.isErrorEnabled = false
                    }
                }
                R.id.til_confirm_password -> {
                    if (!etConfirmPassword?.text.toString().trim().equals("", ignoreCase = true)) {
                        til.isErrorEnabled = false
                    }
                }
            }
        }
    }

    /**
     * After the normal back handling, the slide-in-left / slide-out-right pair gives the closing
     * screen a backward transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }

    /**
     * Submit starts network work only when validateInputs returns true. A failed check leaves one
     * field error set and makes no request.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                onBackPressed()
            }
            R.id.btn_submit -> {
                if (validateInputs()) {
                    requestRsaKey()
                }
            }
        }
    }

    /**
     * This runs from the key callback with the server's modulus and exponent. The progress dialog
     * from requestRsaKey is still showing when it starts, so every path out of this method must
     * close it.
     */
    fun submitPasswordChange(response: RSAResponse) {
        if (AppUtils.isNetworkConnected(this)) {
            // The latitude and longitude come from the last location cached by LocationHelper, not
            // from a fresh fix.
            val location: Location? = LocationHelper.lastLocation
            val request = ResetPasswordRequest()
            request.appVersion = AppUtils.getAppVersionName(this)
            request.deviceId = DeviceInfo.getAndroidId(this)
            request.deviceTime = DateUtils.getCurrentDateTime()
            request.latitude = location!!.latitude.toString()
            request.longitude = location.longitude.toString()
            // medium and actionType are fixed values sent with every reset request from this
            // screen.
            request.medium = 1
            request.userId = MyApplication.sharedPreference?.getUserId("user_id")
            request.actionType = "ResetPassword"
            // As in the key request, the username is looked up by the stored user id, so both
            // calls name the same account.
            request.username =
                LoginDatabase.getLoginResponse(
                    this,
                    MyApplication.sharedPreference?.getUserId("user_id")
                ).loginUserName
            // Both passwords are encrypted with the RSA public key sent by the server
            val newPassword = AppUtils.rsaEncrypt(
                etNewPassword?.getText().toString().trim(),
                response.modulus,
                response.exponent
            )
            val oldPassword = AppUtils.rsaEncrypt(
                etOldPassword?.getText().toString().trim(),
                response.modulus,
                response.exponent
            )
            // Each hash is the SHA-256, in Base64, of the encrypted string rather than of the
            // plain password. It pairs with the exact ciphertext placed next to it.
            val dataObject = DataObject()
            dataObject.setProperty("NewPassword", newPassword)
            dataObject.setProperty("NewHashValue", AppUtils.sha256Base64(newPassword))
            dataObject.setProperty("OldPassword", oldPassword)
            dataObject.setProperty("OldHashValue", AppUtils.sha256Base64(oldPassword))
            request.data = dataObject
            // The time zone info is derived from the stored selected_language preference.
            request.timeZone = AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language"))

            val json: String = Gson().toJson(request)
            val restClient = RestClient(this)
            // The headers are built the same way as in the key request: a token, plus the SHA-256
            // hex of the Gson-serialized request.
            val responseDto = restClient.getApi().resetPassword(
                AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(Gson().toJson(request)),
                request
            )
            responseDto.enqueue(object : Callback<ResponseDto?> {
                override fun onResponse(
                    call: Call<ResponseDto?>?,
                    apiResponse: Response<ResponseDto?>
                ) {
                    val responseDto = apiResponse.body()
                    // Success needs all three conditions: an HTTP 2xx status, a parsed body and a
                    // body responseCode of 200. An HTTP 200 whose body carries another code falls
                    // to the else branch, which shows the body's responseMessage.
                    if (apiResponse.isSuccessful() && responseDto != null && responseDto.responseCode == 200) {
                        // remember_me is copied from the intent that started this screen and
                        // defaults to false when the extra is absent.
                        MyApplication.sharedPreference?.putBoolean(
                            "remember_me",
                            intent.getBooleanExtra(
                                "remember_me",
                                false
                            )
                        )
                        Toast.makeText(
                            this@DefaultPasswordChangeActivity,
                            resources.getString(R.string.password_changed_successfully),
                            Toast.LENGTH_LONG
                        ).show()
                        // The sync screen is started first, and only then are the forward slide
                        // transition and MyApplication.clearActivityStack applied.
                        startActivity(
                            Intent(
                                this@DefaultPasswordChangeActivity,
                                MasterDataSyncActivity::class.java
                            )
                        )
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        MyApplication.clearActivityStack()
                    } else {
                        // A 401 passes the raw error body text to the session-expired dialog. Any
                        // exception thrown while reading it or showing the dialog is swallowed.
                        if (apiResponse.code() == 401) {
                            try {
                                AlertDialogs.showSessionExpired(this@DefaultPasswordChangeActivity, apiResponse.errorBody()?.string())
                            } catch (e1: Exception) {
                                e1.message
                            }
                        } else {
                            try {
                                // On a non-401 failure, a present body supplies the server's own
                                // message. Otherwise the reason phrase is mapped the same way as
                                // in the key request.
                                if (apiResponse.body() != null) {
                                    AlertDialogs.showOkAlert(
                                        this@DefaultPasswordChangeActivity,
                                        apiResponse.body()?.responseMessage,
                                        getString(R.string.server_issue)
                                    )
                                } else if (apiResponse.message().equals(
                                        "Internal Server Error",
                                        ignoreCase = true
                                    )
                                ) {
                                    AlertDialogs.showOkAlert(
                                        this@DefaultPasswordChangeActivity,
                                        "Weak Network Connection",
                                        getString(R.string.server_issue)
                                    )
                                } else {
                                    AlertDialogs.showOkAlert(
                                        this@DefaultPasswordChangeActivity,
                                        apiResponse.message(),
                                        getString(R.string.server_issue)
                                    )
                                }
                            } catch (e: Exception) {
                                AlertDialogs.showOkAlert(
                                    this@DefaultPasswordChangeActivity,
                                    resources.getString(R.string.something_went_wrong),
                                    getString(R.string.server_issue)
                                )
                            }
                        }
                    }
                    // This runs after every onResponse branch, so the dialog opened in
                    // requestRsaKey closes whatever the outcome.
                    AppUtils.dismissProgressDialog()
                }

                // Transport failures use the same three-way mapping as the key request, and the
                // dialog is closed after the alert.
                override fun onFailure(call: Call<ResponseDto?>?, e: Throwable) {
                    if (e.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message)) == true) {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            getString(R.string.failure_error_message),
                            getString(R.string.server_issue)
                        )
                    } else if (e.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure)) == true) {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            resources.getString(R.string.something_went_wrong),
                            getString(R.string.server_issue)
                        )
                    } else {
                        AlertDialogs.showOkAlert(
                            this@DefaultPasswordChangeActivity,
                            e.message,
                            getString(R.string.server_issue)
                        )
                    }
                    AppUtils.dismissProgressDialog()
                }
            })
        } else {
            // This method can run while the dialog from requestRsaKey is still showing. Losing the
            // connection between the two calls therefore closes it here before the connection
            // alert.
            AppUtils.dismissProgressDialog()
            AlertDialogs.showOkAlert(
                this,
                resources.getString(R.string.internet_issue),
                getString(R.string.connection_issue)
            )
        }
    }
}
