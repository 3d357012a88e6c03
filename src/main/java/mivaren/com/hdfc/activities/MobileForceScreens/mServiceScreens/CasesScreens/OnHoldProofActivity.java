/*
 * Screen where the user attaches proof for putting the current case on hold: at most one cropped
 * camera photo, one customer signature and one FE signature, each kept in its own list and shown
 * in its own image pager. Camera, cropper and signature screens report back through
 * onActivityResult, which names each file from the case id, user id and current time and appends
 * it to the matching list. Submit runs saveProofData on a worker thread, which records every file
 * against the case, writes pipe-joined file names into MyApplication.dataObject, rewrites the
 * shared MyApplication.caseList status and queues the submit data before the app returns to the
 * case list. Back compares each list with a baseline list and asks before leaving when they
 * differ.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vdoers.cropper.CropImageView;
import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.CameraFileHelper;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import core.UiStateHelper;
import app.core.AppUtils;
import app.core.QueueSaver;
import app.core.ImagePagerAdapter;
import app.core.ListEquality;
import app.core.FileDbHandler;
import app.core.ImagePathResolver;
import app.core.CaseListDb;
import app.core.FileSavedModel;
import app.core.CropManager;

public class OnHoldProofActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "CompleteServiceActivity";
    private ImageView imgBack;
    private TextView tvHeader;
    private LinearLayout llCustomerSignature, llFESignature;
    /**
     * Each proof type has a working list bound to a pager and a temp list used only as the
     * baseline in onBackPressed; the temp lists start empty and nothing in this class adds to
     * them.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> customerSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempcustomerSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> feSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempfeSignatureModelList = new ArrayList<>();
    private AutoScrollViewPager merchantPhotoViewPager, customerViewPager, feViewPager;
    private ImagePagerAdapter pagerAdapter, customerSignaturePagerAdapter, feSignaturePagerAdapter;
    private TabLayout tabMerchantPhoto;
    /**
     * Holds the most recent save alert; showSaveAlert replaces it, and the alert's buttons read it
     * through getProgressDialog when they are clicked.
     */
    private CustomAlertDialog progressDialog = null;
    private Button btnNext;
    private Button btnSubmit;
    private ScrollView scrollView;
    private LinearLayout llCamera, llPreview, llCustomerSignaturePreview, llFESignaturePreview;
    /**
     * Capture target created when the camera is launched; it must still be set when the 1500
     * result arrives, where it becomes the cropper's input.
     */
    private android.net.Uri fileUri;
    private CropManager cropManager;

    /**
     * Looks up every view this activity uses; it must run before setupAdapters, setupNavigation
     * and setClickListeners, which dereference these fields.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        customerViewPager = findViewById(R.id.customer_view_pager);
        feViewPager = findViewById(R.id.fe_view_pager);
        btnNext = findViewById(R.id.btn_next);

        llCamera = findViewById(R.id.ll_camera);
        llPreview = findViewById(R.id.ll_preview);
        merchantPhotoViewPager = findViewById(R.id.pager_merchant_photo);
        tabMerchantPhoto = findViewById(R.id.tab_merchant_photo);
        llCustomerSignature = findViewById(R.id.ll_customer_signature);
        llFESignature = findViewById(R.id.ll_fe_signature);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        llCustomerSignaturePreview = findViewById(R.id.ll_customer_signature_preview);
        llFESignaturePreview = findViewById(R.id.ll_fe_signature_preview);
        btnSubmit = findViewById(R.id.btn_submit);

        scrollView = findViewById(R.id.scroll_view);
    }

    private void setupNavigation() {
        // Sets the header text and links each of the three pagers' touch handling with the
        // enclosing scroll view.
        tvHeader.setText(getResources().getString(R.string.revisit_dependencies));
        AppUtils.setupScrollPagerTouch(scrollView, merchantPhotoViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, customerViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, feViewPager);
    }

    /**
     * Static accessor used by the alert's anonymous listeners; it returns null until showSaveAlert
     * has run.
     */
    public static CustomAlertDialog getProgressDialog(OnHoldProofActivity obj) {
        return obj.progressDialog;
    }

    /**
     * Entry point the submit worker thread uses, so saveProofData and its database and queue
     * writes run off the UI thread.
     */
    public static void saveInBackground(OnHoldProofActivity obj) {
        obj.saveProofData();
    }

    /**
     * Passed to cropManager as the callback after a cropped photo is saved, so the merchant pager
     * redraws from imageSavedModelList.
     */
    private void refreshMerchantPhotoAdapter() {
        pagerAdapter.refresh();
    }

    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llCustomerSignature.setOnClickListener(this);
        llFESignature.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);
        llCustomerSignaturePreview.setOnClickListener(this);
        llFESignaturePreview.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Each adapter is built on one of the working lists, and code that adds to a list calls
     * refresh on that list's adapter afterwards.
     */
    private void setupAdapters() {
        pagerAdapter = new ImagePagerAdapter(this, imageSavedModelList);
        merchantPhotoViewPager.setAdapter(pagerAdapter);

        customerSignaturePagerAdapter = new ImagePagerAdapter(this, customerSignatureModelList);
        customerViewPager.setAdapter(customerSignaturePagerAdapter);

        feSignaturePagerAdapter = new ImagePagerAdapter(this, feSignatureModelList);
        feViewPager.setAdapter(feSignaturePagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the screen into the container inherited from NavigationDrawerActivity, so
        // super.onCreate must run first.
        getLayoutInflater().inflate(R.layout.activity_on_hold_proof, frameContainer);
        cropManager = new CropManager(this);
        // Registers with MyApplication's activity stack, which the submit path later clears.
        MyApplication.pushActivity(this);
        initViews();
        setupAdapters();
        setupNavigation();
        setClickListeners();
    }

    /**
     * Builds the proof payload: each of the three lists is walked the same way, inserting one
     * FileDbHandler row per file tagged with the case id and concatenating the file names with a
     * '|' after each.
     */
    private void saveProofData() {
        String savedImages = "";
        String caseId = "" + MyApplication.sharedPreference.getInt("case_id");

        for(int i = 0; i < imageSavedModelList.size(); i++) {
            savedImages = savedImages + imageSavedModelList.get(i).getFileName() + "|";
            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setCaseId(caseId);
            fileSavedModel.setFileName(imageSavedModelList.get(i).getFileName());
            fileSavedModel.setFilePath(imageSavedModelList.get(i).getFilePath());
            FileDbHandler.insertFile(this, fileSavedModel);
        }

        // Drops the trailing separator; for example, files a.jpg and b.jpg give "a.jpg|b.jpg|",
        // which becomes "a.jpg|b.jpg", while an empty list leaves the property as an empty string.
        if(! savedImages.equalsIgnoreCase(""))
            savedImages = savedImages.substring(0, savedImages.length() - 1);

        MyApplication.dataObject.setProperty("PhotoProof", savedImages);

        savedImages = "";

        for(int i = 0; i < customerSignatureModelList.size(); i++) {
            savedImages = savedImages + customerSignatureModelList.get(i).getFileName() + "|";
            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setCaseId(caseId);
            fileSavedModel.setFileName(customerSignatureModelList.get(i).getFileName());
            fileSavedModel.setFilePath(customerSignatureModelList.get(i).getFilePath());
            FileDbHandler.insertFile(this, fileSavedModel);
        }

        if(! savedImages.equalsIgnoreCase(""))
            savedImages = savedImages.substring(0, savedImages.length() - 1);

        MyApplication.dataObject.setProperty("CustomerSign", savedImages);

        savedImages = "";
        for(int i = 0; i < feSignatureModelList.size(); i++) {
            savedImages = savedImages + feSignatureModelList.get(i).getFileName() + "|";
            FileSavedModel fileSavedModel = new FileSavedModel();
            fileSavedModel.setCaseId(caseId);
            fileSavedModel.setFileName(feSignatureModelList.get(i).getFileName());
            fileSavedModel.setFilePath(feSignatureModelList.get(i).getFilePath());
            FileDbHandler.insertFile(this, fileSavedModel);
        }

        if(! savedImages.equalsIgnoreCase(""))
            savedImages = savedImages.substring(0, savedImages.length() - 1);

        MyApplication.dataObject.setProperty("TechnicianSign", savedImages);


        // The previous status and sub-status are read before the case is rewritten below, because
        // the branch after the rewrite still needs the old values.
        final CaseListResponse.CaseList caseListForUpdate = MyApplication.caseList;
        final int mainStatusItem = caseListForUpdate.getStatusId();
        final int subStatusItem = caseListForUpdate.getSubStatusId();

        // Marks the shared case with the on_hold label, status id 2, sub-status 3 and fixed
        // colours; CaseListDb receives this same object only when the queue save reports success.
        caseListForUpdate.setStatus(getString(R.string.on_hold));
        caseListForUpdate.setStatusId(2);
        caseListForUpdate.setSubStatusId(3);
        caseListForUpdate.setColorCode("#f4c141");
        caseListForUpdate.setBackgroundColorCode("#fdf4dc");

        // The previous status decides whether the save runs on the UI thread
        if (mainStatusItem == 44 && subStatusItem == 58) {
            // In this branch the save and the case update are posted to the UI thread after
            // UiStateHelper.setState(..., false), so saveProofData returns before they run; the
            // submit thread then still sleeps 15 seconds before leaving the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiStateHelper.setState(OnHoldProofActivity.this, false);
                    if (QueueSaver.saveSubmitData(OnHoldProofActivity.this,StatusSelectionActivity.dataObject)) {
                        CaseListDb.updateCaseStatus(OnHoldProofActivity.this, caseListForUpdate);
                    }
                }
            });
        } else if (QueueSaver.saveSubmitData(this, StatusSelectionActivity.dataObject)) {
            CaseListDb.updateCaseStatus(OnHoldProofActivity.this, caseListForUpdate);
        }
    }

    /**
     * Shows a save prompt on the given activity: Back dismisses it and finishes that activity,
     * while Cancel only dismisses it and stays on the screen. The dialog is stored in
     * progressDialog before show so the listeners can reach it.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = layout.findViewById(R.id.btn_back);
        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated taps before the dialog is dismissed and the screen is closed.
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(OnHoldProofActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(OnHoldProofActivity.this).dismiss();
            }
        });
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);
        progressDialog.show();
    }

    // Request codes: 600 customer signature, 700 FE signature, 1500 camera, 203 crop
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user id, case id and current time go into every generated file name; for example,
        // case 12, user u7 and time 1700 give CustomerSignPath_12_u7_1700.jpg.
        String userId = "" + MyApplication.sharedPreference.getString("user_id");
        String stCaseId = MyApplication.sharedPreference.getInt("case_id") + "";
        String actualPath = "";

        // The resolved signature path and generated name are appended to the customer list, the
        // pager is refreshed, and the intent is also passed to cropManager.onSignatureResult.
        if(requestCode == 600 && data != null) {
            actualPath = ImagePathResolver.resolvePath(this, data, "sign", null);

            FileSavedModel saveModel = new FileSavedModel();
            saveModel.setFilePath(actualPath);
            saveModel.setFileName("CustomerSignPath_" + stCaseId + "_" + userId + "_" + System.currentTimeMillis()+".jpg");
            customerSignatureModelList.add(saveModel);
            customerSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, OnHoldProofActivity.this);
        }

        // Same handling as the customer signature, but using the FE list and the
        // TechnicianSignPath_ prefix.
        if(requestCode == 700 && data != null) {
            actualPath = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel saveModel = new FileSavedModel();
            saveModel.setFilePath(actualPath);
            saveModel.setFileName("TechnicianSignPath_" + stCaseId + "_" + userId + "_" + System.currentTimeMillis()+".jpg");
            feSignatureModelList.add(saveModel);
            feSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, OnHoldProofActivity.this);
        }

        if(requestCode == 1500) {
            if (resultCode == RESULT_OK) {
                // When the camera succeeds, fileUri, set when the camera was launched, is sent to
                // the cropper with guidelines shown and a requested size of 2560 by 1440; its
                // result comes back here as 203.
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Uri sourceUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                // The crop output URI and the resolved path go to cropManager along with the photo
                // list, the file name and a callback that refreshes the photo pager.
                actualPath = ImagePathResolver.resolvePath(this, data, "cropcamera", sourceUri);

                String photoPath = "MerchantPhoto_" + stCaseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                cropManager.saveCroppedImage(data, sourceUri, imageSavedModelList, () -> refreshMerchantPhotoAdapter(), photoPath, actualPath);
            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The working lists are checked against their baselines in the order photo, customer
        // signature, FE signature; the first mismatch shows the save alert, and the screen closes
        // only when all three match.
        if(!ListEquality.pairListsEqual(tempImageSavedModelList, imageSavedModelList))
            showSaveAlert(this);
        else if(!ListEquality.pairListsEqual(tempcustomerSignatureModelList, customerSignatureModelList))
            showSaveAlert(this);
        else if(!ListEquality.pairListsEqual(tempfeSignatureModelList, feSignatureModelList))
            showSaveAlert(this);
        else
            AppUtils.finishWithSlideAnimation(this);
    }

    @Override
    public void onClick(View view) {
        // Every click first goes through disableClickTemporarily, so a quick second tap on the
        // same view is held off.
        AppUtils.disableClickTemporarily(view);
        Intent intent = null;
        switch(view.getId()) {

            case R.id.btn_submit:
                // Submit shows a progress dialog, then a worker thread saves and waits 15 seconds
                // before returning to the UI thread.
                AppUtils.showProgressDialog(OnHoldProofActivity.this, true);
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            OnHoldProofActivity.saveInBackground(OnHoldProofActivity.this);
                            sleep(15 * 1000);
                        } catch (Exception e) {
                            String tmp = e.getMessage();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.dismissProgressDialog();
                                // Runs only after the save call has returned: it clears case data
                                // and the activity stack, then opens CaseListActivity with
                                // CLEAR_TOP and NEW_TASK.
                                MyApplication.clearCaseData(OnHoldProofActivity.this);
                                MyApplication.clearActivityStack();
                                Intent listIntent = new Intent(OnHoldProofActivity.this, CaseListActivity.class);
                                listIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(listIntent);
                            }
                        });
                    }
                };

                t.start();

                break;

            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.ll_camera:
                // Only one merchant photo is allowed; when one is already present, an error alert
                // is shown instead of opening the camera.
                if(imageSavedModelList.size() < 1)
                {
                    // The capture URI is stored both in fileUri for the 1500 result and in
                    // cropManager, and the camera app is granted read and write access to it.
                    fileUri = CameraFileHelper.createImageUri(this);
                    android.net.Uri sourceURI = fileUri;
                    cropManager.setCaptureUri(sourceURI);
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else
                {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_customer_signature:
                // The customer signature is limited to one; the signature screen returns under
                // request code 600.
                if(customerSignatureModelList.size() < 1) {
                    intent = new Intent(this, SignatureActivity.class);
                    intent.putExtra(SignatureActivity.SIGNATURE_HEADING, getResources().getString(R.string.customer_signature));
                    startActivityForResult(intent, 600);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
                }
                break;

            case R.id.ll_customer_signature_preview:
                intent = new Intent(this, VisibilityPreviewActivity.class);
                // Each preview screen receives its list as JSON in the ImagesList extra.
                intent.putExtra("ImagesList", new Gson().toJson(customerSignatureModelList));
                startActivity(intent);
                break;

            case R.id.ll_fe_signature:
                // The FE signature is also limited to one and returns under request code 700.
                if(feSignatureModelList.size() < 1) {
                    intent = new Intent(this, SignatureActivity.class);
                    intent.putExtra(SignatureActivity.SIGNATURE_HEADING, getResources().getString(R.string.fe_signature));
                    startActivityForResult(intent, 700);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
                }
                break;

            case R.id.ll_fe_signature_preview:
                intent = new Intent(this, VisibilityPreviewActivity.class);
                intent.putExtra("ImagesList", new Gson().toJson(feSignatureModelList));
                startActivity(intent);
                break;

            case R.id.ll_preview:
                intent = new Intent(this, VisibilityPreviewActivity.class);
                intent.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                startActivity(intent);
                break;
        }
    }
}
