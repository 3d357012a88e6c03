/*
 * Lets a user fill in a competitive-analysis step of a case: contact and owner names, three yes/no
 * questions, competition, terminal and lending choices from spinners, MDR, ROI, a remark and one
 * cropped photo. onCreate inflates the layout and then runs bindViews, setupListeners and showUI
 * in that order. showUI fills the views from the shared MyApplication dataObject and keeps each
 * loaded value in a temp* snapshot field. Submitting runs validateForm, marks the chosen workflow
 * button and writes every field back to dataObject through saveFormToData. Going back compares
 * current values with the snapshots and asks before leaving when any differ, while photos travel
 * from the camera through the crop screen and CropManager into imageSavedModelList, which the
 * pager displays directly.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vdoers.cropper.CropImageView

import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.activities.MyApplication.Companion.dataObject
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.components.AutoScrollViewPager
import mivaren.com.hdfc.models.database_models.SpinnerModel
import mivaren.com.hdfc.uat.R

import app.core.AlertDialogs
import app.core.ApiStabilityMarker
import app.core.AppUtils
import app.core.BankListStore
import app.core.CameraFileHelper
import app.core.CropManager
import app.core.CustomAlertDialog
import app.core.EditTextUtils
import app.core.FileSavedModel
import app.core.ImagePagerAdapter
import app.core.ImagePathResolver
import app.core.ListEquality
import androidx.core.content.ContextCompat
import app.core.SpinnerModelAdapter
import app.core.ValueTypeDao

/**
 * The activity is its own click listener for the back icon, the submit button, the camera area and
 * the preview area. onClick tells these four apart by view id.
 */
