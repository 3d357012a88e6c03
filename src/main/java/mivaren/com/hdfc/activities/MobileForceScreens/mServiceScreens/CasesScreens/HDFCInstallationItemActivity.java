/*
 * Lets a user choose the terminal to install from local inventory through cascading spinners
 * (vendor, part type, part model, serial, version), lists the accessories mapped to its product,
 * and on Done saves terminal and accessories into MyApplication.dataObject, marks the workflow
 * button selected and closes. Each selection listener reloads the next spinner and, when a saved
 * list exists, preselects the entry matching its first element. Listeners fill shared fields such
 * as inventory, versionItem and productId, which onClick, onResume and onBackPressed read later.
 * When the chosen version has pdtEnabled 1, Done first sends an authorization request, tried at
 * most three times.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.components.CustomFontTextView;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_requests.Base24AuthRequest;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.ProductAccessoriesMappingList;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.AlertDialogs;
import app.core.LocationHelper;
import app.core.CustomAlertDialog;
import app.core.InventoryAdapter;
import app.core.AccessoriesInventoryDb;
import app.core.InventoryDao;
import app.core.RestClient;
import app.core.SpinnerModelAdapter;
import app.core.RemarksKeep;
import app.core.DeviceInfo;
import app.core.AppUtils;
import app.core.ListEquality;
import app.core.DateUtils;
import app.core.VersionRepository;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Extends the drawer activity, so its layout goes into the inherited frameContainer, and handles
 * the Done, Add More Parts and back-arrow clicks itself through onClick; the checkbox and each
 * spinner get their own listeners.
 */
