/*
 * Captures a settlement receipt photo with the camera, crops it and shows it in an image pager.
 * Tapping the camera block launches the camera with request code 1500; its result starts the crop
 * screen, whose result (code 203) is handed to CropManager together with the image list and
 * refreshPager. On entry the list saved under "SettelementRecieptImageList" in
 * MyApplication.dataObject is restored and a separate copy is kept, so that back press can tell
 * whether the images changed and ask before leaving. Submit requires at least one image; it marks
 * the selected workflow button, closes the settlement transaction screen, stores the list and
 * finishes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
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
import com.google.gson.reflect.TypeToken;
import com.vdoers.cropper.CropImageView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.CameraFileHelper;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import app.core.AppUtils;
import app.core.ImagePagerAdapter;
import app.core.ListEquality;
import app.core.ImagePathResolver;
import app.core.FileSavedModel;
import app.core.CropManager;

public class SettlementReceiptActivity extends NavigationDrawerActivity implements View.OnClickListener {
    /**
     * Output URI for the camera; set before the capture intent starts and read when result 1500
     * arrives to start cropping.
     */
    private Uri fileUri;

    private ImageView imgBack;
    private TextView tvHeader;
    private ScrollView scrollView;
    private Button btnSubmit;

    private LinearLayout llCamera, llPreview;

    private CropManager cropManager;

    private ImagePagerAdapter pagerAdapter;
    private AutoScrollViewPager pager;

    /**
     * List given to pagerAdapter; after it changes, the code calls notifyDataSetChanged so the
     * pager redraws.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();

    /**
     * Workflow id from the "workflow_selected_id" extra (0 if absent); on submit, each case button
     * with this id is marked selected.
     */
    public int workflowId = 0;
    /**
     * Snapshot of the images as they were on entry, compared with imageSavedModelList in
     * onBackPressed.
     */
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();

    /**
     * Holds the save alert so its buttons can dismiss it through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_settlement_receipt,frameContainer);

        // Created before any activity result can arrive, since onActivityResult delegates capture
        // and crop outcomes to it.
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setClickListeners();
    }

    private void initViews(){

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);

        btnSubmit = findViewById(R.id.btn_submit);

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        pager = findViewById(R.id.pager);

        llPreview = findViewById(R.id.ll_preview);
        llCamera = findViewById(R.id.ll_camera);

        // The adapter is attached while the list is still empty; setupNavigation fills the list
        // afterwards and notifies the adapter.
        pagerAdapter = new ImagePagerAdapter(SettlementReceiptActivity.this, imageSavedModelList);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab);
        // The tab indicator is hidden, though it is still linked to the pager.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setupWithViewPager(pager, true);

        scrollView = findViewById(R.id.scroll_view);
    }

    private void setupNavigation(){
        tvHeader.setText(getResources().getString(R.string.settlement_receipt));

        workflowId = getIntent().getIntExtra("workflow_selected_id",0);

        if (MyApplication.dataObject.containsKey("SettelementRecieptImageList")) {

            Gson gson = new Gson();

            // Round-trips through JSON so whatever object is stored under the key comes back as a
            // List<FileSavedModel>.
            String json = gson.toJson(MyApplication.dataObject.get("SettelementRecieptImageList"));
            Type type = new TypeToken<List<FileSavedModel>>(){}.getType();
            List<FileSavedModel> FileSavedModels =  gson.fromJson(json, type);

            imageSavedModelList.addAll(FileSavedModels);
            pagerAdapter.notifyDataSetChanged();

            // Keep a separate copy to detect unsaved changes on back press
            Gson gson1 = new Gson();
            String json1 = gson1.toJson(FileSavedModels);
            Type type1 = new TypeToken<List<FileSavedModel>>(){}.getType();
            // A second parse gives new objects, separate from the ones in imageSavedModelList, so
            // the snapshot does not change when the shown list does.
            tempImageSavedModelList =  gson1.fromJson(json1, type1);
        }

        AppUtils.setupScrollPagerTouch(scrollView, pager);

    }

    private void setClickListeners(){

        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both ids are read as ints and turned into strings, only to build the image file name
        // below.
        String userId = ""+ MyApplication.sharedPreference.getInt("user_id");
        String sCaseId = ""+ MyApplication.sharedPreference.getInt("case_id");

        // 1500: camera capture finished
        if (requestCode == 1500) {
            if (resultCode == RESULT_OK) {
                // Opens the crop screen on the captured file with guidelines on and a requested
                // size of 2560x1440; its result returns below with code 203.
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560,1440)
                        .start(SettlementReceiptActivity.this);

            }
            else {

                cropManager.onCaptureCancelled();
            }
        }

        // 203: crop screen finished
        if (requestCode == 203) {

            if (resultCode == RESULT_OK) {
                Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();

                String imageInSdCardPath = ImagePathResolver.resolvePath(SettlementReceiptActivity.this, data, "cropcamera", resultUri);

                String timeStamp = "" + System.currentTimeMillis();
                // With case 45, user 7 and a timestamp of 123456, the name is
                // "SettlementReceiptPhoto_45_7_123456.jpg".
                String imageName = "SettlementReceiptPhoto" + "_" + sCaseId +
                        "_" + userId + "_" + timeStamp + ".jpg";

                // Passes the displayed list and refreshPager as a callback, together with the
                // resolved path and the generated name.
                cropManager.saveCroppedImage(data, resultUri, imageSavedModelList, SettlementReceiptActivity.this::refreshPager,imageName,imageInSdCardPath);

            } else if (resultCode == 204) {

                cropManager.onCropFailed();

            } else {
                cropManager.onCropFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Any difference between the entry snapshot and the current images asks the user before
        // leaving; otherwise the screen closes with the slide animation.
        if (!ListEquality.pairListsEqual(tempImageSavedModelList, imageSavedModelList)) {
            showSaveAlert(SettlementReceiptActivity.this);
        } else {
            AppUtils.finishWithSlideAnimation(SettlementReceiptActivity.this);
        }

    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()){
            case R.id.btn_submit:

                // hasImages shows its own alert when the list is empty, so nothing below runs
                // without a photo.
                if (hasImages()) {

                    // Marks every button whose id equals workflowId; if none matches, no button
                    // changes.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                        if (MyApplication.caseList.getButtonList().get(i).getId() == workflowId) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }

                    // Precondition: SettlementTransactionActivity.settlementTransactionActivity
                    // must already be set, which that screen's onCreate does before it launches
                    // this one.
                    SettlementTransactionActivity.settlementTransactionActivity.finish();

                    // Stores the list and then finishes directly, skipping the unsaved-changes
                    // check in onBackPressed.
                    saveImageList();
                    finish();
                }

                break;
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.ll_camera:

                // A new capture is allowed only while the list is empty, so at most one photo is
                // taken here.
                if(imageSavedModelList.size()<1) {

                    fileUri = CameraFileHelper.createImageUri(SettlementReceiptActivity.this);
                    cropManager.setCaptureUri(fileUri);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // The grant flags let the camera app read and write the URI created by
                    // CameraFileHelper.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else {

                    AlertDialogs.showErrorAlert(SettlementReceiptActivity.this,getResources().getString(R.string.max_1_pic));
                }

                break;
            case R.id.ll_preview:

                if(imageSavedModelList.size()>0) {

                    Intent intent = new Intent(SettlementReceiptActivity.this, VisibilityPreviewActivity.class);
                    Gson gso = new Gson();
                    // The images travel to the preview screen as a JSON string extra.
                    intent.putExtra("ImagesList", gso.toJson(imageSavedModelList));
                    startActivity(intent);

                }else {

                    AlertDialogs.showErrorAlert(SettlementReceiptActivity.this,getResources().getString(R.string.no_preview_available));
                }

                break;

        }
    }

    private boolean hasImages() {

        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showOkAlert(SettlementReceiptActivity.this, getResources().getString(R.string.take_atleast_one_photo), "");
            return false;
        }

        return true;
    }


    private void refreshPager() {
        pagerAdapter.notifyDataSetChanged();
    }

    private void saveImageList(){

        // Saved under the same key that setupNavigation reads and that
        // SettlementTransactionActivity.resetReceiptData removes, so the spelling must match
        // exactly.
        MyApplication.dataObject.setProperty("SettelementRecieptImageList",imageSavedModelList);

    }

    /**
     * btn_back dismisses the dialog and closes the given activity without saving, while btn_cancel
     * only dismisses it; progressDialog is assigned before show(), so both handlers find it set.
     */
    public void showSaveAlert(final Activity activity){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null, false);

        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressDialog(SettlementReceiptActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                getProgressDialog(SettlementReceiptActivity.this).dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);

        progressDialog.setCancelable(true);
        progressDialog.setCustomView(view);
        progressDialog.show();
    }

    /**
     * Static accessor used by the dialog's anonymous click handlers.
     */
    public static CustomAlertDialog getProgressDialog(SettlementReceiptActivity mActivity) {
        return mActivity.progressDialog;
    }
}
