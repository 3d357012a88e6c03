/*
 * Lets a user look up a merchant by TID and then submit a PMC creation request for it, inside the
 * navigation drawer's frame. The details button validates the TID and calls fetchMerchantDetails.
 * A successful response reveals the merchant and bottom panels, and fillMerchantDetails fills
 * them. The submit button calls submitCreatePmc, which reads the TID and MID back from the text
 * views that lookup filled, plus the typed description. Both network calls share one shape: check
 * connectivity, show a progress dialog, pick a location with fallbacks, build the request, hash
 * its JSON, then route the result to alerts and dismiss the dialog.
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
import mivaren.com.hdfc.models.server_requests.CreatePMCRequest
import mivaren.com.hdfc.models.server_requests.MerchantDetailsRequest
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse
import mivaren.com.hdfc.models.server_responses.ResponseDto
import mivaren.com.hdfc.uat.R

import app.core.AlertDialogs
import app.core.AppUtils
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.FusedLocationTracker
import app.core.GpsLocationTracker
import app.core.RestClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback

/**
 * One click listener serves the back image, both buttons and the address view; onClick tells them
 * apart by view id.
 */
class NewAMCActivity : NavigationDrawerActivity(), View.OnClickListener {

    private var TAG:String = "NewAMCActivity"
    /**
     * Full address from the last successful lookup, kept because tvAddress may hold only a
     * shortened HTML version; it is what RemarksActivity receives.
     */
    private var addressText: String = ""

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
     * Hidden again by any unsuccessful lookup response and shown only by a successful one.
     */
    private lateinit var llMerchantInfo: LinearLayout
    /**
     * Shown and hidden together with llMerchantInfo.
     */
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
    /**
     * Holds the TID copied when lookup details are filled; submitCreatePmc sends this value, not
     * the current edit field text.
     */
    private lateinit var tvTid: TextView
    private lateinit var imgBack: ImageView
    private lateinit var btnDetails: Button
    private lateinit var btnSubmit: Button
    private lateinit var tilTid: TextInputLayout
    private lateinit var tilDescription: TextInputLayout
    private lateinit var etTid: EditText
    private lateinit var etDescription: EditText

    /**
     * The layout is inflated into the parent drawer's frameContainer. bindViews must run before
     * setListeners, because the listeners touch lateinit views and reading one before assignment
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_new_amc, frameContainer)

        MyApplication.setContextReference(this)

        bindViews()
        setupNavigation()
        setListeners()
    }

    /**
     * Every lateinit view field is assigned here, so each id used must exist in activity_new_amc.
     */
    private fun bindViews() {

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
        btnSubmit = findViewById(R.id.btn_submit)

        tilTid = findViewById(R.id.til_tid)
        tilDescription = findViewById(R.id.til_description)
        etTid = findViewById(R.id.et_tid)
        etDescription = findViewById(R.id.et_description)
    }

    /**
     * Only sets the header title; the drawer itself comes from the parent class.
     */
    private fun setupNavigation() {

        tvHeader.text = "Create PMC"
    }

    private fun setListeners() {

        imgBack.setOnClickListener(this)
        btnDetails.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)

