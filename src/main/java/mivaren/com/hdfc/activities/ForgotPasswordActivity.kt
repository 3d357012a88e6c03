/*
 * Takes a user name, asks the server to send a password-reset OTP for it, and on success opens
 * VerifyPasswordOTPActivity. onCreate binds the views, wires the send button and back icon to
 * onClick, and pushes the activity onto MyApplication's activity stack. onClick sends the send
 * button to requestOtp(0). requestOtp fills a ForgotPasswordRequest from the typed name (passed
 * through AppUtils.rsaEncrypt), secure preferences, device data and location. It posts the request
 * with a SHA-256 hex of its JSON and turns the response or failure into a toast, the next screen
 * or an alert. The progress dialog shown before the call is dismissed at the end of both
 * callbacks.
 */
package mivaren.com.hdfc.activities


import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.core.AlertDialogs
import app.core.AppUtils
import app.core.RemarksKeep
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.IntentKeys
import app.core.LocationHelper
import app.core.RestClient
import com.google.gson.Gson
import mivaren.com.hdfc.models.server_requests.ForgotPasswordRequest
import mivaren.com.hdfc.models.server_responses.CommanResponse
import mivaren.com.hdfc.uat.R
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : HomeActivity(), View.OnClickListener {
    private var etUserName: EditText? = null
    private var btnOTPSender: Button? = null
    private var tvHeader: TextView? = null
    private var imgBack: ImageView? = null


    private val TAG = "ForgotPasswordActivity"
    private var isComingFromLoginScreen: Boolean? = false

    private fun bindViews() {
        etUserName = findViewById(R.id.et_user_name)
        btnOTPSender = findViewById(R.id.btn_otp_sender)
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
    }
    private fun setClickListeners() {
        btnOTPSender?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
    }
    /**
     * Blanks the header at startup; it runs after bindViews in onCreate, otherwise tvHeader would
     * still be null and the safe call would do nothing.
     */
    private fun clearHeader() {
        tvHeader?.text = ""
    }


    /**
     * Default back handling finishes the activity first, then the slide animations are applied;
     * the back icon also comes here through onClick, so both ways out animate the same.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @SuppressLint("NonConstantResourceId")
    @RemarksKeep
    override fun onClick(view: View?) {
        // Called before the dispatch, so it applies to the send button and the back icon alike.
        AppUtils.disableClickTemporarily(view)

        when (view?.id) {

            R.id.btn_otp_sender -> {
                // The 0 is copied unchanged into isResendRequest; requestOtp adds no meaning of
                // its own to the value.
                requestOtp(0)
            }
            R.id.img_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // Being on MyApplication.activityStack lets clearActivityStack finish this screen later
        // and lets showMessageOnTopActivity show dialogs on it while it is on top.
        MyApplication.pushActivity(this)
        bindViews()
        setClickListeners()
        clearHeader()
    }
    /**
     * Makes a call only when AppUtils reports a connection; otherwise it shows the connection
     * alert and sends nothing. A null resendRequest is passed through as null.
     */
    fun requestOtp(resendRequest: Int?) {
        if (AppUtils.isNetworkConnected(this)) {

            AppUtils.showProgressDialog(this, true)
            // The last location may be null; latitude and longitude then stay null through the
            // safe calls instead of throwing.
            val location = LocationHelper.lastLocation
            val forgotPasswordRequest = ForgotPasswordRequest()

            // The name is trimmed before encryption with the modulus and exponent from secure
            // preferences. The same trimmed plain text is later passed to the verify screen, so
            // both screens see one value.
            forgotPasswordRequest.userName = AppUtils.rsaEncrypt(
                this.etUserName?.text.toString().trim(),
                MyApplication.sharedPreference?.getSecureString("modulus"),
                MyApplication.sharedPreference?.getSecureString("exponent")
            )

            // This is the separately stored Username preference, not the text typed on this
            // screen.
            forgotPasswordRequest.oTPSender =
                MyApplication.sharedPreference?.getSecureString("Username")
            forgotPasswordRequest.appVersion = AppUtils.getAppVersionName(this)
            forgotPasswordRequest.deviceId = DeviceInfo.getAndroidId(this)

            forgotPasswordRequest.latitude = location?.latitude?.toString()
            forgotPasswordRequest.longitude = location?.longitude?.toString()
            forgotPasswordRequest.oTPRequestType = "2701"
            // The time-zone value is derived from the stored selected_language preference, which
            // may be null if it was never saved.
            forgotPasswordRequest.timeZone =
                AppUtils.getTimeZoneInfo(
                    MyApplication.sharedPreference?.getSecureString(
                        "selected_language"
                    )
                )
            forgotPasswordRequest.deviceTime = DateUtils.getCurrentDateTime()
            forgotPasswordRequest.medium = 1
            forgotPasswordRequest.isResendRequest = resendRequest

            // The hash is taken from the Gson JSON of the fully filled request, so every field has
            // to be set before this line to be covered. The api!! throws if RestClient exposes no
            // api.
            RestClient(this).api!!.requestForgotPasswordOtp(AppUtils.getHeaderToken(), AppUtils.sha256Hex(Gson().toJson(forgotPasswordRequest)), forgotPasswordRequest)
                .enqueue(object : Callback<CommanResponse> {
                    override fun onResponse(
                        call: Call<CommanResponse>,
                        response: Response<CommanResponse>
                    ) {

                        // Success needs a non-null body whose responseCode is 200. An HTTP 200
                        // whose body carries another code, say 400, goes to the else branch and
                        // shows the body's responseMessage through the body() != null case.
                        if (response.body() != null && response.body()?.responseCode != null && response.body()?.responseCode == 200) {
                            // Stores the server's reference number under otp_ref_no for the OTP
                            // step; a null refNo is stored as given.
                            MyApplication.sharedPreference?.putSecureString(
                                "otp_ref_no", response.body()?.refNo
                            )

                            val intent = Intent(this@ForgotPasswordActivity, VerifyPasswordOTPActivity::class.java)
                            intent.putExtra(IntentKeys.userNameKey(), this@ForgotPasswordActivity.etUserName?.text.toString().trim())
                            // Passes on the remember_me flag this screen was started with, or
                            // false when the extra is absent.
                            intent.putExtra("remember_me", this@ForgotPasswordActivity.intent.getBooleanExtra("remember_me",
                                false))

                            startActivity(intent)

                            // This activity is not finished after starting the verify screen, so
                            // pressing back there returns here with the name still filled in.
                            Toast.makeText(
                                this@ForgotPasswordActivity,
                                response.body()?.responseMessage,
                                Toast.LENGTH_LONG
                            ).show()

                        } else {
                            try {
                                when {
                                    // The 401 check comes first, so an expired session wins over
                                    // any body. The error text goes to showSessionExpired, and if
                                    // reading it throws, the generic alert is shown instead.
                                    response.code() == 401 -> {
                                        try {

                                            val sessionErrorMessage = response.errorBody()?.string()
                                            AlertDialogs.showSessionExpired(this@ForgotPasswordActivity, sessionErrorMessage)

                                        } catch (e: Exception) {
                                            AlertDialogs.showOkAlert(
                                                this@ForgotPasswordActivity,
                                                this@ForgotPasswordActivity.resources.getString(R.string.something_went_wrong),
                                                getString(R.string.server_issue)
                                            )
                                        }
                                    }
                                    response.body() != null -> {
                                        AlertDialogs.showOkAlert(
                                            this@ForgotPasswordActivity,
                                            response.body()?.responseMessage,
                                            getString(R.string.server_issue)
                                        )
                                    }
                                    // Reached only when there is no body; the raw error-body text
                                    // becomes the alert message.
                                    response.errorBody() != null -> {
                                        AlertDialogs.showOkAlert(
                                            this@ForgotPasswordActivity,
                                            response.errorBody()?.string(),
                                            getString(R.string.server_issue)
                                        )
                                    }
                                    // Matched without regard to case and shown to the user as a
                                    // weak-network message; this is reached only when neither a
                                    // body nor an error body exists.
                                    response.message()
                                        .equals("Internal Server Error", true) -> {

                                        AlertDialogs.showOkAlert(
                                            this@ForgotPasswordActivity,
                                            "Weak Network Connection",
                                            getString(R.string.server_issue)
                                        )
                                    }
                                    else -> {
                                        AlertDialogs.showOkAlert(
                                            this@ForgotPasswordActivity,
                                            response.message(),
                                            getString(R.string.server_issue)
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                AlertDialogs.showOkAlert(
                                    this@ForgotPasswordActivity,
                                    this@ForgotPasswordActivity.resources.getString(R.string.something_went_wrong),
                                    getString(R.string.server_issue)
                                )
                            }
                        }

                        // Runs after every branch above, including the caught-exception path, so
                        // the dialog never stays up after a response.
                        AppUtils.dismissProgressDialog()
                    }

                    // The lowercased failure text is checked against two string resources in
                    // order. Those resources are not lowercased, so only lowercase resource text
                    // can match. A null Throwable or message fails both checks and falls through
                    // to the last alert.
                    override fun onFailure(call: Call<CommanResponse>, t: Throwable?) {
                        if (t?.message?.lowercase(Locale.getDefault())?.let {
                                it.contains(
                                    this@ForgotPasswordActivity.resources.getString(R.string.failed_to_connect_message)
                                )
                            } == true) {
                            AlertDialogs.showOkAlert(
                                this@ForgotPasswordActivity,
                                getString(R.string.failure_error_message),
                                getString(R.string.server_issue)
                            )
                        } else if (t?.message?.lowercase(Locale.getDefault())
                                ?.let {
                                    it.contains(
                                        this@ForgotPasswordActivity.resources.getString(R.string.certificate_pinning_failure)
                                    )
                                } == true
                        ) {
                            AlertDialogs.showOkAlert(
                                this@ForgotPasswordActivity,
                                this@ForgotPasswordActivity.resources.getString(R.string.something_went_wrong),
                                getString(R.string.server_issue)
                            )
                        } else {
                            AlertDialogs.showOkAlert(
                                this@ForgotPasswordActivity,
                                t?.message,
                                getString(R.string.server_issue)
                            )
                        }
                        // Dismissed after whichever alert is chosen.
                        AppUtils.dismissProgressDialog()
                    }

                })

        } else {
            // Without a connection, no request is built, no progress dialog is shown and nothing
            // needs dismissing.
            AlertDialogs.showOkAlert(
                this,
                this.resources.getString(R.string.internet_issue),
                this.resources.getString(R.string.connection_issue)
            )
        }

    }
}