@ApiStabilityMarker
class CompetitveAnalysisActivity:
    NavigationDrawerActivity(),
    View.OnClickListener {

    private var etContactPersonName: EditText? = null
    private var etOwnerStaff: EditText? = null
    private var rgSharedCounter: RadioGroup? = null
    private var rgSharedCompetition: RadioGroup? = null
    private var rgCompetitionLoan: RadioGroup? = null
    private var rbSharedCounterYes: RadioButton? = null
    private var rbSharedCounterNo: RadioButton? = null
    private var rbSharedCompetitionYes: RadioButton? = null
    private var rbSharedCompetitionNo: RadioButton? = null
    private var rbCompetitionLoanYes: RadioButton? = null
    private var rbCompetitionLoanNo: RadioButton? = null
    private var llCamera: LinearLayout? = null
    private var llPreview: LinearLayout? = null

    private var etMDR: EditText? = null
    private var etROI: EditText? = null
    private var btnSaveAndContine: Button? = null
    private var spnRemarks: Spinner? = null
    private var spnCompetition: Spinner? = null
    private var spnCompetitionName: Spinner? = null
    private var spnCompetitionTerminalDetail: Spinner? = null
    private var spnCompetitionLendingDetail: Spinner? = null
    /**
     * Currently selected remark item, set only by the remarks spinner listener. validateForm,
     * saveFormToData and onBackPressed dereference it with !!, so the spinner must have reported a
     * selection before any of them runs.
     */
    private var spinnerModel: SpinnerModel? = null
    private var tilRemarks: TextInputLayout? = null
    private var imgBack: ImageView? = null
    private var tvHeader: TextView? = null
    private var pagerAdapter: ImagePagerAdapter? = null
    private var progressDialog: CustomAlertDialog? = null
    private var tilContactPersonName: TextInputLayout? = null
    private var etRemarks: EditText? = null
    private var tilMDR: TextInputLayout? = null
    private var tilROI: TextInputLayout? = null
    private var tilOwnerStaff: TextInputLayout? = null
    private var photoPath: String? = null
    /**
     * Remark id as loaded: the stored RemarksId, or the id of the first list entry when none was
     * stored. onBackPressed compares it with spinnerModel's id.
     */
    private var tempRemarkId: Int? = null
    private var tempCompetition: String? = null
    private var tempCompetitionName: String? = null
    private var tempCompetitionTerminalDetail: String? = null
    private var tempCompetitionLendningDetail: String? = null
    /**
     * These four hold the item each spinner last reported. validateForm and saveFormToData read
     * the value and id from these fields, not from the spinners.
     */
    private var spinnerCompetitionModel: SpinnerModel? = null
    private var spinnerCompetitionNameModel: SpinnerModel? = null
    private var spinnerCompetitionTerminalDetailsModel: SpinnerModel? = null
    private var spinnerCompetitionLendningDetailsModel: SpinnerModel? = null
    private var pager: AutoScrollViewPager? = null
    private var scrollView: ScrollView? = null
    /**
     * Content URI the camera app writes the full-size photo to. onActivityResult later hands it to
     * the crop screen.
     */
    private var fileUri: Uri? = null
    /**
     * Created in onCreate before any view can be clicked, because the camera and crop handlers use
     * it with !!.
     */
    private var cropManager: CropManager? = null

    /**
     * "YES" or "NO" once a radio button in the group is checked, and "" before that. validateForm
     * treats "" as no answer given.
     */
    private var isSharedCounter: String? = ""
    private var isSharedCompititiveName: String? = ""
    private var isCompititiveLoan: String? = ""
    private var tempRemarks: String? = ""
    private var tempContactPersonName: String? = ""
    private var tempOwnerStaff: String? = ""
    private var tempMdr: String? = ""
    private var tempRoi: String? = ""
    /**
     * temp* fields keep the values as showUI loaded them. onBackPressed compares them
     * case-insensitively with the live values to detect unsaved edits.
     */
    private var tempisSharedCounter: String? = ""
    private var tempIsSharedCompititiveName: String? = ""
    private var tempIsCompetitionLoan: String? = ""
    private var tempPhoto: String? = ""

    /**
     * This same list instance backs the pager adapter, so adding or removing models here and then
     * calling notifyDataSetChanged is all the pager needs.
     */
    private val imageSavedModelList = ArrayList<FileSavedModel>()
    /**
     * Separate snapshot of the loaded images, built by a JSON round trip in showUI. It therefore
     * holds its own FileSavedModel objects, unaffected by later changes to imageSavedModelList.
     */
    private var tempImageSavedModelList: List<FileSavedModel> = listOf<FileSavedModel>()
    /**
     * Replaced each time a different competition is chosen, because the name choices depend on the
     * competition's id.
     */
    private var spinnerModelCompetitionNameList: List<SpinnerModel> = ArrayList()
    private var spinnerModelCompetitionList: List<SpinnerModel>  = ArrayList()
    private var spinnerModelCompetitionTerminalDetailList: List<SpinnerModel>  = ArrayList()
    private var spinnerModelCompetitionLendingDetailList: List<SpinnerModel> = ArrayList()

    /**
     * Looks up every view and wires the radio groups. It must run before setupListeners and
     * showUI, which use these fields through ?. and !! respectively.
     */
    private fun bindViews() {
        tilContactPersonName = findViewById(R.id.til_contact_person_name)
        tilOwnerStaff = findViewById(R.id.til_owner_staff)
        tilMDR = findViewById(R.id.til_mdr)
        tilRemarks = findViewById(R.id.til_remarks)
        tilROI = findViewById(R.id.til_roi)
        etContactPersonName = findViewById(R.id.et_contact_person_name)
        etOwnerStaff = findViewById(R.id.et_owner_staff)
        etMDR = findViewById(R.id.et_mdr)
        etROI = findViewById(R.id.et_roi)
        etRemarks = findViewById(R.id.et_remarks)

        // EditTextUtils.configure is applied only to the remarks field.
        EditTextUtils.configure(etRemarks)

        spnCompetition = findViewById(R.id.spn_competition)
        spnCompetitionName = findViewById(R.id.spn_competition_name)
        spnRemarks = findViewById(R.id.spn_remarks)
        spnCompetitionTerminalDetail = findViewById(R.id.spn_competition_terminal_detail)
        spnCompetitionLendingDetail = findViewById(R.id.spn_competition_lendning_detail)
        rgSharedCounter = findViewById(R.id.rg_shared_counter)
        rgSharedCompetition = findViewById(R.id.rg_shared_competition_name)
        rgCompetitionLoan = findViewById(R.id.rg_competition_loan)
        rbSharedCounterYes = findViewById(R.id.rb_shared_counter_yes)
        rbSharedCounterNo = findViewById(R.id.rb_shared_counter_no)
        rbSharedCompetitionYes = findViewById(R.id.rb_shared_competition_name_yes)
        rbSharedCompetitionNo = findViewById(R.id.rb_shared_competition_name_no)
        rbCompetitionLoanYes = findViewById(R.id.rb_competition_loan_yes)
        rbCompetitionLoanNo = findViewById(R.id.rb_competition_loan_no)
        imgBack = findViewById(R.id.img_back)
        tvHeader = findViewById(R.id.tv_header)
        btnSaveAndContine = findViewById(R.id.btn_submit)
        scrollView = findViewById(R.id.scroll_view)
        pager = findViewById(R.id.pager)
        llPreview = findViewById(R.id.ll_preview)
        llCamera = findViewById(R.id.ll_camera)
        // The adapter receives imageSavedModelList itself, not a copy, which is what lets
        // refreshPagerAdapter pick up photos added later.
        pagerAdapter = ImagePagerAdapter(this, imageSavedModelList)
        pager!!.adapter = pagerAdapter
        val tabLayout: TabLayout = findViewById(R.id.tab)
        // The tab strip stays hidden but is still attached to the pager with setupWithViewPager.
        tabLayout.visibility = View.GONE
        tabLayout.setupWithViewPager(pager, true)

        // Any checked id other than the yes button maps to "NO", including -1 when the group is
        // cleared.
        rgSharedCounter!!.setOnCheckedChangeListener { _, checkedId ->
            isSharedCounter = when (checkedId) {
                R.id.rb_shared_counter_yes -> "YES"
                else -> "NO"
            }
        }

        // Answering NO resets the competition, competition-name and terminal-detail spinners to
        // position 0. The lending-detail spinner belongs to the loan group and is left alone.
        rgSharedCompetition!!.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_shared_competition_name_yes) {
                isSharedCompititiveName = "YES"
            } else {
                isSharedCompititiveName = "NO"

                // setSelection(0) also fires each spinner's selection listener, so the model
                // fields follow the reset.
                spnCompetitionName?.setSelection(0)
                spnCompetition?.setSelection(0)
                spnCompetitionTerminalDetail?.setSelection(0)
            }
        }

        // Same pattern for the loan question: NO puts the lending-detail spinner back to position
        // 0.
        rgCompetitionLoan!!.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_competition_loan_yes) {
                isCompititiveLoan = "YES"
            } else {
                isCompititiveLoan = "NO"
                spnCompetitionLendingDetail?.setSelection(0)
            }
        }
    }

    /**
     * Fills the views from dataObject and records the temp* snapshots. Setting adapters and
     * selections here fires the listeners installed by setupListeners, which is why onCreate calls
     * that first.
     */
    private fun showUI() {
        tvHeader?.text = intent.getStringExtra("heading")
        // Remark options come from ValueTypeDao group 23. The list must not be empty, because the
        // fallback below reads entry 0.
        val list1 = ValueTypeDao.getByGroupType(this, 23)
        spnRemarks?.adapter = SpinnerModelAdapter(this, list1)


        // Each text field is restored only when its key exists, otherwise its snapshot stays "".
        // For example, with no "Owener" key, tempOwnerStaff is "" and any typed owner name counts
        // as a change on back.
        if (dataObject.containsKey("ContactPersonName")) {
            etContactPersonName?.setText("${dataObject["ContactPersonName"]}")
            tempContactPersonName = "${dataObject["ContactPersonName"]}"
        }
        if (dataObject.containsKey("Owener")) {
            etOwnerStaff?.setText("${dataObject["Owener"]}")
            tempOwnerStaff = "${dataObject["Owener"]}"

        }

        // Checking a radio button runs the group listener from bindViews, which writes
        // isSharedCounter again with the same value. A stored value other than YES or NO checks
        // neither button, but the field and its snapshot still keep that value.
        if (dataObject.containsKey("IsSharedCounter")) {
            tempisSharedCounter = "${dataObject["IsSharedCounter"]}"
            isSharedCounter = tempisSharedCounter


            if (isSharedCounter.equals("YES",true)) {
                rbSharedCounterYes?.isChecked = true
            } else if (isSharedCounter.equals("No",true)) {
                rbSharedCounterNo?.isChecked = true

            }
        }

        // Restoring NO here triggers the listener's reset of three spinners to position 0.
        if (dataObject.containsKey("IsSharedCompititionName")) {
            tempIsSharedCompititiveName = "${dataObject["IsSharedCompititionName"]}"
            isSharedCompititiveName = tempIsSharedCompititiveName

            if (isSharedCompititiveName.equals("YES",true)) {
                rbSharedCompetitionYes?.isChecked = true
            } else if (isSharedCompititiveName.equals("NO",true)) {
                rbSharedCompetitionNo?.isChecked = true

            }
        }



        if (dataObject.containsKey("IsCompititionLoan")) {
            tempIsCompetitionLoan = "${dataObject["IsCompititionLoan"]}"
            isCompititiveLoan = tempIsCompetitionLoan

            if (isCompititiveLoan.equals("YES",true)) {
                rbCompetitionLoanYes?.isChecked = true
            } else if (isCompititiveLoan.equals("NO",true)) {
                rbCompetitionLoanNo?.isChecked = true

            }
        }





        if (dataObject.containsKey("Mdr")) {
            etMDR?.setText("${dataObject["Mdr"]}")
            tempMdr = "${dataObject["Mdr"]}"

        }

        if (dataObject.containsKey("Roi")) {
            etROI?.setText("${dataObject["Roi"]}")
            tempRoi = "${dataObject["Roi"]}"

        }
        // The stored RemarksId must parse as an Int, because toInt throws otherwise. The loop
        // checks every entry and selects each id match, so the last match wins.
        if (dataObject.containsKey("RemarksId")) {
            val remarkId = "${dataObject["RemarksId"]}".toInt()
            for (i in list1.indices)
                if (list1[i].id == remarkId)
                    spnRemarks?.setSelection(i)
            tempRemarkId = remarkId
        }else {

            // Without a stored id the snapshot is the first entry's id, which matches a spinner
            // left at position 0, so back does not report a change.
            tempRemarkId = list1.get(0).id
        }


        // Competition options come from BankListStore. Selecting one here makes the
        // spinnCompetition listener load the matching name list.
        spinnerModelCompetitionList = BankListStore.getBankTypes(this)
        spnCompetition?.adapter = SpinnerModelAdapter(this, spinnerModelCompetitionList)

        // The match ignores case. For example, a stored "axis" selects an entry whose value is
        // "Axis". The snapshot keeps the stored spelling, and onBackPressed also compares ignoring
        // case.
        if (dataObject.containsKey("Competition") && "${dataObject["Competition"]}".isNotEmpty()) {
            for (i in spinnerModelCompetitionList.indices) {
                if (spinnerModelCompetitionList[i].value.equals(
                        "${dataObject["Competition"]}",
                        true))
                    spnCompetition?.setSelection(i)
            }
            tempCompetition = "${dataObject["Competition"]}"
        } else {
            // With nothing stored, the snapshot is entry 0's value, matching the default
            // selection.
            tempCompetition = spinnerModelCompetitionList[0].value
        }


        // Converting the stored value to JSON and parsing it back gives a typed
        // List<FileSavedModel> whatever concrete form the entry holds. saveFormToData stores the
        // live model list under this key.
        if (dataObject.containsKey("CompetativeAnalysisImageList")) {
            val list: List<FileSavedModel> = Gson().fromJson(
                Gson().toJson(dataObject["CompetativeAnalysisImageList"]),
                object : TypeToken<List<FileSavedModel>>() {
                }.type)
            imageSavedModelList.addAll(list)
            // The pager wraps this list, so it must be told that entries were added.
            pagerAdapter?.notifyDataSetChanged()

            // A second round trip gives the snapshot its own copies of the loaded models.
            val json = Gson().toJson(list)
            tempImageSavedModelList = Gson().fromJson(json, object : TypeToken<List<FileSavedModel>>() {
            }.type)
        }

        if (dataObject.containsKey("Remarks")) {
            etRemarks?.setText("${dataObject["Remarks"]}")
            tempRemarks = "${dataObject["Remarks"]}"

        }



        // Terminal-detail options are ValueTypeDao group 29, and lending-detail options below are
        // group 30. Both restore their selection by case-insensitive value match, the same way as
        // the competition spinner.
        spinnerModelCompetitionTerminalDetailList = ValueTypeDao.getByGroupType(this, 29)
        spnCompetitionTerminalDetail?.adapter = SpinnerModelAdapter(this, spinnerModelCompetitionTerminalDetailList)

        if (dataObject.containsKey("CompetitionTerminalDetailValue") && "${dataObject["CompetitionTerminalDetailValue"]}".isNotEmpty()) {
            for (i in spinnerModelCompetitionTerminalDetailList.indices) {
                if (spinnerModelCompetitionTerminalDetailList[i].value.equals(
                        "${dataObject["CompetitionTerminalDetailValue"]}",
                        true))
                    spnCompetitionTerminalDetail?.setSelection(i)
            }
            tempCompetitionTerminalDetail = "${dataObject["CompetitionTerminalDetailValue"]}"
        } else {
            tempCompetitionTerminalDetail = spinnerModelCompetitionTerminalDetailList[0].value
        }

        spinnerModelCompetitionLendingDetailList = ValueTypeDao.getByGroupType(this, 30)
        spnCompetitionLendingDetail?.adapter = SpinnerModelAdapter(this, spinnerModelCompetitionLendingDetailList)

        if (dataObject.containsKey("CompetitionLendingDetailValue") && "${dataObject["CompetitionLendingDetailValue"]}".isNotEmpty()) {
            for (i in spinnerModelCompetitionLendingDetailList.indices) {
                if (spinnerModelCompetitionLendingDetailList[i].value.equals(
                        "${dataObject["CompetitionLendingDetailValue"]}",
                        true))
                    spnCompetitionLendingDetail?.setSelection(i)
            }
            tempCompetitionLendningDetail = "${dataObject["CompetitionLendingDetailValue"]}"
        } else {
            tempCompetitionLendningDetail = spinnerModelCompetitionLendingDetailList[0].value
        }

        // AppUtils.setupScrollPagerTouch is given both the scroll view and the pager, the two
        // views whose touches overlap.
        AppUtils.setupScrollPagerTouch(scrollView, pager)
    }

    /**
     * Installs the text watchers, click listeners and spinner listeners. onCreate calls it before
     * showUI so that the selections made while loading are reported to these listeners.
     */
    private fun setupListeners() {
        // Each field gets its own watcher bound to its TextInputLayout. If the layout is null,
        // null is passed as the watcher.
        etContactPersonName?.addTextChangedListener(tilContactPersonName?.let { ErrorClearingWatcher(it) })
        etOwnerStaff?.addTextChangedListener(tilOwnerStaff?.let { ErrorClearingWatcher(it) })
        etMDR?.addTextChangedListener(tilMDR?.let { ErrorClearingWatcher(it) })
        etROI?.addTextChangedListener(tilROI?.let { ErrorClearingWatcher(it) })
        etRemarks?.addTextChangedListener(tilRemarks?.let { ErrorClearingWatcher(it) })
        imgBack?.setOnClickListener(this)
        btnSaveAndContine?.setOnClickListener(this)
        llCamera?.setOnClickListener(this)
        llPreview?.setOnClickListener(this)

        // Shows the free-text remarks field only while the remark with id 2399 is selected.
        // validateForm and saveFormToData test the same id.
        spnRemarks?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
            ) {

                spinnerModel = p0?.selectedItem as SpinnerModel?

                if (spinnerModel!!.id == 2399) {
                    tilRemarks?.visibility = View.VISIBLE
                } else {
                    tilRemarks?.visibility = View.GONE
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        spnCompetitionName?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
            ) {
                spinnerCompetitionNameModel = p0?.selectedItem as SpinnerModel?
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        spnCompetitionTerminalDetail?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
            ) {
                spinnerCompetitionTerminalDetailsModel = p0?.selectedItem as SpinnerModel?
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        spnCompetitionLendingDetail?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
            ) {
                spinnerCompetitionLendningDetailsModel = p0?.selectedItem as SpinnerModel?
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Changing the competition rebuilds the competition-name spinner from BankListStore using
        // the chosen item's id. Setting the new adapter makes the name spinner report its own
        // selection again.
        spnCompetition?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
            ) {
                spinnerCompetitionModel = p0?.selectedItem as SpinnerModel?

                spinnerModelCompetitionNameList =
                        BankListStore.getBanksByType(this@CompetitveAnalysisActivity, spinnerCompetitionModel!!.id)
                spnCompetitionName?.adapter =
                        SpinnerModelAdapter(this@CompetitveAnalysisActivity, spinnerModelCompetitionNameList)

                // The stored CompetitionName is matched ignoring case in the new list.
                // tempCompetitionName is rewritten on every competition change, not only during
                // the first load, and falls back to entry 0 of the new list, which must not be
                // empty.
                if (dataObject.containsKey("CompetitionName") && "${dataObject["CompetitionName"]}".isNotEmpty()) {
                    for (i in spinnerModelCompetitionNameList.indices) {
                        if (spinnerModelCompetitionNameList[i].value.equals(
                                "${dataObject["CompetitionName"]}",
                                true))
                            spnCompetitionName?.setSelection(i)
                    }
                    tempCompetitionName = "${dataObject["CompetitionName"]}"
                } else {
                    tempCompetitionName = spinnerModelCompetitionNameList[0].value
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // keep at most two digits after the decimal point
        etROI?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
            ) {

            }

            override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
            ) {
                // Worked case: the text "12.345" has "345" after the first dot, length 3, so the
                // last character is dropped and "12.34" is set. setText fires this callback again,
                // but with only two decimals it stops there.
                var str: String = p0.toString()
                if (str.contains(".")) {
                    val len = str.substring(str.indexOf(".") + 1).length
                    if (len > 2) {
                        str = str.substring(0, str.length - 1)
                        etROI?.setText(str)
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start.
                        etROI?.text?.let { etROI?.setSelection(it.length) }
                    }
                }
            }

        })
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. Text fields show their error
     * on the layout and take focus, while the other checks show an error alert. It returns true
     * only when every check passes.
     */
    fun validateForm(): Boolean {
        if ("${etContactPersonName?.text}".trim().equals("", true)) {
            tilContactPersonName?.error = resources.getString(R.string.please_enter_contact_person_name)
            etContactPersonName?.requestFocus()
            return false
        }

        if ("${etOwnerStaff?.text}".trim().equals("", true)) {
            tilOwnerStaff?.error = resources.getString(R.string.please_enter_owner_staff)
            etOwnerStaff?.requestFocus()
            return false
        }

        if (isSharedCounter.isNullOrEmpty()) {
            AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity,
                    resources.getString(R.string.select_shared_counter))
            return false
        }

        if (isSharedCompititiveName.isNullOrEmpty()) {
            AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity,
                    resources.getString(R.string.please_select_competitive_name))
            return false
        }

        // The three competition spinners are required only when shared competition is YES. A
        // spinner still showing its "Select ..." text fails the check, with case and surrounding
        // spaces ignored. If a model is still null, the null-safe chain gives null and that check
        // passes.
        if (rbSharedCompetitionYes!!.isChecked) {
            if (spinnerCompetitionModel?.value?.trim().equals(
                            "Select competition",
                            true)) {
                AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity, "Please select competition")
                return false
            }
        }

        if (rbSharedCompetitionYes!!.isChecked) {
            if (spinnerCompetitionNameModel?.value?.trim().equals(
                            "Select competition name",
                            true)) {
                AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity, "Please select competition name")
                return false
            }
        }

        if (rbSharedCompetitionYes!!.isChecked) {
            if (spinnerCompetitionTerminalDetailsModel?.value?.trim().equals(
                            "Select competition terminal detail",
                            true)) {
                AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity, "Select competition terminal detail")
                return false
            }
        }

        // The lending detail is required only when the loan question is answered YES.
        if (rbCompetitionLoanYes!!.isChecked) {
            if (spinnerCompetitionLendningDetailsModel?.value?.trim().equals(
                            "Select competition lending detail",
                            true)) {
                AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity, "Select competition lending detail")
                return false
            }
        }

        // MDR is optional. When it is filled in, it must contain at least one digit according to
        // AppUtils.containsDigit. ROI has no check here beyond the two-decimal limit.
        if (!"${etMDR?.text}".trim().equals("", true)) {
            if (!AppUtils.containsDigit("${etMDR?.text}".trim())) {
                tilMDR?.error = "Please enter correct MDR"
                etMDR?.requestFocus()
                return false
            }
        }



        // Remarks text is required only for remark id 2399. An empty value marks the field with a
        // red border and installs a touch listener that undoes the marking.
        if (spinnerModel!!.id == 2399) {
            if ("${etRemarks?.text}".trim().equals("", true)) {
                tilRemarks!!.error = resources.getString(R.string.enter_remarks)
                tilRemarks!!.requestFocus()
                etRemarks!!.setBackgroundColor(Color.WHITE)
                etRemarks!!.setBackgroundResource(R.drawable.square_boder_red)
                etRemarks!!.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        if (tilRemarks!!.isErrorEnabled) {
                            etRemarks!!.setBackgroundResource(R.drawable.square_border)
                            // Setting "." and then "" makes ErrorClearingWatcher see non-blank
                            // text once, which turns the error off, and leaves the field empty
                            // again. The touch listener returns false so the EditText still
                            // handles the touch normally.
                            etRemarks!!.setText(".")
                            etRemarks!!.setText("")
                        }
                    }
                    false
                }
                return false
            }
        }



        // At least one photo is required. The camera handler in onClick allows at most one.
        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity, "Please take Picture")
            return false
        }

        return true
    }

    /**
     * Asks whether to leave with unsaved changes. The dialog is kept in progressDialog so that
     * both button handlers can dismiss it, which means they must only run after this method has
     * created it.
     */
    fun showSaveAlert(activity: Activity) {
        // Inflate the layout
        val layoutInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Within the inflated layout, btn_back leaves the screen and btn_cancel stays on it.
        val alertDialogView: View = layoutInflater.inflate(R.layout.save_alert_layout, null)
        val btnOk = alertDialogView.findViewById<Button>(R.id.btn_back)
        val btnCancel = alertDialogView.findViewById<Button>(R.id.btn_cancel)
        btnOk.setOnClickListener { view ->
            onLeaveConfirmed(activity, view)
        }
        btnCancel.setOnClickListener { view ->
            onLeaveCancelled(view)
        }

        progressDialog = CustomAlertDialog(activity, 3)
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCustomView(alertDialogView)
        progressDialog!!.show()
    }

    /**
     * Dismisses the dialog before finishing, so the dialog is not still attached when the activity
     * goes away. Nothing is written to dataObject on this path.
     */
    private fun onLeaveConfirmed(activity: Activity, view: View) {
        AppUtils.disableClickTemporarily(view)
        progressDialog!!.dismiss()
        AppUtils.finishWithSlideAnimation(activity)
    }

    private fun onLeaveCancelled(view: View) {
        AppUtils.disableClickTemporarily(view)
        progressDialog!!.dismiss()
    }

    /**
     * Inner class so it can read the activity's EditTexts. It turns the error off on its layout
     * once that layout's field holds non-blank text. Only the four layout ids listed get a branch,
     * and any other id falls through to the empty else.
     */
    inner class ErrorClearingWatcher(private val til: TextInputLayout) : TextWatcher {
        override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
        ) {
        }

        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            val newVal = s.toString()
            when (til.id) {
                R.id.til_contact_person_name -> {
                    if (!"${etContactPersonName?.text}".trim().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }

                R.id.til_owner_staff -> {
                    if (!"${etOwnerStaff?.text}".trim().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }

                R.id.til_mdr -> {
                    if (!"${etMDR?.text}".trim().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }

                R.id.til_remarks -> {
                    if (!"${etRemarks?.text}".trim().equals("", true)) {
                        til.isErrorEnabled = false
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Passed to CropManager as a callback after a cropped photo is handled. It assumes bindViews
     * has already created the adapter.
     */
    private fun refreshPagerAdapter() {
        pagerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Writes the form back to dataObject under the same keys showUI reads, so the keys must stay
     * in step with showUI. Spinners still on their "Select ..." text are stored as "" with id "0".
     */
    private fun saveFormToData() {
        if (spinnerCompetitionModel?.value?.trim().equals("Select competition", true)) {
            dataObject.put("Competition", "")
        } else {
            // The "${...}" template turns a null value into the text "null", so this branch stores
            // "null" when no competition item has been reported.
            dataObject.put("Competition", "${spinnerCompetitionModel?.value}".trim())
        }
        if (spinnerCompetitionNameModel?.value?.trim().equals(
                        "Select competition name",
                        true)) {
            dataObject.put("CompetitionName", "")
        } else {
            dataObject.put("CompetitionName", "${spinnerCompetitionNameModel?.value}".trim())
        }

        if (spinnerCompetitionTerminalDetailsModel?.value?.trim().equals(
                        "Select competition terminal detail",
                        true)) {
            dataObject.put("CompetitionTerminalDetailValue", "")
            dataObject.put("CompetitionTerminalDetailId", "0")
        } else {
            dataObject.put("CompetitionTerminalDetailValue", "${spinnerCompetitionTerminalDetailsModel?.value}".trim())
            dataObject.put("CompetitionTerminalDetailId", "${spinnerCompetitionTerminalDetailsModel?.id}".trim())
        }

        if (spinnerCompetitionLendningDetailsModel?.value?.trim().equals(
                        "Select competition lending detail",
                        true)) {
            dataObject.put("CompetitionLendingDetailValue", "")
            dataObject.put("CompetitionLendingDetailId", "0")
        } else {
            dataObject.put("CompetitionLendingDetailValue", "${spinnerCompetitionLendningDetailsModel?.value}".trim())
            dataObject.put("CompetitionLendingDetailId", "${spinnerCompetitionLendningDetailsModel?.id}".trim())
        }
        dataObject.put("ContactPersonName", "${etContactPersonName?.text}".trim())
        dataObject.put("Owener", "${etOwnerStaff?.text}".trim())
        dataObject.put("IsSharedCounter", isSharedCounter)
        dataObject.put("IsSharedCompititionName", isSharedCompititiveName)
        dataObject.put("IsCompititionLoan", isCompititiveLoan)
        dataObject.put("Mdr", "${etMDR?.text}".trim())
        dataObject.put("Roi", "${etROI?.text}".trim())
        // The remark id is stored as a string, and showUI parses it back with toInt.
        dataObject.put("RemarksId", "${spinnerModel!!.id}")

        // Remarks text is kept only for remark 2399. For any other remark a previously stored text
        // is removed, so showUI will not restore it next time.
        if (spinnerModel!!.id == 2399) {
            dataObject.put("Remarks", "${etRemarks?.text}".trim())
        } else if (dataObject.containsKey("Remarks")) {
            dataObject.remove("Remarks")
        }
        // The live model list object is stored, not JSON. showUI's JSON round trip turns it back
        // into a typed list.
        dataObject.setProperty("CompetativeAnalysisImageList", imageSavedModelList)
    }

    /**
     * Handles two request codes. 1500 is the camera launch from onClick, and on success it opens
     * the crop screen with guidelines and a requested size of 2560 x 1440. The code treats 203 as
     * the crop result and reads it with CropImage.getActivityResult.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Prefixing "" makes these strings. If sharedPreference is null, the text "null" ends up
        // in the file name.
        val userId = "" + MyApplication.sharedPreference?.getUserId("user_id")
        val caseId = "" + MyApplication.sharedPreference?.getInt("case_id")
        if (requestCode == 1500 || requestCode == 203) {
            if (requestCode == 1500) {
                if (resultCode == RESULT_OK) {
                    com.vdoers.cropper.CropImage.activity(fileUri ?: null).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(this)
                } else {
                    cropManager!!.onCaptureCancelled()
                }
            }

            if (requestCode == 203) {
                when (resultCode) {
                    RESULT_OK -> {
                        val resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri()
                        val photoPath = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri)
                        // Worked name: caseId "42", userId "7" and time 1000 give
                        // "CompetitiveAnalysisImagePhoto_42_7_1000.jpg". The timestamp keeps names
                        // from repeating for the same case and user.
                        val photo = "CompetitiveAnalysisImagePhoto_${caseId}_${userId}_${System.currentTimeMillis()}.jpg"

                        // Receives the shared image list and refreshPagerAdapter as a callback.
                        // Because the pager wraps this same list, refreshing shows whatever the
                        // list then holds.
                        cropManager!!.saveCroppedImage(
                                data,
                                resultUri,
                                imageSavedModelList,
                                ::refreshPagerAdapter,
                                photo,
                                photoPath)
                    }

                    // Result code 204 and any other non-OK result both go to onCropFailed.
                    204 -> {
                        cropManager!!.onCropFailed()
                    }

                    else -> {
                        cropManager!!.onCropFailed()
                    }
                }
            }
        }
    }

    /**
     * Compares each live value with its snapshot. The first difference shows the save alert and
     * returns, and only when nothing differs does the activity finish. All text comparisons ignore
     * case, so changing only the case of a field does not count as an edit.
     */
    override fun onBackPressed() {
        if (!tempContactPersonName.equals("${etContactPersonName?.text}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        if (!tempOwnerStaff.equals("${etOwnerStaff?.text}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        if (!tempisSharedCounter.equals("${isSharedCounter}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }
        if (!tempIsSharedCompititiveName.equals("${isSharedCompititiveName}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }
        if (!tempIsCompetitionLoan.equals("${isCompititiveLoan}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        if (!tempMdr.equals("${etMDR?.text}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        // Needs spinnerModel to be set, which the remarks spinner's first selection event
        // provides.
        if (!(tempRemarkId == spinnerModel!!.id)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        // An empty snapshot skips the comparison for that spinner. Otherwise the snapshot is
        // compared with the item the spinner last reported.
        if (!"${tempCompetition}".isEmpty()) {
            if (!tempCompetition.equals(
                            "${spinnerCompetitionModel!!.value}".toString(),
                            true)) {
                showSaveAlert(this@CompetitveAnalysisActivity)
                return
            }
        }

        if (!"${tempCompetitionName}".isEmpty()) {
            if (!tempCompetitionName.equals(
                            "${spinnerCompetitionNameModel!!.value}".toString(),
                            true)) {
                showSaveAlert(this@CompetitveAnalysisActivity)
                return
            }
        }
        if (!"${tempCompetitionTerminalDetail}".isEmpty()) {
            if (!tempCompetitionTerminalDetail.equals(
                            "${spinnerCompetitionTerminalDetailsModel!!.value}".toString(),
                            true)) {
                showSaveAlert(this@CompetitveAnalysisActivity)
                return
            }
        }
        if (!"${tempCompetitionLendningDetail}".isEmpty()) {
            if (!tempCompetitionLendningDetail.equals(
                            "${spinnerCompetitionLendningDetailsModel!!.value}".toString(),
                            true)) {
                showSaveAlert(this@CompetitveAnalysisActivity)
                return
            }
        }

        if (!tempRoi.equals("${etROI?.text}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        // The images are compared with ListEquality.pairListsEqual against the separate snapshot
        // taken in showUI.
        if (!ListEquality.pairListsEqual(tempImageSavedModelList, imageSavedModelList)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }


        // The remarks text is compared even while its field is hidden.
        if (!tempRemarks.equals("${etRemarks?.text}", true)) {
            showSaveAlert(this@CompetitveAnalysisActivity)
            return
        }

        AppUtils.finishWithSlideAnimation(this)
    }

    /**
     * Dispatches the four clickable views by id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                if (validateForm()) {
                    // The workflow button whose id matches the "workflow_selected_id" extra is
                    // marked selected before saving. The extra defaults to 0 when missing, in
                    // which case only a button with id 0 would match.
                    val buttonId = intent.getIntExtra("workflow_selected_id", 0)
                    MyApplication.caseList?.buttonList?.forEach { it1 ->
                        if (it1.id == buttonId) it1.isSelected = true
                    }
                    saveFormToData()
                    AppUtils.finishWithSlideAnimation(this)
                }
            }

            R.id.ll_camera -> {
                // Capture is offered only while no photo exists, so the screen keeps at most one
                // image.
                if (imageSavedModelList.size < 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(
                                        this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Without camera permission this tap only requests it and returns, so
                            // the camera does not start on this tap.
                            requestCameraStoragePermissions()
                            return
                        }
                    }
                    // CropManager is given the capture URI before the camera starts. The grant
                    // flags let the camera app read and write that URI.
                    fileUri = CameraFileHelper.createImageUri(this)
                    cropManager!!.setCaptureUri(fileUri)
                    val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(intent, 1500)
                } else {
                    AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity,
                            resources.getString(R.string.max_1_pic))
                }
            }

            R.id.ll_preview -> {
                if (imageSavedModelList.size > 0) {
                    // The preview screen receives the image list as JSON under the "ImagesList"
                    // extra.
                    val intent = Intent(this, VisibilityPreviewActivity::class.java)
                    intent.putExtra("ImagesList", Gson().toJson(imageSavedModelList))
                    startActivity(intent)
                } else {
                    AlertDialogs.showErrorAlert(this@CompetitveAnalysisActivity,
                            resources.getString(R.string.no_preview_available))
                }
            }

            R.id.img_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Inflates the screen into the drawer's frameContainer. It creates CropManager before any
     * click can reach it, then binds views, installs listeners and loads data in the order the
     * other methods depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_competitve_analysis, frameContainer)
        cropManager = CropManager(this)
        MyApplication.setContextReference(this)
        bindViews()
        setupListeners()
        showUI()
    }
}
