/*
 * Shows the missing or bad pickup parts of the current case with their prices, totals them as the
 * payable amount and lets the user enter a paid amount. onCreate binds the views and listeners,
 * then each onResume resets the total and rebuilds the list from MyApplication.caseList. Saving
 * writes both amounts into MyApplication.dataObject. A positive paid amount that is not above the
 * total opens DeinstallationPaymentActivity; an empty or zero amount clears the payment keys and
 * closes the flow's activities. Back compares the field with a snapshot taken at load to decide
 * whether to prompt first.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.uat.R

import app.core.AppUtils
import app.core.CustomAlertDialog

/**
 * Handles its own clicks through View.OnClickListener, so a single onClick serves both the save
 * button and the back image.
 */
class RecoveryActivity : NavigationDrawerActivity(), View.OnClickListener {

    private var llProductList: LinearLayout? = null
    private var tvTotalPayableAmount: TextView? = null
    private var tvHeader: TextView? = null
    private var imgBack: ImageView? = null
    private var llTotalPayableAmount: LinearLayout? = null
    private var etPaidAmount: EditText? = null
    private var btnSaveAndNext: Button? = null

    /**
     * Running sum of productPrice over the listed parts, used as the upper bound in onClick;
     * onResume sets it to 0.0 before rebuilding so the sum does not grow on each return to the
     * screen.
     */
    @JvmField
    var dd: Double = 0.toDouble()
    /**
     * Paid-field text captured right after setupNavigation fills it; onBackPressed treats any
     * difference as unsaved input.
     */
    private var tempPaidAmount: String = ""


    /**
     * The watcher is attached here, before onResume fills the field, so the prefilled value
     * already sets the button label.
     */
    private fun initViews() {
        llProductList = findViewById<View>(R.id.ll_product_list) as LinearLayout?
        tvTotalPayableAmount = findViewById<View>(R.id.tv_total_payable_amount) as TextView?
        tvHeader = findViewById<View>(R.id.tv_header) as TextView?
        imgBack = findViewById<View>(R.id.img_back) as ImageView?
        llTotalPayableAmount = findViewById<View>(R.id.ll_total_payable_amount) as LinearLayout?
        etPaidAmount = findViewById<View>(R.id.et_paid_amount) as EditText?
        btnSaveAndNext = findViewById<View>(R.id.btn_save_next) as Button?
        etPaidAmount?.addTextChangedListener(textWatcher)
    }

    /**
     * Clearing the list first keeps repeated onResume calls from duplicating rows; caseList,
     * pickupPartDetails and each part's isMissing/isBad flags are force-unwrapped and must be
     * non-null. Example: parts priced 500 (missing), 300 (neither) and 200 (bad) give two rows and
     * dd = 700.0.
     */
    private fun setupNavigation() {
        tvHeader?.text = "Payble Amount"
        llProductList?.removeAllViews()
        // Only missing or bad parts are listed and added to the payable total
        for (j in 0 until MyApplication.caseList?.pickupPartDetails?.size!!) {
            if (MyApplication.caseList?.pickupPartDetails?.get(j)?.isMissing!! || MyApplication.caseList?.pickupPartDetails?.get(j)?.isBad!!) {
                val view = layoutInflater.inflate(R.layout.deinstall_item_price_layout, null)

                val tvProductName = (view!!
                        .findViewById<View>(R.id.tv_product_name) as TextView)
                val tvProductPrice = view
                        .findViewById<View>(R.id.tv_product_price) as TextView
                tvProductName.text = MyApplication.caseList?.pickupPartDetails?.get(j)?.partCategory.toString()
                tvProductPrice.text = resources.getString(R.string.Rs) + MyApplication.caseList!!.pickupPartDetails!![j].productPrice
                llProductList?.addView(view)
                dd = dd + MyApplication.caseList!!.pickupPartDetails!![j].productPrice
            }
        }
        tvTotalPayableAmount?.text = resources.getString(R.string.Rs) + dd
        // A previously stored PaidAmount wins over the computed total, so coming back from a later
        // screen shows the amount saved earlier.
        if (MyApplication.dataObject.containsKey("PaidAmount"))
            etPaidAmount?.setText(MyApplication.dataObject.get("PaidAmount").toString())
        else
            etPaidAmount?.setText(dd.toString())
        tempPaidAmount = etPaidAmount?.text.toString()
    }

    /**
     * Reached when the paid amount is empty or zero: sets DeInstallReason, marks as selected the
     * workflow button whose id matches the intent's workflow_selected_id (0 if absent), removes
     * the stored payment and verification keys, then finishes the related activities through their
     * static references and this one.
     */
    private fun clearDeinstallSession() {
        MyApplication.dataObject.setProperty("DeInstallReason", "88")
        for (m in MyApplication.caseList!!.buttonList!!.indices) {
            if (MyApplication.caseList!!.buttonList!![m].id == intent.getIntExtra("workflow_selected_id", 0)) {
                MyApplication.caseList!!.buttonList!![m].setSelected(true)
            }
        }
        if (MyApplication.dataObject.containsKey("IsDeinstallationOTPVerified")) {
            MyApplication.dataObject.remove("IsDeinstallationOTPVerified")
        }
        if (MyApplication.dataObject.containsKey("DeInstallationMerchantPhotoList")) {
            MyApplication.dataObject.remove("DeInstallationMerchantPhotoList")
        }
        if (MyApplication.dataObject.containsKey("DeInstallationMerchantSignatureList")) {
            MyApplication.dataObject.remove("DeInstallationMerchantSignatureList")
        }
        if (MyApplication.dataObject.containsKey("PaymentModeId")) {
            MyApplication.dataObject.remove("PaymentModeId")
        }
        if (MyApplication.dataObject.containsKey("BankName")) {
            MyApplication.dataObject.remove("BankName")
        }
        if (MyApplication.dataObject.containsKey("IfscCode")) {
            MyApplication.dataObject.remove("IfscCode")
        }
        if (MyApplication.dataObject.containsKey("ChequeNo")) {
            MyApplication.dataObject.remove("ChequeNo")
        }
        if (MyApplication.dataObject.containsKey("AccountName")) {
            MyApplication.dataObject.remove("AccountName")
        }
        if (MyApplication.dataObject.containsKey("AccountNo")) {
            MyApplication.dataObject.remove("AccountNo")
        }
        HDFCDeInstallationItemsActivity.hdfcDeInstallationItemsActivity?.finish()
        recoveryActivity?.finish()
        DeinstallationPaymentActivity.deinstallationPaymentActivity?.finish()
        AppUtils.finishWithSlideAnimation(this@RecoveryActivity)
    }

