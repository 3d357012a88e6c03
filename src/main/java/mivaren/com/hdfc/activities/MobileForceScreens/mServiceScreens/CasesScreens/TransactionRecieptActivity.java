/*
 * Collects photos for six payment-method sections of a case (BQR, UPI, Aadhar Pay, SMS Pay, a card
 * receipt section under the Fss names, and physical QR code), plus a DigiPos installation
 * checkbox, and keeps them in the shared MyApplication.dataObject. onCreate inflates the layout
 * into the drawer container, and setupNavigation then enables sections from the case feature flags
 * and loads any saved image lists. A camera tap records photoName and a file URI; the camera
 * result goes to the cropper, and the crop result is added to the list that photoName picks. Save
 * validates, marks the workflow button and writes the lists back, while back compares them against
 * snapshots taken at load time.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Every section repeats the same set of members: a clickable container, a background, camera and
 * preview views, a pager with its adapter, a live image list and a snapshot list. A new section
 * must be wired into initViews, setupNavigation, setListeners, onClick, onActivityResult,
 * saveImageData and onBackPressed. Its dataObject key must be the same where setupNavigation reads
 * it and where saveImageData writes it.
 */
public class TransactionRecieptActivity extends NavigationDrawerActivity implements View.OnClickListener{

    private ImageView imgBack;

    private TextView tvHeader;

    private Button btnSaveAndContinue;

    /**
     * Outer section containers. setupNavigation enables or disables each one's descendants from
     * the case feature flags, and that is what stops camera and preview taps on sections that are
     * switched off.
     */
    private LinearLayout llBQR,llUPI,llAadharPay,llSmsPay,llFss,llPhysicalQRCode;
    /**
     * Background holders. Their drawable shows whether the matching section is on (bordered) or
     * off (gray with fill).
     */
    private LinearLayout llBQRBackground,llUPIBackground,llAadharPayRBackground,llSmsBackground,llFssBackground,llPhysicalQRCodeBackground;

    private LinearLayout llBQRPreview,llUPIPreview,llAadharPayPreview,llSMSPayPreview,llFSSPreview,llPhysicalQRCodePreview;
    /**
     * Tapping one of these starts a capture for its section. The preview views open that section's
     * images in VisibilityPreviewActivity.
     */
    private LinearLayout llSMSPayCamera,llUPICamera,llAadharPayCamera,llBQRCamera,llFSSCamera,llPhysicalQRCodeCamera;

    private AutoScrollViewPager pagerBQR,pagerUPI,pagerAadharPay,pagerSMSPay,pagerFSS,pagerPhysicalQRCode;

    /**
     * Workflow button id passed in the launching intent as workflow_selected_id. On a valid save,
     * every entry in the case button list with this id is marked selected.
     */
    public int dd;

    /**
     * URI the camera writes to. It is set just before each capture and handed to the cropper when
     * the camera returns OK, and a new capture overwrites it.
     */
    private Uri fileUri;


    private ImagePagerAdapter  bqrPagerAdapter,upiPagerAdapter,aadharPayPagerAdapter,smsPayPagerAdapter,fssPagerAdapter,physicalQRCodePagerAdapter;

    /**
     * Tag of the section that started the current capture. onActivityResult matches it, ignoring
     * case, to pick the target list and the file name prefix; an empty or unmatched value leads to
     * no save call.
     */
    private String photoName="";
    /**
     * Created in onCreate with this activity. It receives the capture URI before every camera
     * launch and is called on cancelled captures and failed crops.
     */
    private CropManager cropManager;

    /**
     * Each section keeps a live list, shown by its pager and filled by crops, and a temp snapshot
     * taken when setupNavigation loads saved data. onBackPressed compares each pair, so the
     * snapshot must hold objects separate from the live list. With no saved data, both lists stay
     * empty.
     */
    private List<FileSavedModel> bqrImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempbqrImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> upiImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempUpiImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> aadharPayImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempaadharPayImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> smsPayImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempsmsPayImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> physicalQRCodeImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempPhysicalQRCodeImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> fssImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> tempFssImageSavedModelList = new ArrayList<>();

