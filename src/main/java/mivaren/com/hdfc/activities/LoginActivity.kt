/*
 * Signs a user in through a chain of three asynchronous calls: a client-credentials token request,
 * then the RSA key fetch for the user name, then the login itself, each started only from the
 * previous call's success callback. The token and key are written to MyApplication's shared
 * preferences, where the later calls and screens read them. The forgot-password link runs the same
 * first two calls and then opens its own screen. A failure at any step dismisses the progress
 * dialog and shows an alert, while a successful login hands off to the next screen and finishes
 * this one.
 */
package mivaren.com.hdfc.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.AlertDialogs
import app.core.AppUtils
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.IntentKeys
import app.core.LocationHelper
import app.core.LoginDatabase
import app.core.RestClient
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import mivaren.com.hdfc.models.dummy_models.LanguageType
import mivaren.com.hdfc.models.server_requests.LoginRequest
import mivaren.com.hdfc.models.server_requests.RSARequest
import mivaren.com.hdfc.models.server_responses.LoginResponse
import mivaren.com.hdfc.models.server_responses.RSAResponse
import mivaren.com.hdfc.models.server_responses.TokenResponse
import mivaren.com.hdfc.uat.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Login: user name, password, language and remember-me. Gets a token and the server's RSA key,
 * logs in with the RSA-encrypted password, then opens the two-factor OTP screen, the default
 * password change or the master data download, as the server's answer selects.
 */
class LoginActivity : HomeActivity(), View.OnClickListener {

    private var etUserName: EditText? = null
    private var etPassword: EditText? = null
    private var tilUserName: TextInputLayout? = null
    private var tilPassword: TextInputLayout? = null
    private var cbRememberMe: CheckBox? = null
    private var spnLanguage: Spinner? = null
    private var btnLogin: Button? = null
    private var tvForgotPassword: TextView? = null

    /**
     * The spinner entries are built from this list in the same order, so sendLogin can use the
     * selected position as an index straight back into it.
     */
    private val languages = LanguageType.getLanguageType()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        MyApplication.setContextReference(this)

        etUserName = findViewById(R.id.et_user_name)
        etPassword = findViewById(R.id.et_password)
        tilUserName = findViewById(R.id.til_user_name)
        tilPassword = findViewById(R.id.til_password)
        cbRememberMe = findViewById(R.id.cb_remember_me)
        spnLanguage = findViewById(R.id.spn_language)
        btnLogin = findViewById(R.id.btn_login)
        tvForgotPassword = findViewById(R.id.tv_forgot_password)

