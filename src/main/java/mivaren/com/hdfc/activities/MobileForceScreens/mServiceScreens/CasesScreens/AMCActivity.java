/*
 * Collects a merchant's annual maintenance charge payment on an Android screen: payment mode,
 * cheque or account details, amount, one photo, one signature and a terms checkbox, then hands off
 * to AMCOTPActivity. Form values live in the shared MyApplication.dataObject map. setupNavigation
 * reads them into the views on resume, and saveFormToSession writes them back on submit under the
 * same keys. Snapshots taken at load (the temp fields and the initial flags) let onBackPressed
 * detect edits and offer a discard dialog. Photo capture runs camera, then cropper, then
 * CropManager through onActivityResult, and resultRequestCode decides in onResume whether the form
 * is reloaded from the map.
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
import android.widget.CheckBox;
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

import app.core.CameraFileHelper;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import androidx.core.content.ContextCompat;
import app.core.SpinnerModelAdapter;
import app.core.AppUtils;
import app.core.IntentKeys;
import app.core.ImagePagerAdapter;
import app.core.ListEquality;
import app.core.ImagePathResolver;
import app.core.FileSavedModel;
import app.core.CropManager;

/**
 * Implements OnClickListener so that one onClick method handles taps on back, submit, camera,
 * signature and both preview areas, dispatching by view id.
 */
public class AMCActivity extends NavigationDrawerActivity implements View.OnClickListener {

    /**
     * Set to the most recently created instance in onCreate, which gives code outside this class a
     * static handle to the screen.
     */
    public static AMCActivity amcActivity;
    private EditText etBankName, etIfscCode, etChequeNo, etAccountName, etAccountNo, etAmount;
    private Spinner spnPaymentMode;
    private TextInputLayout tilBankName, tilIfscCode, tilChequeNo, tilAccountName, tilAccountNo, tilAmount;
    private Button btnSubmit;
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * Current mode id, updated by the spinner listener; 1 and 2 are the only values that switch
     * layout visibility.
     */
    public int paymentModeId;
    /**
     * Mode as loaded in setupNavigation; onBackPressed compares it with paymentModeId to detect an
     * unsaved change.
     */
    public int initialPaymentModeId;
    private List<SpinnerModel> spinnerModelList = new ArrayList<>();
    /**
     * Values loaded from dataObject, kept as the baseline for the edit check in onBackPressed;
     * they stay empty when a key is absent, so any typed text then counts as a change.
     */
    private String tempBankName = "", tempIfscCode = "", tempChequeNo = "", tempAmount = "";
    /**
     * Photos shown in the photo pager; the adapter is built over this same list, so adding to it
     * and calling refresh updates the pager. onClick caps it at one entry.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    /**
     * Snapshot of the photos as loaded, compared with the live list in onBackPressed.
     */
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    private LinearLayout llCamera, llPreview, llChequeDebit, llAccount, llSignature, llSignaturePreview, llCommonView;
    private AutoScrollViewPager pager, signatureViewPager;
    private ImagePagerAdapter pagerAdapter, signaturePagerAdapter;
    private ScrollView scrollView;
    /**
     * Records the last activity result or preview launch; 0 means the next onResume reloads the
     * form, and any other value skips that reload.
     */
    public int resultRequestCode = 0;
    /**
     * Created in onCreate before any result can arrive; it receives the capture URI and saves
     * cropped photos.
     */
    private CropManager cropManager;
    private List<FileSavedModel> signatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempSignatureModelList = new ArrayList<>();
    private TextView tvConfirm;
    private CheckBox chkTermsConditions;
    private TextView tvDoNot;
    /**
     * Terms text shown in tvDoNot by bindViews.
     */
    private String termsString = "1. Faulty parts of EDC terminal (External), accessories & peripherals viz. Adaptor, Charging Cable, LCD Cover, Keypad, Roller bucket, any normal wear and tear damage, etc. would be replaced without any cost for the period as per the selected plan, however in case of total loss of asset i.e. Lost, Fire, theft, any abnormal physical damage will need to be borne by the Merchant Partner.\n" +
            "2. Charges are non-refundable under any circumstance.\n" +
            "3. Taxes as applicable will be in addition as per the selected plan and will be debited from the registered Merchant account.\n" +
            "4. Discontinuation of Services to be registered with regional Help desk of Merchant Service.\n";
    /**
     * Confirmation text shown in tvConfirm by bindViews.
     */
    private String termsString1 = "We understand that the terms and conditions mentioned above has been read, explained, understood, and accepted by you. \n\n\n" +
            "The said services will be rendered upon realization effect from the amount being debited from your A/C.";
    /**
     * Checkbox state as loaded, compared with the live checkbox in onBackPressed.
     */
    public boolean initialTermsAccepted;
    /**
     * Camera output location created in onClick before the capture starts; it is kept in a field
     * because onActivityResult for request 1500 reads it from here, not from the returned intent.
     */
    private Uri fileUri;

