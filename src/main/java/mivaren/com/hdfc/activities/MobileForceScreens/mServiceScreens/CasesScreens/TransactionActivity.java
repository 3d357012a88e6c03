/*
 * Collects cropped camera photos for up to six receipt slots and records their paths in the shared
 * MyApplication.dataObject. setupNavigation shows only the slots whose feature flags in
 * MyApplication.caseList read YES and reloads any paths stored earlier. Each capture button stores
 * a slot tag in photoName, creates fileUri and starts the camera with request code 1500.
 * onActivityResult passes the captured image to the cropper and, when the crop returns with code
 * 203, stores the resolved path in the field picked by photoName. Submit checks that every visible
 * slot has a photo, marks the matching workflow button as selected, writes paths and generated
 * file names, then finishes; back offers a prompt when any path differs from the one loaded at
 * start.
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
import android.widget.TextView;

import com.vdoers.cropper.CropImageView;
import com.vdoers.dynamiccontrolslibrary.mControls.contols.mCircleButton;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CameraFileHelper;
import app.core.CropManager;
import app.core.CustomAlertDialog;
import app.core.ImagePathResolver;

/**
 * Implements View.OnClickListener so one onClick switch serves the submit button, the back image
 * and all six capture buttons wired in setClickListeners.
 */
public class TransactionActivity extends NavigationDrawerActivity implements View.OnClickListener {

    //View
    private ImageView imgBack, imgBQR, imgUPI, imgAadharPay, imgSmsPay, imgFss, imgPhysicalQRCode;
    private TextView tvHeader;
    private Button btnSubmit;
    private mCircleButton btnBQR, btnUPI, btnAadharPay, btnSmsPay, btnFss, btnPhysicalQrCode;
    /**
     * Set in setupNavigation from the workflow_selected_id intent extra, or 0 when that extra is
     * absent. On submit, each entry of caseList's button list whose id equals this value is marked
     * selected.
     */
    public int dd = 0;
    private LinearLayout llBQR, llUPI, llAadharPay, llSmsPay, llFss, llPhysicalQRCode;

    //Picture Cropping
    private Uri fileUri;
    /**
     * Created in onCreate and told the outcome of each capture and crop step: a cancelled capture,
     * a successful crop with its Uri, or a failed crop.
     */
    private CropManager cropManager;
    /**
     * Each field holds the resolved path of the cropped photo for one slot. It stays null until a
     * crop succeeds or a stored path is restored, and it is read by validatePhotos, storePhotoData
     * and onBackPressed.
     */
    private String BQRFilePath, UPIFilePath, AadharPayFilePath, smsFilePath, fssFilePath, physicalQrCodeFilePath;
    /**
     * Tag of the slot whose photo is being taken. onClick sets it before the camera starts, and
     * onActivityResult reads it to pick which path field gets the crop, so each tag must match a
     * string compared there, case ignored.
     */
    private String photoName = "";

    //Temp String
    private String tempBQR = "";
    /**
     * Like tempBQR, these keep the path loaded from dataObject at start, or stay empty if none was
     * stored. onBackPressed compares each current path with its copy to detect a newly taken
     * photo.
     */
    private String tempUPI = "";
    private String tempAadhar = "";
    private String tempSMS = "";
    private String tempFSS = "";
    private String tempPhysicalQRCode = "";