        // Each watcher gets its own TextInputLayout and uses that layout's id to decide which
        // field to check.
        etTid.addTextChangedListener(InputErrorWatcher(tilTid))
        etDescription.addTextChangedListener(InputErrorWatcher(tilDescription))
        // The address view takes clicks, but onClick opens the full text only when the address was
        // shortened.
        tvAddress.setOnClickListener(this)
    }

    /**
     * Copies merchant info from the lookup response into the text views and shortens long
     * addresses into a tappable "View More" link.
     */
    private fun fillMerchantDetails(response: MerchantDetailResponse) {

        // Takes the edit field's text at response time, so later edits to etTid do not change the
        // TID that submit sends.
        tvTid.text = etTid.text.toString()
        tvMid.text = response.getMerchantInfo().getMID()
        tvLegalName.text = response.getMerchantInfo().getName()
        tvAddress.text = response.getMerchantInfo().getAddress()
        // Saved before any shortening so the full text survives.
        addressText = response.getMerchantInfo().getAddress()

        // Long addresses are cut to 50 characters; the full text opens on tap
        if (tvAddress.text.length > 50) {

            // For a 72-character address this keeps characters 0 to 49 and appends "...", giving
            // 53 visible characters before the link text.
            var text: String = tvAddress.text.substring(0, 50) + "..."
            // After this the shown text contains "View More", which is the marker onClick checks
            // before opening the full address.
            tvAddress.setText(Html.fromHtml("$text<font color='blue'> <u><b>View More<b></u></font>"))
            tvAddress.movementMethod = LinkMovementMethod.getInstance()
        }

        tvContactPersonName.text = response.getMerchantInfo().getContactPerson()
        tvMobileNumber.text = response.getMerchantInfo().getContactNo()
        tvMECategory.text = response.getMerchantInfo().getCategory()
        // The pincode is turned into a string before display.
        tvPinCode.text = response.getMerchantInfo().getPincode().toString()

    }

    /**
     * The slide animation is applied after the normal back handling finishes the activity.
     */
    override fun onBackPressed() {

        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onClick(v: View?) {

        // Runs for every click before dispatch, whatever the view.
        AppUtils.disableClickTemporarily(v)

        // A null view gives a null id, which matches no branch, so nothing happens.
        val id = v?.id
        when (id) {

            R.id.img_back -> onBackPressed()

            R.id.btn_details -> {

                if (validateTid()) {

                    fetchMerchantDetails()
                }
            }

            // Submit does not call validateTid; it relies on the TID and MID already shown from a
            // lookup.
            R.id.btn_submit -> submitCreatePmc()

            R.id.tv_address -> {

                // Short addresses never get the marker, so tapping them does nothing.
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
     * Sets an error on the TID layout and focuses the field when the trimmed TID is empty or
     * shorter than 5 characters. For example, "  1234 " trims to 4 characters and fails, while
     * "12345" passes; the error stays until InputErrorWatcher clears it.
     */
    private fun validateTid(): Boolean{

        if (etTid.text.toString().trim().equals("", true)) {

            tilTid.error = "Please Enter TID"
            etTid.requestFocus()
            return false
        }
        else if (etTid.text.toString().trim().length < 5) {

            tilTid.error = "Please Enter Valid TID"
            etTid.requestFocus()
            return false
        }

        return true
    }

    /**
     * Builds a CreatePMCRequest from the lookup values, the description and device data, and sends
     * it. On success the activity stack is cleared and the case list opens; otherwise an alert
     * explains the error.
     */
    private fun submitCreatePmc() {

        if (AppUtils.isNetworkConnected(this)) {

            // Shown here and dismissed at the end of both callbacks; the offline branch never
            // shows it.
            AppUtils.showProgressDialog(this, true)

            val mLocationTracker: GpsLocationTracker? = MyApplication.locationGPSTracker
            val mFusedLocation: FusedLocationTracker? = MyApplication.fusedLocation

            // Location order: last GPS fix, then the fused provider's last fix, then a fixed 0.0,
            // 0.0 point, so the request always carries coordinates.
            var mLocation: Location? = mLocationTracker?.lastLocation

            if (mLocation == null) {

                mLocation = mFusedLocation?.lastLocation
            }

            if (mLocation == null) {

                mLocation = Location("")
                mLocation.latitude = 0.0
                mLocation.longitude = 0.0
            }

            val request: CreatePMCRequest = CreatePMCRequest()

            // Both values come from the displayed lookup result rather than the edit field.
            request.setTID(tvTid.text.toString())
            request.setMID(tvMid.text.toString())
            request.setAppversion(AppUtils.getAppVersionName(this))
            request.setDeviceId(DeviceInfo.getAndroidId(this))
            request.setDeviceTime(DateUtils.getCurrentDateTime())
            request.setMedium(1)
            // The time zone is derived from the stored selected-language value.
            request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language")))
            request.setLanguageId(1033)
            request.setLatitude(mLocation.latitude.toString())
            request.setLongitude(mLocation.longitude.toString())
            request.setSubStatusCode("mVisa Installation")
            request.setDescription(etDescription.text.toString())
            // The safe call makes a null preference store produce the text "null" through toString
            // instead of throwing.
            request.setUserId(MyApplication.sharedPreference?.getUserId("user_id").toString())
            request.setCreatedBy(MyApplication.sharedPreference?.getUserId("user_id").toString())

            // The hash is computed from the request as built at this point, so every setter has to
            // run before this call for the hash to describe the fields sent.
            RestClient(this).api.createPmc(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(Gson().toJson(request)), request)

                    .enqueue(object: Callback<ResponseDto> {

                        override fun onResponse(call: Call<ResponseDto>, response: Response<ResponseDto>) {

                            // Success needs all three: an HTTP success status, a body, and a
                            // responseCode of 200 inside it.
                            if (response.isSuccessful() && response.body() != null && response.body()!!.responseCode == 200) {

                                // The stack is cleared before CaseListActivity starts, so back
                                // navigation does not return to this form.
                                MyApplication.clearActivityStack()
                                var intent: Intent = Intent(this@NewAMCActivity, CaseListActivity::class.java)
                                startActivity(intent)
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

                                Toast.makeText(this@NewAMCActivity, "PMC has been created successfully", Toast.LENGTH_LONG).show()
                            }
                            else if (response.code() == 401) {

                                // On 401 the raw error body text goes to the session-expired
                                // dialog; an exception while reading it is caught and nothing else
                                // is shown.
                                try {

                                    val errorMsg = response.errorBody()?.string()
                                    AlertDialogs.showSessionExpired(this@NewAMCActivity, errorMsg)

                                } catch (e: Exception) {

                                    e.message
                                }
                            }
                            else {

                                try {

                                    // Message choice: the body's responseMessage when a body
                                    // exists, then a fixed weak-network text for an "Internal
                                    // Server Error" status message, else the raw status message.
                                    if (response.body() != null) {

                                        AlertDialogs.showOkAlert(this@NewAMCActivity, response.body()!!.responseMessage,
                                                getString(R.string.server_issue))

                                    } else if (response.message().equals("Internal Server Error", true)) {

                                        AlertDialogs.showOkAlert(this@NewAMCActivity, "Weak Network Connection",
                                                getString(R.string.server_issue))
                                    } else {

                                        AlertDialogs.showOkAlert(this@NewAMCActivity, response.message(),
                                                getString(R.string.server_issue))
                                    }

                                } catch (e: Exception) {

                                    AlertDialogs.showOkAlert(this@NewAMCActivity, resources.getString(R.string.something_went_wrong),
                                            getString(R.string.server_issue))
                                }
                            }

                            // Runs for any response with a body, including success, after the
                            // alerts above.
                            if (response.body() != null) {

                                AppUtils.handleActions(this@NewAMCActivity, response.body()!!.getActionList(), "")
                            }

                            // Reached on every response path, so the dialog is closed however the
                            // branches went.
                            AppUtils.dismissProgressDialog()
                        }

                        // The lowercased error message is checked against the two resource texts
                        // in order, and the first match picks the alert; a null message is treated
                        // as empty text.
                        override fun onFailure(call: Call<ResponseDto>, error: Throwable) {

                            if (error.message.orEmpty().lowercase().contains(resources.getString(R.string.failed_to_connect_message))) {

                                AlertDialogs.showOkAlert(this@NewAMCActivity, getString(R.string.failure_error_message),
                                        getString(R.string.server_issue))
                            }
                            else if (error.message.orEmpty().lowercase().contains(resources.getString(R.string.certificate_pinning_failure))) {

                                AlertDialogs.showOkAlert(this@NewAMCActivity, resources.getString(R.string.something_went_wrong),
                                        getString(R.string.server_issue))
                            }
                            else {

                                // Any other failure shows the throwable's own message.
                                AlertDialogs.showOkAlert(this@NewAMCActivity, error.message,
                                        getString(R.string.server_issue))
                            }

                            AppUtils.dismissProgressDialog()
                        }
                    })
        }
        else {

            // Offline: only a toast is shown, and no request or progress dialog is created.
            Toast.makeText(this, getString(R.string.internet_issue), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sends the typed TID with device and location data. On a 200 response it reveals and fills
     * the merchant panels; on any other response it hides them and shows an alert.
     */
    private fun fetchMerchantDetails() {

        if (AppUtils.isNetworkConnected(this)) {

            AppUtils.showProgressDialog(this, true)

            val mLocationTracker: GpsLocationTracker? = MyApplication.locationGPSTracker
            val mFusedLocation: FusedLocationTracker? = MyApplication.fusedLocation

            // Same fallback as in submitCreatePmc: GPS fix, then fused fix, then 0.0, 0.0.
            var mLocation: Location? = mLocationTracker?.lastLocation

            if (mLocation == null) {

                mLocation = mFusedLocation?.lastLocation
            }

            if (mLocation == null) {

                mLocation = Location("")
                mLocation.latitude = 0.0
                mLocation.longitude = 0.0
            }

            val request: MerchantDetailsRequest = MerchantDetailsRequest()

            request.setAppversion(AppUtils.getAppVersionName(this))
            request.setDeviceId(DeviceInfo.getAndroidId(this))
            request.setDeviceTime(DateUtils.getCurrentDateTime())
            request.setMedium(1)
            request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language")))
            request.setLanguageId(1033)
            request.setLatitiude(mLocation.latitude.toString())
            request.setLongitude(mLocation.longitude.toString())
            // Unlike submitCreatePmc, this uses !!, so a null preference store or a null user id
            // throws here.
            request.setUserId(MyApplication.sharedPreference?.getUserId("user_id")!!)
            // The TID is sent as typed, without the trimming validateTid applied.
            request.settId(etTid.text.toString())

            RestClient(this).api.getMerchantInfo(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(Gson().toJson(request)), request)

                    .enqueue(object: Callback<MerchantDetailResponse> {

                        override fun onResponse(call: Call<MerchantDetailResponse>, response: Response<MerchantDetailResponse>) {

                            // On success the panels are shown and the keyboard is hidden before
                            // the details are filled in.
                            if (response.isSuccessful() && response.body() != null && response.body()!!.responseCode == 200) {

                                var merchantResponse: MerchantDetailResponse = response.body()!!

                                llMerchantInfo.visibility = View.VISIBLE
                                llBottom.visibility = View.VISIBLE
                                AppUtils.hideKeyboard(this@NewAMCActivity)

                                fillMerchantDetails(merchantResponse)
                            }
                            else {

                                // Any non-success response hides the panels, so data from an
                                // earlier lookup is no longer visible.
                                llMerchantInfo.visibility = View.GONE
                                llBottom.visibility = View.GONE

                                if (response.code() == 401) {

                                    try {

                                        val errorMsg = response.errorBody()?.string()
                                        AlertDialogs.showSessionExpired(this@NewAMCActivity, errorMsg)

                                    } catch (e: Exception) {

                                        e.message
                                    }
                                }
                                else {

                                    try {

                                        if (response.body() != null) {

                                            AlertDialogs.showOkAlert(this@NewAMCActivity, response.body()!!.responseMessage,
                                                    getString(R.string.server_issue))

                                        } else if (response.message().equals("Internal Server Error", true)) {

                                            AlertDialogs.showOkAlert(this@NewAMCActivity, "Weak Network Connection",
                                                    getString(R.string.server_issue))
                                        } else {

                                            AlertDialogs.showOkAlert(this@NewAMCActivity, response.message(),
                                                    getString(R.string.server_issue))
                                        }

                                    } catch (e: Exception) {

                                        AlertDialogs.showOkAlert(this@NewAMCActivity, resources.getString(R.string.something_went_wrong),
                                                getString(R.string.server_issue))
                                    }
                                }
                            }

                            // Runs for any response that has a body, whether the lookup succeeded
                            // or not.
                            if (response.body() != null) {

                                AppUtils.handleActions(this@NewAMCActivity, response.body()!!.getActionList(), "")
                            }

                            AppUtils.dismissProgressDialog()
                        }

                        override fun onFailure(call: Call<MerchantDetailResponse>, error: Throwable) {

                            if (error.message.orEmpty().lowercase().contains(resources.getString(R.string.failed_to_connect_message))) {

                                AlertDialogs.showOkAlert(this@NewAMCActivity, getString(R.string.failure_error_message),
                                        getString(R.string.server_issue))
                            }
                            else if (error.message.orEmpty().lowercase().contains(resources.getString(R.string.certificate_pinning_failure))) {

                                AlertDialogs.showOkAlert(this@NewAMCActivity, resources.getString(R.string.something_went_wrong),
                                        getString(R.string.server_issue))
                            }
                            else {

                                AlertDialogs.showOkAlert(this@NewAMCActivity, error.message,
                                        getString(R.string.server_issue))
                            }

                            // Both failure branches end here, so the progress dialog closes after
                            // every failed call.
                            AppUtils.dismissProgressDialog()
                        }
                    })
        }
        else {

            Toast.makeText(this, getString(R.string.internet_issue), Toast.LENGTH_LONG).show()
        }
    }

    // Clears the field's error once it holds non-blank text
    private inner class InputErrorWatcher constructor(til: TextInputLayout) : TextWatcher{

        /**
         * The layout this watcher clears; its id selects which edit field afterTextChanged reads.
         */
        private val til: TextInputLayout

        init {

            this.til = til
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        /**
         * Reads the activity's own edit field for the matching layout rather than the Editable
         * argument. It only clears an error and never sets one; a later non-empty error set by
         * validateTid turns error display back on.
         */
        override fun afterTextChanged(p0: Editable?) {

            val id = til.id

            if (id == R.id.til_description) {

                // This trim drops spaces and control characters at both ends, so whitespace-only
                // input leaves the error showing.
                val case = etDescription.text.toString().trim { it <= ' ' }
                if (!case.equals("", true))
                    til.isErrorEnabled = false
            }
            else if (id == R.id.til_tid) {

                val tid = etTid.text.toString().trim { it <= ' ' }
                if (!tid.equals("", true))
                    til.isErrorEnabled = false
            }
        }
    }
}
