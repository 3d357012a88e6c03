/*
 * Collects receipt photos for one case workflow step in six sections: BQR, UPI, SMS Pay, the test
 * charge slip (named Fss in code), QR and Vyapar. Each section keeps a live FileSavedModel list, a
 * pager adapter built over that list, and a snapshot copy. On start the screen restores checkbox
 * states and lists from MyApplication.dataObject and snapshots every restored list. A camera tile
 * starts a capture with request 1500, sends the photo to the cropper, and stores the cropped
 * result (request 203) in the list that photoName selects. Save and Continue validates, marks the
 * workflow button and writes everything back, while back compares live lists with their snapshots
 * and asks before leaving.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * The activity is its own click listener: every camera, preview, back and save view registered in
 * setClickListeners is routed through the single onClick switch at the end of the class.
 */
public class TransactionRecieptActivity1 extends NavigationDrawerActivity implements View.OnClickListener {

    private LinearLayout llBQR,llUPI,llSmsPay,llFss,llBQRBackground,llUPIBackground,llSmsBackground,llFssBackground;
    private TabLayout tab_qr, tab_vyapar;
    private LinearLayout llBQRPreview,llBQRCamera;
    private LinearLayout llUPIPreview,llUPICamera;
    private LinearLayout llSMSPayPreview,llSMSPayCamera;
    private LinearLayout llFSSPreview,llFSSCamera;
    private LinearLayout llPhysicalQRCode,llPhysicalQRCodeBackground;
    private LinearLayout llPhysicalQRCodePreview,llPhysicalQRCodeCamera;
    private LinearLayout llAadharPay,llAadharPayRBackground;
    private LinearLayout llAadharPayPreview,llAadharPayCamera;
    private AutoScrollViewPager pagerBQR;
    private AutoScrollViewPager pagerUPI;
    private AutoScrollViewPager pagerSMSPay;
    private AutoScrollViewPager pagerFSS;
    private AutoScrollViewPager pagerPhysicalQRCode;
    private AutoScrollViewPager pagerAadharPay;
    private CheckBox chk, chk_qr, chk_vyapar;
    private Button btnSaveAndContinue;
    private ImageView imgBack;
    private TextView tvHeader;
    private ImagePagerAdapter bqrPagerAdapter;
    private ImagePagerAdapter upiPagerAdapter;
    private ImagePagerAdapter smsPayPagerAdapter;
    private ImagePagerAdapter fssPagerAdapter;
    private ImagePagerAdapter physicalQRCodePagerAdapter;
    private ImagePagerAdapter aadharPayPagerAdapter;

    /**
     * Holds the workflow_selected_id extra, or 0 when the extra is absent. On Save and Continue,
     * each button in MyApplication.caseList whose id equals this value is marked selected.
     */
    public int dd;
    private ScrollView scrollView;
    /**
     * The live QR list is what qrPagerAdapter shows and what is saved under QrCodeImageList. The
     * temp list is the copy taken at load time, and onBackPressed compares the two to detect
     * unsaved changes.
     */
    private List<FileSavedModel> qrImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempQrImageSavedModelList = new ArrayList<>();
    private ImagePagerAdapter qrPagerAdapter;
    private AutoScrollViewPager pager_qr;

    private LinearLayout ll_qr, ll_vyapar, ll_qr_pics, ll_vyapar_pics, ll_qr_background, ll_qr_preview, ll_qr_camera, ll_vyapar_background, ll_vyapar_camera, ll_vyapar_preview;
    /**
     * The same live/snapshot pairing is used for Vyapar, stored under VyaparImageList.
     */
    private List<FileSavedModel> vyaparImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempVyaparImageSavedModelList = new ArrayList<>();
    private ImagePagerAdapter vyaparPagerAdapter;
    private AutoScrollViewPager pager_vyapar;
    /**
     * Output Uri of the capture in progress. It is set just before the camera is launched and
     * passed to the cropper when the capture returns RESULT_OK.
     */
    private Uri fileUri;
    /**
     * Tag of the section whose capture is in progress: "BQR", "UPI", "SMS Pay", "Fss", "QR" or
     * "Vyapar". The crop result is routed by a case-insensitive match on this tag, and a value
     * matching none of them saves nothing.
     */
    private String photoName = "";
    private CropManager cropManager;
    /**
     * BQR is the only section whose camera tile accepts a second photo, so this list can hold up
     * to two entries through the camera path.
     */
    private List<FileSavedModel> bqrImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempbqrImageSavedModelList =new ArrayList<>();
    private LinearLayout ll_bqr_smspay,ll_upi;

