/*
 * Lets the user enter a TID, asks the server for the matching merchant's details, shows them, and
 * can then pass the TID and those details on to ServiceRequestActivity. Control runs from the
 * Details button through validateTid to fetchMerchantDetails. The Retrofit callback there stores
 * the response in merchantDetailResponse, shows the merchant and bottom panels, and calls
 * populateMerchantDetails to fill the text views. The Next button serializes that stored response
 * back to JSON for the next screen. The shared state is merchantDetailResponse and addressText,
 * and both are written only by the success path of the callback.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.activities.RemarksActivity
import mivaren.com.hdfc.models.server_requests.MerchantDetailsRequest
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse
import mivaren.com.hdfc.uat.R

import java.util.Locale

import app.core.RestClient
import app.core.AlertDialogs.showOkAlert
import app.core.AlertDialogs.showSessionExpired
import app.core.AppUtils.isNetworkConnected
import app.core.AppUtils.showProgressDialog
import app.core.AppUtils.getAppVersionName
import app.core.AppUtils.getTimeZoneInfo
import app.core.AppUtils.sha256Hex
import app.core.AppUtils.getHeaderToken
import app.core.AppUtils.hideKeyboard
import app.core.AppUtils.dismissProgressDialog
import app.core.AppUtils.disableClickTemporarily
import app.core.AppUtils.handleActions
import app.core.DeviceInfo.getAndroidId
import app.core.AppLogger

import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback

/**
 * The screen's layout is inflated into the frameContainer supplied by NavigationDrawerActivity,
 * and this class is the single click listener for every view it wires up.
 */
class NewServiceRequestActivity : NavigationDrawerActivity(), View.OnClickListener {

    private var TAG = "NewServiceRequestActivity"

    private lateinit var llMid: LinearLayout
    private lateinit var llLegalName: LinearLayout
    private lateinit var llDbaName: LinearLayout
    private lateinit var llAddress: LinearLayout
    private lateinit var llState: LinearLayout
    private lateinit var llCity: LinearLayout
    private lateinit var llPinCode: LinearLayout
    private lateinit var llContactPersonName: LinearLayout
    private lateinit var llMobileNumber: LinearLayout
    private lateinit var llMCC: LinearLayout
    private lateinit var llMECategory: LinearLayout
    private lateinit var llParentMECode: LinearLayout
    private lateinit var llMerchantType: LinearLayout

    /**
     * These two panels are always toggled together: both are made visible on a successful lookup
     * and both are hidden on any unsuccessful response.
     */
    private lateinit var llMerchantInfo: LinearLayout
    private lateinit var llBottom: LinearLayout

    private lateinit var tvMid: TextView
    private lateinit var tvLegalName: TextView
    private lateinit var tvDbaName: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvState: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvPinCode: TextView
    private lateinit var tvContactPersonName: TextView
    private lateinit var tvMobileNumber: TextView
    private lateinit var tvMCC: TextView
    private lateinit var tvMECategory: TextView
    private lateinit var tvParentMECode: TextView
    private lateinit var tvMerchantType: TextView
    private lateinit var tvHeader: TextView
    private lateinit var tvTid: TextView

    private lateinit var imgBack: ImageView
    private lateinit var btnDetails: Button
    private lateinit var btnNext: Button

    private lateinit var tilTid: TextInputLayout
    private lateinit var etTid: EditText

    /**
     * Stays null until a lookup succeeds; the Next button serializes whatever value it holds at
     * that moment.
     */
    private var merchantDetailResponse: MerchantDetailResponse? = null

    /**
     * Keeps the full, untruncated address, because populateMerchantDetails may later replace
     * tvAddress's text with a shortened version.
     */
    private var addressText: String? = ""

