/*
 * Runs the OTP step of two flows, chosen from the intent extras: a two-factor login check and a
 * forgot-password check. In the login flow, resendOtp and verifyOtp send TwoFactorOtp requests for
 * the "Username" kept in secure preferences. A verified LoginResponse is saved by saveUserSession,
 * and the screen then moves on to a password change or master data sync. In the forgot-password
 * flow, resendForgotPasswordOtp stores the server's reference number under "otp_ref_no", and
 * verifyForgotPasswordOtp reads it back before opening CreateNewPasswordActivity. Each request
 * shows the progress dialog before it is enqueued and dismisses it in its Retrofit callbacks.
 */
package mivaren.com.hdfc.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import mivaren.com.hdfc.models.server_requests.ForgotPasswordRequest
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpRequest
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpValidateRequest
import mivaren.com.hdfc.models.server_requests.VerifyForgotPasswordRequest
import mivaren.com.hdfc.models.server_responses.CommanResponse
import mivaren.com.hdfc.models.server_responses.LoginResponse
import mivaren.com.hdfc.models.server_responses.TwoFactorOtpResponse
import mivaren.com.hdfc.uat.R

import app.core.AlertDialogs
import app.core.AppUpdater
import app.core.AppUtils
import app.core.DateUtils
import app.core.DeviceInfo
import core.ClickInstrumented
import app.core.IntentKeys
import app.core.LocationHelper
import app.core.LoginDatabase
import app.core.RestClient
import core.SyncChecker

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener; onClick sorts the three clickable views by id.
 */
class VerifyPasswordOTPActivity : HomeActivity(),View.OnClickListener {

    /**
     * These view fields stay null until bindViews runs after setContentView, and every later use
     * reaches them through safe calls.
     */
    private var etOTP : EditText? = null
    private var btnConfirm : Button? = null
    private var tvResendOTP : TextView? = null
    private var tvHeader : TextView? = null
    private var imgBack : ImageView? = null

    private val TAG: String = "VerifyPasswordOTPActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because findViewById only finds views of the
        // current content view.
        setContentView(R.layout.activity_verify_password_otp)

        MyApplication.setContextReference(this)

        // Views are bound before listeners are attached, because setClickListeners uses the bound
        // fields.
        bindViews()
        setClickListeners()
        clearHeaderText()