        spnLanguage?.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languages.map { it.value })
        btnLogin?.setOnClickListener(this)
        tvForgotPassword?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        AppUtils.disableClickTemporarily(v)
        when (v?.id) {
            R.id.btn_login -> login()
            R.id.tv_forgot_password -> {
                // The forgot-password screen encrypts the user name with the server's key and
                // calls with the token, so both are fetched first.
                if (!AppUtils.isNetworkConnected(this)) {
                    AlertDialogs.showOkAlert(this, getString(R.string.internet_issue), getString(R.string.connection_issue))
                    return
                }
                AppUtils.showProgressDialog(this, true)
                // The user name is sent as typed, even empty, since no validation runs on this
                // path; on failure showFailure dismisses the dialog instead of this lambda, and
                // the fetched key is ignored here.
                requestToken(etUserName?.text.toString().trim()) {
                    AppUtils.dismissProgressDialog()
                    val intent = Intent(this, ForgotPasswordActivity::class.java)
                    intent.putExtra("remember_me", cbRememberMe?.isChecked == true)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
    }

    /** The same checks as the other account screens, in order; each failed one stops the login. */
    private fun login() {
        val userName = etUserName?.text.toString().trim()
        // Not trimmed, so leading or trailing spaces are part of the password.
        val password = etPassword?.text.toString()
        // Errors from an earlier attempt are cleared first, so only the field that fails now is
        // marked.
        tilUserName?.error = null
        tilPassword?.error = null
        if (userName.isEmpty()) {
            tilUserName?.error = getString(R.string.enter_user_name)
            return
        }
        if (password.isEmpty()) {
            tilPassword?.error = getString(R.string.enter_password)
            return
        }
        // The first permission found missing calls requestAllPermissions and ends this attempt;
        // later checks are not reached.
        for (permission in arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestAllPermissions()
                return
            }
        }
        // Compared with != true, so a null tracker counts as location being off.
        if (MyApplication.locationGPSTracker?.isLocationEnabled(this) != true) {
            requestLocationSettings()
            return
        }
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, getString(R.string.internet_issue), getString(R.string.connection_issue))
            return
        }
        // The dialog stays up through all three calls; the login callback or showFailure dismisses
        // it.
        AppUtils.showProgressDialog(this, true)
        requestToken(userName) { key -> sendLogin(userName, password, key) }
    }

    /** A fresh token, then the server's RSA key (kept for the account screens), then [next]. */
    private fun requestToken(userName: String, next: (RSAResponse) -> Unit) {
        // DeviceId ties the token request to this device's Android ID.
        val fields = mapOf<String, Any>("grant_type" to "client_credentials", "DeviceId" to DeviceInfo.getAndroidId(this))
        RestClient(this).api.requestToken(fields).enqueue(object : Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                val token = response.body()
                // Needs both a 2xx status and an access token; otherwise the HTTP reason text goes
                // to the failure alert.
                if (response.isSuccessful && token?.accessToken != null) {
                    // Stored as token type, a space, then the token, e.g. type Bearer and token
                    // abc give "Bearer abc".
                    MyApplication.sharedPreference?.putString("header_tok", token.tokenType + " " + token.accessToken)
                    MyApplication.headerToken = null
                    requestKey(userName, next)
                } else {
                    showFailure(response.message())
                }
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) = showFailure(t.message)
        })
    }

    private fun requestKey(userName: String, next: (RSAResponse) -> Unit) {
        val request = RSARequest()
        request.username = userName
        RestClient(this).api.fetchKey(request).enqueue(object : Callback<RSAResponse> {
            override fun onResponse(call: Call<RSAResponse>, response: Response<RSAResponse>) {
                val key = response.body()
                // Unlike the token step, the HTTP status is not checked here; a body with both
                // modulus and exponent is enough to go on.
                if (key?.modulus != null && key.exponent != null) {
                    MyApplication.sharedPreference?.putSecureString("modulus", key.modulus)
                    MyApplication.sharedPreference?.putSecureString("exponent", key.exponent)
                    next(key)
                } else {
                    showFailure(response.message())
                }
            }

            override fun onFailure(call: Call<RSAResponse>, t: Throwable) = showFailure(t.message)
        })
    }

    private fun sendLogin(userName: String, password: String, key: RSAResponse) {
        // Falls back to the first language when the spinner is missing.
        val language = languages[spnLanguage?.selectedItemPosition ?: 0]
        MyApplication.sharedPreference?.putString("selected_language", language.languageCode)
        val location = LocationHelper.lastLocation
        val request = LoginRequest()
        request.username = userName
        // The request carries only the RSA-encrypted password, made with the key fetched just
        // before.
        request.password = AppUtils.rsaEncrypt(password, key.modulus, key.exponent)
        request.appversion = AppUtils.getAppVersionName(this)
        request.deviceId = DeviceInfo.getAndroidId(this)
        request.deviceTime = DateUtils.getCurrentDateTime()
        request.deviceToken = MyApplication.sharedPreference?.getString("DeviceTok")
        request.languageId = 1033
        // Without a known location, both coordinates are sent as empty strings.
        request.latitude = location?.latitude?.toString() ?: ""
        request.longitude = location?.longitude?.toString() ?: ""
        request.medium = 1
        request.timeZone = AppUtils.getTimeZoneInfo(language.languageCode)
        request.setiPV6Address(AppUtils.getIpv6Address())
        request.setiPVAddress(AppUtils.getIpv4Address())

        // The second argument is a SHA-256 hex digest of the request's JSON, so it covers only the
        // fields set above; any field set after this call would not be in it.
        RestClient(this).api.login(AppUtils.getHeaderToken(), AppUtils.sha256Hex(Gson().toJson(request)), request)
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    // Dismissed before any branch, so every outcome, including opening the next
                    // screen, happens with the dialog gone.
                    AppUtils.dismissProgressDialog()
                    val body = response.body()
                    // Success needs a 2xx status, a body and response code 200 inside it; only
                    // then are the credentials and user id stored, which saveUserSession reads
                    // back.
                    if (response.isSuccessful && body != null && body.responseCode == 200) {
                        MyApplication.sharedPreference?.putSecureString("Username", userName)
                        MyApplication.sharedPreference?.putSecureString("Userpwd", password)
                        MyApplication.sharedPreference?.putInt("user_id", body.userId)
                        MyApplication.activeCounter = 0
                        MyApplication.sharedPreference?.putBoolean("show_important_notes", true)
                        openNextScreen(body)
                    } else if (body != null && body.responseCode == 202) {
                        VerifyPasswordOTPActivity.showAppUpdateDialog(this@LoginActivity, body.appURL, body.responseMessage)
                    } else if (response.code() == 401) {
                        AlertDialogs.showSessionExpired(this@LoginActivity, response.errorBody()?.string())
                    } else if (body != null) {
                        AlertDialogs.showOkAlert(this@LoginActivity, body.responseMessage, getString(R.string.server_issue))
                    } else {
                        AlertDialogs.showOkAlert(this@LoginActivity, response.message(), getString(R.string.server_issue))
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) = showFailure(t.message)
            })
    }

    /** Two-factor users verify an OTP first; the others' session is saved here, as the OTP screen saves it. */
    private fun openNextScreen(response: LoginResponse) {
        val rememberMe = cbRememberMe?.isChecked == true
        val next: Intent
        // Only the value 1 goes to the OTP screen; any other value, e.g. 0, saves the session
        // right here first.
        if (response.isTwoFactorAuth == 1) {
            next = Intent(this, VerifyPasswordOTPActivity::class.java)
            next.putExtra("is_coming_from_login_screen", true)
            next.putExtra("remember_me", rememberMe)
        } else {
            saveUserSession(response)
            // Only 0 opens the password change; any other value goes to the master data sync, the
            // only branch that stores remember-me itself, while the others pass it on as an extra.
            if (response.isDefaultPasswordChanged == 0) {
                next = Intent(this, DefaultPasswordChangeActivity::class.java)
                next.putExtra("remember_me", rememberMe)
                next.putExtra(IntentKeys.userNameKey(), MyApplication.sharedPreference?.getSecureString("Username"))
            } else {
                MyApplication.sharedPreference?.putBoolean("remember_me", rememberMe)
                next = Intent(this, MasterDataSyncActivity::class.java)
            }
        }
        startActivity(next)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Finished so that going back from the next screen does not return to login.
        finish()
    }

    private fun saveUserSession(response: LoginResponse) {
        MyApplication.sharedPreference?.putInt("user_roll", response.roleId)
        LoginDatabase.clearLoginInfo(this)
        // The credentials are read back from the secure preferences written in the login success
        // branch, so this must run after those writes.
        response.loginUserName = MyApplication.sharedPreference?.getSecureString("Username")
        response.loginPassword = MyApplication.sharedPreference?.getSecureString("Userpwd")
        LoginDatabase.saveLoginInfo(this, response, 0)
        val params = Bundle()
        params.putString("UserId", "" + response.userId)
        params.putString("UserName", response.loginUserName)
        FirebaseAnalytics.getInstance(this).logEvent("Information", params)
    }

    /**
     * Shared failure path for every step: dismisses the dialog, then shows the given message, or a
     * generic one when it is null.
     */
    private fun showFailure(message: String?) {
        AppUtils.dismissProgressDialog()
        AlertDialogs.showOkAlert(this, message ?: getString(R.string.something_went_wrong), getString(R.string.server_issue))
    }
}