    //Save Alert
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fileUri and photoName are restored before the views are built because the activity may
        // be recreated while the camera app runs. Without them, the capture result would have no
        // Uri to crop and no slot to fill.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            photoName = savedInstanceState.getString("photoName", "");
        }
        // The layout is inflated into frameContainer, inherited from NavigationDrawerActivity, so
        // this screen sits inside the drawer's frame.
        getLayoutInflater().inflate(R.layout.activity_transaction, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(TransactionActivity.this);
        // initViews must run first, because setupNavigation and setClickListeners use the views it
        // looks up. setupNavigation also sets the slot visibility that validatePhotos reads later.
        initViews();
        setupNavigation();
        setClickListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. fileUri is still null here when no capture has
        // started yet, and that null is what gets stored.
        outState.putParcelable("fileUri", fileUri);
        outState.putString("photoName", photoName);
    }

    /**
     * Looks up every view used later. Each mCircleButton starts a capture and each ImageView shows
     * that slot's photo, while each LinearLayout is the container whose visibility turns a whole
     * slot on or off.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSubmit = findViewById(R.id.btn_submit);
        btnBQR = (mCircleButton) findViewById(R.id.btn_bqr);
        imgBQR = findViewById(R.id.img_bqr);
        btnUPI = (mCircleButton) findViewById(R.id.btn_upi);
        imgUPI = findViewById(R.id.img_upi);
        btnAadharPay = (mCircleButton) findViewById(R.id.btn_aadhar_pay);
        imgAadharPay = findViewById(R.id.img_aadhar_pay);
        btnSmsPay = (mCircleButton) findViewById(R.id.btn_sms_pay);
        imgSmsPay = findViewById(R.id.img_sms_pay);
        btnFss = (mCircleButton) findViewById(R.id.btn_fss);
        imgFss = findViewById(R.id.img_fss);

        btnPhysicalQrCode = (mCircleButton) findViewById(R.id.btn_physical_qr_code);
        imgPhysicalQRCode = findViewById(R.id.img_physical_qr_code);

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        llBQR = findViewById(R.id.ll_bqr_photo);
        llUPI = findViewById(R.id.ll_upi_photo);
        llAadharPay = findViewById(R.id.ll_aadhar_Pay_photo);
        llSmsPay = findViewById(R.id.ll_sms_pay_photo);
        llFss = findViewById(R.id.ll_fss_photo);

        llPhysicalQRCode = findViewById(R.id.ll_physical_qr_code_photo);
    }

    /**
     * A slot is shown only when its flag equals YES, ignoring case; any other value hides it with
     * GONE. Because validatePhotos checks visibility, a hidden slot never blocks submit.
     */
    private void setupNavigation() {
        if (MyApplication.caseList.getFeatureList().getBQR().equalsIgnoreCase("YES"))
            llBQR.setVisibility(View.VISIBLE);
        else
            llBQR.setVisibility(View.GONE);

        if (MyApplication.caseList.getFeatureList().getUPI().equalsIgnoreCase("YES"))
            llUPI.setVisibility(View.VISIBLE);
        else
            llUPI.setVisibility(View.GONE);

        if (MyApplication.caseList.getFeatureList().getAadharPay().equalsIgnoreCase("YES"))
            llAadharPay.setVisibility(View.VISIBLE);
        else
            llAadharPay.setVisibility(View.GONE);

        if (MyApplication.caseList.getFeatureList().getSMSPay().equalsIgnoreCase("YES"))
            llSmsPay.setVisibility(View.VISIBLE);
        else
            llSmsPay.setVisibility(View.GONE);

        // The Fss slot is driven by the CardReceipt flag, which matches the CardReceiptPhoto name
        // key written for it in storePhotoData.
        if (MyApplication.caseList.getFeatureList().getCardReceipt().equalsIgnoreCase("YES"))
            llFss.setVisibility(View.VISIBLE);
        else
            llFss.setVisibility(View.GONE);

        if (MyApplication.caseList.getFeatureList().getPhysicalQRcode().equalsIgnoreCase("YES"))
            llPhysicalQRCode.setVisibility(View.VISIBLE);
        else
            llPhysicalQRCode.setVisibility(View.GONE);

        tvHeader.setText(getResources().getString(R.string.transaction_receipt));

        // 0 is the fallback when the extra is missing. In that case, submit selects no button
        // unless one has id 0.
        dd = getIntent().getIntExtra("workflow_selected_id", 0);

        // Restores photos stored by an earlier submit. Each path found in dataObject is shown, put
        // back in its field so validation passes without a retake, and copied to its temp field as
        // the baseline for onBackPressed.
        if (MyApplication.dataObject.containsKey("BqrPhotoPath")) {
            imgBQR.setImageURI(Uri.parse((String) MyApplication.dataObject.get("BqrPhotoPath")));
            BQRFilePath = (String) MyApplication.dataObject.get("BqrPhotoPath");
            tempBQR = BQRFilePath;
        }
        if (MyApplication.dataObject.containsKey("UPIPhotoPath")) {
            imgUPI.setImageURI(Uri.parse((String) MyApplication.dataObject.get("UPIPhotoPath")));
            UPIFilePath = (String) MyApplication.dataObject.get("UPIPhotoPath");
            tempUPI = UPIFilePath;
        }
        if (MyApplication.dataObject.containsKey("AadharPayPhotoPath")) {
            imgAadharPay.setImageURI(Uri.parse((String) MyApplication.dataObject.get("AadharPayPhotoPath")));
            AadharPayFilePath = (String) MyApplication.dataObject.get("AadharPayPhotoPath");
            tempAadhar = AadharPayFilePath;
        }
        if (MyApplication.dataObject.containsKey("SmsPayPhotoPath")) {
            imgSmsPay.setImageURI(Uri.parse((String) MyApplication.dataObject.get("SmsPayPhotoPath")));
            smsFilePath = (String) MyApplication.dataObject.get("SmsPayPhotoPath");
            tempSMS = smsFilePath;
        }
        if (MyApplication.dataObject.containsKey("FssPhotoPath")) {
            imgFss.setImageURI(Uri.parse((String) MyApplication.dataObject.get("FssPhotoPath")));
            fssFilePath = (String) MyApplication.dataObject.get("FssPhotoPath");
            tempFSS = fssFilePath;
        }
        if (MyApplication.dataObject.containsKey("PhysicalQrCodePhotoPath")) {
            imgPhysicalQRCode.setImageURI(Uri.parse((String) MyApplication.dataObject.get("PhysicalQrCodePhotoPath")));
            physicalQrCodeFilePath = (String) MyApplication.dataObject.get("PhysicalQrCodePhotoPath");
            tempPhysicalQRCode = physicalQrCodeFilePath;
        }
    }


    /**
     * Every listener is this activity, so a new button needs both a line here and a matching case
     * in onClick.
     */
    private void setClickListeners() {
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnBQR.setOnClickListener(this);
        btnUPI.setOnClickListener(this);
        btnAadharPay.setOnClickListener(this);
        btnSmsPay.setOnClickListener(this);
        btnFss.setOnClickListener(this);
        btnPhysicalQrCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six capture cases differ only in photoName and all use request code 1500.
        // onActivityResult therefore tells the slots apart by photoName alone.
        switch (v.getId()) {
            case R.id.btn_bqr:
                photoName = "BQR";
                // The camera writes the full image to this new Uri, and the read and write grant
                // flags let the camera app access it. The Uri is kept in a field because
                // onActivityResult later hands it to the cropper.
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, 1500);
                break;
            case R.id.btn_upi:
                photoName = "UPI";
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent2, 1500);
                break;
            case R.id.btn_aadhar_pay:
                photoName = "AADHAR PAY";
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent3.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent3.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent3, 1500);
                break;
            case R.id.btn_sms_pay:
                photoName = "SMS Pay";
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent4.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent4.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent4, 1500);
                break;
            case R.id.btn_fss:
                photoName = "Fss";
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent5 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent5.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent5.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent5.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent5, 1500);
                break;
            case R.id.btn_physical_qr_code:
                photoName = "Physical Qr Code";
                fileUri = CameraFileHelper.createImageUri(TransactionActivity.this);
                final Intent cameraIntent6 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent6.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                cameraIntent6.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent6.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent6, 1500);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Nothing is written unless every visible slot has a photo. After validation, the
                // workflow button is marked, paths and names are stored, and only then does the
                // activity finish.
                if (validatePhotos()) {
                    // The loop runs over the whole list, so every button whose id equals dd is
                    // selected, not just the first one.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                        if (MyApplication.caseList.getButtonList().get(i).getId() == dd)
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                    }
                    storePhotoData();
                    AppUtils.finishWithSlideAnimation(TransactionActivity.this);
                }
                break;
        }
    }

    /**
     * Checks the slots in a fixed order and reports only the first missing photo. Returns true
     * only when the path of every visible slot is non-null and non-empty.
     */
    private boolean validatePhotos() {
        if (llBQR.getVisibility() == View.VISIBLE && (BQRFilePath == null || BQRFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'BQR' photo!", "");
            return false;
        } else if (llUPI.getVisibility() == View.VISIBLE && (UPIFilePath == null || UPIFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'UPI' photo!", "");
            return false;
        } else if (llAadharPay.getVisibility() == View.VISIBLE && (AadharPayFilePath == null || AadharPayFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'AADAHAR PAY' photo!", "");
            return false;
        } else if (llSmsPay.getVisibility() == View.VISIBLE && (smsFilePath == null || smsFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'SMS PAY' photo!", "");
            return false;
        } else if (llFss.getVisibility() == View.VISIBLE && (fssFilePath == null || fssFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'FSS' photo!", "");
            return false;
        } else if (llPhysicalQRCode.getVisibility() == View.VISIBLE && (physicalQrCodeFilePath == null || physicalQrCodeFilePath.isEmpty())) {
            AlertDialogs.showOkAlert(TransactionActivity.this, "Please take 'Physical QR Code' photo!", "");
            return false;
        }
        return true;
    }

    /**
     * Handles each slot the same way. The name key is empty when the slot has no photo; when a
     * path is set, the path key that setupNavigation reads back next time is also stored. Names
     * follow Prefix_loanNo_agentCode_millis.jpg, so user_id 42, case_id C7 and time 1000 give
     * SmsPayPhoto_C7_42_1000.jpg.
     */
    private void storePhotoData() {
        int user_id = MyApplication.sharedPreference.getInt("user_id");

        String agentCode = user_id + "";
        String loanNo = MyApplication.sharedPreference.getString("case_id") + "";

        String fileName = "";
        if (smsFilePath != null && !smsFilePath.isEmpty()) {
            fileName = "SmsPayPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("SmsPayPhotoPath", smsFilePath);
        }
        // The name key is written even when empty, which clears a name left by an earlier submit,
        // while the path key keeps its old value.
        MyApplication.dataObject.setProperty("SmsPayPhoto", fileName);

        String fileName2 = "";
        if (fssFilePath != null && !fssFilePath.isEmpty()) {
            // Each name reads System.currentTimeMillis separately, so names written in the same
            // submit may carry different times.
            fileName2 = "CardReceiptPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("FssPhotoPath", fssFilePath);
        }
        MyApplication.dataObject.setProperty("CardReceiptPhoto", fileName2);

        String fileName3 = "";
        if (physicalQrCodeFilePath != null && !physicalQrCodeFilePath.isEmpty()) {
            fileName3 = "PhysicalQrPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("PhysicalQrCodePhotoPath", physicalQrCodeFilePath);
        }
        MyApplication.dataObject.setProperty("PhysicalQrPhoto", fileName3);


        String fileName4 = "";
        if (BQRFilePath != null && !BQRFilePath.isEmpty()) {
            fileName4 = "BQRPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("BqrPhotoPath", BQRFilePath);
        }
        MyApplication.dataObject.setProperty("BQRPhoto", fileName4);

        String fileName5 = "";
        if (UPIFilePath != null && !UPIFilePath.isEmpty()) {
            fileName5 = "UPIPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("UPIPhotoPath", UPIFilePath);
        }
        MyApplication.dataObject.setProperty("UPIPhoto", fileName5);

        String fileName6 = "";
        if (AadharPayFilePath != null && !AadharPayFilePath.isEmpty()) {
            fileName6 = "AadharPayPhoto" + "_" + loanNo + "_" + agentCode + "_" + System.currentTimeMillis() + ".jpg";
            MyApplication.dataObject.setProperty("AadharPayPhotoPath", AadharPayFilePath);
        }
        MyApplication.dataObject.setProperty("AadharPayPhoto", fileName6);
    }

    /**
     * Builds the unsaved-photo prompt from save_alert_layout inside a CustomAlertDialog. The
     * btn_back button closes it and finishes without calling storePhotoData, so new photos are not
     * recorded. The btn_cancel button only closes it and leaves the user on this screen.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflaterReturnSync = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewReturnSync = inflaterReturnSync.inflate(
                R.layout.save_alert_layout, null);
        Button btnSave = viewReturnSync.findViewById(R.id.btn_back);
        Button btnCancel = viewReturnSync.findViewById(R.id.btn_cancel);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(TransactionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(TransactionActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(TransactionActivity.this).dismiss();
            }
        });

        // The dialog is kept in a field so the button handlers can dismiss this same instance
        // through getProgressDialog. Each call to this method replaces the previous reference.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(viewReturnSync);
        progressDialog.show();
    }

    /**
     * Static accessor used by the dialog's listeners; it returns null if showSaveAlert has not run
     * yet.
     */
    public static CustomAlertDialog getProgressDialog(TransactionActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera capture finished: hand the photo to the cropper
        if (requestCode == 1500) {
            // On success, the image written to fileUri goes to the cropper with guidelines on and
            // a requested size of 2560 by 1440. A cancelled or failed capture only notifies
            // cropManager and leaves the slot's path unchanged.
            if (resultCode == Activity.RESULT_OK) {
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560, 1440)
                        .start(this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }
        // Cropper finished
        if (requestCode == 203) {
            // The cropped Uri is resolved to a path with the cropcamera label, then shown and
            // stored in the field chosen by photoName. If photoName matches no slot, nothing is
            // stored, but success is still reported to cropManager.
            if (resultCode == RESULT_OK) {
                Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                // An exception from resolvePath leaves the slot's field as it was. Any exception
                // in this block is reported to cropManager as a failed crop instead of a success.
                try {
                    if (photoName.equalsIgnoreCase("BQR")) {
                        BQRFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgBQR.setImageURI(Uri.parse(BQRFilePath));
                    } else if (photoName.equalsIgnoreCase("UPI")) {
                        UPIFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgUPI.setImageURI(Uri.parse(UPIFilePath));
                    } else if (photoName.equalsIgnoreCase("AADHAR PAY")) {
                        AadharPayFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgAadharPay.setImageURI(Uri.parse(AadharPayFilePath));
                    } else if (photoName.equalsIgnoreCase("SMS Pay")) {
                        smsFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgSmsPay.setImageURI(Uri.parse(smsFilePath));
                    } else if (photoName.equalsIgnoreCase("Fss")) {
                        fssFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgFss.setImageURI(Uri.parse(fssFilePath));
                    } else if (photoName.equalsIgnoreCase("Physical Qr Code")) {
                        physicalQrCodeFilePath = ImagePathResolver.resolvePath(TransactionActivity.this, data, "cropcamera", resultUri);
                        imgPhysicalQRCode.setImageURI(Uri.parse(physicalQrCodeFilePath));
                    }


                    cropManager.onCropSuccess(resultUri);
                } catch (Exception e) {
                    cropManager.onCropFailed();
                }

            } else if (resultCode == 204) {
                // Result code 204 and every other code that is not OK are handled the same way, as
                // a failed crop.
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }
    }


    /**
     * Also reached from the back image. A slot counts as changed when its path is set and differs,
     * ignoring case, from its start copy; the first changed slot opens the prompt, otherwise the
     * activity finishes at once. For example, if tempUPI is empty and a crop sets UPIFilePath, the
     * prompt shows. After a submit and reopen, both fields hold the stored path, so back finishes
     * directly.
     */
    @Override
    public void onBackPressed() {
        if (BQRFilePath != null && !BQRFilePath.isEmpty() && !tempBQR.equalsIgnoreCase(BQRFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else if (UPIFilePath != null && !UPIFilePath.isEmpty() && !tempUPI.equalsIgnoreCase(UPIFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else if (AadharPayFilePath != null && !AadharPayFilePath.isEmpty() && !tempAadhar.equalsIgnoreCase(AadharPayFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else if (fssFilePath != null && !fssFilePath.isEmpty() && !tempFSS.equalsIgnoreCase(fssFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else if (physicalQrCodeFilePath != null && !physicalQrCodeFilePath.isEmpty() && !tempPhysicalQRCode.equalsIgnoreCase(this.physicalQrCodeFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else if (smsFilePath != null && !smsFilePath.isEmpty() && !tempSMS.equalsIgnoreCase(smsFilePath)) {
            showSaveAlert(TransactionActivity.this);
        } else {
            AppUtils.finishWithSlideAnimation(TransactionActivity.this);
        }
    }
}
