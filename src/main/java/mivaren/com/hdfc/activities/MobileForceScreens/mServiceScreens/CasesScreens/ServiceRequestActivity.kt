/*
 * Lets a user raise a service request for a merchant terminal and send it to the server. onCreate
 * inflates the layout into the drawer's frame, then runs bindViews, setupNavigation and
 * bindListeners in that order: setupNavigation needs the bound views and parses the merchant JSON
 * from the intent, and the call type listener then fills the sub type spinner. The two spinner
 * listeners keep the chosen ids in callTypeId and callSubtypeId. submitServiceRequest reads those
 * ids and the text fields, builds a SubmitServiceRequest and posts it through Retrofit. A
 * successful reply opens CaseListActivity, and other replies or failures show an alert.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.models.database_models.SpinnerModel
import mivaren.com.hdfc.models.server_requests.SubmitServiceRequest
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse
import mivaren.com.hdfc.models.server_responses.ResponseDto
import mivaren.com.hdfc.uat.R

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.core.AlertDialogs
import app.core.AppUtils
import app.core.CallSubTypeDao
import app.core.DateUtils
import app.core.DeviceInfo
import app.core.RestClient
import app.core.SpinnerModelAdapter

class ServiceRequestActivity : NavigationDrawerActivity(), View.OnClickListener {
    private var TAG = "ServiceRequestActivity"

    /*	Spinners*/
    var callTypeId = 0
    /**
     * Together with callTypeId above, holds the id of the selected spinner item. Both stay 0 until
     * a selection event fires, and both are sent as strings.
     */
    var callSubtypeId = 0
    private lateinit var spnCallType: Spinner
    private lateinit var spnSubCallType: Spinner


    /* text fields */
    private lateinit var tilDescription: TextInputLayout
    private lateinit var tilPhoneNo: TextInputLayout
    private lateinit var etDescription: EditText
    private lateinit var etPhoneNo: EditText

    /* Buttons  */
    private lateinit var btnCreate: Button

    /* Image View */
    private lateinit var imgBack: ImageView

    /*	Text View*/
    private lateinit var tvHeader: TextView

    /*Models*/
    private lateinit var merchantDetailResponse: MerchantDetailResponse

    /**
     * Must run before setupNavigation and bindListeners, because both read these lateinit fields
     * and would throw if they were not yet assigned.
     */
    private fun bindViews() {
        spnCallType = findViewById(R.id.spn_call_type)
        spnSubCallType = findViewById(R.id.spn_call_sub_type)


        tilDescription = findViewById(R.id.til_description)
        tilPhoneNo = findViewById(R.id.til_phone_no)

        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
        etDescription = findViewById(R.id.et_description)
        etPhoneNo = findViewById(R.id.et_phone_no)
        btnCreate = findViewById(R.id.btn_create)
    }

    private fun setupNavigation() {
        tvHeader.text = "Service Request"
        // The intent must carry merchant_details_response as JSON. The parsed model supplies the
        // terminal type id here and the MID on submit.
        merchantDetailResponse = Gson().fromJson(
            intent.getStringExtra("merchant_details_response"),
            MerchantDetailResponse::class.java
        )
        // Call types are loaded by terminal type id with -1 as the third argument. The sub type
        // load in bindListeners passes a call type id with 0 instead.
        val callSubTypes: MutableList<SpinnerModel> =
            CallSubTypeDao.loadCallSubTypes(this, merchantDetailResponse.getMerchantInfo().getTerminalTypeId(), -1) as MutableList<SpinnerModel>
        var adapter = SpinnerModelAdapter(
            this,
            callSubTypes
        )

        // Once the listener from bindListeners is in place, a selection in this spinner is what
        // loads and fills the sub type spinner.
        spnCallType.setAdapter(adapter)
    }

    /*	bind listeners*/
    private fun bindListeners() {
        btnCreate.setOnClickListener(this)
        // Each field gets its own watcher bound to its TextInputLayout, and the watcher picks its
        // rule by that layout's id.
        etDescription.addTextChangedListener(InputTextWatcher(tilDescription))
        etPhoneNo.addTextChangedListener(InputTextWatcher(tilPhoneNo))

        imgBack.setOnClickListener(this)

        spnCallType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                val modelSpinner = adapterView?.getItemAtPosition(position) as SpinnerModel
                // The selected model's id is stored for the request and is also the key for
                // loading its sub types.
                callTypeId = modelSpinner.getId()
                val callSubTypes: MutableList<SpinnerModel>
                callSubTypes = CallSubTypeDao.loadCallSubTypes(this@ServiceRequestActivity, modelSpinner.getId(), 0) as MutableList<SpinnerModel>
                val adapter = SpinnerModelAdapter(
                    this@ServiceRequestActivity,
                    callSubTypes
                )
                // A fresh adapter replaces the sub type list on every call type change.
                // callSubtypeId changes only when the sub type spinner reports its own selection.
                spnSubCallType.setAdapter(adapter)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                TODO("not implemented")
            }

        })

        spnSubCallType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                val model = adapterView?.getItemAtPosition(position) as SpinnerModel
                // This is the only place callSubtypeId is set.
                callSubtypeId = model.getId()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                TODO("not implemented")
            }

        })
    }

    /*	Submit service request*/
    private fun submitServiceRequest() {
        // Offline, nothing is built or sent; the else branch at the end only shows a toast.
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, true)
            // The location falls back from the GPS tracker to the fused provider's last location,
            // and then to a Location at 0.0, 0.0, so latitude and longitude are always filled.
            var location = MyApplication.locationGPSTracker?.location

            if (location == null) location = MyApplication.fusedLocation?.lastLocation

            if (location == null) {
                location = Location("")
                location.latitude = 0.0
                location.longitude = 0.0
            }

            val model = SubmitServiceRequest()
            model.setAppversion(AppUtils.getAppVersionName(this))
            model.setDeviceId(DeviceInfo.getAndroidId(this))
            model.setDeviceTime(DateUtils.getCurrentDateTime())
            // The language id and medium are fixed values sent with every request.
            model.setLanguageId(1033)
            model.setLatitude(location.latitude.toString())
            model.setLongitude(location.longitude.toString())
            model.setMedium(1)
            model.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference?.getSecureString("selected_language")))
                    // If sharedPreference is null, the safe call yields null and toString turns it
                    // into the text null rather than throwing.
                    model.setUserId(MyApplication.sharedPreference?.getUserId("user_id").toString())
                    model.setTID(intent.getStringExtra("tid"))
                    model.setMID(merchantDetailResponse.getMerchantInfo().getMID())
                    model.setCallTypeId(callTypeId.toString())
                    model.setCallSubtypeId(callSubtypeId.toString())
                    model.setNotes(etDescription.text.toString())
                    model.setContactPersonMobile(etPhoneNo.text.toString())
                    val client = RestClient(this)
                    // The second argument is AppUtils.sha256Hex of the model's Gson JSON, built
                    // from the same object sent as the body. The !! throws if getApi returns null.
                    val call: Call<ResponseDto> = client.getApi()?.submitServiceRequest(
                        AppUtils.getHeaderToken(),
                        AppUtils.sha256Hex(Gson().toJson(model)),
                        model
                    )!!
                    // enqueue runs the call asynchronously, and the result arrives later in
                    // onResponse or onFailure.
                    call.enqueue(object : Callback<ResponseDto> {


                        override fun onResponse(call: Call<ResponseDto>, response: Response<ResponseDto>) {
                            // Success needs three things: an HTTP success status, a body, and a
                            // responseCode of 200 inside that body. If any is missing, control
                            // drops to the error branches.
                            if (response.isSuccessful && response.body() != null && response.body()!!.getResponseCode() == 200) {
                    MyApplication.clearActivityStack()
                    val intent = Intent(this@ServiceRequestActivity, CaseListActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    Toast.makeText(
                        this@ServiceRequestActivity,
                        response.body()!!.getResponseMessage(),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (response.code() == 401) {
                    // On a 401 the raw error body text goes to the session expired dialog. Reading
                    // the body can throw, and the catch discards that error.
                    try {
                        val message = response.errorBody()?.string()
                        AlertDialogs.showSessionExpired(this@ServiceRequestActivity, message)
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    // The alert text comes from the body's message if there is a body. Otherwise
                    // it is a fixed weak network text when the HTTP message is Internal Server
                    // Error, and the HTTP message itself in any other case.
                    try {
                        if (response.body() != null) {
                            AlertDialogs.showOkAlert(
                                this@ServiceRequestActivity,
                                response.body()!!.getResponseMessage(),
                                getString(R.string.server_issue)
                            )
                        } else if (response.message().equals("Internal Server Error", ignoreCase = true)) {
                            AlertDialogs.showOkAlert(
                                this@ServiceRequestActivity, "Weak Network Connection",
                                getString(R.string.server_issue)
                            )
                        } else {
                            AlertDialogs.showOkAlert(
                                this@ServiceRequestActivity,
                                response.message(), getString(R.string.server_issue)
                            )
                        }
                    } catch (e: Exception) {
                        AlertDialogs.showOkAlert(
                            this@ServiceRequestActivity, resources
                                .getString(R.string.something_went_wrong), getString(R.string.server_issue)
                        )
                    }
                }
                // Any action list in the body is passed to AppUtils.handleActions whichever branch
                // ran above. The progress dialog is dismissed last in every case.
                if (response.body() != null) {
                    AppUtils.handleActions(
                        this@ServiceRequestActivity,
                        response.body()!!.getActionList(),
                        ""
                    )
                }
                AppUtils.dismissProgressDialog()
            }

                        override fun onFailure(call: Call<ResponseDto>, t: Throwable) {
                // The message is lower-cased and then searched for the resource text, so a
                // resource holding capitals would never match. A null message becomes empty here,
                // falls to the last branch and shows a null message.
                if ((t.message ?: "").lowercase(Locale.getDefault())
                        .contains(resources.getString(R.string.failed_to_connect_message))
                ) {
                    AlertDialogs.showOkAlert(
                        this@ServiceRequestActivity, getString(R.string.failure_error_message),
                        getString(R.string.server_issue)
                    )
                } else if ((t.message ?: "").lowercase(Locale.getDefault())
                        .contains(resources.getString(R.string.certificate_pinning_failure))
                ) {
                    AlertDialogs.showOkAlert(
                        this@ServiceRequestActivity, resources
                            .getString(R.string.something_went_wrong), getString(R.string.server_issue)
                    )
                } else {
                    AlertDialogs.showOkAlert(
                        this@ServiceRequestActivity, t.message,
                        getString(R.string.server_issue)
                    )
                }
                // Dismissed after every failure alert, matching onResponse.
                AppUtils.dismissProgressDialog()
            }
                    })
        } else {
            Toast.makeText(this, getString(R.string.internet_issue), Toast.LENGTH_LONG).show()
        }
    }

    override fun onClick(v: View?) {
        // AppUtils.disableClickTemporarily is applied to the clicked view before routing by id.
        AppUtils.disableClickTemporarily(v)
        when (v?.id) {
            R.id.btn_create -> submitServiceRequest()
            R.id.img_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // The screen's layout is inflated into frameContainer from NavigationDrawerActivity rather
        // than set with setContentView.
        inflater.inflate(R.layout.activity_service_request, frameContainer)
        MyApplication.setContextReference(this@ServiceRequestActivity)
        bindViews()
        setupNavigation()
        bindListeners()

    }

    /*Input Validation*/
    @SuppressLint("NonConstantResourceId")
    internal inner class InputTextWatcher(private val til: TextInputLayout) :
        TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        /**
         * Only afterTextChanged acts. For the description layout it turns the error off once
         * etDescription holds non-blank text, but it never turns the error on. For the phone
         * layout it clears a lone leading 0: typing 0 into an empty field leaves it empty, while
         * pasting 0123 is kept because its length is 4.
         */
        override fun afterTextChanged(editable: Editable) {
            val input = editable.toString()
            when (til.getId()) {
                R.id.til_description -> {
                    val condition: Boolean =
                        etDescription.text.toString().trim().trim().equals("", ignoreCase = true)
                    if (!condition)
                        til.isErrorEnabled = false                }
                R.id.til_phone_no -> {
                    if (editable.toString().length == 1 && editable.toString().startsWith("0")) {
                        editable.clear()
                    }
                }
            }
        }
    }
}
