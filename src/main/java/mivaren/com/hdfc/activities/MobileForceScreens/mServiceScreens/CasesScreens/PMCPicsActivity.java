/*
 * Lets a user photograph four items for a case (EDC, EDC transaction, QR and shop), crop each
 * photo, preview it and keep the resulting image lists in the shared MyApplication.dataObject map.
 * On creation, any pending capture state is restored, each ViewPager is bound to its live list,
 * and previously stored lists are loaded together with deep-copied snapshots. A camera tap records
 * the category in photoName and launches the camera with request 1500. onActivityResult then sends
 * the photo to the cropper and routes the cropped file into the list named by photoName. Next
 * writes the lists back and retakes the snapshots, and Back compares the live lists with the
 * snapshots to decide whether to ask before leaving.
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

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CameraFileHelper;
import app.core.CropManager;
import app.core.CustomAlertDialog;
import app.core.FileSavedModel;
import app.core.ImagePagerAdapter;
import app.core.ImagePathResolver;
import app.core.ListEquality;

public class PMCPicsActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private ImageView imgBack;
    private TextView tvHeader;
    private LinearLayout ll_shop_background, llEDCPI, llAadharPay, llQRPay, llFss, llEDCBackground, llQrBackground, llEDCTranBackground;
    private AutoScrollViewPager pagerEDC, pagerQR, pagerShop, pagerEdcTran;
    private LinearLayout llEDCPreview, llQRPreview, llShopPreview, llEdcTranPreview;
    private LinearLayout llEDCCamera, llQRCamera, llShopCamera, llEdcTranCamera;
    /**
     * Each adapter holds a reference to the list instance it was built with, so the live lists are
     * only ever changed in place (addAll, or additions by CropManager); replacing one of them
     * would leave its pager showing the old list.
     */
    private ImagePagerAdapter edcPagerAdapter, qrPagerAdapter, shopPagerAdapter, edcTranPagerAdapter;
    private Button btnNext;
    /**
     * Holds the leave-without-saving dialog built in showSaveDialog; it stays null until that
     * method first runs.
     */
    private CustomAlertDialog progressDialog = null;
    /**
     * Set to the current instance in onCreate and cleared in onDestroy.
     */
    public static PMCPicsActivity pmcPicsActivity;
    /**
     * Keeps the capture URI and reacts to cancelled captures, failed crops and saving of cropped
     * images.
     */
    private CropManager cropManager;
    /**
     * Names the category of the capture in progress; onActivityResult matches it
     * case-insensitively against "EDC", "EDC Transaction", "QR" and "Shop" to pick the target
     * list.
     */
    private String photoName = "";
    /**
     * File the camera app writes the full-size photo into; the same URI is later given to the
     * cropper.
     */
    private Uri fileUri;
    /**
     * The non-temp lists are the live contents shown by the pagers and stored by saveImageLists.
     */
    private List<FileSavedModel> edcImageSavedModelList = new ArrayList<>();
    /**
     * The temp lists are snapshots of the last loaded or saved state, which onBackPressed uses to
     * detect unsaved captures.
     */
    private List<FileSavedModel> tempedcImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> qrImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempQrImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> shopImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempShopImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> edtTranImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempEdcTranImageSavedModelList = new ArrayList<>();
    /**
     * Workflow id read from the launching intent in setupNavigation, or 0 when the extra is
     * absent.
     */
    public int dd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the container provided by NavigationDrawerActivity
        // rather than set with setContentView.
        getLayoutInflater().inflate(R.layout.activity_pmc_pics_layout, frameContainer);

        // The crop manager is created before state is restored, so a restored capture URI can be
        // handed to it right away.
        cropManager = new CropManager(this);
        // A saved state exists when the activity was recreated, for example while the camera app
        // was in front, and it brings back the category and output file of that pending capture.
        if (savedInstanceState != null) {
            photoName = savedInstanceState.getString("photoName", "");
            fileUri = savedInstanceState.getParcelable("fileUri");
            if (fileUri != null) {
                cropManager.setCaptureUri(fileUri);
            }
        }

        // The static reference lets other code reach the live instance; onDestroy clears it.
        pmcPicsActivity = this;

        MyApplication.pushActivity(this);

        // initViews has to run before setupNavigation, because loading the stored lists refreshes
        // adapters that initViews creates, and click listeners need the views it finds.
        initViews();
        setupNavigation();
        setClickListeners();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnNext = findViewById(R.id.btn_next);
        scrollView = findViewById(R.id.scroll_view);

        llEDCPI = findViewById(R.id.ll_upi);
        llAadharPay = findViewById(R.id.ll_aadhar_pay);
        llQRPay = findViewById(R.id.ll_qr_pay);
        llFss = findViewById(R.id.ll_fss);

        // -------------------- Background layouts --------------------
        llEDCBackground = findViewById(R.id.ll_EDC_background);
        llEDCTranBackground = findViewById(R.id.ll_edc_tran_background);
        llQrBackground = findViewById(R.id.ll_qr_background);
        ll_shop_background = findViewById(R.id.ll_shop_background);

        // -------------------- EDC Slider --------------------
        pagerEDC = findViewById(R.id.pager_EDC);
        llEDCPreview = findViewById(R.id.ll_EDC_preview);
        llEDCCamera = findViewById(R.id.ll_EDC_camera);

        edcPagerAdapter = new ImagePagerAdapter(PMCPicsActivity.this, edcImageSavedModelList);
        pagerEDC.setAdapter(edcPagerAdapter);

        // EDC Transaction Slider
        pagerEdcTran = findViewById(R.id.pager_edc_tran_pay);
        llEdcTranPreview = findViewById(R.id.ll_edc_tran_pay_preview);
        llEdcTranCamera = findViewById(R.id.ll_edc_tran_pay_camera);

        edcTranPagerAdapter = new ImagePagerAdapter(PMCPicsActivity.this, edtTranImageSavedModelList);
        pagerEdcTran.setAdapter(edcTranPagerAdapter);

        // -------------------- QR Slider --------------------
        pagerQR = findViewById(R.id.pager_qr_pay);
        llQRPreview = findViewById(R.id.ll_qr_pay_preview);
        llQRCamera = findViewById(R.id.ll_qr_pay_camera);

        qrPagerAdapter = new ImagePagerAdapter(PMCPicsActivity.this, qrImageSavedModelList);
        pagerQR.setAdapter(qrPagerAdapter);

        // -------------------- Shop Slider --------------------
        pagerShop = findViewById(R.id.pager_shop);
        llShopPreview = findViewById(R.id.ll_shop_preview);
        llShopCamera = findViewById(R.id.ll_shop_camera);

        shopPagerAdapter = new ImagePagerAdapter(PMCPicsActivity.this, shopImageSavedModelList);
        pagerShop.setAdapter(shopPagerAdapter);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.transaction_receipt));

        Intent intent = getIntent();
        dd = intent.getIntExtra("workflow_selected_id", 0);


        // Serialising the stored value to JSON and parsing it back produces a fresh
        // List<FileSavedModel> whatever form the map holds it in, so later edits do not change the
        // stored object directly.
        if (MyApplication.dataObject.containsKey("EdcImageList")) {
            String json = new Gson().toJson(MyApplication.dataObject.get("EdcImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> fileSavedModelList = new Gson().fromJson(json, type);
            // addAll fills the list the adapter already holds instead of replacing it, and refresh
            // redraws the pager.
            edcImageSavedModelList.addAll(fileSavedModelList);
            edcPagerAdapter.refresh();

            // Deep copy of the loaded list
            String json1 = new Gson().toJson(fileSavedModelList);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempedcImageSavedModelList = new Gson().fromJson(json1, type1);
        }

        // EDC transaction
        if (MyApplication.dataObject.containsKey("EdcTranImageList")) {
            String json = new Gson().toJson(MyApplication.dataObject.get("EdcTranImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> fileSavedModelList = new Gson().fromJson(json, type);
            edtTranImageSavedModelList.addAll(fileSavedModelList);
            edcTranPagerAdapter.refresh();

            // Deep copy of the loaded list
            String json1 = new Gson().toJson(fileSavedModelList);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempEdcTranImageSavedModelList = new Gson().fromJson(json1, type1);
        }

        if (MyApplication.dataObject.containsKey("QrPmcImageList")) {
            String json = new Gson().toJson(MyApplication.dataObject.get("QrPmcImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> fileSavedModelList = new Gson().fromJson(json, type);
            qrImageSavedModelList.addAll(fileSavedModelList);
            qrPagerAdapter.refresh();

            // Deep copy of the loaded list
            String json1 = new Gson().toJson(fileSavedModelList);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempQrImageSavedModelList = new Gson().fromJson(json1, type1);
        }

        if (MyApplication.dataObject.containsKey("ShopImageList")) {
            String json = new Gson().toJson(MyApplication.dataObject.get("ShopImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> fileSavedModelList = new Gson().fromJson(json, type);
            shopImageSavedModelList.addAll(fileSavedModelList);
            shopPagerAdapter.refresh();

            // Deep copy of the loaded list
            String json1 = new Gson().toJson(fileSavedModelList);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempShopImageSavedModelList = new Gson().fromJson(json1, type1);
        }
    }

    /**
     * Static accessor used by the dialog button listeners, which read the dialog at click time; it
     * returns null before showSaveDialog has created one.
     */
    public static CustomAlertDialog getProgressDialog(PMCPicsActivity pmcPicsActivity) {
        return pmcPicsActivity.progressDialog;
    }

    /**
     * Always returns true, so Next always saves and moves on.
     */
    private boolean canProceed() {

        return true;
    }

    private void setClickListeners() {
        btnNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llEDCCamera.setOnClickListener(this);
        llEdcTranCamera.setOnClickListener(this);
        llQRCamera.setOnClickListener(this);
        llShopCamera.setOnClickListener(this);
        llEDCPreview.setOnClickListener(this);
        llEdcTranPreview.setOnClickListener(this);
        llQRPreview.setOnClickListener(this);
        llShopPreview.setOnClickListener(this);
        // Each pager is passed with the enclosing scroll view to a shared touch helper, since the
        // pagers sit inside the scroll view.
        AppUtils.setupScrollPagerTouch(scrollView, pagerEDC);
        AppUtils.setupScrollPagerTouch(scrollView, pagerEdcTran);
        AppUtils.setupScrollPagerTouch(scrollView, pagerQR);
        AppUtils.setupScrollPagerTouch(scrollView, pagerShop);
    }

    /**
     * A non-empty list is stored under its key as the live list object itself. An empty list
     * removes the key, so the next load of this screen finds no key and starts that category
     * empty.
     */
    private void saveImageLists() {
        if (edcImageSavedModelList != null && edcImageSavedModelList.size() > 0) {
            MyApplication.dataObject.setProperty("EdcImageList", edcImageSavedModelList);
        } else {
            MyApplication.dataObject.remove("EdcImageList");
        }

        if (edtTranImageSavedModelList != null && edtTranImageSavedModelList.size() > 0) {
            MyApplication.dataObject.setProperty("EdcTranImageList", edtTranImageSavedModelList);
        } else {
            MyApplication.dataObject.remove("EdcTranImageList");
        }

        if (qrImageSavedModelList != null && qrImageSavedModelList.size() > 0) {
            MyApplication.dataObject.setProperty("QrPmcImageList", qrImageSavedModelList);
        } else {
            MyApplication.dataObject.remove("QrPmcImageList");
        }

        if (shopImageSavedModelList != null && shopImageSavedModelList.size() > 0) {
            MyApplication.dataObject.setProperty("ShopImageList", shopImageSavedModelList);
        } else {
            MyApplication.dataObject.remove("ShopImageList");
        }
    }

    /**
     * Deep copy made by JSON round trip, so the returned models share no objects with the input;
     * an empty input yields an empty list.
     */
    private List<FileSavedModel> copyList(List<FileSavedModel> list) {
        Type type = new TypeToken<List<FileSavedModel>>() {
        }.getType();
        return new Gson().fromJson(new Gson().toJson(list), type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            // A capture starts only while the category's list is empty, which limits the camera to
            // one photo per category; otherwise the max_1_pic error is shown.
            case R.id.ll_qr_pay_camera:
                if (qrImageSavedModelList.size() < 1) {
                    // photoName is set before the camera opens because the result arrives later in
                    // onActivityResult, which uses it to choose the list.
                    photoName = "QR";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image into fileUri, and the two
                    // grant flags let the camera app read and write that URI. All four categories
                    // share request code 1500.
                    cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent2, 1500);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_qr_pay_preview:
                // Preview opens only when there is an image; the list is passed as a JSON string
                // in the ImagesList extra.
                if (qrImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(PMCPicsActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(qrImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_EDC_camera:
                if (edcImageSavedModelList.size() < 1) {
                    photoName = "EDC";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent2, 1500);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_EDC_preview:
                if (edcImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(PMCPicsActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(edcImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_edc_tran_pay_camera:
                if (edtTranImageSavedModelList.size() < 1) {
                    photoName = "EDC Transaction";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent2, 1500);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this,
                            getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_edc_tran_pay_preview:
                if (edtTranImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(PMCPicsActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(edtTranImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_shop_camera:
                if (shopImageSavedModelList.size() < 1) {
                    photoName = "Shop";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent2, 1500);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_shop_preview:
                if (shopImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(PMCPicsActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(shopImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(PMCPicsActivity.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.btn_next:
                if (canProceed()) {
                    // The lists are saved first and then re-snapshotted. Back on returning from
                    // the next screen then compares against what was just stored and does not
                    // prompt for changes already saved.
                    saveImageLists();
                    tempedcImageSavedModelList = copyList(edcImageSavedModelList);
                    tempEdcTranImageSavedModelList = copyList(edtTranImageSavedModelList);
                    tempQrImageSavedModelList = copyList(qrImageSavedModelList);
                    tempShopImageSavedModelList = copyList(shopImageSavedModelList);
                    Intent intent = new Intent(PMCPicsActivity.this, CompleteObservationActivity.class);
                    // Passes on the workflow id from this activity's own intent, defaulting to 0,
                    // to the observation screen.
                    intent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user id and case id become parts of the saved file names. Concatenating with ""
        // turns the int into text, and a null case id would appear as the text null.
        String userID = MyApplication.sharedPreference.getInt("user_id") + "";
        String case_no = MyApplication.sharedPreference.getString("case_id") + "";

        // Camera capture finished: hand the photo to the cropper
        if (requestCode == 1500) {
            // After a successful capture the photo in fileUri goes to the cropper with guidelines
            // on and a requested size of 2560 by 1440. A cancelled capture is reported to the crop
            // manager instead.
            if (resultCode == RESULT_OK) {
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560, 1440)
                        .start(PMCPicsActivity.this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        // Cropper finished
        if (requestCode == 203) {
            Uri resultUri = null;
            if (resultCode == RESULT_OK) {

                resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();

                try {
                    if (photoName.equalsIgnoreCase("EDC")) {

                        String photoPath = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        // Names follow prefix_case_user_millis.jpg, so case C12, user 7 and time
                        // 123456 give EdcImagePhoto_C12_7_123456.jpg.
                        String fileName = "EdcImagePhoto_" + case_no + "_" + userID + "_" + System.currentTimeMillis() + ".jpg";

                        // The crop manager receives the list to add to and a callback that
                        // refreshes the matching pager. If photoName matches none of the four
                        // categories, nothing is saved.
                        cropManager.saveCroppedImage(data, resultUri, edcImageSavedModelList, () -> PMCPicsActivity.this.refreshEdcAdapter(), fileName, photoPath);

                    } else if (photoName.equalsIgnoreCase("EDC Transaction")) {

                        String photoPath = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String fileName = "EdcTranImagePhoto_" + case_no + "_" + userID + "_" + System.currentTimeMillis() + ".jpg";

                        cropManager.saveCroppedImage(data, resultUri, edtTranImageSavedModelList, () -> PMCPicsActivity.this.refreshEdcTranAdapter(), fileName, photoPath);

                    } else if (photoName.equalsIgnoreCase("QR")) {

                        String photoPath = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String fileName = "QrPmcImagePhoto_" + case_no + "_" + userID + "_" + System.currentTimeMillis() + ".jpg";

                        cropManager.saveCroppedImage(data, resultUri, qrImageSavedModelList, () -> PMCPicsActivity.this.refreshQrAdapter(), fileName, photoPath);

                    } else if (photoName.equalsIgnoreCase("Shop")) {

                        String photoPath = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String fileName = "ShopImagePhoto_" + case_no + "_" + userID + "_" + System.currentTimeMillis() + ".jpg";

                        cropManager.saveCroppedImage(data, resultUri, shopImageSavedModelList, () -> PMCPicsActivity.this.refreshShopAdapter(), fileName, photoPath);

                    }
                } catch (Exception e) {
                    cropManager.onCropFailed();
                }

            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }
    }

    /**
     * The four refresh methods are passed as callbacks to saveCroppedImage, so a pager is redrawn
     * only after the crop manager has updated its list.
     */
    private void refreshEdcAdapter() {
        edcPagerAdapter.refresh();
    }

    public final void refreshQrAdapter() {
        qrPagerAdapter.refresh();
    }

    public final void refreshEdcTranAdapter() {
        edcTranPagerAdapter.refresh();
    }

    public final void refreshShopAdapter() {
        shopPagerAdapter.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // photoName and fileUri are saved so that a result arriving after recreation can still be
        // routed to the right list and cropped from the right file.
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that already replaced it keeps its reference.
        if (pmcPicsActivity == this) {
            pmcPicsActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each live list is compared with its snapshot, and the first difference shows the
        // confirmation dialog. When all four match, the activity finishes with the slide
        // animation. Unsaved captures are never written to dataObject here.
        if (!ListEquality.pairListsEqual(tempedcImageSavedModelList, edcImageSavedModelList)) {
            showSaveDialog(PMCPicsActivity.this);
        } else if (!ListEquality.pairListsEqual(tempEdcTranImageSavedModelList, edtTranImageSavedModelList)) {
            showSaveDialog(PMCPicsActivity.this);
        } else if (!ListEquality.pairListsEqual(tempQrImageSavedModelList, qrImageSavedModelList)) {
            showSaveDialog(PMCPicsActivity.this);
        } else if (!ListEquality.pairListsEqual(tempShopImageSavedModelList, shopImageSavedModelList)) {
            showSaveDialog(PMCPicsActivity.this);
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    /**
     * Builds a dialog from save_alert_layout in which btn_back dismisses it and finishes without
     * saving, while btn_cancel only dismisses it and stays on the screen.
     */
    public void showSaveDialog(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.save_alert_layout, null);

        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        // The listeners are attached before progressDialog is assigned below, which works because
        // they look the dialog up only when clicked.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                PMCPicsActivity.getProgressDialog(PMCPicsActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(PMCPicsActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                PMCPicsActivity.getProgressDialog(PMCPicsActivity.this).dismiss();
            }
        });

        // Each call replaces progressDialog with a new dialog, and the button listeners dismiss
        // whichever one is current.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);

        progressDialog.setCustomView(view);
        progressDialog.show();
    }
}