    private final String TAG = AMCActivity.class.getSimpleName();
    /**
     * Holds the discard dialog built by showSaveAlert; it is null until that method runs.
     */
    private CustomAlertDialog progressDialog = null;

    /**
     * Must run after the layout is inflated into frameContainer in onCreate, since every lookup
     * here searches that content; it also fills the two terms texts.
     */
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
        tvConfirm = findViewById(R.id.tv_confirm);
        tvDoNot = findViewById(R.id.tv_do_not);
        tvDoNot.setText(termsString);
        tvConfirm.setText(termsString1);
        chkTermsConditions = findViewById(R.id.chk_terms_condition);
    }

    /**
     * Fills the form from MyApplication.dataObject and the case's merchant details and records
     * baselines for the edit check. It runs from onResume when resultRequestCode is 0, after
     * setupPagers has created the adapters that it refreshes.
     */
    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.amc));
        spinnerModelList = SpinnerModel.getPaymentMode(true);
        SpinnerModelAdapter spinnerModelAdapter = new SpinnerModelAdapter(this, spinnerModelList);
        spnPaymentMode.setAdapter(spinnerModelAdapter);

        if (MyApplication.dataObject.containsKey("PaymentModeId")) {
            // The mode is stored as a string because saveFormToSession writes "" + paymentModeId,
            // so it is cast and parsed. For example, "2" selects spinner index 1, shows the cheque
            // layout and hides the account layout. A non-numeric value would throw
            // NumberFormatException.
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
            // With nothing saved, the baseline is the id of the first spinner entry.
            initialPaymentModeId = spinnerModelList.get(0).getId();
        }
        // Each stored text both fills its field and becomes the baseline that onBackPressed
        // compares against.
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
        // Account name and number come from the case's merchant details rather than dataObject;
        // when present, they are filled in and the field is disabled so it cannot be edited.
        // MyApplication.caseList and its merchant details must be non-null here.
        if (MyApplication.caseList.getMerchantDetails().getLEGALNAME() != null && !MyApplication.caseList.getMerchantDetails().getLEGALNAME().isEmpty()) {
            etAccountName.setText(MyApplication.caseList.getMerchantDetails().getLEGALNAME());
            etAccountName.setEnabled(false);
        }
        if (MyApplication.caseList.getMerchantDetails().getMeAccountNumber() != null && !MyApplication.caseList.getMerchantDetails().getMeAccountNumber().isEmpty()) {
            etAccountNo.setText(MyApplication.caseList.getMerchantDetails().getMeAccountNumber());
            etAccountNo.setEnabled(false);
        }
        if (MyApplication.dataObject.containsKey("AMCAmount")) {
            etAmount.setText((String) MyApplication.dataObject.get("AMCAmount"));
            tempAmount = (String) MyApplication.dataObject.get("AMCAmount");
        }
        if (MyApplication.dataObject.containsKey("AmcImageList")) {
            // Round-trips the stored value through Gson to turn it, whatever runtime shape it
            // holds in the map, into a typed list of FileSavedModel.
            List<FileSavedModel> list = new Gson().fromJson(new Gson()
                            .toJson(MyApplication.dataObject.get("AmcImageList")),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
            imageSavedModelList.addAll(list);
            imageSavedModelList.addAll(ListEquality.distinctImages(imageSavedModelList));
            // The adapter holds imageSavedModelList itself, so refresh is enough to show the
            // loaded photos.
            pagerAdapter.refresh();
            // Serialized again to build separate FileSavedModel objects, so later changes to the
            // live list do not alter this baseline used by onBackPressed.
            tempImageSavedModelList = new Gson().fromJson(new Gson()
                            .toJson(list),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
        }
        // Same load, refresh and snapshot steps as for photos, applied to the signature list and
        // its pager.
        if (MyApplication.dataObject.containsKey("AmcSignatureList")) {
            List<FileSavedModel> list = new Gson().fromJson(new Gson()
                            .toJson(MyApplication.dataObject.get("AmcSignatureList")),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
            signatureModelList.addAll(list);
            signatureModelList.addAll(ListEquality.distinctImages(signatureModelList));
            signaturePagerAdapter.refresh();
            tempSignatureModelList = new Gson().fromJson(new Gson()
                            .toJson(list),
                    new TypeToken<List<FileSavedModel>>() {
                    }.getType());
        }
        AppUtils.setupScrollPagerTouch(scrollView, pager);
        AppUtils.setupScrollPagerTouch(scrollView, signatureViewPager);
        if (MyApplication.dataObject.containsKey("isTermAndConditionAccepted")) {
            // saveFormToSession stores this as a Boolean, so the cast matches; unboxing would
            // throw NullPointerException if the key held null.
            boolean flag = (Boolean) MyApplication.dataObject.get("isTermAndConditionAccepted");
            chkTermsConditions.setChecked(flag);
            initialTermsAccepted = flag;
        }
    }

    /**
     * Writes the form back into MyApplication.dataObject under the keys that setupNavigation
     * reads, so reopening the screen shows the submitted values; onClick calls it only after
     * validateInputs passes.
     */
    private void saveFormToSession() {
        MyApplication.sharedPreference.getInt("user_id");
        MyApplication.sharedPreference.getInt("case_id");
        // Stored as a string, which is why setupNavigation parses it.
        MyApplication.dataObject.setProperty("PaymentModeId", "" + paymentModeId);
        if (etBankName.getText() != null)
            MyApplication.dataObject.setProperty("BankName", etBankName.getText().toString());
        if (etIfscCode.getText() != null)
            MyApplication.dataObject.setProperty("IfscCode", etIfscCode.getText().toString());
        if (etChequeNo.getText() != null)
            MyApplication.dataObject.setProperty("ChequeNo", etChequeNo.getText().toString());
        if (etAccountName.getText() != null)
            MyApplication.dataObject.setProperty("AccountName", etAccountName.getText().toString());
        if (etAccountNo.getText() != null)
            MyApplication.dataObject.setProperty("AccountNo", etAccountNo.getText().toString());
        if (etAmount.getText() != null)
            MyApplication.dataObject.setProperty("AMCAmount", etAmount.getText().toString());

        // Removes the keys of the other payment mode: mode 1 keeps bank, IFSC and cheque, and any
        // other mode keeps account name and number. For example, saving in mode 2 drops BankName,
        // IfscCode and ChequeNo from the map.
        if (paymentModeId == 1) {
            MyApplication.dataObject.remove("AccountName");
            MyApplication.dataObject.remove("AccountNo");
        } else {
            MyApplication.dataObject.remove("BankName");
            MyApplication.dataObject.remove("IfscCode");
            MyApplication.dataObject.remove("ChequeNo");
        }
        // The live lists are stored as they are; setupNavigation converts them back with Gson.
        MyApplication.dataObject.setProperty("AmcImageList", imageSavedModelList);
        MyApplication.dataObject.setProperty("AmcSignatureList", signatureModelList);
        MyApplication.dataObject.setProperty("isTermAndConditionAccepted", chkTermsConditions.isChecked());
    }

    /**
     * Must follow bindViews, since it attaches to the bound views; each text field gets its own
     * ErrorClearingWatcher keyed by its TextInputLayout.
     */
    private void setListeners() {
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

        chkTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chkBox = (CheckBox) v;
                chkBox.isChecked();
            }
        });

        // Keeps paymentModeId in step with the spinner and swaps layouts: id 2 shows the cheque/DD
        // layout and id 1 the account layout, while any other id leaves visibility as it was.
        spnPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SpinnerModel paymentId = (SpinnerModel) adapterView.getItemAtPosition(position);
                setPaymentModeId(AMCActivity.this, paymentId.getId());

                if (getPaymentModeId(AMCActivity.this) == 2) {
                    getLlCommonView(AMCActivity.this).setVisibility(View.VISIBLE);
                    getLlChequeDebit(AMCActivity.this).setVisibility(View.VISIBLE);
                    getLlAccount(AMCActivity.this).setVisibility(View.GONE);
                } else if (getPaymentModeId(AMCActivity.this) == 1) {
                    getLlCommonView(AMCActivity.this).setVisibility(View.VISIBLE);
                    getLlChequeDebit(AMCActivity.this).setVisibility(View.GONE);
                    getLlAccount(AMCActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Checks fields in a fixed order and stops at the first failure. A text problem sets an error
     * on that field's TextInputLayout and focuses it; a missing photo, signature or terms
     * acceptance shows an error dialog instead. The argument picks the required text group: mode 1
     * checks bank name, IFSC and cheque number, and any other mode checks account name and number.
     */
    public final boolean validateInputs(int paymentModeId) {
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

        // Amount is required in every mode; because the text is trimmed, whitespace-only input
        // fails like blank input.
        if (etAmount.getText().toString().trim().equalsIgnoreCase("")) {
            tilAmount.setError(getResources().getString(R.string.please_enter_amount));
            etAmount.requestFocus();
            return false;
        }
        // Text that passes the blank check is then tested with AppUtils.containsDigit, which has
        // its own error message.
        if (!AppUtils.containsDigit(etAmount.getText().toString())) {
            tilAmount.setError("Please enter correct amount");
            etAmount.requestFocus();
            return false;
        }
        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_picture));
            return false;
        }
        if (signatureModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_signature));
            return false;
        }
        if (!chkTermsConditions.isChecked()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_aceept_t_n_c));
            return false;
        }
        return true;
    }

    /**
     * Passed to CropManager as the callback after a cropped photo is saved.
     */
    public final void refreshImagePager() {
        pagerAdapter.refresh();
    }

    /**
     * These static accessors take the instance explicitly; the inner listeners and the watcher use
     * them to reach private views and state.
     */
    public static EditText getEtAccountName(AMCActivity amcActivity) {
        return amcActivity.etAccountName;
    }

    public static EditText getEtAccountNo(AMCActivity amcActivity) {
        return amcActivity.etAccountNo;
    }

    public static EditText getEtAmount(AMCActivity amcActivity) {
        return amcActivity.etAmount;
    }

    public static EditText getEtBankName(AMCActivity amcActivity) {
        return amcActivity.etBankName;
    }

    public static EditText getEtChequeNo(AMCActivity amcActivity) {
        return amcActivity.etChequeNo;
    }

    public static EditText getEtIfscCode(AMCActivity amcActivity) {
        return amcActivity.etIfscCode;
    }

    public static int getPaymentModeId(AMCActivity amcActivity) {
        return amcActivity.paymentModeId;
    }

    public static LinearLayout getLlAccount(AMCActivity amcActivity) {
        return amcActivity.llAccount;
    }

    public static LinearLayout getLlChequeDebit(AMCActivity amcActivity) {
        return amcActivity.llChequeDebit;
    }

    public static LinearLayout getLlCommonView(AMCActivity amcActivity) {
        return amcActivity.llCommonView;
    }

    /**
     * Returns null until showSaveAlert has run.
     */
    public static CustomAlertDialog getProgressDialog(AMCActivity amcActivity) {
        return amcActivity.progressDialog;
    }

    public static void setPaymentModeId(AMCActivity amcActivity, int paymentModeId) {
        amcActivity.paymentModeId = paymentModeId;
    }

    /**
     * Shows a cancelable dialog offering to leave without saving: Back dismisses it and finishes
     * the screen with the slide animation, while Cancel only dismisses it. The click handlers read
     * progressDialog at tap time, after the assignment below has run.
     */
    public void showSaveAlert(Activity context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertView = li.inflate(R.layout.save_alert_layout, null);

        Button btnBack = alertView.findViewById(R.id.btn_back);
        Button btnCancel = alertView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(AMCActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(AMCActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(AMCActivity.this).dismiss();
            }
        });

        // Stored in the field so the button handlers above dismiss this same dialog; each call
        // replaces the previous reference.
        progressDialog = new CustomAlertDialog(context, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alertView);
        progressDialog.show();
    }

    /**
     * One watcher class serves all six fields. afterTextChanged picks the field by its
     * TextInputLayout's id and clears the error only once the trimmed text is non-empty, so typing
     * only spaces leaves the error showing. It never sets an error; only validateInputs does that.
     */
    public class ErrorClearingWatcher implements TextWatcher {

        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A layout whose id matches none of the six branches is ignored.
            int id = this.til.getId();
            if (id == R.id.til_bank_name) {
                String addressLine1Text = getEtBankName(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_ifsc_code) {
                String addressLine1Text = getEtIfscCode(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_cheque_no) {
                String addressLine1Text = getEtChequeNo(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_amount) {
                String addressLine1Text = getEtAmount(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_account_name) {
                String addressLine1Text = getEtAccountName(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_account_no) {
                String addressLine1Text = getEtAccountNo(AMCActivity.this).getText().toString().trim();
                if (!addressLine1Text.isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            }
        }
    }

    /**
     * Creates both adapters over the live lists, so adding to a list and calling refresh updates
     * its pager. It must run before setupNavigation, which calls refresh on these adapters.
     */
    public final void setupPagers() {
        pagerAdapter = new ImagePagerAdapter(this, imageSavedModelList);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab);
        // The tab indicator is linked to the photo pager but kept hidden.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setupWithViewPager(pager, true);

        signaturePagerAdapter = new ImagePagerAdapter(this, signatureModelList);
        signatureViewPager.setAdapter(signaturePagerAdapter);
    }

    /**
     * Handles three flows: request 1500 passes the captured photo on to the cropper, 203 saves the
     * cropped photo through CropManager, and 800 adds the drawn signature. Recording requestCode
     * in resultRequestCode makes the following onResume skip refilling the form from dataObject.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // User and case ids are read as ints and turned into strings to build file names.
        String userId = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getInt("case_id");
        resultRequestCode = requestCode;

        if (requestCode == 1500) {
            if (resultCode == RESULT_OK) {
                // The cropper starts from the fileUri set in onClick, with guidelines shown and a
                // requested output size of 2560 by 1440.
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560, 1440)
                        .start(this);
            } else {
                // On a cancelled or failed capture, CropManager is told and no crop starts.
                cropManager.onCaptureCancelled();
            }
        }
        // 203: result of the crop screen
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    Uri uri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                    // The file name joins a prefix, case id, user id and current time; for
                    // example, case 42 and user 7 give AmcImagePhoto_42_7_<millis>.jpg. The photo
                    // list and refreshImagePager are handed to CropManager along with it.
                    String path = ImagePathResolver.resolvePath(this, data, "cropcamera", uri);
                    String imageName = "AmcImagePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                    cropManager.saveCroppedImage(data, uri, imageSavedModelList, this::refreshImagePager, imageName, path);
                }
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 800) {
            // Signatures skip cropping: the returned path is resolved with the "sign" tag, and a
            // FileSavedModel with an AmcSignaturePhoto_ name is appended directly.
            String path = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setFilePath(path);
            fileSavedModel.setFileName("AmcSignaturePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg");
            signatureModelList.add(fileSavedModel);
            signaturePagerAdapter.refresh();
        }
    }

    /**
     * Compares the current form with the baselines in a fixed order and shows the discard dialog
     * at the first difference, finishing directly only when nothing changed. Text is compared
     * ignoring case, so changing only the letter case of an IFSC code counts as no change; photo
     * and signature lists are compared with ListEquality.pairListsEqual.
     */
    @Override
    public void onBackPressed() {
        if (initialPaymentModeId != paymentModeId) {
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
        } else if (initialTermsAccepted != chkTermsConditions.isChecked()) {
            showSaveAlert(this);
        }else { AppUtils.finishWithSlideAnimation(this); }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.ll_signature) {
            // Only one signature is allowed: the signature screen opens for result 800 only while
            // the list is empty.
            if (signatureModelList.size() < 1) {
                Intent intent = new Intent(this, SignatureActivity.class);
                intent.putExtra(SignatureActivity.SIGNATURE_HEADING, "Signature");
                startActivityForResult(intent, 800);
            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
            }
        } else if (id == R.id.ll_signature_preview) {
            if (signatureModelList.size() > 0) {
                // Setting 101 before opening the preview keeps that value through onPause, so
                // returning from the preview does not reload the form.
                resultRequestCode = 101;
                Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                intent.putExtra("ImagesList", new Gson().toJson(signatureModelList));
                startActivity(intent);
            } else AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));

        } else if (id == R.id.btn_submit) {
            // Only a valid form is saved and forwarded; the workflow id from this screen's intent
            // is passed on, defaulting to 0.
            if (validateInputs(paymentModeId)) {
                saveFormToSession();
                Intent intent = new Intent(this, AMCOTPActivity.class);
                intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                intent.putExtra(IntentKeys.userNameKey(), MyApplication.sharedPreference.getString("Username"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } else if (id == R.id.ll_camera) {
            if (imageSavedModelList.size() < 1) {
                // On API 23 and above, a missing camera permission triggers the request and ends
                // this tap; the user must tap again after granting it.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestCameraStoragePermissions();
                        return;
                    }
                }
                // The URI is kept in fileUri and given to CropManager before launch, so the 1500
                // result can crop the same file.
                fileUri = CameraFileHelper.createImageUri(this);
                cropManager.setCaptureUri(fileUri);

                // Call the intent
                Intent intentPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentPic.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // The read and write grants let the camera app write the photo into this URI.
                intentPic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentPic.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intentPic, 1500);

            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));

            }
        } else if (id == R.id.ll_camera_preview) {
            if (imageSavedModelList.size() > 0) {
                resultRequestCode = 101;
                Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                intent.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                startActivity(intent);
            } else AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
        }
    }

    /**
     * Order matters: the layout must be inflated into frameContainer before bindViews, setupPagers
     * needs the bound pagers, and listeners attach last; the form itself is filled later in
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_amc, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);
        amcActivity = this;
        bindViews();
        this.setupPagers();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A preview launch (101) survives the pause, and any other value is reset to 0, so a plain
        // return to the screen reloads the form. onActivityResult runs before onResume and can set
        // a non-zero code that skips the reload.
        if (resultRequestCode != 101) resultRequestCode = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading only at 0 keeps a just-added photo or signature from being followed by a
        // refill of the form from dataObject.
        if (resultRequestCode == 0) setupNavigation();
    }
}
