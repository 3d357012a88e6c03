/*
 * Collects the payment details for a deinstallation case on one screen: a payment-mode spinner,
 * bank and cheque or account fields, a read-only amount, one merchant photo and one signature.
 * Values are loaded from the shared session map MyApplication.dataObject and the case's merchant
 * details, then shown in fields and image pagers whose adapters wrap the same lists the activity
 * mutates. The activityState field decides whether onResume reloads that data, so returning from
 * the camera, crop, signature or preview screens does not wipe in-progress work. Back compares the
 * fields against a snapshot taken at load time and asks before discarding changes. Submit
 * validates, writes the form back into dataObject and opens the OTP screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.CameraFileHelper;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import androidx.core.content.ContextCompat;
import app.core.SpinnerModelAdapter;
import app.core.AppUtils;
import app.core.AppConstants;
import app.core.ImagePagerAdapter;
import app.core.ListEquality;
import app.core.ImagePathResolver;
import app.core.FileSavedModel;
import app.core.CropManager;

/**
 * A single onClick implementation serves the back image, submit button and the four camera and
 * signature layouts, branching on the clicked view's id.
 */
public class DeinstallationPaymentActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextInputLayout tilAccountName, tilAccountNo, tilBankName, tilIfscCode, tilChequeNo, tilAmount;
    private EditText etAccountName, etAccountNo, etBankName, etIfscCode, etChequeNo, etAmount;
    private Spinner spnPaymentMode;
    private LinearLayout llCommonView, llAccount, llChequeDebit, llPreview, llCamera, llSignature, llSignaturePreview;
    private Button btnSubmit;
    /**
     * Replaced with the list from SpinnerModel.getPaymentMode in setupNavigation; the spinner
     * adapter is built on that new list.
     */
    private List<SpinnerModel> spinnerModelList = new ArrayList<>();
    private AutoScrollViewPager signatureViewPager, pager;
    private ScrollView scrollView;
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * Snapshot of each text field taken in setupNavigation; onBackPressed compares against these
     * to detect unsaved edits.
     */
    private String tempAccountName = "", tempAccountNo = "", tempBankName = "", tempIfscCode = "", tempChequeNo = "",
            tempAmount = "";
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    /**
     * Built by a Gson round trip in setupNavigation, so it is a separate list of separate objects
     * and does not follow later additions to imageSavedModelList.
     */
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    /**
     * Output location handed to the camera in onClick and read again when request 1500 returns, to
     * start cropping that same file.
     */
    private Uri fileUri;
    /**
     * paymentModeId follows the spinner; initialPaymentModeId keeps the mode present at load time
     * for the unsaved-changes check.
     */
    public int paymentModeId = 0, initialPaymentModeId;
    /**
     * 0 means the next onResume reloads the form; 101 is set before opening a preview; otherwise
     * it holds the last request code seen by onActivityResult.
     */
    public int activityState = 0;
    private List<FileSavedModel> signatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempSignatureModelList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter, signaturePagerAdapter;
    private CropManager cropManager;
    private final String TAG = DeinstallationPaymentActivity.class.getSimpleName();
    private CustomAlertDialog progressDialog = null;
    /**
     * Static handle to the running instance; onDestroy clears it only while it still points to
     * that instance.
     */
    public static DeinstallationPaymentActivity deinstallationPaymentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into frameContainer, the content area supplied by
        // NavigationDrawerActivity.
        getLayoutInflater().inflate(R.layout.activity_deinstallation_payment, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);
        deinstallationPaymentActivity = this;
        initViews();
        // Pagers must exist before setupNavigation runs, because that method calls
        // notifyDataSetChanged on both adapters; setupNavigation itself runs later, from onResume.
        setupPagers();
        bindListeners();
    }

    private void initViews() {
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
     * Fills the spinner, fields and image lists from the session map and the case data, and
     * records the snapshot used by onBackPressed.
     */
    private void setupNavigation() {
        tvHeader.setText("Select a payment mode");
        spinnerModelList = SpinnerModel.getPaymentMode(true);
        SpinnerModelAdapter spinnerModelAdapter = new SpinnerModelAdapter(this, spinnerModelList);
        spnPaymentMode.setAdapter(spinnerModelAdapter);

        if (MyApplication.dataObject.containsKey("PaymentModeId")) {
            // The mode is stored as a String (saveFormToSession writes "" + paymentModeId), so it
            // is parsed back here; id 1 maps to spinner position 0 and id 2 to position 1.
            paymentModeId = Integer.parseInt((String) MyApplication.dataObject.get("PaymentModeId"));
            initialPaymentModeId = paymentModeId;
            if (paymentModeId == 1) {
                spnPaymentMode.setSelection(0);
                llCommonView.setVisibility(View.VISIBLE);
                llChequeDebit.setVisibility(View.GONE);
                llAccount.setVisibility(View.VISIBLE);
            } else if (paymentModeId == 2) {
                spnPaymentMode.setSelection(1);
                llCommonView.setVisibility(View.VISIBLE);
                llChequeDebit.setVisibility(View.VISIBLE);
                llAccount.setVisibility(View.GONE);
            }
        } else {
            // With no stored mode, the spinner starts on its first item and onItemSelected sets
            // paymentModeId to that item's id, so taking the same id here keeps Back from seeing a
            // change.
            initialPaymentModeId = spinnerModelList.get(0).getId();
        }

        if (MyApplication.dataObject.containsKey("BankName")) {
            etBankName.setText((String) MyApplication.dataObject.get("BankName"));
            tempBankName = (String) MyApplication.dataObject.get("BankName");
        }

        if (MyApplication.dataObject.containsKey("IfscCode")) {
            etIfscCode.setText((String) MyApplication.dataObject.get("IfscCode"));
            tempIfscCode = (String) MyApplication.dataObject.get("IfscCode");
        }

        if (MyApplication.dataObject.containsKey("ChequeNo")) {
            etChequeNo.setText((String) MyApplication.dataObject.get("ChequeNo"));
            tempChequeNo = (String) MyApplication.dataObject.get("ChequeNo");
        }

        // Account name and number default to the merchant's legal name and account number only
        // when the session has no value yet, so an edited value saved earlier wins on reload.
        if (!MyApplication.dataObject.containsKey("AccountName")) {
            if (MyApplication.caseList.getMerchantDetails().getLEGALNAME() != null) {
                MyApplication.dataObject.setProperty("AccountName", MyApplication.caseList.getMerchantDetails().getLEGALNAME());
            }
        }

        if (!MyApplication.dataObject.containsKey("AccountNo")) {
            if (MyApplication.caseList.getMerchantDetails().getMeAccountNumber() != null) {
                MyApplication.dataObject.setProperty("AccountNo", MyApplication.caseList.getMerchantDetails().getMeAccountNumber());
            }
        }

        if (MyApplication.dataObject.containsKey("AccountName")) {
            etAccountName.setText((String) MyApplication.dataObject.get("AccountName"));
            tempAccountName = (String) MyApplication.dataObject.get("AccountName");
        }

        if (MyApplication.dataObject.containsKey("AccountNo")) {
            etAccountNo.setText((String) MyApplication.dataObject.get("AccountNo"));
            tempAccountNo = (String) MyApplication.dataObject.get("AccountNo");
        }

        // The amount comes only from the PaidAmount intent extra and cannot be edited; the
        // snapshot is taken after setText, so it matches the field.
        etAmount.setText(getIntent().getStringExtra("PaidAmount"));
        etAmount.setEnabled(false);
        tempAmount = etAmount.getText().toString();

        if (MyApplication.dataObject.containsKey("DeInstallationMerchantPhotoList")) {
            Gson gson = new Gson();
            // The stored value may be the List placed there by saveFormToSession or some other
            // JSON-compatible form, so it is serialized and parsed back into a typed
            // List<FileSavedModel>.
            String json = gson.toJson(MyApplication.dataObject.get("DeInstallationMerchantPhotoList"));
            Type listType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> yourList = gson.fromJson(json, listType);

            imageSavedModelList.addAll(yourList);
            imageSavedModelList.addAll(ListEquality.distinctImages(imageSavedModelList));
            // pagerAdapter wraps imageSavedModelList itself, so notifying it is enough to show the
            // added images.
            pagerAdapter.notifyDataSetChanged();

            Gson gson2 = new Gson();
            String json2 = gson2.toJson(yourList);

            Type listType2 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            // A second round trip produces an independent copy to use as the Back-press snapshot
            // for photos.
            tempImageSavedModelList = gson2.fromJson(json2, listType2);
        }

        if (MyApplication.dataObject.containsKey("DeInstallationMerchantSignatureList")) {
            Gson gson = new Gson();
            String json = gson.toJson(MyApplication.dataObject.get("DeInstallationMerchantSignatureList"));
            Type listType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> yourList = gson.fromJson(json, listType);

            signatureModelList.addAll(yourList);
            signatureModelList.addAll(ListEquality.distinctImages(signatureModelList));
            signaturePagerAdapter.notifyDataSetChanged();

            Gson gson2 = new Gson();
            String json2 = gson2.toJson(yourList);

            Type listType2 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            // Same snapshot step as for photos, here for the signature list.
            tempSignatureModelList = gson2.fromJson(json2, listType2);
        }

        AppUtils.setupScrollPagerTouch(scrollView, pager);
        AppUtils.setupScrollPagerTouch(scrollView, signatureViewPager);
    }

    /**
     * Stops at the first failing check, shows its error on the matching layout and focuses that
     * field. Mode 1 requires bank name, IFSC code and cheque number; any other mode requires
     * account name and number. A photo and a signature are required in every mode. Example: mode 2
     * with a blank account name sets an error on tilAccountName and returns false without checking
     * the photo.
     */
    private boolean validateInputs(int paymentModeId) {
        if (paymentModeId == 1) {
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

        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this,
                    getResources().getString(R.string.please_take_picture));
            return false;
        }

        if (signatureModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this,
                    getResources().getString(R.string.please_take_signature));
            return false;
        }

        return true;
    }

    /**
     * Passed to CropManager as the callback to run after a cropped image has been added to the
     * list.
     */
    private void refreshImagePager() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Writes all five text fields into dataObject, then removes the group that does not belong to
     * the chosen mode: mode 1 drops the account keys, any other mode drops bank, IFSC and cheque.
     * Both image lists are stored as the live list objects.
     */
    private void saveFormToSession() {
        MyApplication.sharedPreference.getInt("user_id");
        MyApplication.sharedPreference.getInt("case_id");
        // Stored as a String; setupNavigation casts the value to String before parsing it.
        MyApplication.dataObject.setProperty("PaymentModeId", "" + paymentModeId);

        if (etBankName.getText() != null) {
            MyApplication.dataObject.setProperty("BankName", "" + etBankName.getText().toString());
        }

        if (etIfscCode.getText() != null) {
            MyApplication.dataObject.setProperty("IfscCode", "" + etIfscCode.getText().toString());
        }

        if (etChequeNo.getText() != null) {
            MyApplication.dataObject.setProperty("ChequeNo", "" + etChequeNo.getText().toString());
        }

        if (etAccountName.getText() != null) {
            MyApplication.dataObject.setProperty("AccountName", "" + etAccountName.getText().toString());
        }

        if (etAccountNo.getText() != null) {
            MyApplication.dataObject.setProperty("AccountNo", "" + etAccountNo.getText().toString());
        }

        if (paymentModeId == 1) {
            if (MyApplication.dataObject.containsKey("AccountName")) {
                MyApplication.dataObject.remove("AccountName");
            }

            if (MyApplication.dataObject.containsKey("AccountNo")) {
                MyApplication.dataObject.remove("AccountNo");
            }
        } else {
            if (MyApplication.dataObject.containsKey("BankName")) {
                MyApplication.dataObject.remove("BankName");
            }

            if (MyApplication.dataObject.containsKey("IfscCode")) {
                MyApplication.dataObject.remove("IfscCode");
            }

            if (MyApplication.dataObject.containsKey("ChequeNo")) {
                MyApplication.dataObject.remove("ChequeNo");
            }
        }

        MyApplication.dataObject.setProperty("DeInstallationMerchantPhotoList",
                imageSavedModelList);
        MyApplication.dataObject.setProperty("DeInstallationMerchantSignatureList",
                signatureModelList);
    }

    /**
     * Each text field gets its own watcher bound to its layout, so typing clears an error that
     * validateInputs set on that field.
     */
    private void bindListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);
        llSignature.setOnClickListener(this);
        llSignaturePreview.setOnClickListener(this);

        etBankName.addTextChangedListener(new ErrorClearingWatcher(tilBankName));
        etIfscCode.addTextChangedListener(new ErrorClearingWatcher(tilIfscCode));
        etChequeNo.addTextChangedListener(new ErrorClearingWatcher(tilChequeNo));
        etAmount.addTextChangedListener(new ErrorClearingWatcher(tilAmount));
        etAccountName.addTextChangedListener(new ErrorClearingWatcher(tilAccountName));
        etAccountNo.addTextChangedListener(new ErrorClearingWatcher(tilAccountNo));

        // Also fires once for the initial selection after the adapter is set. Id 2 shows the
        // cheque section and hides the account section, id 1 does the reverse, and any other id
        // leaves visibility unchanged.
        spnPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                SpinnerModel spr = (SpinnerModel) adapter.getItemAtPosition(position);
                paymentModeId = spr.getId();
                if (paymentModeId == 2) {
                    llCommonView.setVisibility(View.VISIBLE);
                    llChequeDebit.setVisibility(View.VISIBLE);
                    llAccount.setVisibility(View.GONE);
                } else if (paymentModeId == 1) {
                    llCommonView.setVisibility(View.VISIBLE);
                    llChequeDebit.setVisibility(View.GONE);
                    llAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Both adapters keep the list instances held in fields, which is why code elsewhere mutates
     * those lists in place and then calls notifyDataSetChanged instead of assigning new lists.
     */
    private void setupPagers() {
        pagerAdapter = new ImagePagerAdapter(this, imageSavedModelList);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.setVisibility(View.GONE);
        // The tab strip is linked to the photo pager but kept hidden.
        tabLayout.setupWithViewPager(pager, true);

        signaturePagerAdapter = new ImagePagerAdapter(this, signatureModelList);
        signatureViewPager.setAdapter(signaturePagerAdapter);
    }

    /**
     * Confirmation shown when Back finds changes: btn_back leaves without saving to the session,
     * btn_cancel just closes the dialog and stays on the screen.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnOpen = dialogLayout.findViewById(R.id.btn_back);
        Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // The listeners read the progressDialog field when clicked; it is assigned below,
                // before show, so they dismiss the dialog built in this call.
                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(DeinstallationPaymentActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogLayout);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String userId = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getInt("case_id");
        // Setting activityState to the request code makes that onResume skip setupNavigation,
        // which would otherwise append the stored lists onto the in-memory ones again and reset
        // the fields.
        this.activityState = requestCode;

        if (requestCode == 1500) {
            // Capture Image using Camera
            if (resultCode == Activity.RESULT_OK) {
                // After a successful capture, the image at fileUri is sent to cropping with
                // guidelines on and a requested size of 2560 by 1440; the cropper's result is
                // handled by the 203 branch below.
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(
                        CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(
                        this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        if (requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                String fileLoc = ImagePathResolver.resolvePath(this, data, "cropcamera", imageUri);
                // Example: case 42 and user 7 give "DeInstallationMerchnatPhoto_42_7_" followed by
                // the current milliseconds and ".jpg".
                String fileName = "DeInstallationMerchnatPhoto_" + caseId + "_" + userId + "_"
                        + System.currentTimeMillis() + ".jpg";
                // CropManager stores the cropped file into imageSavedModelList and then calls
                // refreshImagePager so the pager shows it.
                cropManager.saveCroppedImage(data, imageUri, imageSavedModelList, () -> DeinstallationPaymentActivity.this.refreshImagePager(), fileName, fileLoc);
            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }

        // The signature screen started with request 800 returns its file; a FileSavedModel with a
        // time-stamped name is appended and the signature pager refreshed.
        if (resultCode == RESULT_OK && requestCode == 800) {
            // Process the Signature
            String filePath = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setFilePath(filePath);
            fileSavedModel.setFileName("DeInstallationMerchantSignature_" + caseId + "_" + userId + "_"
                    + System.currentTimeMillis() + ".jpg");
            signatureModelList.add(fileSavedModel);
            signaturePagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the mode, then each text field, then both image lists against the load-time snapshot,
     * and shows the save alert on the first difference. Text compares ignore case, so changing
     * "abc" to "ABC" counts as unchanged and the screen closes directly.
     */
    @Override
    public void onBackPressed() {
        if (initialPaymentModeId != paymentModeId) {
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
    public void onClick(View view) {
        Intent i;
        int id = view.getId();

        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.ll_signature) {
            // Only one signature is allowed; with none yet, the signature screen opens under
            // request 800.
            if (signatureModelList.size() < 1) {
                i = new Intent(this, SignatureActivity.class);
                i.putExtra(SignatureActivity.SIGNATURE_HEADING, "Signature");
                ((Activity) this).startActivityForResult(i, 800);
            } else {
                AlertDialogs.showErrorAlert(this,
                        this.getResources().getString(
                                R.string.max_1_signature));
            }
        } else if (id == R.id.ll_signature_preview) {
            if (signatureModelList.size() > 0) {
                // Set to 101 so onPause keeps it, and the onResume after the preview closes does
                // not reload the form.
                activityState = 101;
                i = new Intent(this, VisibilityPreviewActivity.class);
                i.putExtra("ImagesList", new Gson().toJson(
                        signatureModelList));
                startActivity(i);
            } else {
                AlertDialogs.showErrorAlert(this,
                        this.getResources().getString(
                                R.string.no_preview_available));
            }
        } else if (id == R.id.btn_submit) {
            // Only when validation passes is the form written to the session and the OTP screen
            // opened, forwarding workflow_selected_id (0 if absent) and the stored user name.
            if (validateInputs(paymentModeId)) {
                saveFormToSession();
                i = new Intent(this, DeinstallationOTPActivity.class);
                i.putExtra("workflow_selected_id",
                        getIntent().getIntExtra("workflow_selected_id", 0));
                i.putExtra(AppConstants.USERNAME,
                        MyApplication.sharedPreference.getString("Username"));
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (id == R.id.ll_camera) {
            // Only one photo is allowed. Without the camera permission on API 23 and later,
            // permission is requested and this tap returns without opening the camera.
            if (imageSavedModelList.size() < 1) {
                if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraStoragePermissions();
                    return;
                }
                // CropManager gets the same URI so it can work with the captured file later.
                fileUri = CameraFileHelper.createImageUri(this);
                cropManager.setCaptureUri(fileUri);
                i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // The read and write grants let the camera app write to the content URI this app
                // created.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(i, 1500);
            } else {
                AlertDialogs.showErrorAlert(this,
                        this.getResources().getString(R.string.max_1_pic));
            }
        } else if (id == R.id.ll_camera_preview) {
            if (imageSavedModelList.size() > 0) {
                activityState = 101;
                i = new Intent(this, VisibilityPreviewActivity.class);
                i.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                startActivity(i);
            } else {
                AlertDialogs.showErrorAlert(this,
                        this.getResources().getString(
                                R.string.no_preview_available));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when activityState is 0, that is on first start or after a pause that reset
        // it.
        if (this.activityState == 0) setupNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any state other than 101 is reset to 0, so a later resume reloads. A 101 set for a
        // preview survives both this pause and the resume after it.
        if (this.activityState != 101) this.activityState = 0;
    }

    @Override
    public void onDestroy() {
        // The check prevents an older instance being destroyed from clearing the handle held by a
        // newer instance.
        if (deinstallationPaymentActivity == this) {
            deinstallationPaymentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Clears a layout's error once its field has non-blank text; it never sets an error, which
     * only validateInputs does.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The layout's id selects which EditText to read, since one class is reused for all
            // six fields; a layout with any other id is ignored.
            int id = til.getId();
            if (id == R.id.til_bank_name) {
                if (!etBankName.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_ifsc_code) {
                if (!etIfscCode.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_cheque_no) {
                if (!etChequeNo.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_amount) {
                if (!etAmount.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_account_name) {
                if (!etAccountName.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_account_no) {
                if (!etAccountNo.getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