    private List<FileSavedModel> upiImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempUpiImageSavedModelList =new ArrayList<>();

    private List<FileSavedModel> aadharPayImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempaadharPayImageSavedModelList =new ArrayList<>();

    private List<FileSavedModel> smsPayImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempsmsPayImageSavedModelList =new ArrayList<>();

    private List<FileSavedModel> physicalQRCodeImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempPhysicalQRCodeImageSavedModelList =new ArrayList<>();

    private List<FileSavedModel> fssImageSavedModelList =new ArrayList<>();
    private List<FileSavedModel> tempFssImageSavedModelList =new ArrayList<>();

    /**
     * Stays null until showSaveAlert runs, and each call replaces it with a new dialog. The dialog
     * buttons read it back through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_transaction_reciept_layout_1, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);
        // initViews must run before setupNavigation. Restoring checkbox states can fire the
        // checked-change listeners, and those touch layouts and adapters created in initViews.
        // Restored lists are also refreshed through those adapters.
        initViews();
        setupNavigation();
        setClickListeners();
    }

    private void initViews() {

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);
        scrollView = findViewById(R.id.scroll_view);
        chk = findViewById(R.id.chk);
        chk_qr = findViewById(R.id.qr_chk);
        chk_vyapar = findViewById(R.id.vyapar_chk);
        llBQR = findViewById(R.id.ll_bqr);
        llUPI = findViewById(R.id.ll_upi);
        llSmsPay = findViewById(R.id.ll_sms_pay);
        llFss = findViewById(R.id.ll_fss);
        llBQRBackground = findViewById(R.id.ll_bqr_background);
        llUPIBackground = findViewById(R.id.ll_upi_background);
        llSmsBackground = findViewById(R.id.ll_sms_background);
        llFssBackground = findViewById(R.id.ll_fss_background);
        ll_qr = findViewById(R.id.ll_qr);
        ll_qr_background = findViewById(R.id.ll_qr_background);
        ll_qr_camera = findViewById(R.id.ll_qr_camera);
        ll_qr_preview = findViewById(R.id.ll_qr_preview);
        ll_qr_pics = findViewById(R.id.ll_qr_pics);
        pager_qr = findViewById(R.id.pager_qr);
        // Each adapter is given the live list itself, not a copy. Code that changes a list
        // afterwards calls refresh on the matching adapter so the pager shows the change.
        qrPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,qrImageSavedModelList);
        pager_qr.setAdapter(qrPagerAdapter);
        tab_qr = findViewById(R.id.tab_qr);
        tab_qr.setVisibility(View.VISIBLE);
        // Passing true for autoRefresh makes the tab strip rebuild whenever the adapter's data
        // changes, keeping one tab per page as photos are added or cleared.
        tab_qr.setupWithViewPager(pager_qr, true);

        ll_vyapar = findViewById(R.id.ll_vyapar);
        ll_vyapar_background = findViewById(R.id.ll_vyapar_background);
        ll_vyapar_camera = findViewById(R.id.ll_vyapar_camera);
        ll_vyapar_preview = findViewById(R.id.ll_vyapar_preview);
        ll_vyapar_pics = findViewById(R.id.ll_vyapar_pics);
        pager_vyapar = findViewById(R.id.pager_vyapar);
        vyaparPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,vyaparImageSavedModelList);
        pager_vyapar.setAdapter(vyaparPagerAdapter);
        tab_vyapar = findViewById(R.id.tab_vyapar);
        tab_vyapar.setVisibility(View.VISIBLE);
        tab_vyapar.setupWithViewPager(pager_vyapar, true);


        ll_bqr_smspay = findViewById(R.id.ll_bqr_smspay);
        ll_upi = findViewById(R.id.ll_upi);

        pagerBQR = findViewById(R.id.pager_bqr);
        llBQRPreview = findViewById(R.id.ll_bqr_preview);
        llBQRCamera = findViewById(R.id.ll_bqr_camera);
        bqrPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,bqrImageSavedModelList);
        pagerBQR.setAdapter(bqrPagerAdapter);
        TabLayout tabBQR = findViewById(R.id.tab_bqr);
        tabBQR.setVisibility(View.VISIBLE);
        tabBQR.setupWithViewPager(pagerBQR
                , true);

        pagerUPI = findViewById(R.id.pager_upi);
        llUPIPreview = findViewById(R.id.ll_upi_preview);
        llUPICamera = findViewById(R.id.ll_upi_camera);
        upiPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,upiImageSavedModelList);
        pagerUPI.setAdapter(upiPagerAdapter);
        TabLayout tabUPI = findViewById(R.id.tab_upi);
        // The UPI, SMS Pay and slip indicators are hidden. Their camera tiles accept only one
        // photo, so these pagers never hold more than one page through the camera path.
        tabUPI.setVisibility(View.GONE);
        tabUPI.setupWithViewPager(pagerUPI, true);


        pagerSMSPay = findViewById(R.id.pager_sms_pay);
        llSMSPayPreview = findViewById(R.id.ll_sms_pay_preview);
        llSMSPayCamera = findViewById(R.id.ll_sms_pay_camera);
        smsPayPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,smsPayImageSavedModelList);
        pagerSMSPay.setAdapter(smsPayPagerAdapter);
        TabLayout tabSMSPay = findViewById(R.id.tab_sms_pay);
        tabSMSPay.setVisibility(View.GONE);
        tabSMSPay.setupWithViewPager(pagerSMSPay, true);

        pagerFSS = findViewById(R.id.pager_fss);
        llFSSPreview = findViewById(R.id.ll_fss_preview);
        llFSSCamera = findViewById(R.id.ll_fss_camera);
        fssPagerAdapter = new ImagePagerAdapter(TransactionRecieptActivity1.this,fssImageSavedModelList);
        pagerFSS.setAdapter(fssPagerAdapter);
        TabLayout tabFSS = findViewById(R.id.tab_fss);
        tabFSS.setVisibility(View.GONE);
        tabFSS.setupWithViewPager(pagerFSS, true);

        // The listeners are attached here, before setupNavigation sets the restored states. A
        // restored change therefore runs the same show/hide logic as a user tap.
        chk.setOnCheckedChangeListener((buttonView, isChecked) -> onDigiPosCheckedChanged(buttonView, isChecked));

        chk_qr.setOnCheckedChangeListener((buttonView, isChecked) -> onQrCheckedChanged(buttonView, isChecked));

        chk_vyapar.setOnCheckedChangeListener((buttonView, isChecked) -> onVyaparCheckedChanged(buttonView, isChecked));
    }

    private void setupNavigation() {
        // Checkbox states are restored before any image list is loaded. setChecked only notifies
        // the listener when the state actually changes, and an unchecked callback clears that
        // section's lists, so this order keeps restored photos from being wiped. A missing key
        // counts as unchecked.
        if (MyApplication.dataObject.containsKey("IsDigiPosInstallationDone")) {
            boolean digiStatus = (boolean) MyApplication.dataObject.get("IsDigiPosInstallationDone");
            chk.setChecked(digiStatus);
        }else {
            chk.setChecked(false);
        }
        if (MyApplication.dataObject.containsKey("IsQRInstallationDone")) {
            boolean qrStatus = (boolean) MyApplication.dataObject.get("IsQRInstallationDone");
            chk_qr.setChecked(qrStatus);
        }else {
            chk_qr.setChecked(false);
        }
        if (MyApplication.dataObject.containsKey("IsVyaparInstallationDone")) {
            boolean vyaparStatus = (boolean) MyApplication.dataObject.get("IsVyaparInstallationDone");
            chk_vyapar.setChecked(vyaparStatus);
        }else
        chk_vyapar.setChecked(false);

        // The header text comes from resources; dd is read from the launching intent, defaulting
        // to 0.
        tvHeader.setText(getResources().getString(R.string.transaction_receipt));
        dd = getIntent().getIntExtra("workflow_selected_id", 0);

        // The stored value is serialized with Gson and parsed back as List<FileSavedModel>, so the
        // object under the key becomes typed models. The result is appended rather than assigned,
        // which keeps the list instance the adapter already holds.
        if (MyApplication.dataObject.containsKey("BQRImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("BQRImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            bqrImageSavedModelList.addAll(imageSavedModel);
            refreshBqrPager();
            // A second serialize-and-parse round trip builds a separate list with its own model
            // objects. Later edits to the live list therefore leave this snapshot untouched, which
            // is what lets onBackPressed detect changes.
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempbqrImageSavedModelList = new Gson().fromJson(jsonRows1, type1);
        }

        // UPI is restored with the same steps. When a key is absent, the live list and its
        // snapshot both stay empty, so the pair still compares equal on back.
        if (MyApplication.dataObject.containsKey("UPIImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("UPIImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            upiImageSavedModelList.addAll(imageSavedModel);
            refreshUpiPager();
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempUpiImageSavedModelList = new Gson().fromJson(jsonRows1, type1);

        }

        if (MyApplication.dataObject.containsKey("SmsPayImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("SmsPayImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            smsPayImageSavedModelList.addAll(imageSavedModel);
            refreshSmsPayPager();
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempsmsPayImageSavedModelList = new Gson().fromJson(jsonRows1, type1);
        }

        if (MyApplication.dataObject.containsKey("FssImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("FssImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            fssImageSavedModelList.addAll(imageSavedModel);
            refreshFssPager();
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempFssImageSavedModelList = new Gson().fromJson(jsonRows1, type1);
        }


        // QR and Vyapar are restored last with the same steps. Each section's restore is
        // independent, so a missing key for one does not affect the others.
        if (MyApplication.dataObject.containsKey("QrCodeImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("QrCodeImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            qrImageSavedModelList.addAll(imageSavedModel);
            refreshQrPager();
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempQrImageSavedModelList = new Gson().fromJson(jsonRows1, type1);
        }

        if (MyApplication.dataObject.containsKey("VyaparImageList")) {
            String jsonRows = new Gson().toJson(MyApplication.dataObject.get("VyaparImageList"));
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> imageSavedModel = new Gson().fromJson(jsonRows, type);
            vyaparImageSavedModelList.addAll(imageSavedModel);
            refreshVyaparPager();
            String jsonRows1  = new Gson().toJson(imageSavedModel);
            Type type1 = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempVyaparImageSavedModelList = new Gson().fromJson(jsonRows1, type1);
        }
    }

    /**
     * Static accessor used by the dialog button listeners to reach the dialog created in
     * showSaveAlert. It returns null if no alert has been shown yet.
     */
    public static CustomAlertDialog getProgressDialog(TransactionRecieptActivity1 activity) {
        return activity.progressDialog;
    }

