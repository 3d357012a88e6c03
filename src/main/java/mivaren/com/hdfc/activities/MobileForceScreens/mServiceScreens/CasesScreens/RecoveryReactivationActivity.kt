/*
 * Shows the missing BOM parts of a reactivation case with their prices and total, takes a paid
 * amount, and then either opens ReactivationPaymentActivity or closes the flow. onCreate reads the
 * part list from MyApplication.dataObject. Each onResume rebuilds the rows and the total in dd,
 * then fills the paid field from a stored PaidAmount or from the total. Save writes both amounts
 * into dataObject before it checks them. A positive amount no larger than the total opens the
 * payment screen, while an empty, zero or non-numeric amount clears the stored reactivation keys
 * and finishes the flow's activities through their static references.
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

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.models.server_responses.CaseListResponse
import mivaren.com.hdfc.uat.R

import app.core.AppUtils
import app.core.CustomAlertDialog

class RecoveryReactivationActivity : NavigationDrawerActivity(), View.OnClickListener {
    private var tvHeader: TextView? = null
    private var imgBack: ImageView? = null
    private var tvTotalPayableAmount: TextView? = null
    private var llProductList: LinearLayout? = null
    /**
     * Filled in onCreate and read by populateViews; stays empty when dataObject has no
     * bom_details, which gives no rows and a total of 0.
     */
    private lateinit var bomList: List<CaseListResponse.BOM>
    private lateinit var copyBomList: List<CaseListResponse.BOM>
    // Sum of the prices of all missing BOM parts
    @JvmField
    var dd = 0.0
    private var llTotalPayableAmount: LinearLayout? = null
    private var etPaidAmount: EditText? = null
    private var btnSaveAndNext: Button? = null
    /**
     * Paid text as it stood right after populateViews; onBackPressed compares against it to tell
     * whether the user edited the amount.
     */
    private var tempPaidAmount: String = ""


    private fun bindViews() {

        llProductList = findViewById(R.id.ll_product_list)
        tvTotalPayableAmount = findViewById(R.id.tv_total_payable_amount)
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
        llTotalPayableAmount = findViewById(R.id.ll_total_payable_amount)
        etPaidAmount = findViewById(R.id.et_paid_amount)
        btnSaveAndNext = findViewById(R.id.btn_save_next)

        // Attached before populateViews runs in onResume, so the setText there already fires the
        // watcher and sets the button label for the first time.
        etPaidAmount?.addTextChangedListener(textWatcher)
    }

    private fun populateViews() {
        tvHeader?.text = "Payble Amount"
        // Clearing first keeps rows from piling up, since this runs on every onResume.
        llProductList?.removeAllViews()
        for (i in bomList.indices) {
            if (bomList[i].missing) {
                val view = layoutInflater.inflate(R.layout.deinstall_item_price_layout, null)
                val tvProductName = view.findViewById<TextView>(R.id.tv_product_name)
                val tvProductPrice = view.findViewById<TextView>(R.id.tv_product_price)
                tvProductName.text = bomList[i].partCategory.toString()
                tvProductPrice.text = resources.getString(R.string.Rs) + bomList[i].productPrice
                llProductList?.addView(view)
                // Running total, for example two missing parts priced 500 and 250 give dd = 750.
                // It relies on onResume resetting dd to 0 first.
                dd += bomList[i].productPrice
            }
        }
        tvTotalPayableAmount?.text = resources.getString(R.string.Rs) + dd.toString()
        // A previously saved amount takes priority over the computed total, so returning to this
        // screen keeps the user's figure.
        if (MyApplication.dataObject.containsKey("PaidAmount")) {
            etPaidAmount?.setText("${MyApplication.dataObject["PaidAmount"]}")
        } else {
            etPaidAmount?.setText("$dd")
        }
        tempPaidAmount = etPaidAmount?.text.toString()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's layout goes inside the drawer parent's frameContainer rather than replacing
        // the whole content view.
        layoutInflater.inflate(R.layout.activity_recovery, frameContainer)
        bomList = mutableListOf()
        copyBomList = mutableListOf()
        if (MyApplication.dataObject.containsKey("bom_details")) {
            // Serialising and parsing again turns whatever is stored under bom_details into typed
            // BOM objects. Parsing a second time gives bomList objects separate from those in
            // copyBomList.
            val jsonArray = Gson().toJson(MyApplication.dataObject["bom_details"])
            val listType = object : TypeToken<List<CaseListResponse.BOM>>() {}.type
            copyBomList = Gson().fromJson(jsonArray, listType)
            val jsonArrayCopy = Gson().toJson(copyBomList)
            val listType2 = object : TypeToken<List<CaseListResponse.BOM>>() {}.type
            bomList = Gson().fromJson(jsonArrayCopy, listType2)
        }

        // Static reference that clearStoredData and other screens use to finish this activity.
        recoveryActivity = this
        MyApplication.setContextReference(this)
        bindViews()
        setListeners()
    }

    private fun setListeners() {
        btnSaveAndNext?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        when(view?.id) {

            R.id.btn_save_next -> {
                // Runs before validation, so even an amount rejected below is already written into
                // dataObject.
                saveAmounts()
                if(etPaidAmount?.text.toString().trim().isNotEmpty()) {
                    if ((etPaidAmount?.text.toString().trim().toDoubleOrNull() ?: 0.0) > 0.0) {
                        if (etPaidAmount?.text.toString().trim().toDouble() > dd) {
                            Toast.makeText(applicationContext, "Paid Amount cannot be more than payable amount", Toast.LENGTH_SHORT).show()
                            return
                        }

                            val intent = Intent(this, ReactivationPaymentActivity::class.java)
                            intent.putExtra(
                                "workflow_selected_id",
                                getIntent().getIntExtra("workflow_selected_id", 0)
                            )

                            intent.putExtra("PaidAmount", etPaidAmount?.text.toString().trim())
                            startActivity(intent)


                        // Returning skips clearStoredData, so the flow stays open while the
                        // payment screen is shown.
                        return
                    }
                }

                // Reached for empty, zero, negative or non-numeric text. Such text counts as 0 and
                // ends the reactivation flow with no payment step.
                clearStoredData()

            }

            R.id.img_back -> onBackPressed()
        }
    }

    private fun clearStoredData() {
        // Marks the case button whose id matches the workflow id passed to this screen, with 0
        // when the extra is absent.
        for (i in MyApplication.caseList?.buttonList?.indices!!) {
            if (MyApplication.caseList!!.buttonList[i].id == intent.getIntExtra(
                    "workflow_selected_id",
                    0
                )
            ) {
                MyApplication.caseList!!.buttonList[i].isSelected = true
            }
        }

        // Removes every reactivation value held in the shared dataObject so that the next run of
        // the flow starts empty.
        if (MyApplication.dataObject.containsKey("IsReactivationOTPVerified")) {
            MyApplication.dataObject.remove("IsReactivationOTPVerified")
        }

        if (MyApplication.dataObject.containsKey("ReactivationMerchantPhotoList")) {
            MyApplication.dataObject.remove("ReactivationMerchantPhotoList")
        }

        if (MyApplication.dataObject.containsKey("ReactivationMerchantSignatureList")) {
            MyApplication.dataObject.remove("ReactivationMerchantSignatureList")
        }
        if (MyApplication.dataObject.containsKey("ReactivationPaymentModeId")) {
            MyApplication.dataObject.remove("ReactivationPaymentModeId")
        }
        if (MyApplication.dataObject.containsKey("ReactivationBankName")) {
            MyApplication.dataObject.remove("ReactivationBankName")
        }
        if (MyApplication.dataObject.containsKey("ReactivationIfscCode")) {
            MyApplication.dataObject.remove("ReactivationIfscCode")
        }
        if (MyApplication.dataObject.containsKey("ReactivationChequeNo")) {
            MyApplication.dataObject.remove("ReactivationChequeNo")
        }
        if (MyApplication.dataObject.containsKey("AccountName")) {
            MyApplication.dataObject.remove("AccountName")
        }
        if (MyApplication.dataObject.containsKey("AccountNo")) {
            MyApplication.dataObject.remove("AccountNo")
        }
        // Finishes each open screen of the flow through its static reference, then this one with
        // the slide animation.
        if (BFOutgoingPartsActivity.bfOutgoingPartsActivity != null) {
            BFOutgoingPartsActivity.bfOutgoingPartsActivity!!.finish()
        }
        if (recoveryActivity != null) {
            recoveryActivity!!.finish()
        }
        if (ReactivationPaymentActivity.reactivationPaymentActivity != null) {
            ReactivationPaymentActivity.reactivationPaymentActivity!!.finish()
        }
        AppUtils.finishWithSlideAnimation(this)
    }

    private var progressDialog: CustomAlertDialog? = null
    fun showSaveAlert(activity: Activity) {
        val container =
            (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.save_alert_layout,
                null
            )
        // The button with id btn_back confirms leaving. It finishes the activity without calling
        // saveAmounts, so the edited amount is not stored.
        val btnSave = container.findViewById<Button>(R.id.btn_back)
        val btnCancel = container.findViewById<Button>(R.id.btn_cancel)
        btnSave.setOnClickListener(View.OnClickListener { v ->
            AppUtils.disableClickTemporarily(v)
            // The dialog is assigned further down, before show, so it exists by the time any
            // button can be clicked.
            progressDialog!!.dismiss()
            AppUtils.finishWithSlideAnimation(activity)
        })
        btnCancel.setOnClickListener(View.OnClickListener { v ->
            AppUtils.disableClickTemporarily(v)
            progressDialog!!.dismiss()
        })
        progressDialog = CustomAlertDialog(activity, -1)
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCustomView(container)
        progressDialog!!.show()
    }

    fun saveAmounts() {
        MyApplication.dataObject.setProperty(
            "PaybleAmout",
            "${tvTotalPayableAmount?.text.toString().trim().substring(1)}"
        )
        MyApplication.dataObject.setProperty(
            "PaidAmount",
            "${etPaidAmount?.text.toString().trim()}"
        )
    }

    override fun onBackPressed() {
        // An unchanged amount (ignoring case) leaves at once; any edit asks first through
        // showSaveAlert.
        if (tempPaidAmount.equals(etPaidAmount?.text.toString(), true))
            AppUtils.finishWithSlideAnimation(this)
        else
            showSaveAlert(this)
    }

    /**
     * Property initialisers run when the object is constructed, before onCreate, so bindViews sees
     * this watcher even though it is declared further down.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The label mirrors onClick: a positive amount goes on to payment and anything else
            // closes the flow. Text that isn't a number counts as zero here.
            if (s?.isNotEmpty() == true && (s.toString().toDoubleOrNull() ?: 0.0) > 0) {
                btnSaveAndNext?.text = "SAVE AND NEXT"
            } else {
                btnSaveAndNext?.text = "SAVE AND CONTINUE"
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    companion object {
        /**
         * Only one instance is tracked at a time; the public getter exposes it read-only to other
         * screens.
         */
        private var recoveryActivity: RecoveryReactivationActivity? = null
        val recoveryReactivationActivity: RecoveryReactivationActivity?
            get() = recoveryActivity
    }

    override fun onResume() {
        super.onResume()
        // Reset needed because populateViews adds into dd; without it, each resume would double
        // the total.
        dd = 0.0
        populateViews()
    }

    override fun onDestroy() {
        // Cleared only when it still points at this instance, so a newer instance's reference is
        // not lost.
        if (recoveryActivity === this) recoveryActivity = null
        super.onDestroy()
    }
}
