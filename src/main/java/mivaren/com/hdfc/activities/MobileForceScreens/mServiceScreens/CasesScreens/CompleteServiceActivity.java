/*
 * Runs the screen that closes out a service visit: it collects one customer signature, one
 * technician (fe) signature, at most one photo, a contact number and the contact person met, all
 * kept in the shared MyApplication.dataObject. onCreate builds the views, adapters and listeners,
 * and onResume reloads saved values into the working lists, keeping JSON-copied snapshots of them.
 * Results from the signature, camera and crop screens add to the lists and refresh their pagers.
 * Next validates, writes everything back to dataObject and opens the following screen; Back
 * compares the snapshots with the current state and asks before leaving if anything differs.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vdoers.cropper.CropImageView;
import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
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
import app.core.ListEquality;

/**
 * Layout is inflated into the parent drawer activity's frameContainer, and every clickable view is
 * routed to this class's onClick, which tells them apart by view id.
 */
public class CompleteServiceActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = "CompleteServiceActivity";
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * Each adapter is built around one of the lists below and holds that same list object, so
     * adding to the list and then calling refresh is enough to show the change.
     */
    private ImagePagerAdapter pagerAdapter, customerSignaturePagerAdapter, feSignaturePagerAdapter;
    private AutoScrollViewPager customerViewPager, feViewPager;
    private Button btnNext;
    private LinearLayout llCamera, llPreview;
    private LinearLayout llCustomerSignaturePreview, llFESignaturePreview;
    private LinearLayout llCustomerSignature, llFESignature;

    private EditText etContactNumber, etContactPersonMet;
    private TextInputLayout tilContactNumber, tilContactPersonMet;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
     * newer instance's reference is not wiped.
     */
    public static CompleteServiceActivity completeServiceActivity;
    /**
     * Snapshots compared in onBackPressed; they start empty, so an unsaved screen compares against
     * "" and any typed text counts as a change.
     */
    private String tempContactPersonMet = "", tempContactMobileNo = "";

    /**
     * Set just before the camera is launched and read again when the capture result arrives, to
     * hand the same file to the cropper.
     */
    private Uri fileUri;
    private ScrollView scrollView;
    private AutoScrollViewPager merchantPhotoViewPager;
    /**
     * Holds the last request code seen by onActivityResult and is reset to 0 in onPause; onResume
     * reloads saved data only while it is 0.
     */
    public int dd=0;
    /**
     * Each working list has a temp twin filled in setupNavigation; onBackPressed treats any
     * difference between the two as unsaved work.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>(), tempImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> customerSignatureModelList = new ArrayList<>(), tempcustomerSignatureModelList = new ArrayList<>(),feSignatureModelList=new ArrayList<>(),tempfeSignatureModelList=new ArrayList<>();

    /**
     * Holds the dialog last built by showSaveAlert and stays null until then; the dialog's buttons
     * reach it through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;
    private CropManager cropManager;


    /**
     * Only looks up views, so it must run after the layout is inflated in onCreate and before
     * setupAdapters and setListeners, which use these fields.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        customerViewPager = findViewById(R.id.customer_view_pager);
        feViewPager = findViewById(R.id.fe_view_pager);
        btnNext = findViewById(R.id.btn_next);

        llCamera = findViewById(R.id.ll_camera);
        llPreview = findViewById(R.id.ll_preview);
        scrollView = findViewById(R.id.scroll_view);
        merchantPhotoViewPager = findViewById(R.id.pager_merchant_photo);
        TabLayout tabLayout = findViewById(R.id.tab_merchant_photo);

        llCustomerSignature = findViewById(R.id.ll_customer_signature);
        llFESignature = findViewById(R.id.ll_fe_signature);


        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);

        tilContactNumber = findViewById(R.id.til_contact_num);
        tilContactPersonMet = findViewById(R.id.til_contact_personmet);

        etContactNumber = findViewById(R.id.et_contact_num);
        etContactPersonMet = findViewById(R.id.et_contact_personmet);

        llCustomerSignaturePreview=findViewById(R.id.ll_customer_signature_preview);
        llFESignaturePreview=findViewById(R.id.ll_fe_signature_preview);

    }

    /**
     * Reloads previously saved state from dataObject into the working lists, fields and snapshots;
     * it calls refresh on the adapters, so setupAdapters must already have run, which onCreate
     * ensures before onResume calls this.
     */
    private void setupNavigation() {

        tvHeader.setText(getIntent().getStringExtra("heading"));

        if(MyApplication.dataObject.containsKey("CustomerSignatureImageList")){


            Gson gson = new Gson();
            // dataObject hands back an untyped value, so it is written to JSON and read back with
            // a TypeToken to obtain a typed List<FileSavedModel>.
            String jsonMerchantPhoto = gson.toJson(MyApplication.dataObject.get("CustomerSignatureImageList"));
            Type typeSelected = new TypeToken<List<FileSavedModel>>() {
            }.getType();


            List<FileSavedModel> savedModel = new Gson().fromJson(jsonMerchantPhoto, typeSelected);
            customerSignatureModelList.addAll(savedModel);
            customerSignatureModelList.addAll(ListEquality.distinctImages(customerSignatureModelList));
            customerSignaturePagerAdapter.refresh();


            // Serialising savedModel again and parsing it yields separate objects, so later edits
            // to the working list leave this snapshot untouched for the comparison in
            // onBackPressed.
            gson = new Gson();
            String jsonString = gson.toJson(savedModel);
            Type typeTemp = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempcustomerSignatureModelList = new Gson().fromJson(jsonString, typeTemp);

        }

        if(MyApplication.dataObject.containsKey("FeSignatureImageList")){


            Gson gson = new Gson();
            String jsonMerchantPhoto = gson.toJson(MyApplication.dataObject.get("FeSignatureImageList"));
            Type typeSelected = new TypeToken<List<FileSavedModel>>() {
            }.getType();


            List<FileSavedModel> savedModel = new Gson().fromJson(jsonMerchantPhoto, typeSelected);
            feSignatureModelList.addAll(savedModel);
            feSignatureModelList.addAll(ListEquality.distinctImages(feSignatureModelList));
            feSignaturePagerAdapter.refresh();


            gson = new Gson();
            String jsonString = gson.toJson(savedModel);
            Type typeTemp = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempfeSignatureModelList = new Gson().fromJson(jsonString, typeTemp);

        }


        // Same reload and snapshot steps as the two signature lists, applied to the photo list and
        // its pager.
        if (MyApplication.dataObject.containsKey("CompleteServiceImageList")) {

            Gson gson = new Gson();
            String jsonMerchantPhoto = gson.toJson(MyApplication.dataObject.get("CompleteServiceImageList"));
            Type typeSelected = new TypeToken<List<FileSavedModel>>() {
            }.getType();


            List<FileSavedModel> savedModel = new Gson().fromJson(jsonMerchantPhoto, typeSelected);
            imageSavedModelList.addAll(savedModel);
            imageSavedModelList.addAll(ListEquality.distinctImages(imageSavedModelList));
            pagerAdapter.refresh();


            gson = new Gson();
            String jsonString = gson.toJson(savedModel);
            Type typeTemp = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempImageSavedModelList = new Gson().fromJson(jsonString, typeTemp);
        }

        if (MyApplication.dataObject.containsKey("MobileNo")) {

            // The cast relies on the value having been stored as a String, which saveToDataObject
            // does with the trimmed field text.
            String mobileNo = (String) MyApplication.dataObject.get("MobileNo");
            etContactNumber.setText(mobileNo);
            tempContactMobileNo = mobileNo;

        }

        if (MyApplication.dataObject.containsKey("ContactPersonMet")) {

            String contactPersonMet = (String) MyApplication.dataObject.get("ContactPersonMet");
            etContactPersonMet.setText(contactPersonMet);
            tempContactPersonMet = contactPersonMet;

        }


        // Wires touch handling between the outer scroll view and each of the three pagers it
        // contains.
        AppUtils.setupScrollPagerTouch(scrollView, merchantPhotoViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, customerViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, feViewPager);
    }



    /**
     * Static accessors used by the inner text watcher and the dialog button handlers to reach this
     * instance's fields.
     */
    public static EditText getContactNumber(CompleteServiceActivity completeServiceActivity) {
        return completeServiceActivity.etContactNumber;
    }

    public static EditText getContactPersonMet(CompleteServiceActivity completeServiceActivity) {
        return completeServiceActivity.etContactPersonMet;
    }

    /**
     * Returns null until showSaveAlert has built a dialog.
     */
    public static CustomAlertDialog getProgressDialog(CompleteServiceActivity completeServiceActivity) {
        return completeServiceActivity.progressDialog;
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows:
     * customer signature, technician signature, then contact number, then contact person.
     */
    private boolean validateInputs() {
         if (customerSignatureModelList.isEmpty()) {

            AlertDialogs.showOkAlert(this, getResources().getString(R.string.take_customer_sign), "");
            return false;
        }
        else if (feSignatureModelList.isEmpty()) {

            AlertDialogs.showOkAlert(this, getResources().getString(R.string.take_technician_sign), "");
            return false;
        }
        // Only length is checked: "98765" (5 characters) fails, while any 10 or more characters
        // pass.
        if (etContactNumber.getText().toString().length() < 10) {

            tilContactNumber.setError(getResources().getString(R.string.enter_valid_contact_number));
            tilContactNumber.requestFocus();
            return false;
        } else if (etContactPersonMet.getText().toString().trim().trim().equalsIgnoreCase("")) {

            tilContactPersonMet.setError(getResources().getString(R.string.enter_contact_personmet));
            tilContactPersonMet.requestFocus();
            return false;
        }
        return true;

    }


    /**
     * Passed as the callback to cropManager.saveCroppedImage so the photo pager redraws once the
     * cropped image has been added to the list.
     */
    private void notifyMerchantPhotoChanged() {
        pagerAdapter.refresh();
    }



    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        llCustomerSignature.setOnClickListener(this);
        llFESignature.setOnClickListener(this);

        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);

        llCustomerSignaturePreview.setOnClickListener(this);
        llFESignaturePreview.setOnClickListener(this);


        // Both fields share one watcher class; each instance is told apart only by the id of the
        // TextInputLayout it was given.
        etContactPersonMet.addTextChangedListener(new ContactTextWatcher( tilContactPersonMet));
        etContactNumber.addTextChangedListener(new ContactTextWatcher(tilContactNumber));

    }

    /**
     * Clears a field's error as soon as it holds non-blank text, and stops a contact number from
     * starting with 0.
     */
    public class ContactTextWatcher implements TextWatcher {


        private TextInputLayout til;

        public ContactTextWatcher( TextInputLayout til) {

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
            // Branches on the layout id rather than the EditText, which is why each watcher is
            // constructed with its TextInputLayout.
            int id = this.til.getId();
            if (id == R.id.til_contact_personmet) {
                if (!getContactPersonMet(CompleteServiceActivity.this).getText().toString().trim().isEmpty()) {
                    this.til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_contact_num) {
                // a leading zero is not allowed in the contact number
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    // Clearing triggers afterTextChanged again with empty text; that call reaches
                    // the else branch, finds the field empty and does nothing, so the re-entry
                    // ends there.
                    s.clear();

                }
                else if (!getContactNumber(CompleteServiceActivity.this).getText().toString().trim().isEmpty()) {
                    // Only removes the error; validateInputs sets it again on the next Next tap if
                    // the value is still invalid.
                    this.til.setErrorEnabled(false);
                }
            }

        }
    }



    /**
     * Writes the trimmed contact values and the lists back to dataObject, which is where
     * setupNavigation reads them on later visits and where the following screens can find them.
     */
    private void saveToDataObject() {
        MyApplication.dataObject.setProperty("MobileNo", etContactNumber.getText().toString().trim());
        MyApplication.dataObject.setProperty("ContactPersonMet", etContactPersonMet.getText().toString().trim());


        // The photo list is stored only when it has entries, so an empty list leaves any value
        // already under CompleteServiceImageList in place.
        if (imageSavedModelList != null && imageSavedModelList.size() > 0) {
            MyApplication.dataObject.setProperty("CompleteServiceImageList", imageSavedModelList);
        }


        // Signature lists are written unconditionally; when called from Next, validateInputs has
        // already ensured each holds one entry.
        MyApplication.dataObject.setProperty("CustomerSignatureImageList", customerSignatureModelList);

        MyApplication.dataObject.setProperty("FeSignatureImageList", feSignatureModelList);

    }


    /**
     * Binds each pager to an adapter over the matching working list; the lists are never
     * reassigned afterwards, which keeps adapter and list pointing at the same object.
     */
    private void setupAdapters() {
        pagerAdapter = new ImagePagerAdapter(CompleteServiceActivity.this, imageSavedModelList);
        merchantPhotoViewPager.setAdapter(pagerAdapter);

        customerSignaturePagerAdapter = new ImagePagerAdapter(CompleteServiceActivity.this, customerSignatureModelList);
        customerViewPager.setAdapter(customerSignaturePagerAdapter);

        feSignaturePagerAdapter = new ImagePagerAdapter(CompleteServiceActivity.this, feSignatureModelList);
        feViewPager.setAdapter(feSignaturePagerAdapter);

    }

    /**
     * Shows the unsaved-changes dialog: its back button dismisses the dialog and finishes the
     * activity without saving, while cancel only dismisses it and stays on the screen.
     */
    public void showSaveAlert(Activity activity) {


        LayoutInflater layoutInflaterAndroid = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = layoutInflaterAndroid.inflate(R.layout.save_alert_layout, null);
        Button btnBack = alertLayout.findViewById(R.id.btn_back);
        Button btnCancel = alertLayout.findViewById(R.id.btn_cancel);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(CompleteServiceActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(CompleteServiceActivity.this).dismiss();
            }
        });
        // Kept in the progressDialog field so that the button handlers above can dismiss this
        // exact dialog through getProgressDialog.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alertLayout);
        progressDialog.show();
    }


    /**
     * Handles results from the signature screen (600 customer, 700 technician), the camera (1500)
     * and the crop step (203).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded before any branch, so onResume skips the reload that would otherwise overwrite
        // what this result just added; onPause resets it afterwards.
        dd=requestCode;
        // Both parts are read from shared preferences and used only to build unique file names
        // below.
        String siteCode = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getString("case_id");


        // A null data intent, such as when the signature screen is left without a result, adds
        // nothing.
        if (requestCode == 600 && data != null) {

            //customer signature

            String imagePath = ImagePathResolver.resolvePath(CompleteServiceActivity.this, data, "sign",null);


            FileSavedModel fileSavedModelCustomerSign = new FileSavedModel();
            fileSavedModelCustomerSign.setFilePath(imagePath);
            // With case_id "C1" and user_id 7 this gives "CustomerSignPath_C1_7_<millis>.jpg"; the
            // millisecond stamp keeps repeated captures apart.
            String mImageName = "CustomerSignPath_" + caseId + "_" + siteCode + "_" + System.currentTimeMillis() + ".jpg";
            fileSavedModelCustomerSign.setFileName(mImageName);

            customerSignatureModelList.add(fileSavedModelCustomerSign);
            customerSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, CompleteServiceActivity.this);

        }
        // Same steps as the customer signature, but the entry goes into the technician list with a
        // TechnicianSignPath_ prefix.
        if (requestCode == 700 && data != null) {

            //tech signature

            String imagePath = ImagePathResolver.resolvePath(CompleteServiceActivity.this, data, "sign",null);


            FileSavedModel fileSavedModelTechSign = new FileSavedModel();
            fileSavedModelTechSign.setFilePath(imagePath);
            String mImageName = "TechnicianSignPath_" + caseId + "_" + siteCode + "_" + System.currentTimeMillis() + ".jpg";
            fileSavedModelTechSign.setFileName(mImageName);

            feSignatureModelList.add(fileSavedModelTechSign);
            feSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, CompleteServiceActivity.this);

        }

        if (requestCode == 1500) {
            // On success the captured file at fileUri is sent to the cropper with guidelines shown
            // and a requested size of 2560 by 1440; the 203 branch below reads its result with
            // CropImage.getActivityResult.
            if (resultCode == RESULT_OK) {

                //crop image
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560, 1440)
                .start(this);

            } else {
            // Any result other than RESULT_OK, including the user backing out of the camera, is
            // passed to cropManager.
            cropManager.onCaptureCancelled();
            }

        }
        // The cropped uri is resolved to a file path and handed to cropManager together with a
        // MerchantPhoto_ name built like the signature names.
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Uri mCropImageUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();

                String imagePath = ImagePathResolver.resolvePath(CompleteServiceActivity.this, data, "cropcamera",mCropImageUri);

                String mImageName = "MerchantPhoto_" + caseId + "_" + siteCode + "_" + System.currentTimeMillis() + ".jpg";

                // cropManager receives the photo list itself and the refresh callback, so adding
                // the image and redrawing the pager both happen inside that call.
                cropManager.saveCroppedImage(data, mCropImageUri, imageSavedModelList,()->notifyMerchantPhotoChanged(), mImageName, imagePath);
            } else {
                // Result code 204 and every other non-OK result end in the same
                // cropManager.onCropFailed call.
                if (resultCode == 204) {
                    cropManager.onCropFailed();
                }
                else{
                    cropManager.onCropFailed();
                }
            }
        }
    }

    /**
     * The checks run in order and stop at the first difference found: photos, customer signature,
     * technician signature, contact number, then contact person.
     */
    @Override
    public void onBackPressed() {

        if(!ListEquality.pairListsEqual(tempImageSavedModelList,imageSavedModelList)){
            showSaveAlert(CompleteServiceActivity.this);
        }
        else if(!ListEquality.pairListsEqual(tempcustomerSignatureModelList,customerSignatureModelList)){
            showSaveAlert(CompleteServiceActivity.this);
        }
        else if(!ListEquality.pairListsEqual(tempfeSignatureModelList,feSignatureModelList)){
            showSaveAlert(CompleteServiceActivity.this);
        }
        else if (!tempContactMobileNo.equalsIgnoreCase(etContactNumber.getText().toString().trim())) {
            showSaveAlert(CompleteServiceActivity.this);
        } else if (!tempContactPersonMet.equalsIgnoreCase(etContactPersonMet.getText().toString().trim())) {
            showSaveAlert(CompleteServiceActivity.this);
        } else {
            // Leaves directly only when nothing differs from the snapshots taken at load time.
            super.onBackPressed();
            AppUtils.finishWithSlideAnimation(CompleteServiceActivity.this);
        }

    }

    /**
     * Every clickable view of the screen comes here and is routed by its id.
     */
    @Override
    public void onClick(View v) {
        // Runs before any routing, so a double tap on any control cannot fire the same action
        // twice.
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.btn_next) {
                if (validateInputs()) {
                    Intent previewIntent;
                    saveToDataObject();
                    // Case type ids 61 and 72 lead to PMCPicsActivity; every other id leads to
                    // CompleteObservationActivity.
                    if (MyApplication.caseList.getCaseType1Id() == 61 || MyApplication.caseList.getCaseType1Id() == 72) {

                         previewIntent = new Intent(CompleteServiceActivity.this, PMCPicsActivity.class);

                    } else {
                         previewIntent = new Intent(CompleteServiceActivity.this, CompleteObservationActivity.class);
                    }
                    // Forwards the incoming workflow_selected_id to the next screen, passing 0
                    // when it was absent.
                    previewIntent.putExtra("workflow_selected_id",  getIntent().getIntExtra("workflow_selected_id",0));
                    startActivity(previewIntent);
                }
        } else if (id == R.id.ll_customer_signature) {

                // Only one customer signature may exist; a second tap shows an error instead of
                // opening the signature screen.
                if (customerSignatureModelList.size() < 1) {

                    Intent signatureIntent = new Intent(CompleteServiceActivity.this, SignatureActivity.class);
                    signatureIntent.putExtra(SignatureActivity.SIGNATURE_HEADING, getResources().getString(R.string.customer_signature));
                    startActivityForResult(signatureIntent, 600);
                } else
                    AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.max_1_signature));

        } else if (id == R.id.ll_fe_signature) {

                if (feSignatureModelList.size() < 1) {

                    Intent signatureIntent = new Intent(CompleteServiceActivity.this, SignatureActivity.class);
                    signatureIntent.putExtra(SignatureActivity.SIGNATURE_HEADING, getResources().getString(R.string.fe_signature));
                    startActivityForResult(signatureIntent, 700);
                } else
                    AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.max_1_signature));

        } else if (id == R.id.ll_camera) {

                // Only one photo is allowed, so the camera opens only while the list is empty.
                if (imageSavedModelList.size() < 1) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Without the camera permission on API 23 and above, permissions are
                            // requested and this tap ends; the user has to tap again once
                            // permission is granted.
                            requestCameraStoragePermissions();
                            return;
                        }
                    }

                    // The same uri goes to cropManager and to the camera intent, so the capture
                    // result and the crop step both work on this one file.
                    fileUri = CameraFileHelper.createImageUri(CompleteServiceActivity.this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full image to fileUri, and the
                    // grant flags below let it read and write that uri.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // start the image capture Intent
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);

                } else
                    AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.max_1_pic));

        } else if (id == R.id.ll_preview) {

                // The list travels to the preview screen as a JSON string in the ImagesList extra;
                // an empty list shows an error instead.
                if (imageSavedModelList.size()>0){
                    Intent intentVisibilityPreview = new Intent(CompleteServiceActivity.this, VisibilityPreviewActivity.class);
                    intentVisibilityPreview.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                    startActivity(intentVisibilityPreview);
                }
                else AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.no_preview_available));

        } else if (id == R.id.ll_customer_signature_preview) {

                if (customerSignatureModelList.size()>0){
                    Intent intentVisibilityPreview = new Intent(CompleteServiceActivity.this, VisibilityPreviewActivity.class);
                    intentVisibilityPreview.putExtra("ImagesList", new Gson().toJson(customerSignatureModelList));
                    startActivity(intentVisibilityPreview);
                }
                else AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.no_preview_available));

        } else if (id == R.id.ll_fe_signature_preview) {

                if (feSignatureModelList.size()>0){
                    Intent intentVisibilityPreview = new Intent(CompleteServiceActivity.this, VisibilityPreviewActivity.class);
                    intentVisibilityPreview.putExtra("ImagesList", new Gson().toJson(feSignatureModelList));
                    startActivity(intentVisibilityPreview);
                }
                else AlertDialogs.showErrorAlert(CompleteServiceActivity.this, getResources().getString(R.string.no_preview_available));

        } else if (id == R.id.img_back) {
                // The header back icon runs the same unsaved-change checks as the system back key.
                onBackPressed();
        }
    }


    /**
     * Order matters: the layout is inflated first, then the views are found, then the adapters are
     * attached to the pagers, then the listeners are set; saved data is loaded later in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_complete_service, frameContainer);
        // Created before the views so that camera and crop results always have a manager to hand
        // their work to.
        cropManager = new CropManager( CompleteServiceActivity.this);
        MyApplication.pushActivity(this);
        completeServiceActivity = this;
        initViews();

        setupAdapters();
        setListeners();
    }


    /**
     * On first launch dd is 0, so saved data loads. When returning from the signature screen,
     * onActivityResult runs first and sets dd to 600, so the reload is skipped and the new
     * signature stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        // reload saved data unless returning from a started activity with a result
        if(dd==0) {
            setupNavigation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here means the next resume reloads again unless another activity result
        // arrives first.
        dd=0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the static field when it still refers to this instance, since a newer
        // instance may already have replaced it.
        if (completeServiceActivity == this) {
            completeServiceActivity = null;
        }
    }

}