    /**
     * The checks run in a fixed order and stop at the first gap, showing one alert and returning
     * false. The slip photo is always required. UPI, then BQR, are required only when chk is
     * checked, and QR and Vyapar only when their own boxes are checked. SMS Pay photos are
     * optional. Example: chk is checked with no UPI and no BQR photo, so only the UPI alert
     * appears; once UPI exists, the next tap reports BQR.
     */
    private boolean validatePhotos() {
        if(fssImageSavedModelList.isEmpty()){
            AlertDialogs.showOkAlert(TransactionRecieptActivity1.this,"Please take 'Test Charge Slip' photo!", "");
            return false;
        }
        if (chk.isChecked()) {
            if (upiImageSavedModelList.isEmpty()) {
                AlertDialogs.showOkAlert(TransactionRecieptActivity1.this, "Please take 'UPI' photo!", "");
                return false;
            } else if (bqrImageSavedModelList.isEmpty()) {
                AlertDialogs.showOkAlert(TransactionRecieptActivity1.this, "Please take 'BQR' photo!", "");
                return false;
            }
        }
        if(chk_qr.isChecked()){
            if(qrImageSavedModelList.isEmpty()){
                AlertDialogs.showOkAlert(TransactionRecieptActivity1.this,"Please take 'QR' photo!", "");
                return false;
            }
        }

        if(chk_vyapar.isChecked()){
            if(vyaparImageSavedModelList.isEmpty()){
                AlertDialogs.showOkAlert(TransactionRecieptActivity1.this,"Please take 'VYAPAR' photo!", "");
                return false;
            }
        }

        return true;
    }

