/*
 * Edits a set of case answers held in MyApplication.dataObject: four Yes/No radio choices plus an
 * email and a contact number. onCreate inflates the layout into the drawer's frameContainer and
 * binds the views, then loads any stored values into the form and into the temp* baseline fields,
 * and only after that registers the listeners. Radio changes update the is* fields through
 * onCheckedChanged. Submit validates and writes every value back to dataObject. Back compares the
 * current values against the baseline and asks for confirmation through showSaveAlert if any
 * differ.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.uat.R

import app.core.AppUtils
import app.core.CustomAlertDialog

class TempPMCActivity : NavigationDrawerActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private var tilEmailMpr: TextInputLayout? = null
    private var tilContactNumber: TextInputLayout? = null
    private var etEmailMpr: EditText? = null
    private var etContactNumber: EditText? = null
    private var tvHeader: TextView? = null
    private var rgEmiTraining: RadioGroup? = null
    private var rgMposTraining: RadioGroup? = null
    private var rgTerminalAvailable: RadioGroup? = null
    private var rgVoiceOfCustomer: RadioGroup? = null
    private var imgBack: ImageView? = null
    private var btnSaveAndContinue: Button? = null
    private var rbTerminalAvailableYes: RadioButton? = null
    private var rbTerminalAvailableNo: RadioButton? = null
    private var rbVoiceOfCustomerYes: RadioButton? = null
    private var rbVoiceOfCustomerNo: RadioButton? = null
    private var rbEmiTrainingYes: RadioButton? = null
    private var rbEmiTrainingNo: RadioButton? = null
    private var rbMposTrainingYes: RadioButton? = null
    private var rbMposTrainingNo: RadioButton? = null
    /**
     * The current answer for each radio group, "Yes" or "No" once the user picks, or the stored
     * text, or "" if nothing is stored yet; saveData writes these as they are.
     */
    private var isTerminalAvailable = ""
    private var isVoiceOfCustomer = ""
    private var isEmiTraining = ""
    private var isMposTraining = ""
    /**
     * Holds the save confirmation dialog, so the button handlers in showSaveAlert can dismiss it.
     */
    private var progressDialog: CustomAlertDialog? = null
    /**
     * Baseline values captured in setupNavigation and never changed afterwards; onBackPressed
     * compares against them to detect unsaved edits.
     */
    private var tempIsTerminalAvailable = ""
    private var tempIsVoiceOfCustomer = ""
    private var tempIsEmiTraining = ""
    private var tempIsMposTraining = ""
    private var tempEmailMPR = ""
    private var tempContactNumber = ""

    private fun initViews() {
        tilEmailMpr = findViewById(R.id.til_email_mpr)
        tilContactNumber = findViewById(R.id.til_contact_no)
        etEmailMpr = findViewById(R.id.et_email_mpr)
        etContactNumber = findViewById(R.id.et_contact_no)
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
        btnSaveAndContinue = findViewById(R.id.btn_submit)
        rgTerminalAvailable = findViewById(R.id.rg_terminal_available)
        rgVoiceOfCustomer = findViewById(R.id.rg_voice_of_customer)
        rgEmiTraining = findViewById(R.id.rg_emi_training)
        rgMposTraining = findViewById(R.id.rg_mpos_training)
        rbTerminalAvailableYes = findViewById(R.id.rb_terminal_available_yes)
        rbVoiceOfCustomerYes = findViewById(R.id.rb_voice_of_customer_yes)
        rbEmiTrainingYes = findViewById(R.id.rb_emi_training_yes)
        rbMposTrainingYes = findViewById(R.id.rb_mpos_training_yes)
        rbTerminalAvailableNo = findViewById(R.id.rb_terminal_available_no)
        rbVoiceOfCustomerNo = findViewById(R.id.rb_voice_of_customer_no)
        rbEmiTrainingNo = findViewById(R.id.rb_emi_training_no)
        rbMposTrainingNo = findViewById(R.id.rb_mpos_training_no)

    }

    /**
     * Restores stored answers for keys that exist; a missing key leaves both the field and its
     * baseline at "". This runs before setListeners, so checking a radio button here does not
     * reach onCheckedChanged, which is why each is* field is assigned directly.
     */
    private fun setupNavigation() {
        tvHeader?.text = "PMC"
        if (MyApplication.dataObject.containsKey("IsTerminalAvailable")) {
            isTerminalAvailable = MyApplication.dataObject["IsTerminalAvailable"].toString()
            // Any stored value other than a case-insensitive "Yes" checks No; for example "yes"
            // checks Yes and "N" checks No, while the field keeps the raw text.
            if (isTerminalAvailable.equals("Yes", ignoreCase = true))
                rbTerminalAvailableYes?.isChecked = true
            else
                rbTerminalAvailableNo?.isChecked = true
            tempIsTerminalAvailable = isTerminalAvailable
        }
        if (MyApplication.dataObject.containsKey("IsVoiceOfCustomer")) {
            isVoiceOfCustomer = MyApplication.dataObject["IsVoiceOfCustomer"].toString()
            if (isVoiceOfCustomer.equals("Yes", ignoreCase = true))
                rbVoiceOfCustomerYes?.isChecked = true
            else
                rbVoiceOfCustomerNo?.isChecked = true
            tempIsVoiceOfCustomer = isVoiceOfCustomer
        }
        if (MyApplication.dataObject.containsKey("IsEMITraining")) {
            isEmiTraining = MyApplication.dataObject["IsEMITraining"].toString()
            if (isEmiTraining.equals("Yes", ignoreCase = true))
                rbEmiTrainingYes?.isChecked = true
            else
                rbEmiTrainingNo?.isChecked = true
            tempIsEmiTraining = isEmiTraining
        }
        if (MyApplication.dataObject.containsKey("IsMPOSTraining")) {
            isMposTraining = MyApplication.dataObject["IsMPOSTraining"].toString()
            if (isMposTraining.equals("Yes", ignoreCase = true))
                rbMposTrainingYes?.isChecked = true
            else
                rbMposTrainingNo?.isChecked = true
            tempIsMposTraining = isMposTraining
        }
        if (MyApplication.dataObject.containsKey("EmailIdMPR")) {
            etEmailMpr?.setText(MyApplication.dataObject["EmailIdMPR"].toString())
            tempEmailMPR = MyApplication.dataObject["EmailIdMPR"].toString()
        }
        if (MyApplication.dataObject.containsKey("ContactNumber")) {
            etContactNumber?.setText(MyApplication.dataObject["ContactNumber"].toString())
            tempContactNumber = MyApplication.dataObject["ContactNumber"].toString()
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one error is
     * shown per tap. For example, a valid email with contact "98765" fails at the length check and
     * shows "Enter Valid Contact Number".
     */
    private fun validateInputs(): Boolean {
        return when {
            etEmailMpr?.text.toString().trim().equals("", true) -> {
                tilEmailMpr?.error = "Enter Email ID For Email MPR"
                false
            }
            !AppUtils.isValidEmail(etEmailMpr?.text.toString().trim()) -> {
                tilEmailMpr?.error = "Enter Valid Email ID For Email MPR"
                false
            }
            etContactNumber?.text.toString().trim().equals("", true) -> {
                tilContactNumber?.error = "Enter Contact Number"
                false
            }
            // Counts characters after trimming, not digits, so any ten characters pass this check.
            etContactNumber?.text.toString().trim().length < 10 -> {
                tilContactNumber?.error = "Enter Valid Contact Number"
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * The radio values are stored without checking that a choice was made, so an untouched group
     * with no stored value is saved as "".
     */
    private fun saveData() {
        MyApplication.dataObject["IsTerminalAvailable"] = isTerminalAvailable
        MyApplication.dataObject["IsVoiceOfCustomer"] = isVoiceOfCustomer
        MyApplication.dataObject["IsEMITraining"] = isEmiTraining
        MyApplication.dataObject["IsMPOSTraining"] = isMposTraining
        MyApplication.dataObject["EmailIdMPR"] = etEmailMpr?.text.toString().trim()
        MyApplication.dataObject["ContactNumber"] = etContactNumber?.text.toString().trim()
    }

    private fun setListeners() {
        btnSaveAndContinue?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
        rgTerminalAvailable?.setOnCheckedChangeListener(this)
        rgVoiceOfCustomer?.setOnCheckedChangeListener(this)
        rgEmiTraining?.setOnCheckedChangeListener(this)
        rgMposTraining?.setOnCheckedChangeListener(this)
        // Each watcher receives its own layout, and afterTextChanged tells them apart by that
        // layout's id.
        etEmailMpr?.addTextChangedListener(tilEmailMpr?.let { TextInputErrorClearer(it) })
        etContactNumber?.addTextChangedListener(tilContactNumber?.let { TextInputErrorClearer(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_temp_pmc, frameContainer)
        initViews()
        setupNavigation()
        setListeners()
    }

    override fun onBackPressed() {

        if (!tempIsTerminalAvailable.equals(isTerminalAvailable, ignoreCase = true))
            showSaveAlert(this)
        else if (!tempEmailMPR.equals(etEmailMpr?.text.toString().trim(), ignoreCase = true))
            showSaveAlert(this)
        else if (!tempContactNumber.equals(etContactNumber?.text.toString().trim(), ignoreCase = true))
            showSaveAlert(this)
        else if (!tempIsVoiceOfCustomer.equals(isVoiceOfCustomer, ignoreCase = true))
            showSaveAlert(this)
        else if (!tempIsEmiTraining.equals(isEmiTraining, ignoreCase = true))
            showSaveAlert(this)
        else if (!tempIsMposTraining.equals(isMposTraining, ignoreCase = true))
            showSaveAlert(this)
        else
            AppUtils.finishWithSlideAnimation(this)


    }

    /**
     * Builds the dialog from save_alert_layout. The Back button dismisses the dialog and closes
     * the activity, discarding edits. Cancel only dismisses it. The click handlers dereference
     * progressDialog, which is assigned below before show(), so it is set by the time either
     * button can be tapped.
     */
    fun showSaveAlert(activity: Activity) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.save_alert_layout, null)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnBack = view.findViewById<Button>(R.id.btn_back)
        btnBack.setOnClickListener {
            AppUtils.disableClickTemporarily(it)
            progressDialog!!.dismiss()
            AppUtils.finishWithSlideAnimation(activity)
        }
        btnCancel.setOnClickListener {
            AppUtils.disableClickTemporarily(it)
            progressDialog!!.dismiss()
        }

        progressDialog = CustomAlertDialog(activity, -1)
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCustomView(view)
        progressDialog!!.show()
    }

    /**
     * Removes a layout's error once its field holds non-blank text again; typing only spaces
     * leaves the error in place.
     */
    inner class TextInputErrorClearer(private val til: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            s.toString()
            when (til.id) {
                R.id.til_email_mpr -> {
                    if (!etEmailMpr?.text.toString().trim().equals("", true))
                        til.isErrorEnabled = false
                }
                R.id.til_contact_no -> {
                    if (!etContactNumber?.text.toString().trim().equals("", true))
                        til.isErrorEnabled = false
                }
            }
        }
    }

    /**
     * One handler serves all four groups and dispatches on the checked button id alone. A
     * checkedId of -1, which a cleared group reports, matches no branch and leaves the values
     * unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_terminal_available_yes -> {
                isTerminalAvailable = "Yes"
            }
            R.id.rb_terminal_available_no -> {
                isTerminalAvailable = "No"
            }
            R.id.rb_voice_of_customer_yes -> {
                isVoiceOfCustomer = "Yes"
            }
            R.id.rb_voice_of_customer_no -> {
                isVoiceOfCustomer = "No"
            }
            R.id.rb_emi_training_yes -> {
                isEmiTraining = "Yes"
            }
            R.id.rb_emi_training_no -> {
                isEmiTraining = "No"
            }
            R.id.rb_mpos_training_yes -> {
                isMposTraining = "Yes"
            }
            R.id.rb_mpos_training_no -> {
                isMposTraining = "No"
            }

        }
    }

    /**
     * Throttles repeated taps before dispatching. The back image goes through the same
     * unsaved-changes check as the system back. Submit writes the values only when validation
     * passes and does not navigate away.
     */
    override fun onClick(v: View?) {
        AppUtils.disableClickTemporarily(v)
        when (v?.id) {
            R.id.img_back -> {
                onBackPressed()
            }
            R.id.btn_submit -> {
                if (validateInputs()) {
                    saveData()
                }
            }
        }
    }
}
