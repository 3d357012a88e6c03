/*
 * Lets a user set a new password by checking two password fields, fetching a key from the server
 * and then posting the new password encrypted with that key. onCreate binds the views and attaches
 * listeners. A submit tap runs validateInputs and then requestRsaKey, whose success callback in
 * this file is the only caller of submitNewPassword, so the two network calls run in that order.
 * Both calls share one progress dialog, opened before the first call and dismissed in the later
 * callbacks. The username comes from the launching intent under IntentKeys.userNameKey() and is
 * sent with both requests.
 */
package mivaren.com.hdfc.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import mivaren.com.hdfc.models.server_requests.CreateNewPasswordRequest
import mivaren.com.hdfc.models.server_requests.RSARequest
import mivaren.com.hdfc.models.server_responses.CommanResponse
import mivaren.com.hdfc.models.server_responses.RSAResponse
import mivaren.com.hdfc.uat.R
import app.core.AlertDialogs
import retrofit2.Call
import retrofit2.Response
import app.core.AppUtils
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.IntentKeys
import app.core.LocationHelper
import app.core.LoginDatabase
import androidx.core.content.ContextCompat
import app.core.RestClient
import retrofit2.Callback

/**
 * Acts as its own View.OnClickListener, so a single onClick serves both the submit button and the
 * back arrow.
 */
class CreateNewPasswordActivity : HomeActivity(),View.OnClickListener {
    private val TAG = "CreateNewPasswordActivity"

    /**
     * These view references stay null until bindViews runs, and every use goes through a safe
     * call, so a view id missing from the layout makes that feature do nothing.
     */
    private var btnSubmit: Button? = null
    private var etNewPassword: EditText?=null
    private var etConfirmPassword: EditText?=null
    private var tilNewPassword:TextInputLayout?=null
    private var tilConfirmPassword:TextInputLayout?=null
    private var imgBack: ImageView?=null
    private var tvHeader: TextView? = null
    /**
     * Blanks the header label when the screen is created, and returns early if bindViews found no
     * header view.
     */
    private fun clearHeaderText() {
        val headerView = tvHeader ?: return
        headerView.text = ""
    }

    /**
     * Must run after setContentView, because findViewById searches the content view, and onCreate
     * keeps that order.
     */
    private fun bindViews() {
        btnSubmit = findViewById(R.id.btn_submit)
        etNewPassword = findViewById(R.id.et_new_password)
        etConfirmPassword = findViewById(R.id.et_confirm_password)
        tilNewPassword = findViewById(R.id.til_new_password)
        tilConfirmPassword = findViewById(R.id.til_confirm_password)
        imgBack = findViewById(R.id.img_back)
        tvHeader = findViewById(R.id.tv_header)
    }

    /**
     * A watcher is built only when the matching input layout was found, and each watcher is tied
     * to its own layout.
     */
    fun setupListeners() {
        btnSubmit?.setOnClickListener(this)

        etNewPassword?.addTextChangedListener(
            tilNewPassword?.let { ErrorClearingWatcher(it) }
        )

        etConfirmPassword?.addTextChangedListener(
            tilConfirmPassword?.let { ErrorClearingWatcher(it) }
        )
        imgBack?.setOnClickListener(this)
    }


