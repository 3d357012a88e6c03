/*
 * Runs a form step that records whether training was provided, with a yes or no choice that
 * switches between a details section and a remarks section. Field values, one photo and one
 * signature are restored from the shared MyApplication.dataObject map on every resume and written
 * back to it on submit. A photo flows camera capture (request 1500), then crop (request 203), then
 * cropManager, which adds it to imageSavedModelList. A signature comes back from SignatureActivity
 * (request 800). A valid submit marks the caseList button whose id matches workflowSelectedId as
 * selected and closes the screen.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vdoers.cropper.CropImageView;
import com.vdoers.dynamiccontrolslibrary.mControls.SignatureActivity;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CameraFileHelper;
import app.core.CropManager;
import app.core.CustomAlertDialog;
import app.core.EditTextUtils;
import app.core.FileSavedModel;
import app.core.ImagePagerAdapter;
import app.core.ImagePathResolver;
import app.core.ListEquality;
import androidx.core.content.ContextCompat;

public class HDFCSoftwareActivity extends NavigationDrawerActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final String TAG = HDFCSoftwareActivity.class.getSimpleName();
    private TextView tvHeader;
    private Button btnSubmit;
    private EditText et_app_version;
    private EditText et_contact_num;
    private EditText et_contact_personmet, et_remarks;
    private CustomAlertDialog progressDialog = null;
    private ImageView imgBack;
    private CropManager cropManager;
    private LinearLayout llCamera, llPreview,
            llSignature, llSignaturePreview;
    private Spinner spnPaymentMode;
    private LinearLayout ll_provided_yes,ll_app_related, ll_remarks;
    private RadioButton rb_yes, rb_no;
    private RadioGroup rg_training;
    private ScrollView scrollView;

    /**
     * Taken from the "workflow_selected_id" intent extra, defaulting to 0; on submit, every
     * caseList button with this id is marked selected.
     */
    public int workflowSelectedId = 0;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static HDFCSoftwareActivity softwareActivity;

    private AutoScrollViewPager pager, signatureViewPager;
    private ImagePagerAdapter pagerAdapter, signaturePagerAdapter;
    private List<SpinnerModel> spinnerModelList = new ArrayList<>();
    /**
     * The same list instance is handed to pagerAdapter in setupAdapters and later changed in
     * place, with refresh() called afterwards, so it should be mutated rather than reassigned.
     */
    private List<FileSavedModel> imageSavedModelList = new ArrayList<>();
    /**
     * Holds a separate copy of the restored photo list, made by a Gson round trip in
     * setupNavigation.
     */
    private List<FileSavedModel> tempImageSavedModelList = new ArrayList<>();
    /**
     * Records the request code of the latest activity result, or 101 when a preview screen is
     * opened.
     */
    public int lastRequestCode = 0;
    /**
     * Backs signaturePagerAdapter in the same way imageSavedModelList backs pagerAdapter.
     */
    private List<FileSavedModel> signatureModelList = new ArrayList<>();
    private List<FileSavedModel> tempSignatureModelList = new ArrayList<>();

    public int validationIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameContainer from the drawer parent, so this screen's
        // views live inside the drawer shell.
        getLayoutInflater().inflate(R.layout.activity_hdfc_software, frameContainer);
        cropManager = new CropManager(this);
        MyApplication.pushActivity(this);
        softwareActivity = this;
        try {
            // Order matters: setupAdapters needs the pagers found by initViews, and
            // bindClickListeners needs the clickable views found there.
            initViews();
            setupAdapters();
            bindClickListeners();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restoration and the 1000 ms loading dialog run only when no progress dialog is already
        // showing.
        if (!AppUtils.isProgressDialogShowing()) {
            setupNavigation();
            toggleLoading(true, 1000);
        }
    }

    private void initViews() {

        workflowSelectedId = getIntent().getIntExtra("workflow_selected_id", 0);

        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);


        et_app_version = findViewById(R.id.et_app_version);
        et_contact_num = findViewById(R.id.et_contact_num);
        et_contact_personmet = findViewById(R.id.et_contact_personmet);
        et_remarks = findViewById(R.id.et_remarks);
        EditTextUtils.configure(et_remarks);

        rb_yes = findViewById(R.id.rb_yes);
        rb_no = findViewById(R.id.rb_no);
        rg_training = findViewById(R.id.rg_training);

        btnSubmit = findViewById(R.id.btn_next);

        ll_provided_yes = findViewById(R.id.ll_provided_yes);
        ll_app_related = findViewById(R.id.ll_app_related);
        ll_remarks = findViewById(R.id.ll_remarks);


        pager = findViewById(R.id.pager);
        llPreview = findViewById(R.id.ll_camera_preview);
        llCamera = findViewById(R.id.ll_camera);

        signatureViewPager = findViewById(R.id.signature_view_pager);
        llSignature = findViewById(R.id.ll_signature);
        llSignaturePreview = findViewById(R.id.ll_signature_preview);

        scrollView = findViewById(R.id.scroll_view);
    }


    /**
     * Restores the screen from dataObject, using the same keys that saveFormState writes; any
     * missing key leaves its view as it is.
     */
    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.software));

        if (MyApplication.dataObject.containsKey("MintoakTrainingProvided")) {
            // The stored flag is cast to Boolean. True checks yes and shows the details sections
            // while hiding remarks; false does the opposite, matching onCheckedChanged.
            if ((Boolean) MyApplication.dataObject.get("MintoakTrainingProvided")) {
                rb_yes.setChecked(true);
                ll_provided_yes.setVisibility(View.VISIBLE);
                ll_app_related.setVisibility(View.VISIBLE);
                ll_remarks.setVisibility(View.GONE);
            } else {
                rb_no.setChecked(true);
                ll_provided_yes.setVisibility(View.GONE);
                ll_remarks.setVisibility(View.VISIBLE);
                ll_app_related.setVisibility(View.GONE);
            }
        }

        if (MyApplication.dataObject.containsKey("MintoakAppVerisonNumber")) {
            et_app_version.setText((String) MyApplication.dataObject.get("MintoakAppVerisonNumber"));
        }
        if (MyApplication.dataObject.containsKey("MintoakPersonName")) {
            et_contact_personmet.setText((String) MyApplication.dataObject.get("MintoakPersonName"));
        }
        if (MyApplication.dataObject.containsKey("MintoakPersonContact")) {
            et_contact_num.setText((String) MyApplication.dataObject.get("MintoakPersonContact"));
        }
        if (MyApplication.dataObject.containsKey("MintoakRemarks")) {
            et_remarks.setText((String) MyApplication.dataObject.get("MintoakRemarks"));
        }

        if (MyApplication.dataObject.containsKey("MintoakImage_Customer_list")) {
            // The stored value is serialized to JSON and parsed back with a TypeToken, so whatever
            // object type was stored becomes a typed List<FileSavedModel>.
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("MintoakImage_Customer_list"));
            Type listType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> photoList = new Gson().fromJson(jsonString, listType);
            imageSavedModelList.addAll(photoList);
            imageSavedModelList.addAll(ListEquality.distinctImages(imageSavedModelList));
            pagerAdapter.refresh();

            String gsonString = new Gson().toJson(photoList);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            // A second round trip produces copies of the restored entries, independent of the
            // objects placed in imageSavedModelList.
            tempImageSavedModelList = new Gson().fromJson(gsonString, type);
        }

        if (MyApplication.dataObject.containsKey("MintoakImage_Signature_list")) {
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("MintoakImage_Signature_list"));
            Type listType = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            List<FileSavedModel> photoList = new Gson().fromJson(jsonString, listType);
            signatureModelList.addAll(photoList);
            signatureModelList.addAll(ListEquality.distinctImages(signatureModelList));
            signaturePagerAdapter.refresh();

            String gsonString = new Gson().toJson(photoList);
            Type type = new TypeToken<List<FileSavedModel>>() {
            }.getType();
            tempSignatureModelList = new Gson().fromJson(gsonString, type);
        }

        // Both pagers sit inside scrollView, and each is set up for touch handling through
        // AppUtils.setupScrollPagerTouch.
        AppUtils.setupScrollPagerTouch(scrollView, pager);
        AppUtils.setupScrollPagerTouch(scrollView, signatureViewPager);

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is reported by a toast or
     * an error alert. Trimming means text made only of spaces counts as empty.
     */
    private boolean validateInputs(int index) {

        // If yes is not checked, including when neither button is checked, only the remarks text
        // is required and the photo and signature are not.
        if (!rb_yes.isChecked()) {
            if (et_remarks.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Reason", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        if (et_app_version.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Enter App Version", Toast.LENGTH_LONG).show();
            return false;
        }

        if (et_contact_personmet.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Enter Contact Name", Toast.LENGTH_LONG).show();
            return false;
        }

        if (et_contact_num.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Enter Contact Number", Toast.LENGTH_LONG).show();
            return false;
        }

        // On the yes path, at least one captured photo and one signature are required.
        if (imageSavedModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_picture));
            return false;
        }

        if (signatureModelList.isEmpty()) {
            AlertDialogs.showErrorAlert(this, getResources().getString(R.string.please_take_signature));
            return false;
        }

        return true;
    }

    private void refreshImagePager() {
        pagerAdapter.refresh();
    }

    /**
     * Writes every field whichever choice is selected, so text from the hidden section is stored
     * too.
     */
    private void saveFormState() {

        if (rb_yes.isChecked()) {
            MyApplication.dataObject.setProperty("MintoakTrainingProvided", true);
        } else {
            MyApplication.dataObject.setProperty("MintoakTrainingProvided", false);
        }

        MyApplication.dataObject.setProperty("MintoakAppVerisonNumber", et_app_version.getText().toString());
        MyApplication.dataObject.setProperty("MintoakPersonContact", et_contact_num.getText().toString());
        MyApplication.dataObject.setProperty("MintoakPersonName", et_contact_personmet.getText().toString());
        MyApplication.dataObject.setProperty("MintoakRemarks", et_remarks.getText().toString());
        MyApplication.dataObject.setProperty("MintoakImage_Customer_list", imageSavedModelList);
        MyApplication.dataObject.setProperty("MintoakImage_Signature_list", signatureModelList);


    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llPreview.setOnClickListener(this);
        llSignature.setOnClickListener(this);
        llSignaturePreview.setOnClickListener(this);

        rg_training.setOnCheckedChangeListener(this);
    }

    /**
     * Set just before the camera is launched and read when request 1500 returns, so the crop
     * screen opens on the file the camera wrote.
     */
    private Uri fileUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The ids are stored as ints and turned into strings for file names; for example, case 12
        // and user 5 give "MintoakImage_Customer_12_5_<millis>.jpg".
        String user_id = "" + MyApplication.sharedPreference.getInt("user_id");
        String case_id = "" + MyApplication.sharedPreference.getInt("case_id");

        lastRequestCode = requestCode;
        if (requestCode == 1500) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful capture, the cropper is started on fileUri with guidelines on
                // and a requested size of 2560 by 1440. Any other result is handled as a cancelled
                // capture.
                com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(1280 * 2, 720 * 2).start(HDFCSoftwareActivity.this);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cropManager.onCaptureCancelled();
            } else {
                cropManager.onCaptureCancelled();
            }
        }

        // Request 203 is the crop result. On success, cropManager saves the image under the
        // generated name into imageSavedModelList and calls refreshImagePager.
        if (requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = com.vdoers.cropper.CropImage.getActivityResult(data).getUri();
                String path = ImagePathResolver.resolvePath(this, data, "cropcamera", resultUri);
                final String imageName = "MintoakImage_Customer_" + case_id + "_" + user_id + "_" + System.currentTimeMillis() + ".jpg";

                cropManager.saveCroppedImage(data, resultUri, imageSavedModelList,
                        () -> refreshImagePager(), imageName, path);
            } else if (resultCode == 204) {
                cropManager.onCropFailed();
            } else {
                cropManager.onCropFailed();
            }
        }

        // A signature is added only when the result is OK. Its path is resolved from the returned
        // intent with the "sign" tag, and it is named like the photo but with the
        // "MintoakImage_Signature_" prefix.
        if (resultCode == Activity.RESULT_OK && requestCode == 800) {
            String signPicFilePath = ImagePathResolver.resolvePath(this, data, "sign", null);
            FileSavedModel savedModel = new FileSavedModel();
            savedModel.setFilePath(signPicFilePath);
            savedModel.setFileName("MintoakImage_Signature_" + case_id + "_" + user_id + "_" + System.currentTimeMillis() + ".jpg");
            signatureModelList.add(savedModel);
            signaturePagerAdapter.refresh();
        }
    }

    private void setupAdapters() {
        pagerAdapter = new ImagePagerAdapter(this, imageSavedModelList);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab);
        // The tab indicator is hidden, but it stays linked to the photo pager.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setupWithViewPager(pager, true);

        signaturePagerAdapter = new ImagePagerAdapter(this, signatureModelList);
        signatureViewPager.setAdapter(signaturePagerAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        if (i == R.id.rb_yes) {
            ll_provided_yes.setVisibility(View.VISIBLE);
            ll_app_related.setVisibility(View.VISIBLE);
            ll_remarks.setVisibility(View.GONE);
        } else if (i == R.id.rb_no) {
            ll_provided_yes.setVisibility(View.GONE);
            ll_remarks.setVisibility(View.VISIBLE);
            ll_app_related.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress dialog at once, then a background thread sleeps timeDelay milliseconds
     * and dismisses it on the UI thread.
     */
    private void toggleLoading(final boolean isLoading, final int timeDelay) {
        AppUtils.showProgressDialog(this, isLoading);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(timeDelay);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                HDFCSoftwareActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the slide animation is applied to this
        // activity's finish.
        AppUtils.finishWithSlideAnimation(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                onBackPressed();

                break;

            case R.id.ll_camera:

                // Only one photo is allowed, so capture starts only while the list is empty.
                if (imageSavedModelList.size() < 1) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // On API 23 and above, a missing CAMERA permission triggers a permission
                        // request and ends this click. The user must tap again after granting it.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                            requestCameraStoragePermissions();
                            return;
                        } else {
                            // The output file URI is created and registered with cropManager
                            // before launch. The read and write grant flags let the camera app
                            // write to it.
                            fileUri = CameraFileHelper.createImageUri(this);
                            cropManager.setCaptureUri(fileUri);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intent, 1500);
                        }
                    } else {
                        fileUri = CameraFileHelper.createImageUri(this);
                        cropManager.setCaptureUri(fileUri);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, 1500);
                    }
                } else {
                    AlertDialogs.showErrorAlert(HDFCSoftwareActivity.this, getResources().getString(R.string.max_1_pic));
                }

                break;
            case R.id.ll_camera_preview:

                // Opens the preview with the photo list passed as JSON under "ImagesList".
                if (imageSavedModelList.size() > 0) {
                    lastRequestCode = 101;
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(imageSavedModelList));
                    startActivity(intent);
                } else
                    AlertDialogs.showErrorAlert(HDFCSoftwareActivity.this, getResources().getString(R.string.no_preview_available));

                break;

            case R.id.btn_next:

                // The screen is saved and closed only after validation passes.
                if (validateInputs(validationIndex)) {

                    try {
                        saveFormState();

                        // The loop does not stop at the first match, so every button with the
                        // selected workflow id is marked selected.
                        for (int j = 0; j < MyApplication.caseList.getButtonList().size(); j++) {
                            if (MyApplication.caseList.getButtonList().get(j).getId() == workflowSelectedId) {
                                MyApplication.caseList.getButtonList().get(j).setSelected(true);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception during saving or marking is swallowed, and the screen
                        // still closes below.
                        ex.getMessage();
                    }

                    AppUtils.finishWithSlideAnimation(this);
                }

                break;
            case R.id.ll_signature:

                // Only one signature is allowed. SignatureActivity is opened with the heading
                // "Signature" under request 800.
                if (signatureModelList.size() < 1) {
                    Intent signatureIntent = new Intent(HDFCSoftwareActivity.this,
                            SignatureActivity.class);
                    signatureIntent.putExtra(SignatureActivity.SIGNATURE_HEADING, "Signature");
                    HDFCSoftwareActivity.this.startActivityForResult(signatureIntent, 800);
                } else
                    AlertDialogs.showErrorAlert(HDFCSoftwareActivity.this, getResources().getString(R.string.max_1_signature));

                break;
            case R.id.ll_signature_preview:

                // Works like the photo preview but passes the signature list.
                if (signatureModelList.size() > 0) {
                    lastRequestCode = 101;
                    Intent intent = new Intent(this, VisibilityPreviewActivity.class);
                    intent.putExtra("ImagesList", new Gson().toJson(signatureModelList));
                    startActivity(intent);
                } else
                    AlertDialogs.showErrorAlert(HDFCSoftwareActivity.this, getResources().getString(R.string.no_preview_available));

                break;
        }
    }
}