    /**
     * Plays the slide-out animation after the default back handling; the back-arrow click also
     * routes here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * The layout must be inflated before findViews runs, since every lateinit view is resolved
     * from it, and listeners can only be attached once the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutInflater.inflate(R.layout.activity_new_service_request, frameContainer)

        MyApplication.setContextReference(this@NewServiceRequestActivity)

        findViews()

        setupNavigation()

        setClickListeners()
    }

    override fun onClick(v: View?) {
        // Applied to whichever view was tapped before the branch is chosen, so every case below
        // goes through it.
        disableClickTemporarily(v)

        when (v?.id) {
            R.id.img_back -> {
                onBackPressed()
            }

            R.id.btn_details -> {
                // If validation fails, no request is sent; the error is shown on the TID field
                // instead.
                if (validateTid()) {
                    fetchMerchantDetails()
                }
            }

            R.id.btn_next -> {
                // The TID passed on comes from tvTid, which is copied from the input when the
                // lookup succeeds, so typing after a lookup changes nothing here unless Details is
                // tapped again.
                val intent = Intent(this, ServiceRequestActivity::class.java)
                val gson = Gson()
                val json = gson.toJson(merchantDetailResponse)
                intent.putExtra("tid", tvTid.text.toString())
                intent.putExtra("merchant_details_response", json)
                startActivity(intent)
            }

            R.id.tv_address -> {
                // Only the truncated address carries the "View More" link
                if (tvAddress.text.toString().contains("View More")) {
                    val intent = Intent(this, RemarksActivity::class.java)
                    intent.putExtra("remarks_title", resources.getString(R.string.address))
                    intent.putExtra("remarks_value", addressText)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Clears a validation error once the TID field holds non-blank text, so an error set by
     * validateTid stays until the user types something other than whitespace. It reads etTid
     * directly rather than the Editable, and a layout with any other id is ignored.
     */
    inner class TidTextWatcher(private val til: TextInputLayout) : TextWatcher {

        override fun afterTextChanged(t: Editable?) {
            when (til.id) {
                // trim with it <= ' ' strips spaces and control characters; text made only of
                // those counts as blank and leaves the error showing.
                R.id.til_tid -> etTid.text.toString().trim { it <= ' ' }
                    .let { et_tid ->
                        if (!et_tid.trim { it <= ' ' }.equals("", ignoreCase = true)) til.isErrorEnabled = false
                    }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Every lateinit view is assigned here, and touching any of them before this runs throws an
     * uninitialized-property exception.
     */
    private fun findViews() {
        llMid = findViewById(R.id.ll_mid)
        llLegalName = findViewById(R.id.ll_legal_name)
        llDbaName = findViewById(R.id.ll_dba_name)
        llAddress = findViewById(R.id.ll_address)
        llState = findViewById(R.id.ll_state)
        llCity = findViewById(R.id.ll_city)
        llPinCode = findViewById(R.id.ll_pincode)
        llContactPersonName = findViewById(R.id.ll_contact_person_name)
        llMobileNumber = findViewById(R.id.ll_mobile_number)
        llMCC = findViewById(R.id.ll_mcc)
        llMECategory = findViewById(R.id.ll_me_category)
        llParentMECode = findViewById(R.id.ll_parent_me_code)
        llMerchantType = findViewById(R.id.ll_merchant_type)

        llMerchantInfo = findViewById(R.id.ll_merchant_info)
        llBottom = findViewById(R.id.ll_bottom)

        tvMid = findViewById(R.id.tv_mid)
        tvLegalName = findViewById(R.id.tv_legal_name)
        tvDbaName = findViewById(R.id.tv_dba_name)
        tvAddress = findViewById(R.id.tv_address)
        tvState = findViewById(R.id.tv_state)
        tvCity = findViewById(R.id.tv_city)
        tvPinCode = findViewById(R.id.tv_pincode)
        tvContactPersonName = findViewById(R.id.tv_contact_person_name)
        tvMobileNumber = findViewById(R.id.tv_mobile_no)
        tvMCC = findViewById(R.id.tv_mcc)
        tvMECategory = findViewById(R.id.tv_me_category)
        tvParentMECode = findViewById(R.id.tv_parent_me_code)
        tvMerchantType = findViewById(R.id.tv_merchant_type)
        tvHeader = findViewById(R.id.tv_header)
        tvTid = findViewById(R.id.tv_tid)

        imgBack = findViewById(R.id.img_back)
        btnDetails = findViewById(R.id.btn_details)
        btnNext = findViewById(R.id.btn_next)

        tilTid = findViewById(R.id.til_tid)
        etTid = findViewById(R.id.et_tid)
    }

    private fun setupNavigation() {
        tvHeader.text = "Service Request"
    }

    private fun setClickListeners() {
        imgBack.setOnClickListener(this)
        btnDetails.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        // The watcher is built around tilTid, which is the one id its when-branch handles.
        etTid.addTextChangedListener(TidTextWatcher(tilTid))

        tvAddress.setOnClickListener(this)
    }

    /**
     * Checks run in order: blank first, then a minimum length of 5 after trimming. For example, "
     * 12 " trims to "12" (length 2) and gets "Please Enter Valid TID", while "12345" passes. No
     * maximum length and no character check is applied.
     */
    private fun validateTid(): Boolean {
        return when {
            etTid.text.toString().trim().equals("", ignoreCase = true) -> {
                tilTid.error = "Please Enter TID"
                etTid.requestFocus()
                false
            }
            etTid.text.toString().trim().length < 5 -> {
                tilTid.error = "Please Enter Valid TID"
                etTid.requestFocus()
                false
            }
            else -> true
        }
    }

    private fun fetchMerchantDetails() {
        // When offline, only a toast is shown, and neither the progress dialog nor the request is
        // started.
        if (isNetworkConnected(this)) {

            // The dialog opened here is dismissed at the end of both onResponse and onFailure.
            showProgressDialog(this, true)

            // Prefer the GPS fix, then the fused provider, else report 0,0
            val locationGPSTracker = MyApplication.locationGPSTracker
            var lastLocation = locationGPSTracker?.lastLocation
            if (lastLocation == null) {
                lastLocation = MyApplication.fusedLocation?.lastLocation
            }
            if (lastLocation == null) {
                lastLocation = Location("")
                lastLocation.latitude = 0.0
                lastLocation.longitude = 0.0
            }

            val merchantDetailsRequest =
                MerchantDetailsRequest().apply {
                    appversion = getAppVersionName(this@NewServiceRequestActivity)
                    deviceId = getAndroidId(this@NewServiceRequestActivity)
                    deviceTime = AppLogger.INSTANCE.currentTimestamp()
                    languageId = 1033
                    latitiude = lastLocation.latitude.toString()
                    longitude = lastLocation.longitude.toString()
                    medium = 1
                    // The time zone is derived from the stored selected_language value, and the !!
                    // on sharedPreference makes a missing preference store throw at this point.
                    timeZone = getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language"))
                    userId = MyApplication.sharedPreference!!.getUserId("user_id")
                    // Sends the field text trimmed, as validateTid checked it.
                    settId(etTid.text.toString().trim())
                }

            val gson = Gson()
            // The hash is computed from this Gson serialization of the same object that is sent as
            // the body, so any change to the request after this line would not appear in the hash.
            val json = gson.toJson(merchantDetailsRequest)

            val call = RestClient(this@NewServiceRequestActivity).api.getMerchantInfo(
                getHeaderToken(), sha256Hex(json), merchantDetailsRequest
            )

            call.enqueue(object : Callback<MerchantDetailResponse> {

                override fun onResponse(
                    call: Call<MerchantDetailResponse>,
                    response: Response<MerchantDetailResponse>
                ) {

                    // Success needs both an HTTP 2xx status and a body responseCode of 200. A 2xx
                    // reply with any other responseCode falls into the else branch and shows the
                    // body's responseMessage.
                    if (response.isSuccessful() && response.body()?.responseCode == 200) {

                        setMerchantDetailResponse(response.body())
                        llMerchantInfo.visibility = View.VISIBLE
                        llBottom.visibility = View.VISIBLE
                        hideKeyboard(this@NewServiceRequestActivity)
                        populateMerchantDetails()
                    } else {
                        llMerchantInfo.visibility = View.GONE
                        llBottom.visibility = View.GONE

                        // A 401 shows the session-expired dialog built from the error body, and
                        // any exception thrown while reading that body is swallowed.
                        if (response.code() == 401) {

                            try {
                                showSessionExpired(
                                    this@NewServiceRequestActivity,
                                    response.errorBody()?.string()
                                )
                            } catch (e: Exception) {
                                e.message
                            }

                        } else {
                            try {
                                // The alert text is chosen in this order: the body's message if
                                // there is a body, then a fixed weak-network text for an "Internal
                                // Server Error" reason phrase, and otherwise the raw HTTP reason
                                // phrase.
                                if (response.body() != null) {
                                    showOkAlert(
                                        this@NewServiceRequestActivity,
                                        response.body()!!.responseMessage,
                                        getString(R.string.server_issue)
                                    )
                                } else {
                                    if (response.message().equals("Internal Server Error", ignoreCase = true)) {

                                        showOkAlert(
                                            this@NewServiceRequestActivity,
                                            "Weak Network Connection",
                                            getString(R.string.server_issue)
                                        )
                                    } else {

                                        showOkAlert(
                                            this@NewServiceRequestActivity,
                                            response.message(),
                                            getString(R.string.server_issue)
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception raised while building the alerts above is replaced
                                // by the generic something-went-wrong alert.
                                showOkAlert(
                                    this@NewServiceRequestActivity,
                                    this@NewServiceRequestActivity.resources.getString(R.string.something_went_wrong),
                                    getString(R.string.server_issue)
                                )
                            }

                        }
                    }


                    // Runs for every response that has a body, on both success and error paths,
                    // after any alert has been shown.
                    if (response.body() != null) {
                        handleActions(this@NewServiceRequestActivity, response.body()!!.actionList, "")
                    }

                    // Reached on every onResponse path, so the dialog closes whichever branch ran.
                    dismissProgressDialog()
                }

                override fun onFailure(call: Call<MerchantDetailResponse>, t: Throwable) {
                    when {
                        // The throwable's message is lowercased before the contains checks against
                        // the two resource strings. A null message fails both checks and reaches
                        // the last branch.
                        t.message?.lowercase(Locale.getDefault())?.contains(resources.getString(R.string.failed_to_connect_message)) == true -> {

                            showOkAlert(
                                this@NewServiceRequestActivity, getString(
                                    R.string.failure_error_message
                                ), getString(R.string.server_issue)
                            )
                        }

                        t.message?.lowercase(Locale.getDefault())?.contains(
                            resources.getString(R.string.certificate_pinning_failure)
                        ) == true -> {
                            showOkAlert(
                                this@NewServiceRequestActivity,
                                resources.getString(R.string.something_went_wrong),
                                getString(R.string.server_issue)
                            )
                        }

                        else -> {
                            showOkAlert(
                                this@NewServiceRequestActivity, t.message, getString(
                                    R.string.server_issue
                                )
                            )
                        }
                    }
                    // Closes the dialog opened before enqueue, whichever failure branch ran.
                    dismissProgressDialog()
                }
            })

        } else
            Toast.makeText(
                this@NewServiceRequestActivity,
                getString(R.string.internet_issue), Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Reads the stored merchantDetailResponse, so it must run after setMerchantDetailResponse;
     * with a null response or merchantInfo, each field below is set to null text.
     */
    fun populateMerchantDetails() {
        // Takes the TID from the input as it stands when the callback runs, which may differ from
        // the value sent if the user edited it during the request.
        tvTid.text = etTid.text.toString().trim()
        tvMid.text = merchantDetailResponse?.merchantInfo?.mid
        tvLegalName.text = merchantDetailResponse?.merchantInfo?.name
        tvAddress.text = merchantDetailResponse?.merchantInfo?.address

        addressText = merchantDetailResponse?.merchantInfo?.address

        // Long addresses are cut to 50 characters with a "View More" link
        if (tvAddress.text.length > 50) {
            val text = tvAddress.text.toString().substring(0, 50) + "..."
            tvAddress.text =
                Html.fromHtml(
                    text + "<font color='blue'> <u><b>" + "View More" + "<b></u></font>"
                )
            tvAddress.movementMethod = LinkMovementMethod.getInstance()
        }

        tvContactPersonName.text = merchantDetailResponse?.merchantInfo?.contactPerson
        tvMobileNumber.text = merchantDetailResponse?.merchantInfo?.contactNo
        tvMECategory.text = merchantDetailResponse?.merchantInfo?.category
        // A null pincode is shown as empty text.
        tvPinCode.text = merchantDetailResponse?.merchantInfo?.pincode?.toString().orEmpty()
    }

    /**
     * Called by the success callback; this is the only place merchantDetailResponse is written.
     */
    fun setMerchantDetailResponse(merchantDetailResponse: MerchantDetailResponse?) {
        this.merchantDetailResponse = merchantDetailResponse
    }
}