    /**
     * Plays the slide animation after the default back handling, and the back arrow routes through
     * here as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    // Clears the error of its input layout once the matching field is no longer blank
    inner class ErrorClearingWatcher(
        private val til: TextInputLayout
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Chooses the field by the layout's id rather than by s, then reads that EditText again.
         * For example, text "   " trims to empty and leaves the error shown, while "a" turns the
         * error off.
         */
        override fun afterTextChanged(s: Editable?) {
            when (til.id) {
                R.id.til_new_password -> {
                    if (!etNewPassword?.text?.trim().toString().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }

                R.id.til_confirm_password -> {
                    if (!etConfirmPassword?.text?.trim().toString().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }
            }
        }

    }
    /**
     * Validation runs before anything else, so bad input never causes a permission prompt or a
     * network call.
     */
    override fun onClick(view: View?) {
        AppUtils.disableClickTemporarily(view)

        when(view?.id){
            R.id.btn_submit->{
                if(validateInputs()){
                    // Only exceptions thrown synchronously are caught here, because network errors
                    // arrive later in the Retrofit callbacks.
                    try {

                        requestRsaKey()
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
            R.id.img_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_password)
        // Hands MyApplication this activity before any view work is done.
        MyApplication.setContextReference(this)
        bindViews()
        setupListeners()
        clearHeaderText()
    }

    /**
     * Runs a chain of guards, and each one returns early when it fails: missing permissions,
     * location turned off, the LoginDatabase.isUninstalled check and no network. Only when all of
     * them pass does it show the progress dialog and request the key.
     */
    fun requestRsaKey() {
        requestMissingPermissions()

        // Runtime permissions exist only from API 23 (M). If fine location, call phone or camera
        // is missing, requestAllPermissions is called and the request is abandoned until the next
        // tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestAllPermissions();return
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestAllPermissions();return
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestAllPermissions();return
            }
        }

        val locationGPSTracker = MyApplication.locationGPSTracker
        // If location is turned off, the user is sent to requestLocationSettings instead of
        // continuing.
        if (!locationGPSTracker?.isLocationEnabled(this)!!) {
            requestLocationSettings();return
        }

        // Looks the user up by the stored "user_id" value.
        if (LoginDatabase.isUninstalled(this, MyApplication.sharedPreference?.getUserId("user_id"))) {
            Toast.makeText(applicationContext, resources.getString(R.string.uninstall_app), Toast.LENGTH_LONG).show()
            // A "package:" URI given to ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own
            // page in system settings.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + applicationContext.packageName))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return
        }

        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, resources.getString(R.string.internet_issue), resources.getString(R.string.connection_issue))
            return
        }

        // This dialog stays open through both requests, and on the success path it is closed by
        // submitNewPassword's callbacks.
        AppUtils.showProgressDialog(this, true)

        val requestModel = RSARequest()
        requestModel.username = intent.getStringExtra(IntentKeys.userNameKey())

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
        // below can touch the UI directly.
        RestClient(this).api.getRsaKey("", "", requestModel)
            .enqueue(object : Callback<RSAResponse> {
                override fun onResponse(call: Call<RSAResponse>, response: Response<RSAResponse>) {
                    // A non-null body hands the key to submitNewPassword without closing the
                    // dialog. If that call throws synchronously, the dialog is closed and a
                    // generic error is shown.
                    if (response.body() != null) {
                        val rsaResponse = response.body()!!
                        try {
                            submitNewPassword(rsaResponse)
                        } catch (e: Exception) {
                            AppUtils.dismissProgressDialog()
                            AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, resources.getString(R.string.something_went_wrong), getString(R.string.server_issue))
                        }
                    } else {
                        try {
                            AppUtils.dismissProgressDialog()
                            if (response.body() != null) {
                                AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, response.message(), getString(R.string.server_issue))
                            } else if (response.message().equals("Internal Server Error", true)) {
                                AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, "Weak Network Connection", getString(R.string.server_issue))
                            } else {
                                AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, response.message(), getString(R.string.server_issue))
                            }
                        } catch (e: Exception) {
                            AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, resources.getString(R.string.something_went_wrong), getString(R.string.server_issue))
                        }
                    }
                }

                override fun onFailure(call: Call<RSAResponse>, t: Throwable) {
                    // The lowercased throwable message is checked against the connect-failure
                    // string first and the pinning-failure string second, and anything else shows
                    // the raw message.
                    if (t.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message)) == true) {
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, getString(R.string.failure_error_message), getString(R.string.server_issue))
                    } else if (t.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure)) == true) {
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, resources.getString(R.string.something_went_wrong), getString(R.string.server_issue))
                    } else {
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, t.message, getString(R.string.server_issue))
                    }
                    // Here the dialog is dismissed after the alert, on every failure path.
                    AppUtils.dismissProgressDialog()
                }
            })
    }

    /**
     * Checks in order that the new password is not blank, that AppUtils.isValidPassword accepts
     * it, and that the confirm field is not blank and equal to it. Only the first failure is
     * flagged. For example, if "Abc@1234" is accepted, confirming with "Abc@1234 " passes after
     * trimming, while "abc@1234" falls through to the mismatch error.
     */
    fun validateInputs(): Boolean {
        // trim { it <= ' ' } strips spaces and control characters from both ends, so a field of
        // only whitespace counts as blank.
        if (etNewPassword?.text.toString().trim { it <= ' ' }.trim().equals("", true)) {
            tilNewPassword?.error = resources.getString(R.string.invalid_new_password)
            tilNewPassword?.requestFocus()
            return false
        }
        if (!AppUtils.isValidPassword(etNewPassword?.text.toString().trim())) {
            tilNewPassword?.error = resources.getString(R.string.invalid_new_password)
            tilNewPassword?.requestFocus()

            // A policy failure both marks the field and opens the password_conditions alert.
            AlertDialogs.showOkAlert(this,resources.getString(R.string.password_conditions),getString( R.string.server_issue))
            return false
        }


        // A blank confirm field skips this block and also ends at the mismatch error.
        if (!etConfirmPassword?.text.toString().trim { it <= ' ' }.trim().equals("", true)) {
            val newPassword = etNewPassword?.text.toString().trim { it <= ' ' }.trim { it <= ' ' }
            val confirmPassword = etConfirmPassword?.text.toString().trim { it <= ' ' }
            if (newPassword == confirmPassword) {
                return true
            }
        }

        tilConfirmPassword?.error = resources.getString(R.string.password_mismatch)
        etConfirmPassword?.requestFocus()
        return false
    }

    /**
     * Fills every request field before the post, because the first argument is AppUtils.sha256Hex
     * of the request's Gson JSON, and that string is computed from the field values set above it.
     */
    fun submitNewPassword(response:RSAResponse){
        if(AppUtils.isNetworkConnected(this)){
            val locationHelper = LocationHelper
            // lastLocation may be null, and then latitude and longitude are left null in the
            // request.
            val location = locationHelper.lastLocation
            val request= CreateNewPasswordRequest()
            request.appVersion= AppUtils.getAppVersionName(this)
            request.deviceId= DeviceInfo.getAndroidId(this)
            request.deviceTime= DateUtils.getCurrentDateTime()
            request.latitude=location?.latitude?.toString()
            request.longitude=location?.longitude?.toString()
            request.medium=1
            request.username=intent.getStringExtra(IntentKeys.userNameKey())
            // The trimmed password is passed to AppUtils.rsaEncrypt along with the modulus and
            // exponent from the key response.
            request.newPassword =  AppUtils.rsaEncrypt(etNewPassword?.text?.trim().toString(),response.modulus,response.exponent)
            // The hash is taken over the encrypted value already stored in newPassword, not over
            // the plain text.
            request.newHashValue= AppUtils.sha256Base64(request.newPassword)
            // The time zone value is derived from the stored "selected_language" string.
            request.timeZone=AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language"))
            RestClient(this).api.createNewPassword(AppUtils.sha256Hex(  Gson().toJson(request)), request).enqueue(object : Callback<CommanResponse>{
                override fun onResponse(call: Call<CommanResponse>, response: Response<CommanResponse>) {
                    // Success needs an HTTP success status, a body and a body responseCode of 200.
                    // A 2xx reply whose responseCode is, say, 400 goes to the error path and shows
                    // the body's responseMessage.
                    if(response.isSuccessful()&&response.body()!=null&&response.body()?.responseCode!=null&&response.body()?.responseCode==200){
                        // Copies the "remember_me" flag from the launching intent, defaulting to
                        // false when it is absent.
                        MyApplication.sharedPreference?.putBoolean("remember_me",intent.getBooleanExtra("remember_me",false))
                        Toast.makeText(this@CreateNewPasswordActivity,resources.getString(R.string.password_created_successfully),Toast.LENGTH_LONG).show()
                        // Opens LoginActivity and then calls MyApplication.clearActivityStack.
                        Intent(this@CreateNewPasswordActivity,LoginActivity::class.java).also {
                            startActivity(it)
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                        }
                        MyApplication.clearActivityStack()
                    }else{
                        // An HTTP 401 passes the raw error body text to
                        // AlertDialogs.showSessionExpired instead of showing an OK alert.
                        if(response.code()==401){
                            try{
                           AlertDialogs.showSessionExpired(this@CreateNewPasswordActivity, response.errorBody()?.string())
                            }catch (e:Exception){
                                e.message
                            }
                        }else{
                            try {
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(this@CreateNewPasswordActivity, response.body()?.responseMessage, getString(R.string.server_issue))
                                }else if(response.message().equals("Internal Server Error",true)){
                                    AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,"Weak Network Connection",getString(R.string.server_issue))
                                }else{
                                    AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,response.message(),getString(R.string.server_issue))
                                }
                            }catch (e:Exception){
                                AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,resources.getString(R.string.something_went_wrong),getString(R.string.server_issue))
                            }
                        }
                    }
                    // Runs after every onResponse branch, so the dialog opened in requestRsaKey is
                    // closed whatever the outcome.
                    AppUtils.dismissProgressDialog()
                }

                override fun onFailure(call: Call<CommanResponse>, t: Throwable) {
                    if(t.message?.lowercase()?.contains(resources.getString(R.string.failed_to_connect_message))==true){
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,getString(R.string.failure_error_message),getString(R.string.server_issue))
                    }else if(t.message?.lowercase()?.contains(resources.getString(R.string.certificate_pinning_failure))==true){
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,resources.getString(R.string.something_went_wrong),getString(R.string.server_issue))
                    }else{
                        AlertDialogs.showOkAlert(this@CreateNewPasswordActivity,t.message,getString(R.string.server_issue))
                    }
                    AppUtils.dismissProgressDialog()
                }

            })
        }else{
            // The connection can drop between the two requests, so the dialog left open by
            // requestRsaKey has to be closed here.
            AppUtils.dismissProgressDialog()
            AlertDialogs.showOkAlert(this,resources.getString(R.string.internet_issue),getString(R.string.connection_issue))
        }
    }
}