        // Request the first OTP when coming from the login screen, not again when the screen is recreated
        if (savedInstanceState == null && intent.getBooleanExtra("is_coming_from_login_screen",false))
            // Passing 0 marks a first-time send, following the isResendRequest note in resendOtp;
            // the resend link passes 1 instead.
            resendOtp(0)
    }

    private fun bindViews() {
        etOTP = this.findViewById(R.id.et_otp)
        btnConfirm = this.findViewById(R.id.btn_confirm)
        tvResendOTP = this.findViewById(R.id.tv_resend_otp)
        tvHeader = this.findViewById(R.id.tv_header)
        imgBack = this.findViewById(R.id.img_back)
    }

    private fun setClickListeners() {
        btnConfirm?.setOnClickListener(this)
        tvResendOTP?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
    }

    @ClickInstrumented
    override fun onClick(v: View?) {

        AppUtils.disableClickTemporarily(v)

        when(v?.id) {
            R.id.btn_confirm -> {
                // Empty input and input shorter than six characters are rejected here, and the
                // field is cleared. For example, "1234" shows "Please Enter 6 digits OTP". Longer
                // input is not rejected by this check.
                if (etOTP?.text.toString() == "") {
                    etOTP?.setText("")
                    AlertDialogs.showErrorAlert(this, "Please Enter OTP")
                }else if (etOTP?.length()!! < 6) {
                    etOTP?.setText("")
                    AlertDialogs.showErrorAlert(this, "Please Enter 6 digits OTP")
                } else {
                    verifyOtp()
                }
            }

            // The forgot-password OTP (opened with the user name, not from login) is renewed with a new reference.
            R.id.tv_resend_otp -> if (!intent.getBooleanExtra("is_coming_from_login_screen", false) && intent.hasExtra(IntentKeys.userNameKey()))
                // This condition is the same one verifyOtp tests, so resend and verify always stay
                // on the same flow for a given intent.
                resendForgotPasswordOtp() else resendOtp(1)

            // Going back uses the onBackPressed override below, which plays the reverse slide
            // animation.
            R.id.img_back -> onBackPressed()
        }
    }

    /**
     * mFromScreen becomes isResendRequest: 0 from onCreate for the first send and 1 from the
     * resend link. The result only shows a message; nothing is stored.
     */
    private fun resendOtp(mFromScreen : Int) {

        if (AppUtils.isNetworkConnected(this)) {

            // This dialog is dismissed at the end of onResponse or in onFailure. When the device
            // is offline it is never shown, because that branch sends no request.
            AppUtils.showProgressDialog(this, true)

            LocationHelper.lastLocation

            var mRequest = TwoFactorOtpRequest()
            mRequest.setUserName(MyApplication.sharedPreference?.getSecureString("Username"))
            /*
             * isResendRequest - Pass 0 for OTP sent for the first time,
             * 								Pass 1 for Resend OTP
             */
            mRequest.setIsResendRequest(mFromScreen)
            /*
             * languageId value to be passed is "1033" as of now
             */
            mRequest.setLanguageId(1033)
            val mApi = RestClient(this).getApi()

            // The SHA-256 hex of the Gson JSON is computed from the same object that is sent as
            // the body. Every field has to be set before this call, or the hash and the body would
            // differ.
            val call = mApi.requestOtp(AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(Gson().toJson(mRequest)),
                mRequest)

            call.enqueue(object : Callback<TwoFactorOtpResponse?> {

                override fun onResponse(call: Call<TwoFactorOtpResponse?>?, response: Response<TwoFactorOtpResponse?>) {

                    // Only a body with responseCode 200 counts as sent. Even then, a message
                    // containing "Maximum attempts" (any case) goes to the token-expired dialog
                    // instead of a toast.
                    if (response?.body() != null && response.body()?.responseCode == 200) {
                        if (response.body()?.responseMessage?.contains("Maximum attempts",true) == true) {
                            AlertDialogs.showTokenExpiredMessage(this@VerifyPasswordOTPActivity,response.body()?.responseMessage)
                        } else {
                            Toast.makeText(this@VerifyPasswordOTPActivity, response.body()?.responseMessage, Toast.LENGTH_LONG).show()
                        }

                    } else {

                        // The non-200 cases are handled in this order: HTTP 401 shows the
                        // session-expired dialog, a body with another code shows its message, and
                        // no body falls back to the HTTP reason phrase.
                        try {
                            if (response!!.code() == 401) {

                                try {

                                    // Reading the error body can throw, so the inner catch falls
                                    // back to the generic alert.
                                    var errorMessage: String? = response.errorBody()?.string()
                                    AlertDialogs.showSessionExpired(this@VerifyPasswordOTPActivity, errorMessage)
                                } catch (e : Exception) {
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                                }

                            } else if (response!!.body() != null) {

                                etOTP?.setText("")
                                if (response.body()?.responseMessage?.contains("Maximum attempts",true) == true) {
                                    AlertDialogs.showTokenExpiredMessage(this@VerifyPasswordOTPActivity,response.body()?.responseMessage)
                                } else {
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity,  response.body()?.responseMessage, getString(R.string.server_issue))
                                }
                            } else { // server Side issue


                                // The reason phrase "Internal Server Error" (any case) is shown as
                                // "Weak Network Connection". Any other phrase is shown as is,
                                // unless it contains "Maximum attempts".
                                if (response.message().equals("Internal Server Error", true)) {
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, "Weak Network Connection", getString(R.string.server_issue))
                                } else {
                                    etOTP?.setText("")
                                    if (response.message().contains("Maximum attempts",true)) {
                                        AlertDialogs.showTokenExpiredMessage(this@VerifyPasswordOTPActivity,response.message())
                                    } else {
                                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.message(), getString(R.string.server_issue))
                                    }
                                }
                            }
                        }catch (e : Exception){
                            // Any exception in the branches above ends up here as the generic
                            // something-went-wrong alert.
                            AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                        }
                    }
                    // The dismiss runs after whichever branch ran, so the progress dialog closes
                    // once the dialog or toast has been queued.
                    AppUtils.dismissProgressDialog()
                }

                override fun onFailure(call: Call<TwoFactorOtpResponse?>?, t: Throwable) {

                    // Only the throwable's message is lowercased before the containment check. The
                    // string resources therefore match only if they are written in lower case.
                    if (t.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message)) == true) {
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.failure_error_message), getString(R.string.server_issue))
                    } else if (t.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure)) == true) {
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                    } else {
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, t.message, getString(R.string.server_issue))
                    }
                    AppUtils.dismissProgressDialog()
                }
            })

        } else {
            AlertDialogs.showOkAlert(
                this@VerifyPasswordOTPActivity,
                resources.getString(R.string.internet_issue),
                resources.getString(R.string.connection_issue)
            )
        }

    }

    /**
     * The forgot-password flow returns early. The rest checks the two-factor OTP and, on success,
     * stores the session and leaves this screen.
     */
    private fun verifyOtp() {
        // Opened by the forgot-password screen (with the user name, not from login): that OTP is
        // verified by Account/VerifyOTP and leads to the new password screen.
        if (!intent.getBooleanExtra("is_coming_from_login_screen", false) && intent.hasExtra(IntentKeys.userNameKey())) {
            verifyForgotPasswordOtp()
            return
        }

        if (AppUtils.isNetworkConnected(this)) {

            AppUtils.showProgressDialog(this, true)

            LocationHelper.lastLocation

            var mRequest = TwoFactorOtpValidateRequest()
            mRequest.setUserName(MyApplication.sharedPreference?.getSecureString("Username"))
            // Both the OTP and the user id come from state set elsewhere. The user id is read from
            // the "user_id" key that saveUserSession writes.
            mRequest.setOTP(etOTP?.text.toString().trim())
            mRequest.setIpAddress(AppUtils.getIpv6Address())
            mRequest.setSessionToken("")
            mRequest.setUserId(MyApplication.sharedPreference?.getUserId("user_id"))
            mRequest.setMedium(1)
            val mApi = RestClient(this).getApi()

            val call = mApi.validateOtp(AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(Gson().toJson(mRequest)),
                mRequest)

            call.enqueue(object : Callback<LoginResponse?> {

                override fun onResponse(call: Call<LoginResponse?>?, response: Response<LoginResponse?>) {
                    // Success needs a 2xx HTTP status, a body and responseCode 200 together. Other
                    // responseCodes are checked further down, in the else-if chain.
                    if (response.isSuccessful && response?.body() != null && response.body()?.responseCode == 200) {

                        // Only role id 39 may go on. Any other role gets the login_permission
                        // alert with the field cleared, and no session is saved.
                        if(response.body()?.getRoleId()==39) {
                        // The session is saved before navigating, so the next screen finds
                        // user_id, user_roll and the stored login info.
                        saveUserSession(response.body()!!)
                        if (response.body()?.isDefaultPasswordChanged == 0){
                            var intent = Intent(this@VerifyPasswordOTPActivity, DefaultPasswordChangeActivity::class.java)
                            intent.putExtra("remember_me", this@VerifyPasswordOTPActivity.intent.getBooleanExtra("remember_me", true))
                            intent.putExtra(IntentKeys.userNameKey(), MyApplication.sharedPreference?.getSecureString(
                                "Username"))
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)

                            // The activity is finished so that back from the next screen does not
                            // return to the OTP step.
                            finish()
                        } else {
                            // Sync Masters
                            MyApplication.sharedPreference!!.putBoolean("remember_me", intent.getBooleanExtra("remember_me", true))
                            val syncMasters = Intent(this@VerifyPasswordOTPActivity, MasterDataSyncActivity::class.java)
                            startActivity(syncMasters)
                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
                            finish()
                        }
                        }

                        else {
                            AlertDialogs.showOkAlert(
                                this@VerifyPasswordOTPActivity,
                                getString(R.string.login_permission),
                                getString(R.string.server_issue)
                            )
                            etOTP?.setText("")
                        }

                    } else if (response.body() != null && response.body()?.responseCode == 202) {
                        // For code 202, the response message is passed as the mAppVersion argument
                        // of showAppUpdateDialog.
                        showAppUpdateDialog(this@VerifyPasswordOTPActivity, response.body()?.appURL, response.body()?.responseMessage)
                    } else if (response.body() != null && response.body()?.responseCode == 203) {
                        // Codes 203 and 1001 are handled the same way: the field is cleared and
                        // the server message is shown.
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.body()?.responseMessage, getString(R.string.server_issue))
                    } else if (response.body() != null && response.body()?.responseCode == 1001) {
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.body()?.responseMessage, getString(R.string.server_issue))
                    } else if (response.body() != null && response.body()?.responseCode == 1000) {
                        // For code 1000, the session is saved and DefaultPasswordChangeActivity
                        // opens. Unlike the 200 path, there is no role check and no user name
                        // extra.
                        saveUserSession(response.body()!!)
                        var intent = Intent(this@VerifyPasswordOTPActivity, DefaultPasswordChangeActivity::class.java)
                        intent.putExtra("remember_me", this@VerifyPasswordOTPActivity.intent.getBooleanExtra("remember_me", true))
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
                        finish()
                    } else {

                        // The fallback mirrors the one in resendOtp, except that every branch here
                        // clears the OTP field so the user retypes it.
                        try {
                            if (response!!.code() == 401) {

                                try {

                                    etOTP?.setText("")
                                    var errorMessage: String? = response.errorBody()?.string()
                                    AlertDialogs.showSessionExpired(this@VerifyPasswordOTPActivity, errorMessage)
                                } catch (e : Exception) {
                                    etOTP?.setText("")
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                                }

                            } else if (response!!.body() != null) {
                                etOTP?.setText("")
                                AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity,  response.body()?.responseMessage, getString(R.string.server_issue))
                            } else { // server Side issue

                                if (response.message().equals("Internal Server Error", true)) {
                                    etOTP?.setText("")
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, "Weak Network Connection", getString(R.string.server_issue))
                                } else if (response.message().contains("java.lang")) {
                                    etOTP?.setText("")
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, "Weak Network Connection", getString(R.string.server_issue))
                                } else {
                                    etOTP?.setText("")
                                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.message(), getString(R.string.server_issue))
                                }
                            }
                        }catch (e : Exception){
                            etOTP?.setText("")
                            AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                        }
                    }
                    AppUtils.dismissProgressDialog()
                }

                // As in resendOtp, the message is matched against the lowercased string resources,
                // and each branch also clears the OTP field.
                override fun onFailure(call: Call<LoginResponse?>?, t: Throwable) {

                    if (t.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message)) == true) {
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.failure_error_message), getString(R.string.server_issue))
                    } else if (t.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure)) == true) {
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, getString(R.string.something_went_wrong), getString(R.string.server_issue))
                    } else {
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, t.message, getString(R.string.server_issue))
                    }
                    AppUtils.dismissProgressDialog()
                }
            })
        } else {
            AlertDialogs.showOkAlert(
                this@VerifyPasswordOTPActivity,
                resources.getString(R.string.internet_issue),
                resources.getString(R.string.connection_issue)
            )
        }
    }

    /**
     * Requests a new forgot-password OTP for the user name from the intent. On success it replaces
     * "otp_ref_no", so the next verify sends the newest reference.
     */
    private fun resendForgotPasswordOtp() {
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, resources.getString(R.string.internet_issue), resources.getString(R.string.connection_issue))
            return
        }
        AppUtils.showProgressDialog(this, true)
        // lastLocation may be null, and then latitude and longitude are sent as null.
        val location = LocationHelper.lastLocation
        val request = ForgotPasswordRequest()
        // The user name is RSA-encrypted with the modulus and exponent kept in secure preferences.
        // oTPSender takes the stored login "Username" instead.
        request.userName = AppUtils.rsaEncrypt(intent.getStringExtra(IntentKeys.userNameKey()),
            MyApplication.sharedPreference?.getSecureString("modulus"), MyApplication.sharedPreference?.getSecureString("exponent"))
        request.oTPSender = MyApplication.sharedPreference?.getSecureString("Username")
        request.appVersion = AppUtils.getAppVersionName(this)
        request.deviceId = DeviceInfo.getAndroidId(this)
        request.latitude = location?.latitude?.toString()
        request.longitude = location?.longitude?.toString()
        // The same request type value is sent again in verifyForgotPasswordOtp.
        request.oTPRequestType = "2701"
        request.timeZone = AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language"))
        request.deviceTime = DateUtils.getCurrentDateTime()
        request.medium = 1
        request.isResendRequest = 1
        // As in resendOtp, the hash covers the JSON of the fully built request.
        RestClient(this).api.requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(Gson().toJson(request)), request)
            .enqueue(object : Callback<CommanResponse> {
                override fun onResponse(call: Call<CommanResponse>, response: Response<CommanResponse>) {
                    // The dialog is dismissed first, before any branch, in both callbacks.
                    AppUtils.dismissProgressDialog()
                    // A missing body fails the 200 check. The alert then falls back to the HTTP
                    // reason phrase.
                    if (response.body()?.responseCode == 200) {
                        MyApplication.sharedPreference?.putSecureString("otp_ref_no", response.body()?.refNo)
                        Toast.makeText(this@VerifyPasswordOTPActivity, response.body()?.responseMessage, Toast.LENGTH_LONG).show()
                    } else {
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.body()?.responseMessage ?: response.message(), getString(R.string.server_issue))
                    }
                }

                override fun onFailure(call: Call<CommanResponse>, t: Throwable) {
                    AppUtils.dismissProgressDialog()
                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, t.message, getString(R.string.server_issue))
                }
            })
    }

    /**
     * Sends the typed OTP with the reference from "otp_ref_no", which holds the value stored by
     * the last successful forgot-password request. The user name goes in plain form, while
     * resendForgotPasswordOtp encrypts it.
     */
    private fun verifyForgotPasswordOtp() {
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, resources.getString(R.string.internet_issue), resources.getString(R.string.connection_issue))
            return
        }
        AppUtils.showProgressDialog(this, true)
        val request = VerifyForgotPasswordRequest()
        request.userName = intent.getStringExtra(IntentKeys.userNameKey())
        request.oTP = etOTP?.text.toString().trim()
        request.refNo = MyApplication.sharedPreference?.getSecureString("otp_ref_no")
        request.oTPRequestType = "2701"
        request.appVersion = AppUtils.getAppVersionName(this)
        request.deviceId = DeviceInfo.getAndroidId(this)
        request.deviceTime = DateUtils.getCurrentDateTime()
        request.medium = 1
        RestClient(this).api.verifyOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(Gson().toJson(request)), request)
            .enqueue(object : Callback<CommanResponse> {
                override fun onResponse(call: Call<CommanResponse>, response: Response<CommanResponse>) {
                    AppUtils.dismissProgressDialog()
                    // On 200, the user name and remember_me are passed to
                    // CreateNewPasswordActivity. remember_me defaults to false here, while the
                    // login path defaults it to true.
                    if (response.body()?.responseCode == 200) {
                        val next = Intent(this@VerifyPasswordOTPActivity, CreateNewPasswordActivity::class.java)
                        next.putExtra(IntentKeys.userNameKey(), request.userName)
                        next.putExtra("remember_me", intent.getBooleanExtra("remember_me", false))
                        startActivity(next)
                        finish()
                    } else {
                        // Any other result clears the field so the user can retype the OTP, and
                        // keeps the same reference.
                        etOTP?.setText("")
                        AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, response.body()?.responseMessage ?: response.message(), getString(R.string.server_issue))
                    }
                }

                override fun onFailure(call: Call<CommanResponse>, t: Throwable) {
                    AppUtils.dismissProgressDialog()
                    AlertDialogs.showOkAlert(this@VerifyPasswordOTPActivity, t.message, getString(R.string.server_issue))
                }
            })
    }

    companion object {
    /** The answer to an outdated app (202), here and on the login screen. */
    @JvmStatic
    fun showAppUpdateDialog(activity : Activity, mAppUrl : String?, mAppVersion : String?) {
        // An update is refused while SyncChecker reports pending sync. Then a null or blank URL
        // (for example "  ", which trims to empty) shows no_url. Otherwise AppUpdater gets the apk
        // name, the version text and the full download URL.
        try {

            if (SyncChecker.hasPendingSync(activity)) {
                AlertDialogs.showErrorAlert(
                    activity,
                    activity.resources.getString(R.string.cannot_update_before_syncing)
                )
            } else {
                if (mAppUrl == null || mAppUrl.trim().equals("", true))
                    AlertDialogs.showErrorAlert(
                        activity,
                        activity.resources.getString(R.string.no_url)
                    )
                else
                    AppUpdater(
                        activity,
                        activity.resources.getString(R.string.apk_name),
                        mAppVersion,
                        // The download host is a setting (production: "http://203.0.113.11:8079/").
                        activity.resources.getString(R.string.file_base_url) + mAppUrl)
            }

        } catch (e : Exception) {
            e.message
        }
    }
    }

    /**
     * The slide animation is the reverse of the one used when moving forward from this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
    }

    private fun clearHeaderText() {
        // The header text is blanked once, during onCreate.
        tvHeader?.text = ""
    }

    /**
     * Writes user_id and user_roll to preferences. It then calls clearLoginInfo before
     * saveLoginInfo, and saves the response with the stored user name and password added. Last, it
     * logs an "Information" analytics event with UserId and UserName.
     */
    private fun saveUserSession(mResponse: LoginResponse) {
        MyApplication.sharedPreference?.putInt("user_id", mResponse.getUserId())
        MyApplication.sharedPreference?.putInt("user_roll", mResponse.getRoleId())
        LoginDatabase.clearLoginInfo(this)
        mResponse.setLoginUserName(MyApplication.sharedPreference?.getSecureString("Username"))
        mResponse.setLoginPassword(MyApplication.sharedPreference?.getSecureString("Userpwd"))
        LoginDatabase.saveLoginInfo(this, mResponse, 0)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val params = Bundle()
        // Concatenating with "" turns the integer id into the string that putString needs.
        params.putString("UserId", "" + mResponse.getUserId())
        params.putString("UserName", mResponse.getLoginUserName())
        mFirebaseAnalytics.logEvent("Information", params)
    }

}