public class HDFCInstallationItemActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = HDFCInstallationItemActivity.class.getSimpleName();
    private TextView tvHeader;
    private ImageView imgBack;
    /**
     * Part types for the chosen vendor; replaced each time the vendor spinner reports a selection.
     */
    private List<SpinnerModel> partTypeList = new ArrayList<>();
    /**
     * vendorId is written by both the vendor and part-type listeners, and partTypeId by the model
     * listener. On Done, pdtEnabled decides whether the authorization request is sent, and
     * productId goes into that request. versionProductId tracks the current version selection and
     * appVersionId the stored one, and onBackPressed compares the two.
     */
    public int partTypeId, vendorId=0, pdtEnabled = 0, productId = 0, versionProductId = 0, appVersionId = 0, partCategoryId = 0;
    public int workflowSelectedId = 0;
    private Button btnDone, btnAddMoreParts;
    private ListView lstPartsDetails;
    /**
     * Spinner contents for vendor, part model and serial number, each rebuilt by the listener of
     * the spinner above it and deduplicated with ListEquality.distinctByValue.
     */
    private List<SpinnerModel> vendorList = new ArrayList<>(), machineList = new ArrayList<>(), serialNoList = new ArrayList<>();
    private Spinner spnVendorName, spnMachineName, spnSerialNo, spnPartType, spnReleaseVersion;
    private SpinnerModelAdapter vendorNameAdapter, machineListAdapter, partTypeoAdapter, serialNoAdapter, versionNoAdapter;
    private TextView txtQuantity, txtDescription;
    private CheckBox chkParts;
    /**
     * installationPartInventoryList is the list kept under installation_parts, with the terminal
     * at index 0 and its accessories after it. inventoryCopyList is a Gson deep copy taken in
     * setupNavigation; onBackPressed uses it to detect edits, and the save dialog uses it to
     * restore the saved state.
     */
    private List<Inventory> installationPartInventoryList = new ArrayList<>(), inventoryCopyList = new ArrayList<>();
    /**
     * Accessory mappings for the selected terminal's product, loaded when a serial number is
     * chosen; onResume turns them into list rows and buildInstallationPartList turns them into
     * saved parts.
     */
    private List<ProductAccessoriesMappingList> productAccessoriesMappingList = new ArrayList<>();
    /**
     * Rows shown in lstPartsDetails: one per accessory mapping, followed by any parts stored under
     * install_add_more_parts; cleared and rebuilt on every onResume.
     */
    private List<Inventory> addMorePartsinventoryList = new ArrayList<>();
    private Activity ctx;
    private InventoryAdapter installPartListAdapter;
    private LinearLayout llVersion, llReleaseVersion;
    private TextView tvReleaseDate;
    /**
     * Version currently chosen in spnReleaseVersion; it stays null until that spinner reports a
     * selection, and Done does nothing while it is null.
     */
    private SpinnerModel versionItem;
    private EditText etReleaseVersion;
    private String aggregatorFlag, endOfSupportDate, pTSExpiryDate;
    private Boolean isAbleForAuth = false;
    /**
     * Number of failed authorization attempts; retryAuthRequest sends again only while it is below
     * 3.
     */
    public int retryCount = 0;
    /**
     * Kept as fields because the dialog buttons' listeners dismiss them: progressDialog belongs to
     * the save-changes prompt, progressDialog_auth to the connection-failure and error dialogs.
     */
    private CustomAlertDialog progressDialog = null, progressDialog_auth = null;
    /**
     * Full inventory record for the selected serial number, looked up in the serial listener; it
     * is null until a serial is chosen, and the checkbox listener relies on that to refuse a
     * check.
     */
    private Inventory inventory;

    /**
     * Inflates the layout into the inherited frameContainer, registers the activity with
     * MyApplication and shows a one-second loading dialog before wiring up the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_hdfc_installation_item, frameContainer);
        MyApplication.pushActivity(HDFCInstallationItemActivity.this);

        showLoadingForDuration(true, 1000);
        ctx = HDFCInstallationItemActivity.this;
        try {
            // initViews must run first, because setUpListeners and setupNavigation use the views
            // it looks up; setupNavigation runs last since it restores saved state and builds the
            // spinner chain.
            initViews();
            setUpListeners();
            setupNavigation();
        } catch (Exception e) {
        }
    }

    /**
     * Looks up every view and reads workflow_selected_id from the intent, which is 0 when absent;
     * that id picks which button in MyApplication.caseList is marked selected or unselected on
     * exit.
     */
    private void initViews() {
        workflowSelectedId = getIntent().getIntExtra("workflow_selected_id", 0);

        btnDone = findViewById(R.id.btn_done);
        btnAddMoreParts = findViewById(R.id.btnaddparts);
        lstPartsDetails = findViewById(R.id.lst_part_details);

        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnPartType = findViewById(R.id.spn_part_type);
        spnVendorName = findViewById(R.id.spn_vendor_name);
        spnMachineName = findViewById(R.id.spn_machine_name);
        txtDescription = findViewById(R.id.txtDescriptionCheck);
        txtQuantity = findViewById(R.id.txtQuantity);
        chkParts = findViewById(R.id.chkParts);

        llVersion = findViewById(R.id.ll_version);
        spnReleaseVersion = findViewById(R.id.spn_version_no);
        tvReleaseDate = findViewById(R.id.tv_release_date);
        etReleaseVersion = findViewById(R.id.et_release_version);
        llReleaseVersion = findViewById(R.id.ll_release_version);
    }

    /**
     * Sets the header, restores state saved by an earlier visit from MyApplication.dataObject,
     * then builds the spinners so they can preselect the saved values.
     */
    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.installation_items));
        if (MyApplication.dataObject.containsKey("installation_parts")) {
            installationPartInventoryList = (List<Inventory>) MyApplication.dataObject.get("installation_parts");
            if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {
                // The Gson round trip gives a deep copy. installationPartInventoryList is the same
                // list object held in dataObject, and buildInstallationPartList clears and refills
                // it; the copy keeps this snapshot unchanged for onBackPressed.
                String json = new Gson().toJson(installationPartInventoryList);
                Type type = new TypeToken<List<Inventory>>() {
                }.getType();
                inventoryCopyList = new Gson().fromJson(json, type);
            }
        }

        // Restores the checkbox and the matching spinner lock, and writes IsTerminalSelected back
        // in every branch, so the key is present when onBackPressed reads it.
        if (MyApplication.dataObject.containsKey("IsTerminalSelected")) {
            boolean isTerminalSelected = (boolean) MyApplication.dataObject.get("IsTerminalSelected");
            if (isTerminalSelected) {
                chkParts.setChecked(true);
                disableSpinners();
                MyApplication.dataObject.setProperty("IsTerminalSelected", true);
            } else {
                chkParts.setChecked(false);
                enableSpinners();
                MyApplication.dataObject.setProperty("IsTerminalSelected", false);
            }
        } else {
            MyApplication.dataObject.setProperty("IsTerminalSelected", false);
            chkParts.setChecked(false);
            enableSpinners();
        }

        // A stored AppVersionId becomes the baseline version; when it is absent the baseline stays
        // 0 and the first version selection sets it.
        if (MyApplication.dataObject.containsKey("AppVersionId")) {
            appVersionId = (int) MyApplication.dataObject.get("AppVersionId");
        }

        setUpSpinners();
    }

    /**
     * Routes the three buttons to onClick; the checkbox gets its own listener because toggling it
     * locks or unlocks the spinners.
     */
    private void setUpListeners() {
        btnAddMoreParts.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        chkParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box freezes the current selection by disabling all five spinners;
                // unchecking reopens them.
                if (chkParts.isChecked()) {
                    disableSpinners();
                } else {
                    enableSpinners();
                }

                // With no serial chosen there is no inventory to save or pass on, so the box is
                // forced back to unchecked; Done and Add More Parts both require the box to be
                // checked and both read inventory.
                if (inventory == null) {
                    chkParts.setChecked(false);
                }
            }
        });

    }

    /**
     * Disables the five selection spinners, so the chosen terminal can't change while the box is
     * checked.
     */
    public final void disableSpinners() {
        spnMachineName.setEnabled(false);
        spnSerialNo.setEnabled(false);
        spnVendorName.setEnabled(false);
        spnReleaseVersion.setEnabled(false);
        spnPartType.setEnabled(false);
    }

    /**
     * Re-enables the same five spinners that disableSpinners locks.
     */
    public final void enableSpinners() {
        spnMachineName.setEnabled(true);
        spnSerialNo.setEnabled(true);
        spnVendorName.setEnabled(true);
        spnReleaseVersion.setEnabled(true);
        spnPartType.setEnabled(true);
    }

    /**
     * Builds the vendor spinner and attaches the listeners that drive the chain from vendor to
     * part type to model to serial to version. Each listener queries with the case's
     * partCategoryId and the fixed arguments 48 and 34, deduplicates the result and sets a new
     * adapter. Android then reports a selection on that spinner, which carries the cascade down to
     * the next one.
     */
    private void setUpSpinners() {
        partCategoryId = MyApplication.caseList.getCaseDetails().getPartCategoryId();
        vendorList = InventoryDao.getVendorModels(HDFCInstallationItemActivity.this, partCategoryId, 48, 34);
        vendorList = ListEquality.distinctByValue(vendorList);
        vendorNameAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, vendorList);
        spnVendorName.setAdapter(vendorNameAdapter);

        // With no vendor there is nothing to install, so the screen shows an alert that finishes
        // it and returns before any listener is attached.
        if (vendorList.size() == 0) {
            AlertDialogs.showAlertThenFinish(this, "You don't have relevant inventory please contact with your AC/SM.");
            return;
        }

        if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {
            // Preselects the vendor of the saved terminal (element 0). The loop doesn't break, so
            // the last match wins; for example, a saved vendorId matching positions 1 and 3
            // selects 3.
            for (int i = 0; i < vendorList.size(); i++) {
                if (installationPartInventoryList.get(0).getVendorId() == vendorList.get(i).getVendorId()) {
                    spnVendorName.setSelection(i);
                }
            }
        }

        spnVendorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                // Records the vendor and reloads the part types for it.
                vendorId = spinnerModel.getVendorId();

                partTypeList = InventoryDao.getPartTypeModels(HDFCInstallationItemActivity.this, partCategoryId, vendorId, 48, 34);

                // If the vendor has no part types but an adapter already exists, an adapter over
                // the empty list replaces it, so entries from the previous vendor disappear; with
                // no earlier adapter the spinner stays empty.
                if (partTypeList != null && partTypeList.size() > 0) {
                    partTypeList = ListEquality.distinctByValue(partTypeList);
                    partTypeoAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeoAdapter);

                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {
                        for (int i = 0; i < partTypeList.size(); i++) {
                            // Part types are matched to the saved terminal by name, ignoring case.
                            if (installationPartInventoryList.get(0).getPartType().equalsIgnoreCase(partTypeList.get(i).getValue())) {
                                spnPartType.setSelection(i);
                            }
                        }
                    }
                } else if (partTypeoAdapter != null) {
                    partTypeoAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeoAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnPartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                // vendorId is overwritten with the part type's own vendor, and the model and
                // serial queries use that value.
                vendorId = spinnerModel.getVendorId();

                // Part models are looked up for this vendor and the selected part type's id.
                machineList = InventoryDao.findPartModels(HDFCInstallationItemActivity.this, partCategoryId, vendorId, 48, 34, spinnerModel.getPartTypeId());
                if (machineList != null && machineList.size() > 0) {
                    machineList = ListEquality.distinctByValue(machineList);
                    machineListAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, machineList);
                    spnMachineName.setAdapter(machineListAdapter);

                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {
                        for (int i = 0; i < machineList.size(); i++) {
                            // Models are matched to the saved terminal by part number, ignoring
                            // case.
                            if (installationPartInventoryList.get(0).getPartNo().equalsIgnoreCase(machineList.get(i).getValue())) {
                                spnMachineName.setSelection(i);
                            }
                        }
                    }
                } else if (machineListAdapter != null) {
                    // As with part types, an empty result replaces an existing adapter with an
                    // empty one.
                    machineListAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, machineList);
                    spnMachineName.setAdapter(machineListAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnMachineName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                // partTypeId is taken from the model item and kept in a field for the serial
                // query.
                partTypeId = spinnerModel.getPartTypeId();
                int invTypeId = 101;

                // Serial numbers come from inventory matching category, vendor, part type, the
                // fixed invTypeId and the model's part number.
                serialNoList = InventoryDao.getInventoryModels(HDFCInstallationItemActivity.this, partCategoryId, vendorId, partTypeId, invTypeId, 48, 34, spinnerModel.getPartNo());
                if (serialNoList != null && serialNoList.size() > 0) {
                    serialNoList = ListEquality.distinctByValue(serialNoList);
                    serialNoAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);

                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {
                        for (int i = 0; i < serialNoList.size(); i++) {
                            // Serials are matched to the saved terminal by serial number, ignoring
                            // case.
                            if (installationPartInventoryList.get(0).getSerialNo().equalsIgnoreCase(serialNoList.get(i).getValue())) {
                                spnSerialNo.setSelection(i);
                            }
                        }
                    }
                } else if (serialNoAdapter != null) {
                    serialNoAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnSerialNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                // Shows the serial's quantity and description, then loads the full inventory
                // record and, by its product id, the accessory mappings and the version list.
                txtQuantity.setText("" + spinnerModel.getQuantity());
                txtDescription.setText(spinnerModel.getDescription());
                inventory = InventoryDao.findById(HDFCInstallationItemActivity.this, spinnerModel.getId(), 48, 34);
                productAccessoriesMappingList = AccessoriesInventoryDb.getAccessoriesMappings(HDFCInstallationItemActivity.this, inventory.getProductId());

                // The version spinner is refilled for this product; setting the adapter makes the
                // version listener fire, and that listener sets versionItem.
                List<SpinnerModel> versionList = VersionRepository.getVersionList(HDFCInstallationItemActivity.this, inventory.getProductId());

                versionNoAdapter = new SpinnerModelAdapter(HDFCInstallationItemActivity.this, versionList);
                spnReleaseVersion.setAdapter(versionNoAdapter);

                // When a version was saved earlier, the version whose productId equals the saved
                // AppVersionId is selected. Its flags, product id and support dates are copied
                // into the fields, and the loop stops at the first match; the expiry check may
                // then show a blocking dialog or a toast.
                for (int i = 0; i < versionList.size(); i++) {
                    if (MyApplication.dataObject.containsKey("AppVersionId")) {
                        if (versionList.get(i).getProductId() == (int) MyApplication.dataObject.get("AppVersionId")) {
                            spnReleaseVersion.setSelection(i);
                            pdtEnabled = versionList.get(i).getPdt_enabled();
                            aggregatorFlag = versionList.get(i).getAggregatorFlag();
                            productId = versionList.get(i).getProductId();
                            endOfSupportDate = versionList.get(i).getEndOfSupportDate();
                            pTSExpiryDate = versionList.get(i).getPTSExpiryDate();
                            checkSupportAndPtsExpiry(endOfSupportDate, pTSExpiryDate);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnReleaseVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen version, which Done validates and buildInstallationPartList
                // saves.
                versionItem = (SpinnerModel) parent.getItemAtPosition(position);

                // The OTHERS entry reveals a text field for typing the version by hand; any other
                // entry hides it.
                if (versionItem.getValue().equalsIgnoreCase("OTHERS")) {
                    llReleaseVersion.setVisibility(View.VISIBLE);
                } else {
                    llReleaseVersion.setVisibility(View.GONE);
                }

                // isShown reflects the visibility just set. In the manual case, a previously saved
                // AppVersion is put in the field with the cursor at its end.
                if (!llReleaseVersion.isShown()) {
                    tvReleaseDate.setText(versionItem.getValue());
                } else {
                    if (MyApplication.dataObject.containsKey("AppVersion")) {
                        etReleaseVersion.setText((String) MyApplication.dataObject.get("AppVersion"));
                        etReleaseVersion.setSelection(etReleaseVersion.getText().length());
                    }
                }
                // This runs after the branch above, so tvReleaseDate ends up showing the version's
                // release date in both cases.
                tvReleaseDate.setText(versionItem.getProductReleaseDate());

                // Copies the version's product id, pdt flag, aggregator flag and support dates
                // into fields used by Done and the authorization request, then checks expiry.
                versionProductId = versionItem.getProductId();
                pdtEnabled = versionItem.getPdt_enabled();
                aggregatorFlag = versionItem.getAggregatorFlag();
                productId = versionItem.getProductId();
                endOfSupportDate = versionItem.getEndOfSupportDate();
                pTSExpiryDate = versionItem.getPTSExpiryDate();
                checkSupportAndPtsExpiry(endOfSupportDate, pTSExpiryDate);

                // With no stored version, the first selection becomes the baseline. Example: with
                // appVersionId 0, a first selection with productId 12 sets both to 12, so back
                // closes without prompting; picking productId 15 afterwards makes 15 differ from
                // 12, and back asks to save.
                if (appVersionId == 0) {
                    appVersionId = versionProductId;
                }

                // Calls onResume directly so the accessory rows are rebuilt from
                // productAccessoriesMappingList, which the serial listener just reloaded.
                onResume();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows the shared progress dialog and dismisses it after setDuration milliseconds. The wait
     * runs on a background thread so the UI thread isn't blocked, and the dismissal is posted back
     * with runOnUiThread because views may only be touched on the UI thread.
     */
    private void showLoadingForDuration(final boolean isShowLoading, final int setDuration) {
        AppUtils.showProgressDialog(HDFCInstallationItemActivity.this, isShowLoading);
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(setDuration);
                } catch (Exception ignored) {
                    String error = ignored.getMessage();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        };

        // start thread
        t.start();
    }

    /**
     * Rebuilds the parts list each time the screen resumes, and each time a version is selected,
     * since that listener calls it. The loading dialog is shown only when AppUtils reports none
     * showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isProgressDialogShowing())
            showLoadingForDuration(true, 1000);

        // Clearing first keeps rows from an earlier pass from being repeated.
        addMorePartsinventoryList.clear();
        for (int i = 0; i < productAccessoriesMappingList.size(); i++) {
            // This local inventory shadows the field, so every value read from inventory below
            // comes from this same mapping entry, not from the selected terminal as in
            // buildInstallationPartList.
            Inventory inventory = new Inventory();
            inventory.setId(productAccessoriesMappingList.get(i).getId());
            inventory.setPartNo(productAccessoriesMappingList.get(i).getPartNo());
            inventory.setDescription(productAccessoriesMappingList.get(i).getDescription());
            inventory.setSerialNo(productAccessoriesMappingList.get(i).getSerialNo());
            inventory.setTID(productAccessoriesMappingList.get(i).getTID());
            inventory.setCondition(productAccessoriesMappingList.get(i).getCondition());
            inventory.setConditionId(productAccessoriesMappingList.get(i).getConditionId());
            inventory.setPartType(productAccessoriesMappingList.get(i).getPartType());
            inventory.setPartCategory(productAccessoriesMappingList.get(i).getPartCategory());
            inventory.setQuantity(productAccessoriesMappingList.get(i).getQuantity());
            inventory.setSelectedQuantity(productAccessoriesMappingList.get(i).getSelectedQuantity());
            inventory.setInventoryTypeId(productAccessoriesMappingList.get(i).getInventoryTypeId());
            inventory.setInventoryType(productAccessoriesMappingList.get(i).getInventoryType());
            inventory.setCustomerId(productAccessoriesMappingList.get(i).getCustomerId());
            inventory.setCustomerName(productAccessoriesMappingList.get(i).getCustomerName());
            inventory.setVendorId(productAccessoriesMappingList.get(i).getVendorId());
            inventory.setVendorName(productAccessoriesMappingList.get(i).getVendorName());
            inventory.setStatusId(productAccessoriesMappingList.get(i).getStatusId());
            inventory.setStatus(productAccessoriesMappingList.get(i).getStatus());
            inventory.setProjectId(productAccessoriesMappingList.get(i).getProjectId());
            inventory.setProjectName(productAccessoriesMappingList.get(i).getProjectName());
            inventory.setBinId(productAccessoriesMappingList.get(i).getBinId());
            inventory.setBinName(productAccessoriesMappingList.get(i).getBinName());
            inventory.setCaseNumber(productAccessoriesMappingList.get(i).getCaseNumber());
            inventory.setDOA(productAccessoriesMappingList.get(i).getDOA());
            inventory.setIsMissing(productAccessoriesMappingList.get(i).getIsMissing());
            inventory.setPartTypeId(productAccessoriesMappingList.get(i).getPartTypeId());
            inventory.setProductId(productAccessoriesMappingList.get(i).getProductId());
            inventory.setPartCategoryId(productAccessoriesMappingList.get(i).getPartCategoryId());

            // The row added to the list is built from the mapping plus the copy above; because the
            // copy came from the same mapping, each row carries the mapping's values.
            Inventory installedInventory = new Inventory();
            installedInventory.setId(productAccessoriesMappingList.get(i).getId());
            installedInventory.setPartNo(productAccessoriesMappingList.get(i).getPartNo());
            installedInventory.setDescription(productAccessoriesMappingList.get(i).getDescription());
            installedInventory.setSerialNo(productAccessoriesMappingList.get(i).getSerialNo());
            installedInventory.setTID(productAccessoriesMappingList.get(i).getTID());
            installedInventory.setCondition(inventory.getCondition());
            installedInventory.setConditionId(inventory.getConditionId());
            installedInventory.setPartType(inventory.getPartType());
            installedInventory.setPartCategory(productAccessoriesMappingList.get(i).getPartCategory());
            installedInventory.setQuantity(productAccessoriesMappingList.get(i).getQuantity());
            installedInventory.setSelectedQuantity(productAccessoriesMappingList.get(i).getSelectedQuantity());
            installedInventory.setInventoryTypeId(productAccessoriesMappingList.get(i).getInventoryTypeId());
            installedInventory.setInventoryType(productAccessoriesMappingList.get(i).getInventoryType());
            installedInventory.setCustomerId(inventory.getCustomerId());
            installedInventory.setCustomerName(inventory.getCustomerName());
            installedInventory.setVendorId(productAccessoriesMappingList.get(i).getVendorId());
            installedInventory.setVendorName(productAccessoriesMappingList.get(i).getVendorName());
            installedInventory.setStatusId(inventory.getStatusId());
            installedInventory.setStatus(inventory.getStatus());
            installedInventory.setProjectId(inventory.getProjectId());
            installedInventory.setProjectName(inventory.getProjectName());
            installedInventory.setBinId(inventory.getBinId());
            installedInventory.setBinName(inventory.getBinName());
            installedInventory.setCaseNumber(inventory.getCaseNumber());
            installedInventory.setDOA(inventory.getDOA());
            installedInventory.setIsMissing(productAccessoriesMappingList.get(i).getIsMissing());
            installedInventory.setPartTypeId(inventory.getPartTypeId());
            installedInventory.setProductId(productAccessoriesMappingList.get(i).getProductId());
            installedInventory.setPartCategoryId(productAccessoriesMappingList.get(i).getPartCategoryId());

            this.addMorePartsinventoryList.add(installedInventory);
        }

        // A new adapter is set on every rebuild, so the list view shows the refreshed rows.
        if (addMorePartsinventoryList != null) {
            installPartListAdapter = new InventoryAdapter(HDFCInstallationItemActivity.this, addMorePartsinventoryList);
            lstPartsDetails.setAdapter(installPartListAdapter);
        } else {
            installPartListAdapter.notifyDataSetChanged();
        }

        // Parts stored under install_add_more_parts are appended after the accessory rows. The
        // Gson round trip turns whatever object is stored there into new Inventory instances; for
        // example, 2 accessory mappings plus 1 stored part give 3 rows.
        if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
            String json = new Gson().toJson(MyApplication.dataObject.get("install_add_more_parts"));
            Type type = new TypeToken<List<Inventory>>() {
            }.getType();
            List<Inventory> temp = new Gson().fromJson(json, type);

            addMorePartsinventoryList.addAll(temp);
            if (addMorePartsinventoryList != null) {
                installPartListAdapter = new InventoryAdapter(HDFCInstallationItemActivity.this, addMorePartsinventoryList);
                lstPartsDetails.setAdapter(installPartListAdapter);
            } else {
                installPartListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the list saved under installation_parts: the selected terminal first, flagged as the
     * selected terminal, then one entry per accessory mapping. It also saves the checkbox state
     * and the chosen version, so a later visit can restore them.
     */
    private void buildInstallationPartList() {
        // This is the same list object read from dataObject in setupNavigation, so it is cleared
        // in place; the snapshot in inventoryCopyList is a separate copy.
        installationPartInventoryList.clear();
        inventory.setIsTerminalSelected(true);
        installationPartInventoryList.add(inventory);
        for (int i = 0; i < productAccessoriesMappingList.size(); i++) {
            // Accessories keep their own id, part number, serial, quantity, type, vendor and
            // product from the mapping. They take condition, part type, customer, status, project,
            // bin, case number, DOA and partTypeId from the selected terminal.
            Inventory installationPart = new Inventory();
            installationPart.setId(productAccessoriesMappingList.get(i).getId());
            installationPart.setPartNo(productAccessoriesMappingList.get(i).getPartNo());
            installationPart.setDescription(productAccessoriesMappingList.get(i).getDescription());
            installationPart.setSerialNo(productAccessoriesMappingList.get(i).getSerialNo());
            installationPart.setTID(productAccessoriesMappingList.get(i).getTID());
            installationPart.setCondition(inventory.getCondition());
            installationPart.setConditionId(inventory.getConditionId());
            installationPart.setPartType(inventory.getPartType());
            installationPart.setPartCategory(productAccessoriesMappingList.get(i).getPartCategory());
            installationPart.setQuantity(productAccessoriesMappingList.get(i).getQuantity());
            installationPart.setSelectedQuantity(productAccessoriesMappingList.get(i).getSelectedQuantity());
            installationPart.setInventoryTypeId(productAccessoriesMappingList.get(i).getInventoryTypeId());
            installationPart.setInventoryType(productAccessoriesMappingList.get(i).getInventoryType());
            installationPart.setCustomerId(inventory.getCustomerId());
            installationPart.setCustomerName(inventory.getCustomerName());
            installationPart.setVendorId(productAccessoriesMappingList.get(i).getVendorId());
            installationPart.setVendorName(productAccessoriesMappingList.get(i).getVendorName());
            installationPart.setStatusId(inventory.getStatusId());
            installationPart.setStatus(inventory.getStatus());
            installationPart.setProjectId(inventory.getProjectId());
            installationPart.setProjectName(inventory.getProjectName());
            installationPart.setBinId(inventory.getBinId());
            installationPart.setBinName(inventory.getBinName());
            installationPart.setCaseNumber(inventory.getCaseNumber());
            installationPart.setDOA(inventory.getDOA());
            installationPart.setIsMissing(productAccessoriesMappingList.get(i).getIsMissing());
            installationPart.setPartTypeId(inventory.getPartTypeId());
            installationPart.setProductId(productAccessoriesMappingList.get(i).getProductId());
            installationPart.setPartCategoryId(productAccessoriesMappingList.get(i).getPartCategoryId());

            installationPartInventoryList.add(installationPart);
        }

        // The list and checkbox state are stored outside the try below, so an exception while
        // storing the version data doesn't undo them.
        MyApplication.dataObject.put("installation_parts", installationPartInventoryList);
        MyApplication.dataObject.put("IsTerminalSelected", chkParts.isChecked());

        try {
            if (versionItem != null) {
                MyApplication.dataObject.setProperty("AppVersionId", versionItem.getProductId());
                // When the manual version field is visible, the typed text is saved as AppVersion
                // instead of the spinner value. AppVersionId is the version's productId, which the
                // serial listener later matches against.
                if (!llReleaseVersion.isShown()) {
                    MyApplication.dataObject.setProperty("AppVersion", versionItem.getValue());
                } else {
                    MyApplication.dataObject.setProperty("AppVersion", etReleaseVersion.getText().toString().trim());
                }
                MyApplication.dataObject.setProperty("ProductReleaseDate", versionItem.getProductReleaseDate());
            }
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    /**
     * Sends the authorization request for the saved terminal and, on success, marks the workflow
     * button selected and closes. It reads index 0 of installationPartInventoryList, so
     * buildInstallationPartList must run first. Every failure path increments retryCount and calls
     * retryAuthRequest.
     */
    private void sendBase24AuthRequest() {
        try {
            if (AppUtils.isNetworkConnected(HDFCInstallationItemActivity.this)) {
                String serialNumber = installationPartInventoryList.get(0).getSerialNo();
                // The vendor code is the first four characters of the vendor name, or all of it
                // when shorter: "ABCDEF" gives "ABCD", "XY" gives "XY".
                String vendorCode = installationPartInventoryList.get(0).getVendorName().substring(0, Math.min(4, installationPartInventoryList.get(0).getVendorName().length()));
                installationPartInventoryList.get(0).getVendorId();

                AppUtils.showProgressDialog(this, true);
                // Latitude and longitude come from LocationHelper's last known location.
                Location location = LocationHelper.getLastLocation();

                Base24AuthRequest requestObject = new Base24AuthRequest();
                // The merchant code is RSA-encrypted with the modulus and exponent kept in shared
                // preferences before being sent as the user name.
                requestObject.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"), MyApplication.sharedPreference.getString("exponent")));
                requestObject.setSender(MyApplication.sharedPreference.getString("Username"));
                requestObject.setAppVersion(AppUtils.getAppVersionName(HDFCInstallationItemActivity.this));
                requestObject.setDeviceId(DeviceInfo.getAndroidId(this));
                requestObject.setLatitude("" + location.getLatitude());
                requestObject.setLongitude("" + location.getLongitude());
                requestObject.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                requestObject.setDeviceTime(DateUtils.getCurrentDateTime());
                requestObject.setIsResendRequest(0);
                requestObject.setTid(MyApplication.caseList.getCaseDetails().getTID());
                requestObject.setVendorName(vendorCode);
                requestObject.setSerialNumber(serialNumber);
                requestObject.setMedium(1);
                requestObject.setProduct_id(productId);
                requestObject.setAggregatorFlag(aggregatorFlag);

                // The request is serialized to JSON, and its SHA-256 hex digest is passed as a
                // separate argument next to the header token. The digest is computed after every
                // field is set, so any new field must be set before this point.
                Gson gson = new Gson();
                String requestString = gson.toJson(requestObject);
                String hash = AppUtils.sha256Hex(requestString);

                Call call = new RestClient(HDFCInstallationItemActivity.this).getApi().getBase24Auth(AppUtils.getHeaderToken(), hash, requestObject);
                call.enqueue(new Callback<CommanResponse>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // A body with responseCode 200 is handled by its errorCode. Code 1 shows
                        // the server message as a toast, unless it contains "Something went
                        // wrong", and then completes; -5 completes silently. Any other code opens
                        // the error dialog, which clears the case data and closes without marking
                        // the button.
                        if (response != null && response.body() != null && ((CommanResponse) response.body()).getResponseCode() == 200) {
                            if (((CommanResponse) response.body()).getErrorCode() == 1) {
                                if (!((CommanResponse) response.body()).getResponseMessage().contains("Something went wrong")) {
                                    Toast.makeText(getApplicationContext(), "" + ((CommanResponse) response.body()).getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }
                                markCaseButtonSelected();
                            } else if (((CommanResponse) response.body()).getErrorCode() == -5) {
                                markCaseButtonSelected();
                            } else {
                                showErrorDialog("" + ((CommanResponse) response.body()).getResponseMessage());
                            }
                        } else {
                            // Any other response, with no body or a responseCode other than 200,
                            // counts as a failed attempt; each branch below retries, so the
                            // outcome depends only on retryCount.
                            retryCount++;
                            try {
                                if (response.code() == 401) {
                                    retryAuthRequest();
                                } else if (response.body() != null) {
                                    retryAuthRequest();
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    retryAuthRequest();
                                } else if (response.message().contains("java.lang")) {
                                    retryAuthRequest();
                                } else {
                                    retryAuthRequest();
                                }
                            } catch (Exception e) {
                                retryAuthRequest();
                            }
                        }
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Transport failures count as an attempt and retry in every case, whatever
                        // the message says.
                        retryCount++;
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            retryAuthRequest();
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            retryAuthRequest();
                        } else {
                            retryAuthRequest();
                        }

                        AppUtils.dismissProgressDialog();
                    }
                });
            } else {
                // Without a network the attempt is counted and retried at once, so three offline
                // attempts lead straight to the failure dialog.
                retryCount++;
                retryAuthRequest();
            }
        } catch (Exception e) {
            AppUtils.dismissProgressDialog();
            // count this attempt so a repeating failure stops after the retry limit
            retryCount++;
            retryAuthRequest();
        }
    }

    /**
     * Sends again while retryCount is below 3, otherwise shows the connection-failure dialog.
     * Trace: the first send from Done fails and retryCount becomes 1, so it resends; that fails
     * and it becomes 2, so it resends; that fails and it becomes 3, so the dialog shows. That
     * makes at most three sends.
     */
    public void retryAuthRequest() {
        if (retryCount < 3) {
            sendBase24AuthRequest();
        } else {
            showBase24ConnectionFailure(HDFCInstallationItemActivity.this);
        }
    }

    /**
     * Shown after the retry limit. Its OK button still marks the workflow button selected and
     * closes the screen, so the case moves on without a successful authorization.
     */
    public void showBase24ConnectionFailure(final Activity activity) {
        LayoutInflater layoutInfalter = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInfalter.inflate(R.layout.ok_alert_layout, null);
        Button btnOK = dialogView.findViewById(R.id.btn_ok);
        CustomFontTextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText("BASE 24 could not be connected due to network issue'" + ", please contact your Asset Coordinator");

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog_auth.dismiss();
                markCaseButtonSelected();
            }
        });

        // Stored in progressDialog_auth before show, so the OK listener, which runs later, can
        // dismiss it.
        progressDialog_auth = new CustomAlertDialog(activity, 3);
        progressDialog_auth.setCancelable(true);
        progressDialog_auth.setCustomView(dialogView);
        progressDialog_auth.show();
    }

    /**
     * Shows the server's error message; OK runs resetAndExit, which unmarks the workflow button
     * and discards the shared case data.
     */
    public void showErrorDialog(String message) {
        LayoutInflater layoutInfalter = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInfalter.inflate(R.layout.ok_alert_layout, null);
        Button btnOK = dialogView.findViewById(R.id.btn_ok);
        CustomFontTextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(message + "Please contact your Asset Coordinator");

        btnOK.setOnClickListener(v -> resetAndExit(v));

        progressDialog_auth = new CustomAlertDialog(ctx, 3);
        progressDialog_auth.setCancelable(true);
        progressDialog_auth.setCustomView(dialogView);
        progressDialog_auth.show();
    }

    /**
     * Unmarks the button whose id equals workflowSelectedId, clears every key in
     * MyApplication.dataObject, not only the ones this screen writes, dismisses the error dialog
     * and closes.
     */
    public final void resetAndExit(View view) {
        AppUtils.disableClickTemporarily(view);
        for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
            if (MyApplication.caseList.getButtonList().get(i).getId() == workflowSelectedId) {
                MyApplication.caseList.getButtonList().get(i).setSelected(false);
            }
        }

        MyApplication.dataObject.clear();
        progressDialog_auth.dismiss();
        AppUtils.finishWithSlideAnimation(ctx);
    }

    /**
     * Marks the button whose id equals workflowSelectedId as selected, then closes the screen even
     * if walking the button list throws.
     */
    private void markCaseButtonSelected() {
        try {
            for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                if (MyApplication.caseList.getButtonList().get(i).getId() == workflowSelectedId) {
                    MyApplication.caseList.getButtonList().get(i).setSelected(true);
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
        AppUtils.finishWithSlideAnimation(HDFCInstallationItemActivity.this);
    }

    /**
     * Checks the PTS expiry first, and the end of support only when PTS hasn't expired. An expired
     * PTS opens a dialog whose only button closes the screen; an ended support period only shows a
     * toast. Both strings are read as dd-MM-yyyy.
     */
    public final void checkSupportAndPtsExpiry(String endSupportDateStr, String ptsExpiryDateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // Formatting and parsing today's date drops the time of day, so today becomes
            // midnight. A date string equal to today parses to that same instant and isn't before
            // it, so only strictly earlier dates count as expired.
            Date today = sdf.parse(sdf.format(new Date()));

            if (isExpired(ptsExpiryDateStr, sdf, today)) {
                showAlertDialog2("PTS Expired", "Your PTS expired on " + ptsExpiryDateStr);
            } else if (isExpired(endSupportDateStr, sdf, today)) {
                Toast.makeText(this, "Support ended on " + endSupportDateStr, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Non-cancelable, so tapping outside or pressing back doesn't dismiss it; OK is the only way
     * out, and it finishes the activity.
     */
    public final void showAlertDialog2(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> finishActivity(dialog, which))
                .show();
    }

    /**
     * Ignores its arguments, which match the DialogInterface.OnClickListener signature used by the
     * lambda in showAlertDialog2.
     */
    public final void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * A null, empty or unparsable date counts as not expired, so missing data never blocks the
     * screen.
     */
    public final boolean isExpired(String dateStr, SimpleDateFormat sdf, Date today) {
        try {
            if (dateStr == null || dateStr.isEmpty()) return false;
            Date d = sdf.parse(dateStr);
            return d != null && d.before(today);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks before leaving when anything differs from what was stored: the version differs from the
     * baseline, the typed version differs from the saved AppVersion, or the checkbox differs from
     * IsTerminalSelected. When both a saved list and its snapshot exist, a changed terminal or
     * list also counts. The checks run in this order and the first difference shows the prompt;
     * with no difference the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (versionProductId != appVersionId) {
            showSaveChangesDialog(HDFCInstallationItemActivity.this);
            return;
        }

        if (llReleaseVersion.isShown() && MyApplication.dataObject.containsKey("AppVersion")
                && !((String) MyApplication.dataObject.get("AppVersion")).equalsIgnoreCase(etReleaseVersion.getText().toString().trim())) {
            showSaveChangesDialog(HDFCInstallationItemActivity.this);
            return;
        }

        // setupNavigation writes IsTerminalSelected in each of its branches, which is what this
        // unboxing cast relies on.
        if (chkParts.isChecked() != ((boolean) MyApplication.dataObject.get("IsTerminalSelected"))) {
            showSaveChangesDialog(HDFCInstallationItemActivity.this);
            return;
        }

        // Only when both a saved list and its snapshot exist are the saved terminal compared with
        // the current selection and the saved list compared with the snapshot, using ListEquality.
        if (installationPartInventoryList.size() > 0 && inventoryCopyList.size() > 0) {
            if (!ListEquality.inventoriesEqual(installationPartInventoryList.get(0), inventory)) {
                showSaveChangesDialog(HDFCInstallationItemActivity.this);
                return;
            }

            if (!ListEquality.inventoryListsEqual(installationPartInventoryList, inventoryCopyList)) {
                showSaveChangesDialog(HDFCInstallationItemActivity.this);
                return;
            }

            AppUtils.finishWithSlideAnimation(HDFCInstallationItemActivity.this);
            return;
        }
        AppUtils.finishWithSlideAnimation(HDFCInstallationItemActivity.this);
    }

    /**
     * Back discards changes: it puts the snapshot back under installation_parts and closes. Cancel
     * only dismisses the dialog and leaves the user on the screen.
     */
    public void showSaveChangesDialog(final Activity activity) {
        LayoutInflater layoutInfalter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInfalter.inflate(R.layout.save_alert_layout, null);
        Button btnBack = dialogView.findViewById(R.id.btn_back);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
                MyApplication.dataObject.put("installation_parts", inventoryCopyList);
                AppUtils.finishWithSlideAnimation(activity);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
            }
        });

        // Assigned before show so both button listeners can dismiss it.
        progressDialog = new CustomAlertDialog(activity, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogView);
        progressDialog.show();
    }

    /**
     * Handles the Done, Add More Parts and back-arrow clicks; each click first passes the tapped
     * view to AppUtils.disableClickTemporarily.
     */
    @RemarksKeep
    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btn_done:
                // Done validates in order. A visible manual version field must not be empty, a
                // version must have been selected, the entry with id -1 is refused with a prompt
                // to select a version, and the terminal checkbox must be checked. Only then are
                // the parts built, and the case is either authorized first (pdtEnabled 1) or
                // completed directly.
                if (llReleaseVersion.isShown() && etReleaseVersion.getText().toString().trim().isEmpty()) {
                    AlertDialogs.showErrorAlert(HDFCInstallationItemActivity.this, "Please enter version no");
                    return;
                }

                if (versionItem == null) {
                    return;
                }

                if (versionItem.getId() == -1) {
                    AlertDialogs.showErrorAlert(HDFCInstallationItemActivity.this, "Please select version no");
                    return;
                }
                if (chkParts.isChecked()) {
                    // The parts must be stored before sendBase24AuthRequest, which reads the
                    // terminal from index 0 of the list built here.
                    buildInstallationPartList();
                    if (pdtEnabled == 1) {
                        sendBase24AuthRequest();
                    } else {
                        markCaseButtonSelected();
                    }
                } else {
                    AlertDialogs.showErrorAlert(HDFCInstallationItemActivity.this, getString(R.string.select_install_terminal));
                }
                break;

            case R.id.btnaddparts:
                if (chkParts.isChecked()) {
                    // The selected terminal is passed to InstallAddMorePartActivity as JSON under
                    // selected_installation_terminal; parts stored under install_add_more_parts
                    // appear when onResume runs on return.
                    String selectedInventoryInstalledInfoStr = new Gson().toJson(inventory);
                    Intent intent = new Intent(this, InstallAddMorePartActivity.class);
                    intent.putExtra("selected_installation_terminal", selectedInventoryInstalledInfoStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    AlertDialogs.showErrorAlert(HDFCInstallationItemActivity.this, getString(R.string.select_install_terminal));
                }
                break;

            case R.id.img_back:
                // The back arrow goes through onBackPressed, so it gets the same unsaved-changes
                // check.
                onBackPressed();
                break;
        }
    }
}
