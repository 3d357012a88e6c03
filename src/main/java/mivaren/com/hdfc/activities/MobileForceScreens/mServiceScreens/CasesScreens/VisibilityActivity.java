/*
 * Lets a user tick any of four photo categories (Bharat, Festive, Generic, Mall), take and crop
 * photos for each ticked one, and store the ticks and photos in the shared
 * MyApplication.dataObject. On creation, setupNavigation restores the stored tick strings and
 * image lists and keeps separate copies of them as a baseline. onBackPressed compares the current
 * state with that baseline and asks before leaving when anything differs. A camera tap records the
 * pending category in photoName and starts capture under request code 1500; onActivityResult then
 * starts cropping and sends the cropped result into that category's list. Save and continue checks
 * that every ticked category has a photo, marks the matching workflow button selected, writes back
 * to dataObject and finishes.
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

import app.core.CameraFileHelper;
import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import androidx.core.content.ContextCompat;
import app.core.AppUtils;
import app.core.ImagePagerAdapter;
import app.core.ListEquality;
import app.core.ImagePathResolver;
import app.core.FileSavedModel;
import app.core.CropManager;

public class VisibilityActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSaveAndContinue;
    private LinearLayout llBharat, llFestive, llGeneric, llMall;
    private CheckBox chkBharat, chkFestive, chkGeneric, chkMall;
    private ScrollView scrollView;
    private LinearLayout llBharatPreview, llBharatCamera;
    private LinearLayout llFestivePreview, llFestiveCamera;
    private LinearLayout llGenericPreview, llGenericCamera;
    private LinearLayout llMallPreview, llMallCamera;
    private AutoScrollViewPager pagerBharat, pagerFestive, pagerGeneric, pagerMall;
    private ImagePagerAdapter bharatPagerAdapter, festivePagerAdapter, genericPagerAdapter, mallPagerAdapter;
    /**
     * Starts as an empty string until a checkbox listener or a restored value sets it; every test
     * uses equalsIgnoreCase("True"), so an empty value counts as unticked.
     */
    private String isBharatQrChecked = ""; //True or False
    private String isFestiveChecked = ""; //True or False
    private String isGeneric = ""; //True or False
    /**
     * Holds the Mall checkbox state and is stored under the key "isMailChecked", which
     * setupNavigation reads back.
     */
    private String isMailChecked = ""; //True or False
    /**
     * Set on each camera tap and read again in onActivityResult to start the cropper, so it must
     * still hold the capture target when the camera returns.
     */
    private Uri fileUri;
    private CropManager cropManager;
    private String bharatQrImagePath, festiveImagePath, genericImagePath, mallImagePath;
    /**
     * Category tag ("BHARAT", "FESTIVE", "GENERIC" or "MALL") set just before the camera starts;
     * onActivityResult reads it to choose which list gets the cropped photo.
     */
    private String photoName = "";

    /**
     * Baseline tick values as they were restored in setupNavigation. Each stays "" when its key is
     * absent, so ticking that box ("True") makes it differ and onBackPressed asks before leaving.
     */
    private String tempIsBharatChecked = "", tempIsFestiveChecked = "", tempIsGenericChecked = "", tempIsMailChecked = "";
    /**
     * Each live list is paired with a temp baseline list; the baseline is rebuilt from JSON so
     * that adding photos to the live list leaves the baseline unchanged for the comparison in
     * onBackPressed.
     */
    private List<FileSavedModel> bharatImageSavedModelList = new ArrayList<>(),
            tempBharatImageSavedModelList = new ArrayList<>();

    private List<FileSavedModel> festiveImageSavedModelList = new ArrayList<>(),
            temFestiveImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> genericImageSavedModelList = new ArrayList<>(),
            tempGenericImageSavedModelList = new ArrayList<>();
    private List<FileSavedModel> mallImageSavedModelList = new ArrayList<>(),
            tempMallImageSavedModelList = new ArrayList<>();
    /**
     * Holds the unsaved-changes dialog so the dialog's own button listeners can dismiss it; it is
     * assigned in showSaveAlert before the dialog is shown.
     */
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into frameContainer, which is inherited from
        // NavigationDrawerActivity, rather than set with setContentView.
        getLayoutInflater().inflate(R.layout.activity_visibility_test, frameContainer);
        // Created before any click handler can run, because the camera and crop paths call
        // setCaptureUri, saveCroppedImage and the failure callbacks on it.
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        bindClickListeners();

    }

    /**
     * Finds the views and gives each pager an ImagePagerAdapter built on that category's live
     * list. It also installs the checkbox listeners that mirror each tick into its string field
     * and show or hide the section.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);
        llBharat = findViewById(R.id.ll_bharat);
        llFestive = findViewById(R.id.ll_festive);
        llGeneric = findViewById(R.id.ll_generic);
        llMall = findViewById(R.id.ll_mall);

        chkBharat = findViewById(R.id.chk_bharat);
        chkFestive = findViewById(R.id.chk_festive);
        chkGeneric = findViewById(R.id.chk_generic);
        chkMall = findViewById(R.id.chk_mall);

        scrollView = findViewById(R.id.scroll_view);

        pagerBharat = findViewById(R.id.pager_bharat);
        llBharatPreview = findViewById(R.id.ll_bharat_preview);
        llBharatCamera = findViewById(R.id.ll_bharat_camera);
        // The adapter is built on the list field itself. Later changes go through addAll or
        // cropManager followed by refresh(), and the field is never reassigned, so the adapter and
        // this activity keep referring to one list.
        bharatPagerAdapter = new ImagePagerAdapter(VisibilityActivity.this, bharatImageSavedModelList);
        pagerBharat.setAdapter(bharatPagerAdapter);
        TabLayout tabBharat = findViewById(R.id.tab_bharat);
        // The Bharat, Festive and Mall page indicators are hidden. Only Generic keeps its
        // indicator visible, and Generic is the only category whose camera allows a second photo.
        tabBharat.setVisibility(View.GONE);
        tabBharat.setupWithViewPager(pagerBharat, true);

        pagerFestive = findViewById(R.id.pager_festive);
        llFestivePreview = findViewById(R.id.ll_festive_preview);
        llFestiveCamera = findViewById(R.id.ll_festive_camera);
        festivePagerAdapter = new ImagePagerAdapter(VisibilityActivity.this, festiveImageSavedModelList);
        pagerFestive.setAdapter(festivePagerAdapter);
        TabLayout tabFestive = findViewById(R.id.tab_festive);
        tabFestive.setVisibility(View.GONE);
        tabFestive.setupWithViewPager(pagerFestive, true);

        pagerGeneric = findViewById(R.id.pager_generic);
        llGenericPreview = findViewById(R.id.ll_generic_preview);
        llGenericCamera = findViewById(R.id.ll_generic_camera);
        genericPagerAdapter = new ImagePagerAdapter(VisibilityActivity.this, genericImageSavedModelList);
        pagerGeneric.setAdapter(genericPagerAdapter);
        TabLayout tabGeneric = findViewById(R.id.tab_generic);
        tabGeneric.setVisibility(View.VISIBLE);
        tabGeneric.setupWithViewPager(pagerGeneric, true);

        pagerMall = findViewById(R.id.pager_mall);
        llMallPreview = findViewById(R.id.ll_mall_preview);
        llMallCamera = findViewById(R.id.ll_mall_camera);
        mallPagerAdapter = new ImagePagerAdapter(VisibilityActivity.this, mallImageSavedModelList);
        pagerMall.setAdapter(mallPagerAdapter);
        TabLayout tabMall = findViewById(R.id.tab_mall);
        tabMall.setVisibility(View.GONE);
        tabMall.setupWithViewPager(pagerMall, true);

        // Every section starts hidden. A restored "True" later calls setChecked(true), whose
        // listener makes that section visible.
        llBharat.setVisibility(View.GONE);
        llFestive.setVisibility(View.GONE);
        llGeneric.setVisibility(View.GONE);
        llMall.setVisibility(View.GONE);

        // Stores the tick as the string "True" or "False", which is the form saveToDataObject
        // writes and setupNavigation reads back. The listener fires only when the checked state
        // actually changes.
        chkBharat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isBharatQrChecked = "True";
                    llBharat.setVisibility(View.VISIBLE);
                } else {
                    isBharatQrChecked = "False";
                    llBharat.setVisibility(View.GONE);
                }
            }
        });
        chkFestive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFestiveChecked = "True";
                    llFestive.setVisibility(View.VISIBLE);
                } else {
                    isFestiveChecked = "False";
                    llFestive.setVisibility(View.GONE);
                }
            }
        });
        chkGeneric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isGeneric = "True";
                    llGeneric.setVisibility(View.VISIBLE);
                } else {
                    isGeneric = "False";
                    llGeneric.setVisibility(View.GONE);
                }
            }
        });
        chkMall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMailChecked = "True";
                    llMall.setVisibility(View.VISIBLE);
                } else {
                    isMailChecked = "False";
                    llMall.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Restores ticks and photo lists from MyApplication.dataObject and records a baseline copy of
     * each for onBackPressed. It must run after initViews, because setChecked relies on the
     * listeners installed there.
     */
    private void setupNavigation() {
        tvHeader.setText("Visibility");

        // The chained assignment sets both the live value and the baseline to the same stored
        // string. The cast expects a String, which is what saveToDataObject stores under this key.
        if (MyApplication.dataObject.containsKey("isBharatQrChecked")) {
            tempIsBharatChecked = isBharatQrChecked = (String) MyApplication.dataObject.get("isBharatQrChecked");
        }
        if (MyApplication.dataObject.containsKey("isFestiveChecked")) {
            tempIsFestiveChecked = isFestiveChecked = (String) MyApplication.dataObject.get("isFestiveChecked");
        }
        if (MyApplication.dataObject.containsKey("isGenericChecked")) {
            tempIsGenericChecked = isGeneric = (String) MyApplication.dataObject.get("isGenericChecked");
        }
        if (MyApplication.dataObject.containsKey("isMailChecked")) {
            tempIsMailChecked = isMailChecked = (String) MyApplication.dataObject.get("isMailChecked");
        }

        // For "True", setChecked(true) fires the listener, which sets the field to "True" again
        // and shows the section. For "" or "False" the box is already unchecked, so the listener
        // does not fire and the field keeps its value.
        if (isBharatQrChecked.equalsIgnoreCase("True")) {
            chkBharat.setChecked(true);
        } else {
            chkBharat.setChecked(false);
        }

        if (isFestiveChecked.equalsIgnoreCase("True")) {
            chkFestive.setChecked(true);
        } else {
            chkFestive.setChecked(false);
        }

        if (isGeneric.equalsIgnoreCase("True")) {
            chkGeneric.setChecked(true);
        } else {
            chkGeneric.setChecked(false);
        }

        if (isMailChecked.equalsIgnoreCase("True")) {
            chkMall.setChecked(true);
        } else {
            chkMall.setChecked(false);
        }


        // The stored value is written to JSON and parsed back as List<FileSavedModel>, which gives
        // typed items whatever object form the store returns.
        if (MyApplication.dataObject.containsKey("BharatImageList")) {
            List<FileSavedModel> saved_case_list = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("BharatImageList")), new TypeToken<List<FileSavedModel>>() {
            }.getType());
            // The items are added into the existing list instead of replacing the field, because
            // the adapter was built on this list object; refresh() then updates the pager.
            bharatImageSavedModelList.addAll(saved_case_list);
            bharatPagerAdapter.refresh();

            // A second JSON round trip creates separate FileSavedModel objects for the baseline.
            // The first parse's objects are already used by the live list, so the baseline needs
            // its own copies.
            String pairListInString = new Gson().toJson(saved_case_list);
            Type pairListType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempBharatImageSavedModelList = new Gson().fromJson(pairListInString, pairListType);

        }


        // Same restore and baseline steps as for Bharat, applied to the Festive list and its
        // adapter.
        if (MyApplication.dataObject.containsKey("FestiveImageList")) {
            List<FileSavedModel> saved_case_list = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("FestiveImageList")), new TypeToken<List<FileSavedModel>>() {
            }.getType());
            festiveImageSavedModelList.addAll(saved_case_list);
            festivePagerAdapter.refresh();

            String pairListInString = new Gson().toJson(saved_case_list);
            Type pairListType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            temFestiveImageSavedModelList = new Gson().fromJson(pairListInString, pairListType);

        }

        // Same restore and baseline steps, applied to the Generic list, which may hold up to two
        // photos.
        if (MyApplication.dataObject.containsKey("GenericImageList")) {
            List<FileSavedModel> saved_case_list = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("GenericImageList")), new TypeToken<List<FileSavedModel>>() {
            }.getType());
            genericImageSavedModelList.addAll(saved_case_list);
            genericPagerAdapter.refresh();

            String pairListInString = new Gson().toJson(saved_case_list);
            Type pairListType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempGenericImageSavedModelList = new Gson().fromJson(pairListInString, pairListType);

        }

        // Same restore and baseline steps, applied to the Mall list and its adapter.
        if (MyApplication.dataObject.containsKey("MallImageList")) {
            List<FileSavedModel> saved_case_list = new Gson().fromJson(new Gson().toJson(MyApplication.dataObject.get("MallImageList")), new TypeToken<List<FileSavedModel>>() {
            }.getType());
            mallImageSavedModelList.addAll(saved_case_list);
            mallPagerAdapter.refresh();

            String pairListInString = new Gson().toJson(saved_case_list);
            Type pairListType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempMallImageSavedModelList = new Gson().fromJson(pairListInString, pairListType);

        }
    }

    /**
     * Returns false at the first ticked category that has no photo, after showing that category's
     * error. The order is Bharat, Festive, Generic, Mall. For example, with Festive and Mall both
     * ticked and both empty, only the Festive message appears. Unticked categories are never
     * checked.
     */
    private boolean validateSelections() {
        if (isBharatQrChecked.equalsIgnoreCase("True")) {
            if (bharatImageSavedModelList.isEmpty()) {
                AlertDialogs.showErrorAlert(VisibilityActivity.this, getResources().getString(R.string.please_take_bharat_qr_picture));
                return false;
            }
        }
        if (isFestiveChecked.equalsIgnoreCase("True")) {
            if (festiveImageSavedModelList.isEmpty()) {
                AlertDialogs.showErrorAlert(VisibilityActivity.this, getResources().getString(R.string.please_take_festive_picture));
                return false;
            }
        }
        if (isGeneric.equalsIgnoreCase("True")) {
            if (genericImageSavedModelList.isEmpty()) {
                AlertDialogs.showErrorAlert(VisibilityActivity.this, getResources().getString(R.string.please_take_generic_picture));
                return false;
            }
        }
        if (isMailChecked.equalsIgnoreCase("True")) {
            if (mallImageSavedModelList.isEmpty()) {
                AlertDialogs.showErrorAlert(VisibilityActivity.this, getResources().getString(R.string.please_take_mail_picture));
                return false;
            }
        }


        return true;
    }


    /**
     * These refresh helpers are passed as callbacks to cropManager.saveCroppedImage, so the pager
     * for the category that just got a photo is updated.
     */
    private void refreshBharatAdapter() {
        bharatPagerAdapter.refresh();
    }

    private void refreshFestiveAdapter() {
        festivePagerAdapter.refresh();
    }

    private void refreshGenericAdapter() {
        genericPagerAdapter.refresh();
    }

    private void refreshMallAdapter() {
        mallPagerAdapter.refresh();
    }

    /**
     * Always writes all four tick strings. For each ticked category it stores the live list object
     * under its key; for an unticked one it removes the key, so that category's photos are not
     * kept in the store even though they stay in memory.
     */
    private void saveToDataObject() {
        MyApplication.dataObject.setProperty("isBharatQrChecked", isBharatQrChecked);
        MyApplication.dataObject.setProperty("isFestiveChecked", isFestiveChecked);
        MyApplication.dataObject.setProperty("isGenericChecked", isGeneric);
        MyApplication.dataObject.setProperty("isMailChecked", isMailChecked);

        if (isBharatQrChecked.equalsIgnoreCase("True")) {
            MyApplication.dataObject.setProperty("BharatImageList", bharatImageSavedModelList);
        } else {
            MyApplication.dataObject.removeProperty("BharatImageList");

        }

        if (isFestiveChecked.equalsIgnoreCase("True")) {
            MyApplication.dataObject.setProperty("FestiveImageList", festiveImageSavedModelList);
        } else {
            MyApplication.dataObject.removeProperty("FestiveImageList");

        }

        if (isGeneric.equalsIgnoreCase("True")) {
            MyApplication.dataObject.setProperty("GenericImageList", genericImageSavedModelList);
        } else {
            MyApplication.dataObject.removeProperty("GenericImageList");

        }

        if (isMailChecked.equalsIgnoreCase("True")) {
            MyApplication.dataObject.setProperty("MallImageList", mallImageSavedModelList);
        } else {
            MyApplication.dataObject.removeProperty("MallImageList");

        }


    }


    /**
     * Sends every camera, preview, back and save click to onClick. Each pager is also paired with
     * the outer scrollView through AppUtils.setupScrollPagerTouch.
     */
    private void bindClickListeners() {
        imgBack.setOnClickListener(this);
        llBharatCamera.setOnClickListener(this);
        llFestiveCamera.setOnClickListener(this);
        llGenericCamera.setOnClickListener(this);
        llMallCamera.setOnClickListener(this);
        llBharatPreview.setOnClickListener(this);
        llFestivePreview.setOnClickListener(this);
        llGenericPreview.setOnClickListener(this);
        llMallPreview.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);

        AppUtils.setupScrollPagerTouch(scrollView, pagerBharat);
        AppUtils.setupScrollPagerTouch(scrollView, pagerFestive);
        AppUtils.setupScrollPagerTouch(scrollView, pagerGeneric);
        AppUtils.setupScrollPagerTouch(scrollView, pagerMall);

    }


     /**
      * Compares each category's tick and list with its baseline, in order. The first difference
      * shows the save alert and stops; if nothing differs, it finishes. For example, ticking then
      * unticking a box that had no stored value leaves "False", which differs from the baseline ""
      * and still shows the alert.
      */
     @Override
        public void onBackPressed() {
            if (!tempIsBharatChecked.equalsIgnoreCase(isBharatQrChecked)) {
                showSaveAlert(VisibilityActivity.this);
            }else if(!ListEquality.pairListsEqual(tempBharatImageSavedModelList, bharatImageSavedModelList)){
                showSaveAlert(VisibilityActivity.this);
  }else if (!tempIsFestiveChecked.equalsIgnoreCase(isFestiveChecked)) {
                showSaveAlert(VisibilityActivity.this);
            } else if(!ListEquality.pairListsEqual(temFestiveImageSavedModelList, festiveImageSavedModelList)){
              showSaveAlert(VisibilityActivity.this);
            } else if (!tempIsGenericChecked.equalsIgnoreCase(isGeneric)) {
                showSaveAlert(VisibilityActivity.this);
            } else if(!ListEquality.pairListsEqual(tempGenericImageSavedModelList, genericImageSavedModelList)){
                showSaveAlert(VisibilityActivity.this);
            } else if (!tempIsMailChecked.equalsIgnoreCase(isMailChecked)) {
            showSaveAlert(VisibilityActivity.this);
            } else if(!ListEquality.pairListsEqual(tempMallImageSavedModelList, mallImageSavedModelList)){
            showSaveAlert(VisibilityActivity.this);
            } else {
                AppUtils.finishWithSlideAnimation(VisibilityActivity.this);
            }
        }

    /**
     * Builds the unsaved-changes dialog. Its back button dismisses the dialog and finishes without
     * calling saveToDataObject, so changes are not written to dataObject. Its cancel button only
     * dismisses, leaving the user on this screen.
     */
    public void showSaveAlert(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = dialogLayout.findViewById(R.id.btn_back);
        Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(VisibilityActivity.this);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                progressDialog.dismiss();
            }
        });
        // progressDialog is assigned here, after the listeners are created but before any click
        // can happen, so progressDialog.dismiss() in those listeners refers to this dialog.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogLayout);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appending "" turns the int into text. For getString, a null result would become the
        // literal text "null" inside the file name.
        String userId = MyApplication.sharedPreference.getInt("user_id") + "";
        String caseId = MyApplication.sharedPreference.getString("case_id") + "";
        // Only two request codes are handled here: 1500, which this activity uses for the camera,
        // and 203, which the code treats as the crop result. Any other code is ignored.
        if (requestCode == 1500 || requestCode == 203) {
            if (requestCode == 1500) {//Camera Snap
                if (resultCode == RESULT_OK) {
                    // Sends the captured file at fileUri to the cropper with guidelines on and a
                    // requested size of 2560x1440. The cropped result is handled by the 203 branch
                    // below.
                    com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(this);
                } else {
                    // A cancelled or failed capture is reported to cropManager, which was given
                    // the same URI through setCaptureUri.
                    cropManager.onCaptureCancelled();
                }
            }
            if (requestCode == 203) {//Crop
                if (resultCode == RESULT_OK) {
                    Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                    try {
                        // The photoName field chooses the target list. Each branch declares a
                        // local also named photoName, which hides the field inside that branch, so
                        // the field keeps its category tag. If the tag matches none of the four,
                        // nothing is saved.
                        if (photoName.equalsIgnoreCase("BHARAT")) {
                            bharatQrImagePath = ImagePathResolver.resolvePath(VisibilityActivity.this, data, "snap", resultUri);
                            // Builds a file name from case id, user id and the current time in
                            // milliseconds. For example, case "42" and user 7 give
                            // "BharatQrImagePhoto_42_7_" plus the time and ".jpg".
                            String photoName = "BharatQrImagePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                            // Hands the result, the Bharat list, a refresh callback, the new file
                            // name and the resolved path to cropManager, which adds the photo and
                            // updates the pager.
                            cropManager.saveCroppedImage(data, resultUri, bharatImageSavedModelList, () -> refreshBharatAdapter(), photoName, bharatQrImagePath);

                        } else if (photoName.equalsIgnoreCase("FESTIVE")) {
                            // Same save steps as the Bharat branch, but with the Festive path,
                            // name prefix, list and refresh callback.
                            festiveImagePath = ImagePathResolver.resolvePath(VisibilityActivity.this, data, "snap", resultUri);
                            String photoName = "FestiveImagePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                            cropManager.saveCroppedImage(data, resultUri, festiveImageSavedModelList, () -> refreshFestiveAdapter(), photoName, festiveImagePath);
                        } else if (photoName.equalsIgnoreCase("GENERIC")) {
                            // Same save steps for the Generic list, which may reach two photos.
                            genericImagePath = ImagePathResolver.resolvePath(VisibilityActivity.this, data, "snap", resultUri);
                            String photoName = "GenericImagePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                            cropManager.saveCroppedImage(data, resultUri, genericImageSavedModelList, () -> refreshGenericAdapter(), photoName, genericImagePath);
                        } else if (photoName.equalsIgnoreCase("MALL")) {
                            // Same save steps for the Mall list and its pager.
                            mallImagePath = ImagePathResolver.resolvePath(VisibilityActivity.this, data, "snap", resultUri);
                            String photoName = "MallImagePhoto_" + caseId + "_" + userId + "_" + System.currentTimeMillis() + ".jpg";
                            cropManager.saveCroppedImage(data, resultUri, mallImageSavedModelList, () -> refreshMallAdapter(), photoName, mallImagePath);
                        }

                    } catch (Exception ex) {
                        // Any exception from resolving the path or saving the cropped image is
                        // reported as a crop failure instead of propagating.
                        cropManager.onCropFailed();
                    }

                } else if (resultCode == 204) {
                    // Result code 204 and any other non-OK result take the same failure path.
                    cropManager.onCropFailed();
                } else {
                    cropManager.onCropFailed();
                }
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_save_and_continue:
                // If validation fails, the error has already been shown and the screen stays open
                // with nothing saved.
                if (validateSelections()) {
                    // Marks as selected each button in the shared case list whose id equals the
                    // "workflow_selected_id" extra. If the extra is absent, 0 is used, which
                    // matches only a button with id 0.
                    for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {

                        if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);

                        }
                    }
                    // Saves only after the button is marked and before finishing, so whatever
                    // screen comes next sees both the stored data and the selected button.
                    saveToDataObject();
                    AppUtils.finishWithSlideAnimation(VisibilityActivity.this);
                }

                break;
            case R.id.ll_bharat_camera:
                // Bharat allows only one photo: a size of 0 opens the camera, and a size of 1
                // shows the one-photo limit message.
                if (bharatImageSavedModelList.size() < 1) {
                    // From API 23, the camera permission is checked at run time. If it is missing,
                    // permissions are requested and the method returns without starting the
                    // camera, so the user has to tap again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(VisibilityActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraStoragePermissions();
                            return;
                        }
                    }
                    // The tag is set before launch so that the later crop result is sent to the
                    // Bharat list.
                    photoName = "BHARAT";
                    // A new output URI is created for each capture and also given to cropManager.
                    // EXTRA_OUTPUT makes the camera app write the full image there, and the grant
                    // flags let that app read and write the URI.
                    fileUri = CameraFileHelper.createImageUri(VisibilityActivity.this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request code 1500 is the value onActivityResult checks to start cropping.
                    startActivityForResult(intent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
                }
                break;
            case R.id.ll_bharat_preview:
                // Sends the Bharat list as a JSON string in the "ImagesList" extra to
                // VisibilityPreviewActivity. An empty list shows the no-preview message instead.
                if (bharatImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(VisibilityActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(bharatImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                }
                break;


            case R.id.ll_festive_camera:
                // Festive follows the same one-photo rule, permission check and capture launch as
                // Bharat, but tags the capture "FESTIVE".
                if (festiveImageSavedModelList.size() < 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(VisibilityActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraStoragePermissions();
                            return;
                        }
                    }
                    photoName = "FESTIVE";
                    fileUri = CameraFileHelper.createImageUri(VisibilityActivity.this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
                }

                break;
            case R.id.ll_festive_preview:
                // Previews the Festive photos through the same JSON "ImagesList" extra.
                if (festiveImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(VisibilityActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(festiveImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                }
                break;
            case R.id.ll_generic_camera:
                // Generic allows two photos: sizes 0 and 1 open the camera, and a size of 2 shows
                // the two-photo limit message.
                if (genericImageSavedModelList.size() < 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(VisibilityActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraStoragePermissions();
                            return;
                        }
                    }
                    photoName = "GENERIC";
                    fileUri = CameraFileHelper.createImageUri(VisibilityActivity.this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_2_pic));
                }
                break;
            case R.id.ll_generic_preview:
                // Previews up to two Generic photos, which the preview screen receives as one JSON
                // array.
                if (genericImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(VisibilityActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(genericImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                }
                break;
            case R.id.ll_mall_camera:
                // Mall follows the one-photo rule and tags the capture "MALL", which sends the
                // cropped result to the Mall list.
                if (mallImageSavedModelList.size() < 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(VisibilityActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraStoragePermissions();
                            return;
                        }
                    }
                    photoName = "MALL";
                    fileUri = CameraFileHelper.createImageUri(VisibilityActivity.this);
                    cropManager.setCaptureUri(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1500);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.max_1_pic));
                }

                break;
            case R.id.ll_mall_preview:
                // Previews the Mall photos in the same way as the other categories.
                if (mallImageSavedModelList.size() > 0) {
                    Intent intent = new Intent(VisibilityActivity.this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(mallImageSavedModelList));
                    startActivity(intent);
                } else {
                    AlertDialogs.showErrorAlert(this, getResources().getString(R.string.no_preview_available));
                }
                break;

        }
    }
}