    private void refreshBqrPager() {
        bqrPagerAdapter.refresh();
    }

    /**
     * The camera and preview tiles of the six sections, plus back and save, all feed into onClick
     * on this activity.
     */
    private void setClickListeners() {
        btnSaveAndContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llBQRCamera.setOnClickListener(this);
        llUPICamera.setOnClickListener(this);
        llSMSPayCamera.setOnClickListener(this);
        llFSSCamera.setOnClickListener(this);
        ll_qr_camera.setOnClickListener(this);
        ll_vyapar_camera.setOnClickListener(this);
        llBQRPreview.setOnClickListener(this);
        llUPIPreview.setOnClickListener(this);
        llSMSPayPreview.setOnClickListener(this);
        llFSSPreview.setOnClickListener(this);
        ll_qr_preview.setOnClickListener(this);
        ll_vyapar_preview.setOnClickListener(this);

        // All six pagers sit inside the same scroll view and are each paired with it through
        // AppUtils. This covers every pager on the screen, including the ones whose sections are
        // currently hidden.
        AppUtils.setupScrollPagerTouch(scrollView, pagerBQR);
        AppUtils.setupScrollPagerTouch(scrollView, pagerUPI);
        AppUtils.setupScrollPagerTouch(scrollView, pagerSMSPay);
        AppUtils.setupScrollPagerTouch(scrollView, pagerFSS);
        AppUtils.setupScrollPagerTouch(scrollView, pager_qr);
        AppUtils.setupScrollPagerTouch(scrollView, pager_vyapar);
    }