    private ScrollView scrollView;

    /**
     * Dialog shown by showSaveAlert. It is replaced on each call, and the dialog's button
     * listeners read it through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    /**
     * Static accessor used by the anonymous listeners in showSaveAlert. It reads this activity's
     * dialog field at click time, so they dismiss the dialog made by the latest call.
     */
    public static CustomAlertDialog getProgressDialog(TransactionRecieptActivity activity) {
        return activity.progressDialog;
    }

    /**
     * DigiPos installation checkbox, shown only for case type group 1. Its state is loaded from
     * IsDigiPosInstallationDone and always written back there. validateInputs requires it in the
     * same cases that require UPI, SMS Pay and BQR photos.
     */
    private CheckBox chk;

    /**
     * Order matters here. initViews must run before setupNavigation, which writes to chk, the
     * backgrounds and the adapters, and before setListeners, which needs the camera and preview
     * views. cropManager exists before any click can start a capture.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameContainer from NavigationDrawerActivity instead of
        // being set as the content view, so the drawer frame stays around it.
        getLayoutInflater().inflate(R.layout.activity_transaction_reciept_layout, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setListeners();
    }

    /**
     * Binds the views and wires each pager to an ImagePagerAdapter built on that section's live
     * list. Those list objects are later filled in place by addAll and by the cropper, and each
     * refresh method then notifies the matching adapter.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);

        scrollView=findViewById(R.id.scroll_view);
        chk=findViewById(R.id.chk);
        // The group id comes from the shared case. Any value other than 1 hides the checkbox, and
        // validateInputs checks the box only for group 1.
        if(MyApplication.caseList.getCaseTypeGroupId() !=1)
        {
            chk.setVisibility(View.GONE);
        }

        llBQR=findViewById(R.id.ll_bqr);
        llUPI=findViewById(R.id.ll_upi);
        llAadharPay=findViewById(R.id.ll_aadhar_pay);
        llSmsPay=findViewById(R.id.ll_sms_pay);
        llFss=findViewById(R.id.ll_fss);
        llPhysicalQRCode=findViewById(R.id.ll_physical_qr_code);

        llBQRBackground=findViewById(R.id.ll_bqr_background);
        llUPIBackground=findViewById(R.id.ll_upi_background);
        llAadharPayRBackground=findViewById(R.id.ll_aadhar_background);
        llSmsBackground=findViewById(R.id.ll_sms_background);
        llFssBackground=findViewById(R.id.ll_fss_background);
        llPhysicalQRCodeBackground=findViewById(R.id.ll_physical_qr_code_background);

        //bqr
        pagerBQR = findViewById(R.id.pager_bqr);
        // The BQR section is the only one whose tab indicator is made visible. It is also the only
        // section that allows two photos, while the others allow one.
        llBQRPreview = findViewById(R.id.ll_bqr_preview);
        llBQRCamera = findViewById(R.id.ll_bqr_camera);
        bqrPagerAdapter = new ImagePagerAdapter(this, bqrImageSavedModelList);
        pagerBQR.setAdapter(bqrPagerAdapter);
        TabLayout indicator = findViewById(R.id.tab_bqr);
        indicator.setVisibility(View.VISIBLE);
        // Passing true lets the TabLayout refresh when the adapter reports changes, so its dots
        // track the photos as they are added.
        indicator.setupWithViewPager(pagerBQR, true);

        //upi
        pagerUPI = findViewById(R.id.pager_upi);
        llUPIPreview = findViewById(R.id.ll_upi_preview);
        llUPICamera = findViewById(R.id.ll_upi_camera);
        // Same pager setup as BQR, but with the indicator hidden; the following sections repeat
        // this pattern.
        upiPagerAdapter = new ImagePagerAdapter(this, upiImageSavedModelList);
        pagerUPI.setAdapter(upiPagerAdapter);
        TabLayout indicatorUPI = findViewById(R.id.tab_upi);
        indicatorUPI.setVisibility(View.GONE);
        indicatorUPI.setupWithViewPager(pagerUPI, true);

        //AadharPay
        pagerAadharPay = findViewById(R.id.pager_aadhar_pay);
        llAadharPayPreview = findViewById(R.id.ll_aadhar_pay_preview);
        llAadharPayCamera = findViewById(R.id.ll_aadhar_pay_camera);
        aadharPayPagerAdapter = new ImagePagerAdapter(this, aadharPayImageSavedModelList);
        pagerAadharPay.setAdapter(aadharPayPagerAdapter);
        TabLayout indicatorAadharPay = findViewById(R.id.tab_aadhar_pay);
        indicatorAadharPay.setVisibility(View.GONE);
        indicatorAadharPay.setupWithViewPager(pagerAadharPay, true);

        //SMS Pay
        pagerSMSPay = findViewById(R.id.pager_sms_pay);
        llSMSPayPreview = findViewById(R.id.ll_sms_pay_preview);
        llSMSPayCamera = findViewById(R.id.ll_sms_pay_camera);
        smsPayPagerAdapter = new ImagePagerAdapter(this, smsPayImageSavedModelList);
        pagerSMSPay.setAdapter(smsPayPagerAdapter);
        TabLayout indicatorSMSPay = findViewById(R.id.tab_sms_pay);
        indicatorSMSPay.setVisibility(View.GONE);
        indicatorSMSPay.setupWithViewPager(pagerSMSPay, true);

        //Physical QRCode
        pagerPhysicalQRCode = findViewById(R.id.pager_physical_qr_code);
        llPhysicalQRCodePreview = findViewById(R.id.ll_physical_qr_code_preview);
        llPhysicalQRCodeCamera = findViewById(R.id.ll_physical_qr_code_camera);
        physicalQRCodePagerAdapter = new ImagePagerAdapter(this, physicalQRCodeImageSavedModelList);
        pagerPhysicalQRCode.setAdapter(physicalQRCodePagerAdapter);
        TabLayout indicatorPhysicalQRCode = findViewById(R.id.tab_physical_qr_code);
        indicatorPhysicalQRCode.setVisibility(View.GONE);
        indicatorPhysicalQRCode.setupWithViewPager(pagerPhysicalQRCode, true);

        //FSS
        pagerFSS = findViewById(R.id.pager_fss);
        llFSSPreview = findViewById(R.id.ll_fss_preview);
        llFSSCamera = findViewById(R.id.ll_fss_camera);
        fssPagerAdapter = new ImagePagerAdapter(this, fssImageSavedModelList);
        pagerFSS.setAdapter(fssPagerAdapter);
        TabLayout indicatorFSS = findViewById(R.id.tab_fss);
        indicatorFSS.setVisibility(View.GONE);
        indicatorFSS.setupWithViewPager(pagerFSS, true);
    }


    /**
     * Runs after initViews. It restores the checkbox, applies the case feature flags to each
     * section, and for each image key found in dataObject fills the live list and takes a snapshot
     * for onBackPressed.
     */
    private void setupNavigation() {
        if (MyApplication.dataObject.containsKey("IsDigiPosInstallationDone")){
            // The stored value is cast straight to boolean, which is the type saveImageData writes
            // under this key.
            boolean isDone=(boolean)MyApplication.dataObject.get("IsDigiPosInstallationDone");
            chk.setChecked(isDone);
        }
        else
            chk.setChecked(false);

        // A flag counts as on only when it equals YES, ignoring case. Any other value gives the
        // gray background and disables every view under the section, so its camera and preview get
        // no clicks.
        if(MyApplication.caseList.getFeatureList().getBQR().equalsIgnoreCase("YES")){
            llBQRBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llBQR);
        }else{
            llBQRBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llBQR);
        }
        if(MyApplication.caseList.getFeatureList().getUPI().equalsIgnoreCase("YES")){
            llUPIBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llUPI);
        }else{
            llUPIBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llUPI);
        }
        if(MyApplication.caseList.getFeatureList().getAadharPay().equalsIgnoreCase("YES")){
            llAadharPayRBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llAadharPay);
        }else{
            llAadharPayRBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llAadharPay);
        }

        if(MyApplication.caseList.getFeatureList().getSMSPay().equalsIgnoreCase("YES")){
            llSmsBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llSmsPay);
        }else{
            llSmsBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llSmsPay);
        }
        // Card receipt is the only flag here checked for null first, and null counts as off.
        // validateInputs uses the same test to decide whether the Fss photo is required.
        if(MyApplication.caseList.getFeatureList().getCardReceipt()!=null && MyApplication.caseList.getFeatureList().getCardReceipt().equalsIgnoreCase("YES")){
            llFssBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llFss);
        }else{
            llFssBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llFss);
        }
        if(MyApplication.caseList.getFeatureList().getPhysicalQRcode().equalsIgnoreCase("YES")){
            llPhysicalQRCodeBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border));
            setEnabledRecursively(true,llPhysicalQRCode);
        }else{
            llPhysicalQRCodeBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_border_gray_with_fill_color));
            setEnabledRecursively(false,llPhysicalQRCode);
        }
        tvHeader.setText(getResources().getString(R.string.transaction_receipt));

        // Defaults to 0 when the extra is missing, which then matches only a button whose id is 0.
        dd = getIntent().getIntExtra("workflow_selected_id",0);

        if (MyApplication.dataObject.containsKey("BQRImageList")){
            // Turning the stored value into JSON and parsing it back gives a fresh List of
            // FileSavedModel from whatever object sits under the key. addAll then fills the
            // existing live list object rather than replacing it.
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("BQRImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            bqrImageSavedModelList.addAll(imagesServer);
            // Notified after addAll so the pager shows the restored images.
            refreshBqrPager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            // The snapshot is parsed from JSON again instead of copying the reference, so it has
            // its own FileSavedModel objects. It keeps the load-time state even if the live list
            // or its elements change.
            tempbqrImageSavedModelList=  new Gson().fromJson(json, type);
        }

        // The remaining sections repeat the BQR load and snapshot. Each key here must match the
        // one saveImageData writes, including its exact spelling such as UPIImageList.
        if (MyApplication.dataObject.containsKey("UPIImageList")){
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("UPIImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            upiImageSavedModelList.addAll(imagesServer);
            refreshUpiPager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempUpiImageSavedModelList=  new Gson().fromJson(json, type);

        }

        if (MyApplication.dataObject.containsKey("AadharPayImageList")){
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("AadharPayImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            aadharPayImageSavedModelList.addAll(imagesServer);
            refreshAadharPayPager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempaadharPayImageSavedModelList=  new Gson().fromJson(json, type);
        }

        if (MyApplication.dataObject.containsKey("SmsPayImageList")){
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("SmsPayImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            smsPayImageSavedModelList.addAll(imagesServer);
            refreshSmsPayPager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempsmsPayImageSavedModelList=  new Gson().fromJson(json, type);
        }

        // FssImageList holds the card receipt photos, the section named CardReceipt in the feature
        // list and in file names.
        if (MyApplication.dataObject.containsKey("FssImageList")){
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("FssImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            fssImageSavedModelList.addAll(imagesServer);
            refreshFssPager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempFssImageSavedModelList=  new Gson().fromJson(json, type);
        }

        if (MyApplication.dataObject.containsKey("PhysicalQrCodeImageList")){
            List<FileSavedModel> imagesServer = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("PhysicalQrCodeImageList")), new TypeToken<List<FileSavedModel>>() { }.getType());
            physicalQRCodeImageSavedModelList.addAll(imagesServer);
            refreshPhysicalQRCodePager();
            String json = new Gson().toJson(imagesServer);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempPhysicalQRCodeImageSavedModelList=  new Gson().fromJson(json, type);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one OK alert and
     * returning false. Card receipt is required whenever its feature is on, whatever the case
     * group. UPI, SMS Pay, BQR and the checkbox are required only when the group is 1 and the
     * MVISA flag equals Y, ignoring case. Aadhar Pay and physical QR photos are never required.
     */
    private boolean validateInputs(){

        if (fssImageSavedModelList.isEmpty() && MyApplication.caseList.getFeatureList().getCardReceipt()!=null &&MyApplication.caseList.getFeatureList().getCardReceipt().equalsIgnoreCase("YES")){
            AlertDialogs.showOkAlert(this, "Please take 'Test Charge Slip' photo!","");
            return false;
        }

        // Example: group 1, MVISA flag "y", card receipt off, UPI and BQR lists empty, SMS Pay
        // filled. The first save stops here with the UPI alert; once a UPI photo exists, the next
        // save passes SMS Pay and stops at the BQR check.
        if (MyApplication.caseList.getCaseTypeGroupId()==1 && upiImageSavedModelList.isEmpty() && MyApplication.caseList.getFlagDetails().getMVISAFLAG()!=null && MyApplication.caseList.getFlagDetails().getMVISAFLAG().equalsIgnoreCase("Y")){
            AlertDialogs.showOkAlert(this, "Please take 'UPI' photo!","");
            return false;
        }

        if (MyApplication.caseList.getCaseTypeGroupId()==1 && smsPayImageSavedModelList.isEmpty() && MyApplication.caseList.getFlagDetails().getMVISAFLAG()!=null && MyApplication.caseList.getFlagDetails().getMVISAFLAG().equalsIgnoreCase("Y")){
            AlertDialogs.showOkAlert(this, "Please take 'SMS PAY' photo!","");
            return false;
        }

        if (MyApplication.caseList.getCaseTypeGroupId()==1  && bqrImageSavedModelList.isEmpty() && MyApplication.caseList.getFlagDetails().getMVISAFLAG()!=null && MyApplication.caseList.getFlagDetails().getMVISAFLAG().equalsIgnoreCase("Y")){
            AlertDialogs.showOkAlert(this, "Please take 'BQR' photo!","");
            return false;
        }

        // The checkbox is checked last, so its alert appears only once all required photos exist.
        if (MyApplication.caseList.getCaseTypeGroupId()==1 && !chk.isChecked() && MyApplication.caseList.getFlagDetails().getMVISAFLAG()!=null && MyApplication.caseList.getFlagDetails().getMVISAFLAG().equalsIgnoreCase("Y")){
            AlertDialogs.showOkAlert(this, "Please select the checkbox for  DigiPos Installation! ","");
            return false;
        }

        // Reached when every applicable check passes. This includes a case with card receipt off
        // and a group other than 1, where nothing is required.
        return true;
    }

    /**
     * Each refresh method notifies one pager after its live list changes. setupNavigation calls
     * them after loading, and onActivityResult passes them to cropManager.saveCroppedImage as the
     * callback for their section.
     */
    private void refreshBqrPager() {
        bqrPagerAdapter.notifyDataSetChanged();
    }

    private void refreshUpiPager() {
        upiPagerAdapter.notifyDataSetChanged();
    }
    private void refreshAadharPayPager() {
        aadharPayPagerAdapter.notifyDataSetChanged();
    }

    private void refreshSmsPayPager() {
        smsPayPagerAdapter.notifyDataSetChanged();
    }

    private void refreshFssPager() {
        fssPagerAdapter.notifyDataSetChanged();
    }

    private void refreshPhysicalQRCodePager() {
        physicalQRCodePagerAdapter.notifyDataSetChanged();
    }




    /**
     * Every click on these views goes to onClick in this activity. Each pager is also passed,
     * together with the enclosing scroll view, to AppUtils.setupScrollPagerTouch.
     */
    private void setListeners() {
        btnSaveAndContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llBQRCamera.setOnClickListener(this);
        llUPICamera.setOnClickListener(this);
        llAadharPayCamera.setOnClickListener(this);
        llSMSPayCamera.setOnClickListener(this);
        llFSSCamera.setOnClickListener(this);
        llPhysicalQRCodeCamera.setOnClickListener(this);
        llBQRPreview.setOnClickListener(this);
        llUPIPreview.setOnClickListener(this);
        llAadharPayPreview.setOnClickListener(this);
        llSMSPayPreview.setOnClickListener(this);
        llFSSPreview.setOnClickListener(this);
        llPhysicalQRCodePreview.setOnClickListener(this);
        AppUtils.setupScrollPagerTouch(scrollView,pagerBQR);
        AppUtils.setupScrollPagerTouch(scrollView,pagerUPI);
        AppUtils.setupScrollPagerTouch(scrollView,pagerAadharPay);
        AppUtils.setupScrollPagerTouch(scrollView,pagerSMSPay);
        AppUtils.setupScrollPagerTouch(scrollView,pagerFSS);
        AppUtils.setupScrollPagerTouch(scrollView,pagerPhysicalQRCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            // Save runs only when validation passes. It then marks the workflow button, writes the
            // data and finishes directly, without the unsaved-changes check in onBackPressed.
            case R.id.btn_save_and_continue:
                if (validateInputs()) {
                    // Marks every button whose id equals dd, not only the first match. With dd at
                    // 0 from a missing extra, only a button with id 0 matches.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++)
                        if (MyApplication.caseList.getButtonList().get(i).getId() == dd)
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                    // The lists are written to dataObject before finishing, so the next load of
                    // this screen reads them in setupNavigation.
                    saveImageData();
                    AppUtils.finishWithSlideAnimation(TransactionRecieptActivity.this);
                }
                break;

            case R.id.ll_bqr_camera:
                // BQR takes up to two photos: sizes 0 and 1 start the camera, and size 2 shows the
                // max-two alert. Every other section stops at one photo.
                if (bqrImageSavedModelList.size()<2) {
                    // photoName and fileUri must be set before launching, because onActivityResult
                    // reads them to route the result. All sections share request code 1500, so
                    // photoName is the only thing that tells them apart.
                    photoName = "BQR";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size image to fileUri through EXTRA_OUTPUT. The
                    // two grant flags let the camera app read and write that URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_2_pic));
                }

                break;
            case R.id.ll_bqr_preview:
                // Preview sends the live list as JSON under ImagesList. An empty list shows the
                // no-preview alert instead of opening the preview screen.
                if(bqrImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(bqrImageSavedModelList));
                    startActivity(intent);

                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_upi_camera:
                // UPI allows one photo: only size 0 starts the camera, and any later tap shows the
                // max-one alert.
                if (upiImageSavedModelList.size()<1) {
                    photoName = "UPI";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_1_pic));
                }

                break;
            case R.id.ll_upi_preview:
                if(upiImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(upiImageSavedModelList));
                    startActivity(intent);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }
                break;

            case R.id.ll_aadhar_pay_camera:
                if (aadharPayImageSavedModelList.size()<1) {
                    // Each tag must match, ignoring case, a string tested in onActivityResult.
                    // This one includes a space, AADHAR PAY.
                    photoName = "AADHAR PAY";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_1_pic));
                }
                break;
            case R.id.ll_aadhar_pay_preview:
                if(aadharPayImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(aadharPayImageSavedModelList));
                    startActivity(intent);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }
                break;
            case R.id.ll_sms_pay_camera:
                if (smsPayImageSavedModelList.size()<1) {
                    photoName = "SMS Pay";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_1_pic));
                }
                break;
            case R.id.ll_sms_pay_preview:
                if(smsPayImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(smsPayImageSavedModelList));
                    startActivity(intent);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }
                break;
            case R.id.ll_fss_camera:
                if (fssImageSavedModelList.size()<1) {
                    // The Fss tag later names its file with the CardReceiptPhoto prefix.
                    photoName = "Fss";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_1_pic));
                }
                break;
            case R.id.ll_fss_preview:
                if(fssImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(fssImageSavedModelList));
                    startActivity(intent);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }
                break;
            case R.id.ll_physical_qr_code_camera:
                if (physicalQRCodeImageSavedModelList.size()<1) {
                    // Tag with spaces, matched against Physical Qr Code in onActivityResult.
                    photoName = "Physical Qr Code";
                    fileUri = CameraFileHelper.createImageUri(this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.max_1_pic));
                }
                break;
            case R.id.ll_physical_qr_code_preview:
                if(physicalQRCodeImageSavedModelList.size()>0)
                {
                    Intent intent =new Intent(TransactionRecieptActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList",new Gson().toJson(physicalQRCodeImageSavedModelList));
                    startActivity(intent);
                }else{
                    AlertDialogs.showErrorAlert(TransactionRecieptActivity.this,getResources().getString(R.string.no_preview_available));
                }

                break;
        }
    }

    /**
     * Always writes the checkbox state. Then, for each section, it puts the live list under its
     * key when it is non-empty and removes the key when it is empty, so setupNavigation finds no
     * key for a section without photos.
     */
    private void saveImageData() {


        // Written even when the checkbox is hidden. For groups other than 1 it then saves whatever
        // setupNavigation restored, which is false when nothing was stored.
        if(chk.isChecked())
            MyApplication.dataObject.setProperty("IsDigiPosInstallationDone",true);
        else
            MyApplication.dataObject.setProperty("IsDigiPosInstallationDone",false);


        // The keys here must be the same ones setupNavigation reads; the other five sections
        // follow the same put-or-remove rule.
        if (bqrImageSavedModelList!=null && bqrImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("BQRImageList", bqrImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("BQRImageList");
        }
        if (upiImageSavedModelList!=null && upiImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("UPIImageList", upiImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("UPIImageList");
        }
        if (aadharPayImageSavedModelList!=null && aadharPayImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("AadharPayImageList", aadharPayImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("AadharPayImageList");
        }
        if (smsPayImageSavedModelList!=null && smsPayImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("SmsPayImageList", smsPayImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("SmsPayImageList");
        }
        if (fssImageSavedModelList!=null && fssImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("FssImageList", fssImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("FssImageList");
        }
        if (physicalQRCodeImageSavedModelList!=null && physicalQRCodeImageSavedModelList.size()>0) {
            MyApplication.dataObject.setProperty("PhysicalQrCodeImageList", physicalQRCodeImageSavedModelList);
        }else{
            MyApplication.dataObject.remove("PhysicalQrCodeImageList");
        }
    }

    /**
     * Depth-first walk that sets the enabled state on every descendant of parent but not on parent
     * itself. A group with no children is left unchanged.
     */
    public final void setEnabledRecursively(boolean enable, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup)
                setEnabledRecursively(enable, (ViewGroup) child);
        }
    }

    /**
     * Builds the unsaved-changes dialog from save_alert_layout. Back dismisses it and finishes
     * without calling saveImageData, so changes made since the snapshots are not written to
     * dataObject. Cancel only dismisses it and leaves the screen open.
     */
    public void showSaveAlert(Activity activity) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Inflated with a null parent because the dialog supplies the container through
        // setCustomView.
        view = li.inflate(R.layout.save_alert_layout, null);
        Button back,cancel;

        back = view.findViewById(R.id.btn_back);
        cancel = view.findViewById(R.id.btn_cancel);


        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(TransactionRecieptActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(TransactionRecieptActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(TransactionRecieptActivity.this).dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, 3);
        // Cancelable, so the dialog can also close without either button, which leaves the screen
        // open just as cancel does.
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(view);
        progressDialog.show();
    }

    /**
     * Two stages share this method. The camera result, code 1500, starts the cropper on fileUri;
     * the crop result saves the image into the section that photoName names. userId and caseId are
     * read on every call but used only for file names.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding the int user id to an empty string turns it into text for the file name.
        String userId = "" + MyApplication.sharedPreference.getInt("user_id");
        String caseId = "" + MyApplication.sharedPreference.getString("case_id");

        // camera capture finished: hand the photo to the cropper
        if (requestCode == 1500) {
            // A camera result other than OK skips the cropper and tells cropManager the capture
            // was cancelled.
            if (resultCode == RESULT_OK) {
                // The cropper runs with guidelines on and a requested output size of 2560 by 1440.
                // It is started with this activity so its result returns here.
                com.vdoers.cropper.CropImage.activity(fileUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(2560, 1440)
                        .start(TransactionRecieptActivity.this);
            } else {
                cropManager.onCaptureCancelled();
            }
        }
        // cropper finished
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                try {
                    if(photoName.equalsIgnoreCase("BQR")){
                        String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        // Names follow prefix_caseId_userId_millis.jpg. For example, caseId C12
                        // and userId 7 at millis 1000 give BQRPhoto_C12_7_1000.jpg. The time part
                        // makes names differ between captures, which matters for BQR's second
                        // photo.
                        String imageName="BQRPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";

                        // saveCroppedImage receives the section's live list and refresh callback
                        // together with the name and the resolved path.
                        cropManager.saveCroppedImage(data,resultUri,bqrImageSavedModelList,this::refreshBqrPager,imageName, path);

                    }else if(photoName.equalsIgnoreCase("UPI")){
                        String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String imageName="UPIPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";

                        cropManager.saveCroppedImage(data,resultUri,upiImageSavedModelList,this::refreshUpiPager,imageName, path);
                    }else if(photoName.equalsIgnoreCase("AADHAR PAY")){
                        String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String imageName="AadharPayPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";

                        cropManager.saveCroppedImage(data,resultUri,aadharPayImageSavedModelList,this::refreshAadharPayPager,imageName, path);
                    }else if(photoName.equalsIgnoreCase("SMS Pay")){
                        String path = ImagePathResolver.resolvePath(TransactionRecieptActivity.this, data, "cropcamera", resultUri);
                        String imageName="SmsPayPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";

                        cropManager.saveCroppedImage(data,resultUri,smsPayImageSavedModelList,this::refreshSmsPayPager,imageName, path);
                    }else if(photoName.equalsIgnoreCase("Fss")){
                        String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        // The Fss section files its image under the CardReceiptPhoto prefix rather
                        // than a name based on Fss.
                        String imageName="CardReceiptPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";

                        cropManager.saveCroppedImage(data,resultUri,fssImageSavedModelList,this::refreshFssPager,imageName, path);
                    }else if(photoName.equalsIgnoreCase("Physical Qr Code")){
                        String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                        String imageName="PhysicalQrPhoto_"+caseId+"_"+userId+"_"+System.currentTimeMillis()+".jpg";
                        cropManager.saveCroppedImage(data,resultUri,physicalQRCodeImageSavedModelList,this::refreshPhysicalQRCodePager,imageName, path);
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
     * Compares each snapshot with its live list through ListEquality.pairListsEqual, in section
     * order. The first mismatch shows the save alert and stops; only when all six pairs match does
     * the screen finish directly. Both the system back and img_back come here.
     */
    @Override
    public void onBackPressed() {

       if (!ListEquality.pairListsEqual(tempbqrImageSavedModelList , bqrImageSavedModelList)){
            showSaveAlert(this);
        }else if (!ListEquality.pairListsEqual(tempUpiImageSavedModelList , upiImageSavedModelList)){
            showSaveAlert(this);
        }else if (!ListEquality.pairListsEqual(tempaadharPayImageSavedModelList , aadharPayImageSavedModelList)){
            showSaveAlert(this);
        }else if (!ListEquality.pairListsEqual(tempsmsPayImageSavedModelList , smsPayImageSavedModelList)){
            showSaveAlert(this);
        }else if (!ListEquality.pairListsEqual(tempFssImageSavedModelList , fssImageSavedModelList)){
            showSaveAlert(this);
        }else if (!ListEquality.pairListsEqual(tempPhysicalQRCodeImageSavedModelList , physicalQRCodeImageSavedModelList)){
            showSaveAlert(this);
        }else
        AppUtils.finishWithSlideAnimation(TransactionRecieptActivity.this);

    }
}