    private fun setClickListeners() {
        btnSaveAndNext?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
    }

    // Switches the button label depending on whether an amount above zero is entered
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        // Text that does not parse, such as "." or "-", counts as 0.0 and gives SAVE AND CONTINUE;
        // "0.5" gives SAVE AND NEXT, matching the branch onClick will take.
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            if (charSequence != null && charSequence.isNotEmpty()) {
                if ((charSequence.toString().toDoubleOrNull() ?: 0.0) > 0) {
                    btnSaveAndNext?.text = "SAVE AND NEXT"
                } else {
                    btnSaveAndNext?.text = "SAVE AND CONTINUE"
                }
            } else {
                btnSaveAndNext?.text = "SAVE AND CONTINUE"
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Kept as a field so both popup button listeners can dismiss it; each showSaveAlert call
     * replaces it with a new dialog.
     */
    private var progressDialog: CustomAlertDialog? = null

    /**
     * Back in the popup dismisses it and leaves the given activity without saving; Cancel only
     * dismisses it. The listeners read progressDialog when clicked, and it is assigned before
     * show, so it is set by then.
     */
    fun showSaveAlert(activity: Activity) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpView = inflater.inflate(R.layout.save_alert_layout, null)
        val btnBack = popUpView.findViewById<View>(R.id.btn_back) as Button
        val btnCancel = popUpView.findViewById<View>(R.id.btn_cancel) as Button
        btnBack.setOnClickListener {
            AppUtils.disableClickTemporarily(it!!)
            progressDialog!!.dismiss()
            AppUtils.finishWithSlideAnimation(activity)
        }
        btnCancel.setOnClickListener {
            AppUtils.disableClickTemporarily(it!!)
            progressDialog!!.dismiss()
        }
        progressDialog = CustomAlertDialog(activity, -1)
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCustomView(popUpView)
        progressDialog!!.show()
    }

    /**
     * Example: a one-character prefix followed by 700.0 stores "700.0" as PaybleAmout. Both values
     * are written before onClick validates them, so a rejected amount is stored as well.
     */
    fun savePaymentAmounts() {
        // The payable text starts with the currency symbol, which is cut off
        MyApplication.dataObject.setProperty("PaybleAmout", tvTotalPayableAmount?.text.toString().trim().substring(1))
        MyApplication.dataObject.setProperty("PaidAmount", etPaidAmount?.text.toString().trim())
    }

    override fun onBackPressed() {
        // Unchanged text leaves straight away; tempPaidAmount is only refreshed by
        // setupNavigation, so after a save it still holds the value loaded at the last onResume.
        if (tempPaidAmount.equals(etPaidAmount?.text.toString(), ignoreCase = true)) {
            AppUtils.finishWithSlideAnimation(this@RecoveryActivity)
        } else {
            showSaveAlert(this@RecoveryActivity)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_save_next -> {
                savePaymentAmounts()
                if (!etPaidAmount?.text.toString().trim().isEmpty() && (etPaidAmount?.text.toString().trim().toDoubleOrNull() ?: 0.0) > 0) {
                    if (etPaidAmount?.text.toString().trim().toDouble() > dd) {
                        Toast.makeText(applicationContext, "Paid Amount cannot be more than payable amount", Toast.LENGTH_SHORT).show()
                        return
                    } else {
                        val intent = Intent(this@RecoveryActivity, DeinstallationPaymentActivity::class.java)
                        // Passes the workflow id on so the next screen receives the same selection
                        // this screen was opened with.
                        intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0))
                        intent.putExtra("PaidAmount", etPaidAmount?.text.toString().trim())
                        startActivity(intent)
                    }
                } else {
                    clearDeinstallSession()
                }
            }
            R.id.img_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content goes into the parent's frameContainer instead of setContentView, keeping the
        // navigation drawer layout around it.
        layoutInflater.inflate(R.layout.activity_recovery, frameContainer)
        // Published statically so getInstance and clearDeinstallSession can reach this screen from
        // other code.
        recoveryActivity = this
        MyApplication.setContextReference(this)
        initViews()
        setClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Must precede setupNavigation, which adds onto dd.
        dd = 0.0
        setupNavigation()
    }

    companion object {
        private var recoveryActivity: RecoveryActivity? = null

        /**
         * Returns null once the registered instance has been destroyed.
         */
        fun getInstance(): RecoveryActivity? {
            return recoveryActivity
        }
    }

    override fun onDestroy() {
        // Clears the reference only if it still points here, so a newer instance registered in its
        // own onCreate is not wiped.
        if (recoveryActivity === this) recoveryActivity = null
        super.onDestroy()
    }
}