    /**
     * Called only from Save and Continue, after validation passes. Each checkbox is written as an
     * explicit true or false. Each non-empty list is stored under its key, while an empty list
     * removes the key instead of storing an empty list, so the next setupNavigation skips that
     * section.
     */
    private void saveState() {
        if (chk.isChecked()) {
            MyApplication.dataObject.setProperty("IsDigiPosInstallationDone", true);
        } else MyApplication.dataObject.setProperty("IsDigiPosInstallationDone", false);

        if (chk_qr.isChecked()) {
            MyApplication.dataObject.setProperty("IsQRInstallationDone", true);
        } else MyApplication.dataObject.setProperty("IsQRInstallationDone", false);

        if (chk_vyapar.isChecked()) {
            MyApplication.dataObject.setProperty("IsVyaparInstallationDone", true);
        } else MyApplication.dataObject.setProperty("IsVyaparInstallationDone", false);

        if(bqrImageSavedModelList != null && bqrImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("BQRImageList", bqrImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("BQRImageList");
        }

        if(upiImageSavedModelList != null && upiImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("UPIImageList", upiImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("UPIImageList");
        }

        if(smsPayImageSavedModelList != null && smsPayImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("SmsPayImageList", smsPayImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("SmsPayImageList");
        }

        if(fssImageSavedModelList != null && fssImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("FssImageList", fssImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("FssImageList");
        }

        if(qrImageSavedModelList != null && qrImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("QrCodeImageList", qrImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("QrCodeImageList");
        }

        if(vyaparImageSavedModelList != null && vyaparImageSavedModelList.size() > 0){
            MyApplication.dataObject.setProperty("VyaparImageList", vyaparImageSavedModelList);
        }else {
            MyApplication.dataObject.remove("VyaparImageList");
        }
    }

    /**
     * Unchecking hides the UPI block and the BQR/SMS Pay block and discards all three photo lists.
     * Re-checking only shows the blocks again, still empty. Example: with 2 restored BQR photos,
     * unchecking and re-checking leaves the BQR list at size 0 while its snapshot still holds 2,
     * so back now opens the save alert.
     */
    public final void onDigiPosCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_upi.setVisibility(View.VISIBLE);
            ll_bqr_smspay.setVisibility(View.VISIBLE);
        } else {
            ll_upi.setVisibility(View.GONE);
            ll_bqr_smspay.setVisibility(View.GONE);

            upiImageSavedModelList.clear();
            upiPagerAdapter.refresh();

            bqrImageSavedModelList.clear();
            bqrPagerAdapter.refresh();

            smsPayImageSavedModelList.clear();
            smsPayPagerAdapter.refresh();
        }
    }

    /**
     * Unchecking QR hides its photo area and clears its list; re-checking shows the area again,
     * empty.
     */
    public final void onQrCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_qr_pics.setVisibility(View.VISIBLE);
        } else {
            ll_qr_pics.setVisibility(View.GONE);

            qrImageSavedModelList.clear();
            qrPagerAdapter.refresh();
        }
    }

    /**
     * Vyapar follows the same rule: unchecking hides the photo area and drops the captured photos.
     */
    public final void onVyaparCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_vyapar_pics.setVisibility(View.VISIBLE);
        } else {
            ll_vyapar_pics.setVisibility(View.GONE);

            vyaparImageSavedModelList.clear();
            vyaparPagerAdapter.refresh();
        }
    }

    /**
     * These refresh helpers are passed as callbacks to cropManager.saveCroppedImage and are also
     * called after lists are restored, so the pager redraws once its list has changed.
     */
    public final void refreshUpiPager() {
        upiPagerAdapter.refresh();

    }

    public final void refreshSmsPayPager() {
        smsPayPagerAdapter.refresh();
    }

    public final void refreshFssPager() {
        fssPagerAdapter.refresh();
    }

    public final void refreshQrPager() {
        qrPagerAdapter.refresh();
    }

    public final void refreshVyaparPager() {
        vyaparPagerAdapter.refresh();
    }

    /**
     * Shows the unsaved-changes dialog. Its back button dismisses the dialog and closes the screen
     * without calling saveState. Its cancel button only dismisses, leaving the user on the screen
     * with the lists as they are.
     */
    public void showSaveAlert(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.save_alert_layout, null);

        Button btnBack = popupView.findViewById(R.id.btn_back);
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                // The dialog is looked up when the button is clicked, after progressDialog has
                // been assigned below. That is how listeners created before the dialog still reach
                // it.
                getProgressDialog(TransactionRecieptActivity1.this).dismiss();
                AppUtils.finishWithSlideAnimation(TransactionRecieptActivity1.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                getProgressDialog(TransactionRecieptActivity1.this).dismiss();
            }
        });

        // Being cancelable, the dialog can also be closed without either button, which leaves the
        // screen open just as cancel does.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(popupView);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // user_id and case_id are read as ints and turned into strings; both go into the name of
        // every saved photo.
        String userId = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getInt("case_id");

        // 1500: camera capture finished, hand the photo to the cropper
        if (requestCode == 1500) {
            if (resultCode == RESULT_OK) {
                // The file the camera wrote to fileUri goes to the cropper with guidelines shown
                // and a requested output size of 2560 by 1440. The cropped result comes back
                // through the 203 branch below.
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(TransactionRecieptActivity1.this);
            } else {
                // A capture that did not return RESULT_OK is reported to cropManager, which
                // received the same Uri through setCaptureUri before the camera was launched.
                cropManager.onCaptureCancelled();
            }
        }

        // 203: cropper result
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Uri file = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                try {
                    // photoName still holds the tag set when the camera was launched, and it
                    // selects the target list, the file-name prefix and the refresh callback.
                    // Names follow Prefix_caseId_userId_millis.jpg: for example, case 42, user 7
                    // and millis 1234 give BQRPhoto_42_7_1234.jpg. The slip section uses the
                    // CardReceiptPhoto prefix.
                    if (photoName.equalsIgnoreCase("BQR")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "BQRPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, bqrImageSavedModelList, () -> refreshBqrPager(), imageName, path);
                    } else if (photoName.equalsIgnoreCase("UPI")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "UPIPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, upiImageSavedModelList, () -> refreshUpiPager(), imageName, path);
                    } else if (photoName.equalsIgnoreCase("SMS Pay")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "SmsPayPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, smsPayImageSavedModelList, () -> refreshSmsPayPager(), imageName, path);
                    } else if (photoName.equalsIgnoreCase("Fss")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "CardReceiptPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, fssImageSavedModelList, () -> refreshFssPager(), imageName, path);
                    } else if (photoName.equalsIgnoreCase("QR")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "QrPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, qrImageSavedModelList, () -> refreshQrPager(), imageName, path);
                    } else if (photoName.equalsIgnoreCase("Vyapar")) {
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity1.this, data, "cropcamera", file);
                        String imageName = "VyaparPhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                        cropManager.saveCroppedImage(data, file, vyaparImageSavedModelList, () -> refreshVyaparPager(), imageName, path);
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

    @Override
    public void onBackPressed() {
        if (!ListEquality.pairListsEqual(tempbqrImageSavedModelList, bqrImageSavedModelList)) {
            showSaveAlert(TransactionRecieptActivity1.this);
        }else if(!ListEquality.pairListsEqual(tempUpiImageSavedModelList, upiImageSavedModelList)){
            showSaveAlert(TransactionRecieptActivity1.this);
        }else if(!ListEquality.pairListsEqual(tempsmsPayImageSavedModelList, smsPayImageSavedModelList)){
            showSaveAlert(TransactionRecieptActivity1.this);
        }else if(!ListEquality.pairListsEqual(tempFssImageSavedModelList, fssImageSavedModelList)){
            showSaveAlert(TransactionRecieptActivity1.this);
        }else if(!ListEquality.pairListsEqual(tempQrImageSavedModelList, qrImageSavedModelList)){
            showSaveAlert(TransactionRecieptActivity1.this);
        }else if(!ListEquality.pairListsEqual(tempVyaparImageSavedModelList, vyaparImageSavedModelList)){
            showSaveAlert(TransactionRecieptActivity1.this);
        } else {
            AppUtils.finishWithSlideAnimation(TransactionRecieptActivity1.this);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                // The on-screen back arrow goes through the same unsaved-change check as the
                // system back button.
                onBackPressed();
                break;
            case R.id.btn_save_and_continue:
                // Nothing is marked or stored unless every required photo is present. A failed
                // check leaves dataObject and the case list unchanged.
                if (validatePhotos()) {
                    // Every button whose id equals dd is marked, not just the first match. Marking
                    // happens before saveState, and the screen closes only after both steps.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                        if (MyApplication.caseList.getButtonList().get(i).getId() == dd) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }
                    saveState();
                    AppUtils.finishWithSlideAnimation(this);
                }
                break;

            case R.id.ll_bqr_camera:
                // BQR allows up to two photos: list sizes 0 and 1 launch the camera, and size 2
                // shows the max_2_pic error instead.
                if (bqrImageSavedModelList.size() < 2) {
                    photoName = "BQR";
                    // A fresh Uri is created for each capture and given both to cropManager and to
                    // the camera as EXTRA_OUTPUT. The grant flags let the camera app read and
                    // write that Uri.
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // photoName and fileUri must be set before this call, because the 1500 and 203
                    // results rely on them to crop the right file and choose the right list.
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_2_pic));
                }
                break;

            case R.id.ll_bqr_preview:
                // The list is sent to VisibilityPreviewActivity as a Gson JSON string under the
                // ImagesList extra. An empty list shows no_preview_available instead of opening
                // the preview.
                if (bqrImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(bqrImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_upi_camera:
                // UPI, SMS Pay, slip, QR and Vyapar take one photo each. The camera opens only
                // while the list is empty; otherwise max_1_pic is shown.
                if (upiImageSavedModelList.size() < 1) {
                    photoName = "UPI";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_upi_preview:
                if (upiImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(upiImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_sms_pay_camera:
                if (smsPayImageSavedModelList.size() < 1) {
                    // The tag here contains a space, and the crop-result branch matches it
                    // exactly, apart from letter case.
                    photoName = "SMS Pay";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_sms_pay_preview:
                if (smsPayImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(smsPayImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_fss_camera:
                if (fssImageSavedModelList.size() < 1) {
                    // The slip section uses the tag "Fss". Its photo is the one validatePhotos
                    // always requires, and it is saved under FssImageList.
                    photoName = "Fss";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_fss_preview:
                if (fssImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(fssImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_physical_qr_code_preview:
                if (physicalQRCodeImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(physicalQRCodeImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_qr_camera:
                if (qrImageSavedModelList.size() < 1) {
                    // The QR capture follows the same single-photo flow, and its result is stored
                    // under QrCodeImageList once saved.
                    photoName = "QR";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_qr_preview:
                if (qrImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    // Preview serializes the current live list at click time, so photos added or
                    // cleared on this screen show up even before they are saved.
                    intent.putExtra("ImagesList", ""+new Gson().toJson(qrImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_vyapar_camera:
                if (vyaparImageSavedModelList.size() < 1) {
                    // Vyapar is the last camera section. Its photo is required by validatePhotos
                    // only while chk_vyapar is checked.
                    photoName = "Vyapar";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.max_1_pic));
                }
                break;

            case R.id.ll_vyapar_preview:
                if (vyaparImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", ""+new Gson().toJson(vyaparImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity1.this, getResources().getString(R.string.no_preview_available));
                }
                break;
        }

    }
}
