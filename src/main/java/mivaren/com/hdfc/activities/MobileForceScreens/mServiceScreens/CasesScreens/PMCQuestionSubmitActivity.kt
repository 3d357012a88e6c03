/*
 * Lets the user choose a version number for the current case's product and saves that choice into
 * the shared MyApplication.dataObject. onCreate inflates the layout into the drawer's frame
 * container, then calls initViews, setupNavigation and setClickListeners in that order, because
 * each later step uses views that initViews has bound. Spinner selections switch a free-text
 * release-version row on or off, update the release date and track productId against
 * initialProductId. Back uses that comparison to decide whether to ask before leaving. Save and
 * continue validates the choice, writes it into dataObject, marks the chosen workflow button and
 * closes this screen and the PMCQuestionActivity instance.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.models.database_models.SpinnerModel
import mivaren.com.hdfc.uat.R
import app.core.AlertDialogs
import app.core.AppUtils
import app.core.CustomAlertDialog
import app.core.SpinnerModelAdapter
import app.core.VersionRepository

class PMCQuestionSubmitActivity : NavigationDrawerActivity(), View.OnClickListener {

    private lateinit var spnVersion: Spinner

    private lateinit var btnSaveAndContinue: Button
    private lateinit var tvHeader: TextView

    private lateinit var imgBack: ImageView

    private var llReleaseVersion: LinearLayout? = null
    private var etReleaseVersion: EditText? = null

    private lateinit var versionNoAdapter: SpinnerModelAdapter

    /**
     * Id of the currently selected spinner item; onBackPressed compares it with initialProductId
     * to detect a change.
     */
    var productId = 0
    /**
     * Zero means no selection has been recorded yet; the first selection with a non-zero id fills
     * it in.
     */
    var initialProductId = 0
    private var versionItem: SpinnerModel? = null

    private var progressDialog: CustomAlertDialog? = null
    private lateinit var tvReleaseDate: TextView

    private fun initViews() {
        tvReleaseDate = findViewById(R.id.tv_release_date)
        spnVersion = findViewById(R.id.spn_version_no)
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue)

        etReleaseVersion = findViewById(R.id.et_release_version)
        llReleaseVersion = findViewById(R.id.ll_release_version)

    }

    private fun setupNavigation() {
        tvHeader.text = "Version No"
        val versionList =
            VersionRepository.getVersionList(this, MyApplication.caseList?.caseDetails?.productId)
        versionNoAdapter = SpinnerModelAdapter(this, versionList)
        spnVersion.adapter = versionNoAdapter

        // Restores an earlier choice by matching each item's productId against the saved
        // AppVersionId, which saveVersionInfo stores from item.productId; the stored value must be
        // an Int, or the cast throws.
        for (i in versionList.indices) {
            if (MyApplication.dataObject.containsKey("AppVersionId")) {
                if (versionList[i].productId == MyApplication.dataObject
                        .get("AppVersionId") as Int
                ) {
                    spnVersion.setSelection(i)
                    break
                }
            }
        }

        spnVersion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // The adapter holds SpinnerModel items, so the cast yields the chosen entry that
                // later saves and validation read.
                versionItem = parent?.getItemAtPosition(position) as SpinnerModel

                // The free-text row appears only for the value OTHERS, compared
                // case-insensitively, so "others" also shows it.
                if (versionItem!!.value.equals("OTHERS", true))
                    llReleaseVersion!!.visibility = View.VISIBLE
                else
                    llReleaseVersion!!.visibility = View.GONE

                // isShown is true only if the row and all its ancestors are visible, so it
                // reflects the visibility just set above.
                if (!llReleaseVersion!!.isShown) {
                    tvReleaseDate.text = versionItem!!.value
                } else {
                    // When the free-text row is open, any earlier typed version is restored and
                    // the cursor is placed at the end of the text.
                    if (MyApplication.dataObject.containsKey("AppVersion")) {
                        etReleaseVersion!!.setText(MyApplication.dataObject["AppVersion"] as String)
                        etReleaseVersion!!.setSelection(etReleaseVersion!!.text.length)
                    }
                }

                tvReleaseDate.text = versionItem!!.productReleaseDate
                productId = versionItem!!.id
                // Remember the first selection so unsaved changes can be detected on back
                if (initialProductId == 0)
                    // Example: if the first selection has id 5, initialProductId becomes 5;
                    // picking id 7 later makes productId 7, so back shows the save alert. If the
                    // first item's id is 0, the value stays 0 until a later selection.
                    initialProductId = productId


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    /**
     * Writes AppVersion, AppVersionId and ProductReleaseDate only when an item has been selected.
     * AppVersion takes the typed text while the free-text row is shown and the item's value
     * otherwise. Any exception is caught and dropped, so a failed save does not stop the caller.
     */
    private fun saveVersionInfo() {
        try {
            val item = versionItem
            if (item != null) {
                // Save AppVersion
                if (llReleaseVersion!!.isShown) {
                    MyApplication.dataObject
                        .setProperty("AppVersion", etReleaseVersion!!.text.toString().trim())
                } else {
                    MyApplication.dataObject.setProperty("AppVersion", item.value)
                }

                // Save AppVersionId
                MyApplication.dataObject.setProperty("AppVersionId", item.productId)

                // Save ProductReleaseDate
                MyApplication.dataObject
                    .setProperty("ProductReleaseDate", item.productReleaseDate)

            }
        } catch (ex: Exception) {
            ex.message
        }
    }

    private fun setClickListeners(){
        imgBack.setOnClickListener (this)

        btnSaveAndContinue.setOnClickListener (this)
    }



    /**
     * The dialog is kept in progressDialog so both button handlers can dismiss it. Yes closes this
     * screen without saving, and Cancel only closes the dialog.
     */
    fun showSaveAlert(context: Activity) {

        val layoutInflater: LayoutInflater? = context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val view: View = layoutInflater!!.inflate(R.layout.save_alert_layout, null)

        val btnBackYes = view.findViewById<Button>(R.id.btn_back)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)

        btnBackYes.setOnClickListener {
            AppUtils.disableClickTemporarily(it)

            progressDialog?.dismiss()
            AppUtils.finishWithSlideAnimation(this)

        }

        btnCancel.setOnClickListener {
            AppUtils.disableClickTemporarily(it)
            progressDialog?.dismiss()

        }


        progressDialog =  CustomAlertDialog(
            context, -1)
        progressDialog?.setCancelable(true)
        progressDialog?.setCustomView(view)

        progressDialog?.show()


    }

    /**
     * Leaves at once when the selection still matches the first one; otherwise it asks for
     * confirmation first.
     */
    override fun onBackPressed() {
        if (productId != initialProductId)
            showSaveAlert(this)
        else {
            AppUtils.finishWithSlideAnimation(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.img_back -> onBackPressed()

            R.id.btn_save_and_continue -> {

                val selected = versionItem
                // An item with id -1 is rejected as no version chosen.
                if (selected != null && selected.id == -1) {
                    AlertDialogs.showErrorAlert(this, "Please select version no")
                    return
                }

                // When OTHERS is chosen, blank or whitespace-only input is rejected, because the
                // value is trimmed before the check.
                if (llReleaseVersion!!.isShown) {
                    val input = etReleaseVersion!!.text.toString().trim()
                    if (input.isEmpty()) {
                        AlertDialogs.showErrorAlert(this, "Please enter version no")
                        return
                    }
                }

                versionItem?.let {
                    saveVersionInfo()
                }

                val buttonList = MyApplication.caseList?.buttonList
                if (buttonList != null) {
                    // Marks selected each button whose id equals the workflow_selected_id intent
                    // extra; a missing extra defaults to 0.
                    for (i in buttonList.indices) {
                        if (buttonList[i].id == this.intent.getIntExtra("workflow_selected_id", 0)
                        ) {
                            buttonList[i].setSelected(true)
                        }
                    }
                }
                // Closes the PMCQuestionActivity instance referenced by its companion field, if
                // one is set, so both screens close together.
                PMCQuestionActivity.pMCQuestionActivity?.finish()
                AppUtils.finishWithSlideAnimation(this)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_pmcquestion_submit, frameContainer)
        MyApplication.setContextReference(this);

        initViews()
        setupNavigation()
        setClickListeners()
    }
}
