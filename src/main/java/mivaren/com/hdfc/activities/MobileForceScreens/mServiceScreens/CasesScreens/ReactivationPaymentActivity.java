/*
 * Collects the payment details for a reactivation case: a payment mode, the matching bank/cheque
 * or account fields, at most one cropped photo and at most one signature. Values are loaded from
 * and written back to the shared MyApplication.dataObject, and a valid Submit moves on to
 * ReactivationOTPActivity. The form is reloaded in onResume only when requestCode is 0.
 * onActivityResult and the preview launches set requestCode to a non-zero value, so coming back
 * from the camera, cropper, signature pad or preview keeps what is on screen. Back compares the
 * current values with the baselines captured during loading and asks before throwing changes away.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vdoers.cropper.CropImageView;
import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CameraFileHelper;
import app.core.CropManager;
import app.core.CustomAlertDialog;
import app.core.FileSavedModel;
import app.core.ImagePagerAdapter;
import app.core.ImagePathResolver;
import app.core.AppConstants;
import app.core.ListEquality;
import app.core.SpinnerModelAdapter;
import androidx.core.content.ContextCompat;

public class ReactivationPaymentActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "ReactivationPaymentActivity";

    private TextView tvHeader;
    private ImageView imgBack;
    private TextInputLayout tilAccountName, tilAccountNo, tilAmount;
    private Button btnSubmit;
    private EditText etBankName, etIfscCode, etChequeNo, etAmount, etAccountName, etAccountNo;
    /**
     * Replaced by SpinnerModel.getPaymentMode(true) on every setupNavigation call, so the empty
     * initial list is never shown.
     */
    private List<SpinnerModel> spinnerModelList = new ArrayList<>();
    private Spinner spnPaymentMode;
    /**
     * paymentMode follows the spinner selection; initialPaymentMode is the value at load time, and
     * onBackPressed compares the two to detect a changed mode.
     */
    public int paymentMode, initialPaymentMode;
    private LinearLayout llChequeDebit, llAccount, llCommonView;
    private TextInputLayout tilBankName, tilIfscCode, tilChequeNo;

    private AutoScrollViewPager pager;
    private LinearLayout llPreview, llCamera;
    private ImagePagerAdapter pagerAdapter;
    private CropManager cropManager;
    private Uri fileUri;

    /**
     * Baselines captured in setupNavigation; onBackPressed compares each edit field against its
     * baseline, ignoring case.
     */
    private String tempAccountName = "", tempAccountNo = "", tempBankName = "",
            tempIfscCode = "", tempChequeNo = "", tempAmount = "";

    /**
     * These two list instances are handed to the pager adapters in setupPagers, and every later
     * change is made in place followed by refresh(). The temp copies are separately deserialized
     * baselines for change detection.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    /**
     * Holds the last request code seen in onActivityResult, or 101 after opening a preview.
     * onPause resets any other value to 0, and onResume reloads the form only when it is 0.
     */
    public int requestCode = 0;

    private AutoScrollViewPager signatureViewPager;
    private LinearLayout llSignature, llSignaturePreview;
    private ImagePagerAdapter signaturePagerAdapter;
    private List<FileSavedModel> signatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempSignatureModelList = new ArrayList<>();

    private ScrollView scrollView;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance.
     */
    public static ReactivationPaymentActivity reactivationPaymentActivity;

    /**
     * These static accessors take the instance explicitly; the spinner listener, the save dialog
     * and ErrorClearingWatcher go through them instead of reading the fields directly.
     */
    public static EditText getEtAccountName(ReactivationPaymentActivity c) {
        return c.etAccountName;
    }

    public static EditText getEtAccountNo(ReactivationPaymentActivity c) {
        return c.etAccountNo;
    }

    public static EditText getEtAmount(ReactivationPaymentActivity c) {
        return c.etAmount;
    }

    public static EditText getEtBankName(ReactivationPaymentActivity c) {
        return c.etBankName;
    }

    public static EditText getEtChequeNo(ReactivationPaymentActivity c) {
        return c.etChequeNo;
    }

    public static EditText getEtIfscCode(ReactivationPaymentActivity c) {
        return c.etIfscCode;
    }

    public static int getPaymentMode(ReactivationPaymentActivity c) {
        return c.paymentMode;
    }

    public static LinearLayout getLlAccount(ReactivationPaymentActivity c) {
        return c.llAccount;
    }


    public static LinearLayout getLlChequeDebit(ReactivationPaymentActivity c) {
        return c.llChequeDebit;
    }

    public static LinearLayout getLlCommonView(ReactivationPaymentActivity c) {
        return c.llCommonView;
    }

    public static CustomAlertDialog getProgressDialog(ReactivationPaymentActivity c) {
        return c.progressDialog;
    }

    public static void setPaymentMode(ReactivationPaymentActivity c, int i) {
        c.paymentMode = i;
    }

    /**
     * Kept in a field so the save dialog's button handlers, which run after show(), can dismiss
     * the dialog through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated into frameContainer, which is inherited from
        // NavigationDrawerActivity, rather than set as the content view.
        this.getLayoutInflater().inflate(R.layout.activity_deinstallation_payment, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);
        reactivationPaymentActivity = this;
        bindViews();
        // Pagers must exist before setupNavigation runs in onResume, because loading saved photos
        // calls refresh on their adapters.
        setupPagers();
        bindListeners();
    }

    private void bindViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        tilAccountName = findViewById(R.id.til_account_name);
        tilAccountNo = findViewById(R.id.til_account_no);
        tilAmount = findViewById(R.id.til_amount);

        etAmount = findViewById(R.id.et_amount);
        etAccountName = findViewById(R.id.et_account_name);
        etAccountNo = findViewById(R.id.et_account_no);

        btnSubmit = findViewById(R.id.btn_submit);
        spnPaymentMode = findViewById(R.id.spn_payment_mode);
        llChequeDebit = findViewById(R.id.ll_cheque_dd);
        llAccount = findViewById(R.id.ll_account);
        tilBankName = findViewById(R.id.til_bank_name);
        tilIfscCode = findViewById(R.id.til_ifsc_code);
        tilChequeNo = findViewById(R.id.til_cheque_no);

        etBankName = findViewById(R.id.et_bank_name);
        etIfscCode = findViewById(R.id.et_ifsc_code);
        etChequeNo = findViewById(R.id.et_cheque_no);

        pager = findViewById(R.id.pager);
        llPreview = findViewById(R.id.ll_camera_preview);
        llCamera = findViewById(R.id.ll_camera);

        signatureViewPager = findViewById(R.id.signature_view_pager);
        llSignature = findViewById(R.id.ll_signature);
        llSignaturePreview = findViewById(R.id.ll_signature_preview);

        llCommonView = findViewById(R.id.common_layout);
        scrollView = findViewById(R.id.scroll_view);
    }

    /**
     * Fills the spinner, fields, photo lists and baselines from dataObject and merchant details.
     * It runs on every onResume with requestCode 0, including the first one after onCreate.
     */
    private void setupNavigation() {
        tvHeader.setText("Select a payment mode");
        spinnerModelList = SpinnerModel.getPaymentMode(true);
        SpinnerModelAdapter spinnerAdapter = new SpinnerModelAdapter(ReactivationPaymentActivity.this, spinnerModelList);
        spnPaymentMode.setAdapter(spinnerAdapter);

        if (MyApplication.dataObject.containsKey("ReactivationPaymentModeId")) {
            // The mode is stored as a String by saveFormData and parsed back here; a non-numeric
            // value would throw NumberFormatException. Mode 1 maps to spinner position 0 with the
            // account section, and mode 2 maps to position 1 with the cheque section.
            initialPaymentMode = paymentMode = Integer.parseInt((String) MyApplication.dataObject.get("ReactivationPaymentModeId"));
            if (paymentMode == 1) {
                spnPaymentMode.setSelection(0);
                llCommonView.setVisibility(View.VISIBLE);
                llChequeDebit.setVisibility(View.GONE);
                llAccount.setVisibility(View.VISIBLE);
            } else if (paymentMode == 2) {
                spnPaymentMode.setSelection(1);
                llCommonView.setVisibility(View.VISIBLE);
                llChequeDebit.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.GONE);
            }
        } else {
            // With no stored mode, the baseline is the first spinner entry's id, which is the
            // entry at the spinner's default position 0.
            initialPaymentMode = spinnerModelList.get(0).getId();
        }

        if (MyApplication.dataObject.containsKey("ReactivationBankName")) {
            etBankName.setText((String) MyApplication.dataObject.get("ReactivationBankName"));
            tempBankName = (String) MyApplication.dataObject.get("ReactivationBankName");
        }
        if (MyApplication.dataObject.containsKey("ReactivationIfscCode")) {
            etIfscCode.setText((String) MyApplication.dataObject.get("ReactivationIfscCode"));
            tempIfscCode = (String) MyApplication.dataObject.get("ReactivationIfscCode");
        }
        if (MyApplication.dataObject.containsKey("ReactivationChequeNo")) {
            etChequeNo.setText((String) MyApplication.dataObject.get("ReactivationChequeNo"));
            tempChequeNo = (String) MyApplication.dataObject.get("ReactivationChequeNo");
        }

        // Account name and number are defaulted from the case's merchant details only when
        // dataObject lacks them. saveFormData removes both keys in mode 1, so those defaults come
        // back on the next load.
        if (!MyApplication.dataObject.containsKey("AccountName"))
            if (MyApplication.caseList.getMerchantDetails().getLEGALNAME() != null)
                MyApplication.dataObject.setProperty("AccountName", MyApplication.caseList.getMerchantDetails().getLEGALNAME());

        if (!MyApplication.dataObject.containsKey("AccountNo"))
            if (MyApplication.caseList.getMerchantDetails().getMeAccountNumber() != null)
                MyApplication.dataObject.setProperty("AccountNo", MyApplication.caseList.getMerchantDetails().getMeAccountNumber());


        if (MyApplication.dataObject.containsKey("AccountName")) {
            etAccountName.setText((String) MyApplication.dataObject.get("AccountName"));
            tempAccountName = (String) MyApplication.dataObject.get("AccountName");
        }
        if (MyApplication.dataObject.containsKey("AccountNo")) {
            etAccountNo.setText((String) MyApplication.dataObject.get("AccountNo"));
            tempAccountNo = (String) MyApplication.dataObject.get("AccountNo");
        }
        // The amount comes from the launching intent and is read-only. Its baseline is read back
        // from the field, so a missing extra gives an empty baseline.
        etAmount.setText(getIntent().getStringExtra("PaidAmount"));
        etAmount.setEnabled(false);
        tempAmount = etAmount.getText().toString();

        if (MyApplication.dataObject.containsKey("ReactivationMerchantPhotoList")) {
            // The stored value goes through Gson, serialized and then parsed with a TypeToken, so
            // that whatever object dataObject holds comes back as a typed List<FileSavedModel>.
            List<FileSavedModel> tempList = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("ReactivationMerchantPhotoList")),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
            imageSavedModelList.addAll(tempList);
            imageSavedModelList.addAll(ListEquality.distinctImages(imageSavedModelList));

            refreshImagePager();
            // The baseline is deserialized again from tempList, so it holds separate
            // FileSavedModel objects rather than the ones now inside imageSavedModelList.
            tempImageSavedModelList = new Gson().fromJson(new Gson().
                    toJson(tempList), new TypeToken<List<FileSavedModel>>() {
            }.getType());
        }

        if (MyApplication.dataObject.containsKey("ReactivationMerchantSignatureList")) {
            List<FileSavedModel> tempSignatureList = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("ReactivationMerchantSignatureList")),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
            signatureModelList.addAll(tempSignatureList);
            signatureModelList.addAll(ListEquality.distinctImages(signatureModelList));

            signaturePagerAdapter.refresh();
            tempSignatureModelList = new Gson().fromJson(new Gson().
                    toJson(tempSignatureList), new TypeToken<List<FileSavedModel>>() {
            }.getType());
        }
        AppUtils.setupScrollPagerTouch(scrollView, pager);
        AppUtils.setupScrollPagerTouch(scrollView, signatureViewPager);
    }

    /**
     * Returns false at the first failing check, setting that layout's error and focusing the
     * field. Mode 1 requires bank name, IFSC code and cheque number; any other mode requires
     * account name and number. Every mode then needs at least one photo and one signature. Values
     * are trimmed, so whitespace-only input counts as empty.
     */
    private boolean validateInputs(int paymentMode) {
        if (paymentMode == 1) {
            if (etBankName.getText().toString().trim().equalsIgnoreCase("")) {
                tilBankName.setError(getResources().getString(R.string.please_enter_bank_name));
                etBankName.requestFocus();
                return false;
            }

            if (etIfscCode.getText().toString().trim().equalsIgnoreCase("")) {
                tilIfscCode.setError(getResources().getString(R.string.please_enter_ifsc_code));
                etIfscCode.requestFocus();
                return false;
            }

            if (etChequeNo.getText().toString().trim().equalsIgnoreCase("")) {
                tilChequeNo.setError(getResources().getString(R.string.please_enter_cheque_no));
                etChequeNo.requestFocus();
                return false;
            }
        } else {
            if (etAccountName.getText().toString().trim().equalsIgnoreCase("")) {
                tilAccountName.setError(getResources().getString(R.string.please_enter_account_name));
                etAccountName.requestFocus();
                return false;
            }

            if (etAccountNo.getText().toString().trim().equalsIgnoreCase("")) {
                tilAccountNo.setError(getResources().getString(R.string.please_enter_account_no));
                etAccountNo.requestFocus();
                return false;
            }
        }
        // Photo and signature problems are shown as alert dialogs, because there is no input
        // layout to carry the error.
        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_picture));
            return false;
        }
        if (signatureModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_signature));
            return false;
        }
        return true;
    }

    private void refreshImagePager() {
        pagerAdapter.refresh();
    }

    /**
     * Writes the current form into dataObject under the same keys setupNavigation reads, so the
     * values survive leaving and reopening the screen.
     */
    private void saveFormData() {
        MyApplication.sharedPreference.getString("user_id");
        MyApplication.sharedPreference.getString("case_id");

        // Stored with "" + so that setupNavigation's (String) cast and Integer.parseInt work on
        // it.
        MyApplication.dataObject.setProperty("ReactivationPaymentModeId", "" + paymentMode);
        if (etBankName.getText() != null)
            MyApplication.dataObject.setProperty("ReactivationBankName", "" + etBankName.getText().toString());

        if (etIfscCode.getText() != null)
            MyApplication.dataObject.setProperty("ReactivationIfscCode", "" + etIfscCode.getText().toString());

        if (etChequeNo.getText() != null)
            MyApplication.dataObject.setProperty("ReactivationChequeNo", "" + etChequeNo.getText().toString());

        if (etAccountName.getText() != null)
            MyApplication.dataObject.setProperty("AccountName", "" + etAccountName.getText().toString());

        if (etAccountNo.getText() != null)
            MyApplication.dataObject.setProperty("AccountNo", "" + etAccountNo.getText().toString());

        // All five text fields were written above; the keys belonging to the other mode are then
        // dropped. For example, mode 2 keeps AccountName and AccountNo and removes the three
        // bank/cheque keys.
        if (paymentMode == 1) {
            MyApplication.dataObject.remove("AccountName");
            MyApplication.dataObject.remove("AccountNo");
        } else {
            MyApplication.dataObject.remove("ReactivationBankName");
            MyApplication.dataObject.remove("ReactivationIfscCode");
            MyApplication.dataObject.remove("ReactivationChequeNo");
        }

        // The photo and signature lists are stored as they are, and setupNavigation converts them
        // back through Gson on the next load.
        MyApplication.dataObject.setProperty("ReactivationMerchantPhotoList", imageSavedModelList);
        MyApplication.dataObject.setProperty("ReactivationMerchantSignatureList", signatureModelList);
    }

    private void bindListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);
        llSignature.setOnClickListener(this);
        llSignaturePreview.setOnClickListener(this);

        // Each watcher is keyed by its TextInputLayout id and clears that layout's error once its
        // field holds non-blank text.
        etBankName.addTextChangedListener(new ErrorClearingWatcher(tilBankName));
        etIfscCode.addTextChangedListener(new ErrorClearingWatcher(tilIfscCode));
        etChequeNo.addTextChangedListener(new ErrorClearingWatcher(tilChequeNo));
        etAmount.addTextChangedListener(new ErrorClearingWatcher(tilAmount));
        etAccountName.addTextChangedListener(new ErrorClearingWatcher(tilAccountName));
        etAccountNo.addTextChangedListener(new ErrorClearingWatcher(tilAccountNo));


        // Keeps paymentMode and section visibility in step with the spinner. Mode 2 shows the
        // cheque section, mode 1 shows the account section, and any other id changes the mode
        // without touching visibility.
        spnPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                setPaymentMode(ReactivationPaymentActivity.this, spinnerModel.getId());
                if (getPaymentMode(ReactivationPaymentActivity.this) == 2) {
                    getLlCommonView(ReactivationPaymentActivity.this).setVisibility(View.VISIBLE);
                    getLlChequeDebit(ReactivationPaymentActivity.this).setVisibility(View.VISIBLE);
                    getLlAccount(ReactivationPaymentActivity.this).setVisibility(View.GONE);

                } else if (getPaymentMode(ReactivationPaymentActivity.this) == 1) {
                    getLlCommonView(ReactivationPaymentActivity.this).setVisibility(View.VISIBLE);
                    getLlChequeDebit(ReactivationPaymentActivity.this).setVisibility(View.GONE);
                    getLlAccount(ReactivationPaymentActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing, just another required interface callback
            }
        });
    }

    /**
     * Only the photo pager gets a tab indicator; it is linked to the pager but hidden.
     */
    private void setupPagers() {
        pagerAdapter = new ImagePagerAdapter(ReactivationPaymentActivity.this, imageSavedModelList);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.setVisibility(View.GONE);
        tabLayout.setupWithViewPager(pager, true);

        signaturePagerAdapter = new ImagePagerAdapter(ReactivationPaymentActivity.this, signatureModelList);
        signatureViewPager.setAdapter(signaturePagerAdapter);
    }

    /**
     * Asks before leaving with unsaved changes. Back dismisses the dialog and finishes the
     * activity without calling saveFormData, while Cancel only dismisses it. Each call replaces
     * progressDialog with a new dialog.
     */
    public void showSaveAlert(Activity mActivity) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = customView.findViewById(R.id.btn_back);
        Button btnCancel = customView.findViewById(R.id.btn_cancel);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(ReactivationPaymentActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(ReactivationPaymentActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(ReactivationPaymentActivity.this).dismiss();
            }
        });

        // The dialog is created after the click handlers are attached; that works because the
        // handlers only read progressDialog when clicked, by which time it is set.
        progressDialog = new CustomAlertDialog(mActivity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(customView);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestcode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestcode, resultCode, imageReturnedIntent);

        String uid = "" + MyApplication.sharedPreference.getString("user_id");
        String caseId = "" + MyApplication.sharedPreference.getString("case_id");

        // Recording the code here makes requestCode non-zero when onResume follows, so
        // setupNavigation is skipped and the new image is not overwritten by reloading from
        // dataObject.
        requestCode = requestcode;

        // The capture is written to fileUri via EXTRA_OUTPUT, so cropping starts from that stored
        // URI rather than from the returned intent.
        if (requestcode == 1500) {  // pick from camera
            if (resultCode == RESULT_OK) {
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        // On success the cropped image is saved through cropManager into imageSavedModelList, and
        // the pager is refreshed in the callback. Both failure branches call onCropFailed.
        if (requestcode == 203) {

            if (resultCode == RESULT_OK) {
                Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(imageReturnedIntent).getUri();
                String path = ImagePathResolver.resolvePath(this, imageReturnedIntent, "cropcamera", resultUri);
                // Names look like ReactivationPaymentPhoto_C1_U7_123456.jpg for case id C1, user
                // id U7 and 123456 ms. A missing preference value becomes the text "null" because
                // of the "" + concatenation above.
                String fileName = ("ReactivationPaymentPhoto_" + caseId + "_" + uid + "_" + System.currentTimeMillis() + ".jpg");

                cropManager.saveCroppedImage(imageReturnedIntent, resultUri, imageSavedModelList, () -> refreshImagePager(), fileName, path);
            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }

        // A cancelled signature adds nothing. On success the resolved file is wrapped in a
        // FileSavedModel with a name of the same pattern as the photo's, and the signature pager
        // is refreshed.
        if (resultCode == RESULT_OK && requestcode == 800) {
            String filePath = ImagePathResolver.resolvePath(this, imageReturnedIntent, "sign", null);

            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setFilePath(filePath);
            fileSavedModel.setFileName("ReactivationPaymentSignaturePhoto_" + caseId + "_" + uid + "_" + System.currentTimeMillis() + ".jpg");
            signatureModelList.add(fileSavedModel);

            signaturePagerAdapter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        if (initialPaymentMode != paymentMode) {
            showSaveAlert(this);
        } else if (!tempAccountName.equalsIgnoreCase(etAccountName.getText().toString())) {
            showSaveAlert(this);
        } else if (!tempAccountNo.equalsIgnoreCase(etAccountNo.getText().toString())) {
            showSaveAlert(this);
        } else if (!tempBankName.equalsIgnoreCase(etBankName.getText().toString())) {
            showSaveAlert(this);
        } else if (!tempIfscCode.equalsIgnoreCase(etIfscCode.getText().toString())) {
            showSaveAlert(this);
        } else if (!tempChequeNo.equalsIgnoreCase(etChequeNo.getText().toString())) {
            showSaveAlert(this);
        } else if (!tempAmount.equalsIgnoreCase(etAmount.getText().toString())) {
            showSaveAlert(this);
        } else if (!ListEquality.pairListsEqual(tempImageSavedModelList, imageSavedModelList)) {
            showSaveAlert(this);
        } else if (!ListEquality.pairListsEqual(tempSignatureModelList, signatureModelList)) {
            showSaveAlert(this);
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 101, set when a preview opens, survives this reset, so returning from the preview skips
        // setupNavigation too.
        if (requestCode != 101)
            requestCode = 0;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when no result or preview has set requestCode since the last
        // pause, for example on first start or when returning from the OTP screen.
        if (requestCode == 0) {
            setupNavigation();
        }
    }

    @Override
    public void onDestroy() {
        // The identity check stops an older instance being destroyed late from clearing the
        // reference to a newer one.
        if (reactivationPaymentActivity == this) {
            reactivationPaymentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // On a valid form the data is saved before the OTP screen opens, which receives
                // workflow_selected_id (default 0) and the stored username. This activity stays on
                // the back stack.
                if (validateInputs(paymentMode)) {
                    saveFormData();
                    Intent intent = new Intent(ReactivationPaymentActivity.this, ReactivationOTPActivity.class);
                    intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    intent.putExtra(AppConstants.USERNAME, MyApplication.sharedPreference.getSecureString("Username"));

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;

            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.ll_camera:
                // Only one photo is allowed: any non-empty list blocks a new capture.
                if (!(imageSavedModelList.size() < 1)) {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 0 is PackageManager.PERMISSION_GRANTED. Without the camera permission the
                    // code only requests it and returns, so no capture starts on this tap.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                        requestCameraStoragePermissions();
                        return;
                    }
                }

                // fileUri is kept in a field, and also handed to cropManager, because the 1500
                // result branch crops from it.
                fileUri = CameraFileHelper.createImageUri(this);
                cropManager.setCaptureUri(fileUri);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 1500);

                break;

            case R.id.ll_camera_preview:
                if (imageSavedModelList.size() > 0) {
                    // 101 keeps onPause from resetting requestCode, so the form is not reloaded
                    // when the preview closes. The images are passed to the preview as a JSON
                    // string.
                    requestCode = 101;
                    Intent i = new Intent(ReactivationPaymentActivity.this, VisibilityPreviewActivity.class);
                    i.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                    startActivity(i);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                    return;
                }
                break;

            case R.id.ll_signature:
                // Like the photo, the signature is limited to one; its result comes back under
                // request code 800.
                if (!(signatureModelList.size() < 1)) {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
                    return;
                }
                Intent signatureIntent = new Intent(ReactivationPaymentActivity.this, SignatureActivity.class);
                signatureIntent.putExtra(SignatureActivity.SIGNATURE_HEADING,"Signature");
                startActivityForResult(signatureIntent, 800);
                break;

            case R.id.ll_signature_preview:
                if (signatureModelList.size() > 0) {
                    requestCode = 101;
                    Intent i = new Intent(ReactivationPaymentActivity.this, VisibilityPreviewActivity.class);
                    i.putExtra("ImagesList", new Gson().toJson(signatureModelList));
                    startActivity(i);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                    return;
                }
                break;
        }
    }

    /**
     * Clears an input layout's error as soon as its field becomes non-blank; a blank field keeps
     * its error.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
            // The field is found from the layout's id. Ids outside these six cases fall through,
            // so the watcher does nothing for them.
            switch (til.getId()) {
                case R.id.til_account_name:
                    if (!getEtAccountName(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_account_no:
                    if (!getEtAccountNo(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_amount:
                    if (!getEtAmount(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_bank_name:
                    if (!getEtBankName(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_cheque_no:
                    if (!getEtChequeNo(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
                case R.id.til_ifsc_code:
                    if (!getEtIfscCode(ReactivationPaymentActivity.this).getText().toString().trim().trim().equalsIgnoreCase("")) {
                        til.setErrorEnabled(false);
                    }
                    break;
            }
        }
    }

}
