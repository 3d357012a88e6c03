/*
 * Gathers one merchant photo, one customer signature and one field-engineer signature for the
 * current case, then queues the case as incomplete and returns to the case list. Each capture is
 * started from onClick, comes back through onActivityResult, is added to its own list and is shown
 * by an ImagePagerAdapter bound to that same list. Submit runs saveCaseData on a worker thread.
 * That call records every file in FileDbHandler, writes pipe-joined file names into
 * MyApplication.dataObject and saves StatusSelectionActivity.dataObject through QueueSaver. A back
 * press compares each live list with its temp baseline and asks before leaving when any pair
 * differs.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

public class DependancyResolvedActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = "CompleteServiceActivity";
    private Button btnSubmit, btnNext;
    private TextView tvHeader;
    private ImageView imgBack;
    private AutoScrollViewPager merchantPhotoViewPager, customerViewPager, feViewPager;
    private TabLayout tabMerchantPhoto;
    /**
     * Live merchant photo list, handed to pagerAdapter in setupPagerAdapters, so adding to it and
     * calling refresh updates the pager.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    /**
     * Baseline for onBackPressed; it starts empty and nothing in this class adds to it, so the
     * comparison is against an empty list.
     */
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter, customerSignaturePagerAdapter, feSignaturePagerAdapter;
    private LinearLayout llCamera, llPreview, llCustomerSignature, llFESignature, llCustomerSignaturePreview, llFESignaturePreview;
    /**
     * Kept across the camera round trip because the crop step in onActivityResult starts from this
     * same URI.
     */
    private Uri fileUri;
    private ScrollView scrollView;

    /**
     * The customer and engineer lists follow the same live-and-baseline pairing as the merchant
     * photo lists above.
     */
    private List<FileSavedModel> customerSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempcustomerSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> feSignatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempfeSignatureModelList = new ArrayList<>();

    /**
     * Holds the unsaved-changes dialog so the button listeners in showSaveAlert can dismiss it. It
     * is assigned before show, so it is set by the time either button can be clicked.
     */
    private CustomAlertDialog progressDialog = null;

    private CropManager cropManager;

    @Override
    public void onClick(View view) {
        // Applied before the id dispatch, so every branch below, including submit, goes through
        // it.
        AppUtils.disableClickTemporarily(view);
        int id = view.getId();
        if (id == R.id.img_back) {
            onBackPressed();

        } else if (id == R.id.ll_camera) {
            // Caps the merchant photo at one; a second tap after a successful crop shows the
            // max_1_pic alert instead of opening the camera.
            if (imageSavedModelList.size() < 1) {
                fileUri = CameraFileHelper.createImageUri(this);

                // The crop manager learns the target URI before the camera starts, so a cancelled
                // capture can be reported against it in onActivityResult.
                cropManager.setCaptureUri(fileUri);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // The read and write grants let the camera app write the full-size image into the
                // content URI passed as EXTRA_OUTPUT.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, 1500);
            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
            }

        } else if (id == R.id.ll_customer_signature) {
            // The signature limits mirror the photo cap: one per list. Codes 600 and 700 tell the
            // two signature results apart in onActivityResult.
            if (customerSignatureModelList.size() < 1) {
                Intent intent1 = new Intent(this, SignatureActivity.class);
                intent1.putExtra(SignatureActivity.SIGNATURE_HEADING,
                        getResources().getString(R.string.customer_signature));
                startActivityForResult(intent1, 600);
            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
            }

        } else if (id == R.id.ll_fe_signature) {
            if (feSignatureModelList.size() < 1) {
                Intent intent12 = new Intent(this, SignatureActivity.class);
                intent12.putExtra(SignatureActivity.SIGNATURE_HEADING,
                        getResources().getString(R.string.fe_signature));
                startActivityForResult(intent12, 700);
            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_signature));
            }

        } else if (id == R.id.ll_preview) {
            // The three preview branches send the chosen list to the preview screen as a JSON
            // string under "ImagesList", so the receiver must parse the same FileSavedModel shape.
            Intent intent = new Intent(this, VisibilityPreviewActivity.class);
            intent.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
            startActivity(intent);

        } else if (id == R.id.ll_customer_signature_preview) {
            Intent intent12 = new Intent(this, VisibilityPreviewActivity.class);
            intent12.putExtra("ImagesList", new Gson().toJson(customerSignatureModelList));
            startActivity(intent12);

        } else if (id == R.id.ll_fe_signature_preview) {
            Intent intent1 = new Intent(this, VisibilityPreviewActivity.class);
            intent1.putExtra("ImagesList", new Gson().toJson(feSignatureModelList));
            startActivity(intent1);

        } else if (id == R.id.btn_submit) {
            AppUtils.showProgressDialog(this, true);
            // The save runs off the UI thread. Everything after the fixed wait is posted back with
            // runOnUiThread. When saving throws, the error is shown and the case is kept on this
            // screen.
            new Thread() {
                public void run() {
                    try {
                        saveCaseData();
                    } catch (Exception e) {
                        // The failure path returns before the wait, so the case is neither deleted
                        // nor left, and the dialog is dismissed on the UI thread.
                        runOnUiThread(() -> {
                            AppUtils.dismissProgressDialog();
                            AlertDialogs.showErrorAlert(DependancyResolvedActivity.this, String.valueOf(e.getMessage()));
                        });
                        return;
                    }
                    try {
                        // Wait before returning to the case list
                        Thread.sleep(15000);
                    } catch (Exception e) {

                    }
                    // Posted after the fixed wait. For a case saved through the UI-thread branch
                    // of saveCaseData, that save was posted earlier to the same main thread, so it
                    // runs before this deletion and navigation.
                    runOnUiThread(() -> {
                        AppUtils.dismissProgressDialog();
                        // Removes the case from the local list by the stored id, then resets
                        // application state and clears the tracked activities before the fresh
                        // case list opens.
                        CaseListDb.deleteCase(DependancyResolvedActivity.this,
                                MyApplication.sharedPreference.getInt("case_id"));
                        MyApplication.reinitialize(DependancyResolvedActivity.this);
                        MyApplication.clearActivityStack();
                        Intent intent1 = new Intent(DependancyResolvedActivity.this, CaseListActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    });
                }
            }.start();
        }
    }

    /**
     * Runs on the submit worker thread and follows one pattern for each of the three lists. Each
     * file is stored with the case id, and its names are joined with '|' into a property on
     * MyApplication.dataObject. Then the case status is changed and the status data object is
     * queued.
     */
    private void saveCaseData() {
        int count;

        String caseId = "" + MyApplication.sharedPreference.getString("case_id");
        String merchantImages = "";
        for (count = 0; count < imageSavedModelList.size(); count++) {
            // Each name gets a trailing pipe; for two photos "a.jpg" and "b.jpg" this builds
            // "a.jpg|b.jpg|", which the trim below turns into "a.jpg|b.jpg".
            merchantImages += (imageSavedModelList.get(count).getFileName() + "|");
            FileSavedModel savedModel = new FileSavedModel();
            savedModel.setCaseId(caseId);
            savedModel.setFileName(imageSavedModelList.get(count).getFileName());
            savedModel.setFilePath(imageSavedModelList.get(count).getFilePath());
            FileDbHandler.insertFile(this, savedModel);
        }
        // The emptiness check keeps an empty list at "" and skips the substring, which would
        // otherwise be called with an end index of -1 and throw.
        if (!merchantImages.equalsIgnoreCase("")) {
            merchantImages = merchantImages.substring(0, merchantImages.length() - 1);
        }
        // The photo value goes to MyApplication.dataObject, while the status fields below go to
        // StatusSelectionActivity.dataObject, and only the latter is passed to QueueSaver.
        MyApplication.dataObject.setProperty("PhotoProof", merchantImages);

        String InsForce_488_3_h = "";
        for (count = 0; count < customerSignatureModelList.size(); count++) {
            InsForce_488_3_h += (customerSignatureModelList.get(count).getFileName() + "|");
            FileSavedModel savedModel = new FileSavedModel();
            savedModel.setCaseId(caseId);
            savedModel.setFileName(customerSignatureModelList.get(count).getFileName());
            savedModel.setFilePath(customerSignatureModelList.get(count).getFilePath());
            FileDbHandler.insertFile(this, savedModel);
        }
        if (!InsForce_488_3_h.equalsIgnoreCase("")) {
            InsForce_488_3_h = InsForce_488_3_h.substring(0, InsForce_488_3_h.length() - 1);
        }
        MyApplication.dataObject.setProperty("CustomerSign", InsForce_488_3_h);

        String InsForce_488_4_h = "";
        for (count = 0; count < feSignatureModelList.size(); count++) {
            InsForce_488_4_h += (feSignatureModelList.get(count).getFileName() + "|");
            FileSavedModel savedModel = new FileSavedModel();
            savedModel.setCaseId(caseId);
            savedModel.setFileName(feSignatureModelList.get(count).getFileName());
            savedModel.setFilePath(feSignatureModelList.get(count).getFilePath());
            FileDbHandler.insertFile(this, savedModel);
        }
        if (!InsForce_488_4_h.equalsIgnoreCase("")) {
            InsForce_488_4_h = InsForce_488_4_h.substring(0, InsForce_488_4_h.length() - 1);
        }
        MyApplication.dataObject.setProperty("TechnicianSign", InsForce_488_4_h);

        // The incomplete flag and status id are set before queuing, so the queued entry carries
        // them.
        StatusSelectionActivity.dataObject.setProperty("IsInComplete", "1");
        StatusSelectionActivity.dataObject.setProperty("StatusId", "138");
        final CaseListResponse.CaseList caseListDetails = MyApplication.caseList;
        // The old ids are read before the setters overwrite them, because the branch below tests
        // the values the case had on entry.
        int tempPrevStatueId = caseListDetails.getStatusId();
        int tempPrevSubStatueId = caseListDetails.getSubStatusId();
        caseListDetails.setStatus(getString(R.string.incomplete));
        caseListDetails.setStatusId(123);
        // The sub-status is written back with its own earlier value, so only the status text and
        // status id change.
        caseListDetails.setSubStatusId(tempPrevSubStatueId);
        // Only the 44/58 pair sends the save to the UI thread, with UiStateHelper state set first.
        // Every other pair saves directly on the worker thread. In both branches the local case
        // status is updated only when QueueSaver reports success.
        if (tempPrevStatueId == 44 && tempPrevSubStatueId == 58) {
            // Posted rather than run inline, so saveCaseData returns before this save happens and
            // the submit thread starts its wait straight away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiStateHelper.setState(DependancyResolvedActivity.this, false);
                    boolean isSaved = QueueSaver.saveSubmitData(DependancyResolvedActivity.this, StatusSelectionActivity.dataObject);
                    if (isSaved) {
                        CaseListDb.updateCaseStatus(DependancyResolvedActivity.this, caseListDetails);
                    }
                }
            });
        } else {
            boolean isSaved = QueueSaver.saveSubmitData(this, StatusSelectionActivity.dataObject);
            if (isSaved) {
                CaseListDb.updateCaseStatus(this, caseListDetails);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both ids go into each generated file name; for case "77" and user 5 a customer signature
        // is named "CustomerSignPath_77_5_<millis>.jpg".
        String userId = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getString("case_id");

        // Signature results are accepted whenever data is present; resultCode is not checked for
        // codes 600 and 700.
        if (requestCode == 600 && data != null) {
            String customer_signature_raw_path = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel pojoClass = new FileSavedModel();
            pojoClass.setFilePath(customer_signature_raw_path);
            pojoClass.setFileName("CustomerSignPath_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg");
            customerSignatureModelList.add(pojoClass);
            // The list entry is added and the pager refreshed before the crop manager is told
            // about the signature result.
            customerSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, this);
        }

        if (requestCode == 700 && data != null) {
            String technician_signature_raw_path = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel pojoClass = new FileSavedModel();
            pojoClass.setFilePath(technician_signature_raw_path);
            pojoClass.setFileName("TechnicianSignPath_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg");
            feSignatureModelList.add(pojoClass);
            feSignaturePagerAdapter.refresh();
            cropManager.onSignatureResult(data, this);
        }

        // Camera capture result: start cropping the taken photo
        if (requestCode == 1500) {

            if (resultCode == Activity.RESULT_OK) {
                // A successful capture goes on to cropping with guidelines shown and a requested
                // output size of 2560 by 1440; the crop result comes back under code 203 below.
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(DependancyResolvedActivity.this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        // Crop result
        if (requestCode == 203) {

            // The raw path and the "MerchantPhoto_<case>_<user>_<millis>.jpg" name are worked out
            // here. The crop manager receives the live photo list and a callback that refreshes
            // the merchant pager.
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                String merchantPhoto_raw_path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);

                String merchantPhoto = "MerchantPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                cropManager.saveCroppedImage(data, resultUri, imageSavedModelList, () -> refreshPhotoAdapter(), merchantPhoto, merchantPhoto_raw_path);
            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }
    }


    /**
     * Passed as the callback to saveCroppedImage, so the merchant pager refreshes whenever the
     * crop manager calls it.
     */
    private void refreshPhotoAdapter() {

        pagerAdapter.refresh();
    }

    /**
     * Looks up every view the other setup steps use, so it must run before setupPagerAdapters,
     * setupNavigation and setClickListeners.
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
        tvHeader.setText(getResources().getString(R.string.close_dependencies));
        // Each pager is linked to the scroll view through AppUtils so the scroll view and the
        // pagers share touch handling.
        AppUtils.setupScrollPagerTouch(scrollView, merchantPhotoViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, customerViewPager);
        AppUtils.setupScrollPagerTouch(scrollView, feViewPager);
    }

    /**
     * Registers this activity as the single click handler, so every id dispatched in onClick must
     * be registered here to respond.
     */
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

    private void setupPagerAdapters() {
        // Each adapter wraps the live list object, not a copy made here, which is why the code
        // adds to the list and then calls refresh instead of replacing the adapter.
        pagerAdapter = new ImagePagerAdapter(this, imageSavedModelList);

        merchantPhotoViewPager.setAdapter(pagerAdapter);

        customerSignaturePagerAdapter = new ImagePagerAdapter(this, customerSignatureModelList);
        customerViewPager.setAdapter(customerSignaturePagerAdapter);

        feSignaturePagerAdapter = new ImagePagerAdapter(this, feSignatureModelList);
        feViewPager.setAdapter(feSignaturePagerAdapter);
    }

    @Override
    public void onBackPressed() {


        // The nested checks leave directly only when all three pairs compare equal; the first pair
        // that differs shows the save prompt instead.
        if (ListEquality.pairListsEqual(tempImageSavedModelList, imageSavedModelList)) {
            if (ListEquality.pairListsEqual(tempcustomerSignatureModelList, customerSignatureModelList)) {
                if (ListEquality.pairListsEqual(tempfeSignatureModelList, feSignatureModelList)) {
                    // The parent handles the back press first, then the slide-out animation is
                    // applied to this activity.
                    super.onBackPressed();
                    AppUtils.finishWithSlideAnimation(this);
                } else {
                    showSaveAlert(this);
                }
            } else {
                showSaveAlert(this);
            }
        } else {
            showSaveAlert(this);
        }
    }

    /**
     * Builds the unsaved-changes prompt from save_alert_layout. Back dismisses it and finishes the
     * given activity without saving anything. Cancel only dismisses it, leaving the captured items
     * in place.
     */
    public void showSaveAlert(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = layout.findViewById(R.id.btn_back);
        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(activity);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);
        // Being cancelable, the dialog can also be closed outside its buttons, which leaves the
        // screen as it was.
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the drawer parent's frameContainer rather than set
        // as the content view.
        getLayoutInflater().inflate(R.layout.activity_on_hold_proof, frameContainer);

        cropManager = new CropManager(this);
        // Registering here is what lets clearActivityStack remove this screen after a submit.
        MyApplication.pushActivity(this);

        initViews();

        // Setup order matters: views first, then adapters on the found pagers, then scroll
        // handling that needs the pagers, and click listeners last.
        setupPagerAdapters();
        setupNavigation();
        setClickListeners();

    }
}
