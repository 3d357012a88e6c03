/*
 * Collects a service ticket from seven text fields and five spinners and passes it to
 * ServiceRequestStore.saveRequest. onCreate inflates the layout into the drawer's frame, binds the
 * views and then sets the click listeners, which need the lateinit buttons. submitTicket refuses
 * to save while any spinner lacks a selected item. Otherwise it builds a ServiceRequest from the
 * fields' text and the spinners' selections, shows a toast and closes the screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse
import mivaren.com.hdfc.uat.R

import app.core.AppUtils
import app.core.ServiceRequest
import app.core.ServiceRequestStore

/**
 * Service Request Create Ticket Screen
 */
class ServiceRequestTicketActivity : NavigationDrawerActivity(), View.OnClickListener {
    private var TAG = "ServiceRequestActivity"

    /* Buttons  */
    private lateinit var btnCreate: Button

    /* Image View */
    private lateinit var imgBack: ImageView

    /*	Text View*/
    private lateinit var tvHeader: TextView

    /*	Edit Text*/
    private lateinit var et_phone_no: EditText
    private lateinit var et_mid: EditText
    private lateinit var et_tid: EditText
    private lateinit var et_tid_type: EditText
    private lateinit var et_sr_no: EditText
    private lateinit var et_machine_name: EditText
    private lateinit var et_description: EditText

    /*	Spinners*/
    private lateinit var spn_source_type: Spinner
    private lateinit var spn_call_category: Spinner
    private lateinit var spn_call_type: Spinner
    private lateinit var spn_call_sub_type: Spinner
    private lateinit var spn_role: Spinner

    /*Models*/
    private lateinit var merchantDetailResponse: MerchantDetailResponse

    /**
     * Must run before setClickListeners and submitTicket, which use these lateinit fields. It also
     * sets the header text once.
     */
    private fun bindViews() {
        imgBack = findViewById(R.id.img_back)
        tvHeader = findViewById(R.id.tv_header)
        tvHeader.text = "Service Request"
        btnCreate = findViewById(R.id.btn_create)

        et_phone_no = findViewById(R.id.et_phone_no)
        et_mid = findViewById(R.id.et_mid)
        et_tid = findViewById(R.id.et_tid)
        et_tid_type = findViewById(R.id.et_tid_type)
        et_sr_no = findViewById(R.id.et_sr_no)
        et_description = findViewById(R.id.et_description)
        et_machine_name = findViewById(R.id.et_machine_name)

        spn_source_type = findViewById(R.id.spn_source_type)
        spn_call_category = findViewById(R.id.spn_call_category)
        spn_call_type = findViewById(R.id.spn_call_type)
        spn_call_sub_type = findViewById(R.id.spn_call_sub_type)
        spn_role = findViewById(R.id.spn_role)
    }

    /*	bind click listeners*/
    private fun setClickListeners() {
        btnCreate.setOnClickListener(this)
        imgBack.setOnClickListener(this)
    }

    private fun submitTicket() {
        // A spinner with no adapter or no items has a null selectedItem, so all five must hold a
        // value before anything is saved. Text fields are not checked, so blank input is saved as
        // empty strings.
        if (listOf(spn_source_type, spn_call_category, spn_call_type, spn_call_sub_type, spn_role).any { it.selectedItem == null }) {
            Toast.makeText(this, getString(R.string.select_all_options), Toast.LENGTH_LONG).show()
            return
        }

        // Spinner values are stored as the toString text of the selected item, not as ids.
        val data = ServiceRequest(
            phone = et_phone_no.text.toString(),
            mid = et_mid.text.toString(),
            tid = et_tid.text.toString(),
            tidType = et_tid_type.text.toString(),
            srNo = et_sr_no.text.toString(),
            machine = et_machine_name.text.toString(),
            source = spn_source_type.selectedItem.toString(),
            callCategory = spn_call_category.selectedItem.toString(),
            callType = spn_call_type.selectedItem.toString(),
            callSubType = spn_call_sub_type.selectedItem.toString(),
            description = et_description.text.toString(),
            assignTo = spn_role.selectedItem.toString()
        )

        ServiceRequestStore.saveRequest(this, data)

        Toast.makeText(this, "Service Request Submitted", Toast.LENGTH_LONG).show()

        // Closes this screen right after saving, returning to whichever screen started it.
        finish()
    }

    /**
     * AppUtils.disableClickTemporarily is applied to the clicked view before routing it by id to
     * submit or back.
     */
    override fun onClick(v: View?) {
        AppUtils.disableClickTemporarily(v)
        when (v?.id) {

            R.id.btn_create -> submitTicket()

            R.id.img_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // Inflated into frameContainer from NavigationDrawerActivity, so the drawer frame stays
        // around this screen.
        inflater.inflate(R.layout.activity_service_request_ticket, frameContainer)
        MyApplication.setContextReference(this@ServiceRequestTicketActivity)
        bindViews()
        setClickListeners()
    }
}
