/*
 * Lets the user pick one terminal for an installation through a chain of spinners (vendor, part
 * type, part, serial number, release version), where each choice queries the local inventory
 * helpers to fill the next spinner. The chosen Inventory, followed by one Inventory per accessory
 * mapping of its product, is written into the shared MyApplication.dataObject under
 * "installation_bf_parts", along with the AppVersionId, AppVersion and ProductReleaseDate keys.
 * Done checks the version fields and saves. It then either marks the workflow button selected and
 * closes, or, when the chosen version has pdtEnabled equal to 1, first sends an auth request that
 * is retried before falling back to an error dialog. A Gson copy of the parts saved before the
 * screen opened lets onBackPressed detect unsaved changes and restore the old list. Static
 * accessors at the end expose the private fields of a given instance to other classes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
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
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.ProductAccessoriesMappingList;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import retrofit2.Response;
import retrofit2.Call;
import app.core.CustomAlertDialog;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.InventoryAdapter;
import app.core.AccessoriesInventoryDb;
import app.core.InventoryDao;
import app.core.RemarksKeep;
import app.core.ListEquality;
import app.core.LocationHelper;
import app.core.RestClient;
import retrofit2.Callback;
import app.core.AppUtils;
import app.core.SpinnerModelAdapter;
import app.core.VersionRepository;

/**
 * Implements View.OnClickListener itself, so Done, Add More Parts and the back image all go
 * through the single onClick switch below.
 */
public class HDFCBFInstallationItemActivity extends NavigationDrawerActivity implements View.OnClickListener
{
    private final String TAG = HDFCBFInstallationItemActivity.class.getSimpleName();

    private TextView tvHeader,tvPartType,txtDescription, txtQuantity,tvReleaseDate;
    private LinearLayout llReleaseVersion,llSpinner,llVersion;
    private EditText etReleaseVersion;
    private Button btnDone, btnAddMoreParts;
    private ImageView imgBack;
    private CheckBox chkParts;
    /**
     * Id of the entry in MyApplication.caseList's button list that this screen marks selected on
     * completion, or unselects after an auth error. It is read from the "workflow_selected_id"
     * intent extra and defaults to 0.
     */
    public int workflowSelectedId = 0;
    /**
     * partCategoryId comes from the case details and partTypeId from the chosen part item.
     * productId and selectedProductId come from the chosen version item. selectedProductId is also
     * set when a saved AppVersionId is matched, and it is the product id sent in the auth request.
     */
    public int partCategoryId, partTypeId, productId, selectedProductId;
    private Spinner spnSerialNo, spnVendorName, spnMachineName,spnPartType,spnReleaseVersion;
    private List<SpinnerModel> vendorList = new ArrayList<>();
    private List<SpinnerModel> machineList = new ArrayList<>();
    private List<SpinnerModel> serialNoList = new ArrayList<>();
    private List<SpinnerModel> partTypeList = new ArrayList<>();
    /**
     * Parts to store: the selected terminal at index 0, followed by its accessories, rebuilt by
     * applyInstallationSelection. When loaded from dataObject, its first element also drives which
     * spinner rows are preselected.
     */
    private List<Inventory> installationPartInventoryList = new ArrayList<>();
    private SpinnerModelAdapter vendorNameAdapter, serialNoAdapter, machineListAdapter, versionNoAdapter,partTypeoAdapter;
    public int vendorId;
    private Inventory inventory;
    private SpinnerModel versionItem;
    /**
     * Independent copy of the parts saved before this visit. onBackPressed compares against it,
     * and the Back button of the unsaved-changes dialog writes it back to dataObject.
     */
    private List<Inventory> inventoryCopyList = new ArrayList<>();
    private Activity ctx;
    private List<ProductAccessoriesMappingList> productAccessoriesMappingList = new ArrayList<ProductAccessoriesMappingList>();
    private ListView lstPartsDetails;
    private InventoryAdapter installPartListAdapter;
    /**
     * Rows shown in lstPartsDetails. onResume rebuilds them from the accessory mappings and then
     * extends them with any items stored under "bf_add_more_parts".
     */
    private List<Inventory> addMorePartsinventoryList = new ArrayList<>();
    /**
     * BOM rows of the case, taken from dataObject "bom_details". They decide whether installation
     * is needed and which parts completeInstallation drops.
     */
    private List<CaseListResponse.BOM> bomList = new ArrayList<>();
    /**
     * serialChanged is set when the serial spinner reports a position other than
     * lastSerialPosition (initially 0). A true value makes back press ask for confirmation.
     */
    public int lastSerialPosition=0;
    public boolean serialChanged;
    /**
     * True when a BOM row of inventory type 101 is checked or marked missing, or when a group 42
     * case has no BOM rows. Only then are the spinners shown and filled.
     */
    public boolean requiresInstallation=false;
    public int appVersionId;
    /**
     * A value of 1 makes Done send the auth request before completing. It is copied from the
     * selected version item.
     */
    public int pdtEnabled;
    private Boolean isAbleForAuth=false;
    /**
     * Number of failed auth attempts so far. Every failure path increments it before calling
     * handleAuthFailure, which resends while it is below 3.
     */
    public int retryCount=0;
    private String aggregatorFlag;
    /**
     * progressDialog holds the unsaved-changes dialog and progressDialog_auth the auth result
     * dialogs. They are kept as fields so the buttons inside each dialog can dismiss them.
     */
    private CustomAlertDialog progressDialog = null, progressDialog_auth = null;
    /**
     * Set to false only when setupNavigation finds no installation is needed. Done then skips
     * validation and saving and just marks the workflow button selected.
     */
    private Boolean isInComingChecked=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout into frameContainer, inherited from NavigationDrawerActivity,
        // instead of replacing the whole content view.
        getLayoutInflater().inflate(R.layout.activity_hdfc_bf_installation_item, frameContainer);
        ctx = this;
        MyApplication.pushActivity(this);

        // Shows the progress dialog and dismisses it about 1000 ms later on the UI thread,
        // covering the spinner setup that follows.
        showDelayedProgress(true,1000);

        // Round trips the stored "bom_details" object through Gson to get a typed List of BOM,
        // whatever its stored runtime type. If the key is absent, Gson writes "null" and reads it
        // back as null, which the check below turns into an empty list.
        String json1 = new Gson().toJson(MyApplication.dataObject.get("bom_details"));
        Type listType1 = new TypeToken<List<CaseListResponse.BOM>>(){}.getType();
        bomList = new Gson().fromJson(json1, listType1);

        if(bomList==null)
        {
            bomList=new ArrayList<>();
        }
        // Any exception while finding views, attaching listeners or filling spinners is logged and
        // the screen closes instead of crashing.
        try
        {
            // Order matters: setClickListeners and setupNavigation both use views that initViews
            // finds first.
            initViews();
            setClickListeners();
            setupNavigation();
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Installation screen setup failed", ex);
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    private void initViews() {

        llSpinner = findViewById(R.id.ll_spinner);
        // A missing extra leaves the id 0, so only a button whose id is 0 would be marked later.
        workflowSelectedId = getIntent().getIntExtra("workflow_selected_id", 0);
        btnDone = findViewById(R.id.btn_done);
        btnAddMoreParts = findViewById(R.id.btnaddparts);
        lstPartsDetails = findViewById(R.id.lst_part_details);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnVendorName = findViewById(R.id.spn_vendor_name);
        spnMachineName = findViewById(R.id.spn_machine_name);
        txtDescription = findViewById(R.id.txtDescriptionCheck);
        txtQuantity = findViewById(R.id.txtQuantity);
        chkParts = findViewById(R.id.chkParts);
        tvPartType = findViewById(R.id.tv_part_type);
        llVersion = findViewById(R.id.ll_version);
        spnReleaseVersion = findViewById(R.id.spn_version_no);
        tvReleaseDate = findViewById(R.id.tv_release_date);
        spnPartType = findViewById(R.id.spn_part_type);
        llReleaseVersion = findViewById(R.id.ll_release_version);
        etReleaseVersion = findViewById(R.id.et_release_version);
    }

    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.installation_items));

        // Loads the parts saved on an earlier visit. The copy below is taken before any spinner
        // choice or save can change that list, so it reflects the state when the screen opened.
        if(MyApplication.dataObject.containsKey("installation_bf_parts")) {

            installationPartInventoryList = (List<Inventory>) MyApplication.dataObject.get("installation_bf_parts");
            if(installationPartInventoryList != null) {

                if(installationPartInventoryList.size() > 0) {

                    // The Gson serialise/deserialise round trip produces new Inventory objects.
                    // Later changes to installationPartInventoryList therefore don't alter
                    // inventoryCopyList.
                    String json = new Gson().toJson(installationPartInventoryList);
                    Type listType = new TypeToken<List<Inventory>>() {
                    }.getType();
                    inventoryCopyList = new Gson().fromJson(json, listType);
                }
            }
        }

        // The scan stops at the first BOM row of inventory type 101 that is either checked or
        // marked missing. Example: rows [type 5 checked, type 101 missing] give true at the second
        // row; rows of type 101 that are neither checked nor missing leave it false.
        requiresInstallation=false;
        for(int i=0;i<bomList.size();i++)
        {
            if(bomList.get(i).getInventoryTypeId()==101)
            {
                if(bomList.get(i).isChecked())
                {
                    requiresInstallation=true;
                    break;
                }
                else if(bomList.get(i).getMissing())
                {
                    requiresInstallation=true;
                    break;
                }
            }
        }

        // For case type group 42 the same scan runs again. An empty BOM list also forces
        // installation, so such a case with no BOM rows still shows the spinners.
        if(MyApplication.caseList.getCaseTypeGroupId() == 42)
        {
            if(bomList.size()>0)
            {
                for(int i=0;i<bomList.size();i++)
                {
                    if(bomList.get(i).getInventoryTypeId()==101)
                    {
                        if(bomList.get(i).isChecked())
                        {
                            requiresInstallation=true;
                            break;
                        }
                        else if(bomList.get(i).getMissing())
                        {
                            requiresInstallation=true;
                            break;
                        }
                    }
                }
            }
            else
            {
                requiresInstallation=true;
            }
        }

        // When installation is needed the spinners are shown and filled. Otherwise the stored
        // parts and all three version keys are removed so nothing carries over from an earlier
        // visit, and Done will just finish.
        if(requiresInstallation)
        {
            llSpinner.setVisibility(View.VISIBLE);
            setupSpinners();
        }
        else
        {
            isInComingChecked=false;
            MyApplication.dataObject.remove("installation_bf_parts");
            installationPartInventoryList.clear();
            llSpinner.setVisibility(View.GONE);

            if(MyApplication.dataObject.containsKey("AppVersionId")) {

                MyApplication.dataObject.remove("AppVersionId");
            }
            if(MyApplication.dataObject.containsKey("AppVersion")) {

                MyApplication.dataObject.remove("AppVersion");
            }
            if(MyApplication.dataObject.containsKey("ProductReleaseDate")) {

                MyApplication.dataObject.remove("ProductReleaseDate");
            }
        }

        // appVersionId starts as the saved version id, so picking a different version shows up in
        // onBackPressed as a change. If no version was saved it stays 0 until the version listener
        // first sets it.
        if(MyApplication.dataObject.containsKey("AppVersionId")) {

            appVersionId = (int) MyApplication.dataObject.get("AppVersionId");
        }
    }

    private void setupSpinners() {

        // Vendors are queried by the case's part category and the fixed arguments 48 and 34, which
        // every inventory lookup in this screen passes. The list is then deduplicated by display
        // value.
        partCategoryId = MyApplication.caseList.getCaseDetails().getPartCategoryId();
        vendorList = InventoryDao.getVendorModels(this, partCategoryId, 48, 34);
        vendorList = ListEquality.distinctByValue(vendorList);

        // With no vendors the release version edit text is hidden, and Done later stops with "No
        // inventory available".
        if (vendorList.size() == 0) {
            etReleaseVersion.setVisibility(View.GONE);
        }

        vendorNameAdapter = new SpinnerModelAdapter(this, vendorList);
        spnVendorName.setAdapter(vendorNameAdapter);

        // For a saved selection, this selects the vendor whose value matches the first saved
        // part's vendor name, ignoring case. If several rows match, the last one wins because the
        // loop does not stop.
        if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {

            for (int i = 0; i < vendorList.size(); i++) {
                if (installationPartInventoryList.get(0).getVendorName().equalsIgnoreCase(vendorList.get(i).getValue())) {
                    spnVendorName.setSelection(i);
                }
            }
        }

        // Vendor choice starts the cascade: vendor fills part types, part type fills parts, part
        // fills serials, and serial fills versions. Each step replaces the next spinner's adapter.
        spnVendorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerModel vendorName = (SpinnerModel) adapterView.getItemAtPosition(i);

                vendorId = vendorName.getVendorId();

                // Part types are looked up for the vendor id carried by the chosen vendor item.
                partTypeList = InventoryDao.getPartTypeModels(HDFCBFInstallationItemActivity.this, partCategoryId, vendorId, 48, 34);

                if (partTypeList != null && partTypeList.size() > 0) {
                    partTypeList = ListEquality.distinctByValue(partTypeList);
                    partTypeoAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeoAdapter);

                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {

                        for (int j = 0; j < partTypeList.size(); j++) {
                            // Reselects the part type of the first saved part, so reopening the
                            // screen restores the earlier choice down the chain.
                            if (installationPartInventoryList.get(0).getPartType().equalsIgnoreCase(partTypeList.get(j).getValue())) {
                                spnPartType.setSelection(j);
                            }
                        }
                    }
                }
                else {
                    // With no part types found, the adapter is rebuilt from the empty result so
                    // types from the previous vendor are not offered. This is skipped when no
                    // adapter has been set yet.
                    if (partTypeoAdapter != null) {
                        partTypeoAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, partTypeList);
                        spnPartType.setAdapter(partTypeoAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnPartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                SpinnerModel partType = (SpinnerModel) adapterView.getItemAtPosition(i);

                // vendorId is overwritten from the part type item, so the part and serial lookups
                // use the vendor that item carries.
                vendorId = partType.getVendorId();
                // Parts are found by category, vendor, the same 48/34 arguments and the chosen
                // part type id.
                machineList = InventoryDao.findPartModels(HDFCBFInstallationItemActivity.this, partCategoryId, vendorId, 48, 34,partType.getPartTypeId());

                if (machineList != null && machineList.size() > 0) {
                    machineList = ListEquality.distinctByValue(machineList);
                    machineListAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, machineList);
                    spnMachineName.setAdapter(machineListAdapter);

                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {

                        for (int j = 0; j < machineList.size(); j++) {
                            // Reselects the saved part by comparing its part number with each item
                            // value, ignoring case.
                            if (installationPartInventoryList.get(0).getPartNo().equalsIgnoreCase(machineList.get(j).getValue())) {
                                spnMachineName.setSelection(j);
                            }
                        }
                    }
                }
                else {
                    if (machineListAdapter != null) {
                        machineListAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, machineList);
                        spnMachineName.setAdapter(machineListAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnMachineName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                SpinnerModel machineId = (SpinnerModel) adapterView.getItemAtPosition(i);
                // partTypeId is taken from the part item. Serials are queried with inventory type
                // 101 and that item's part number.
                partTypeId = machineId.getPartTypeId();
                serialNoList = InventoryDao.getInventoryModels(HDFCBFInstallationItemActivity.this, partCategoryId, vendorId, partTypeId, 101, 48, 34, machineId.getPartNo());

                if (serialNoList != null && serialNoList.size() > 0) {
                    serialNoList = ListEquality.distinctByValue(serialNoList);
                    serialNoAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);
                    if (installationPartInventoryList != null && installationPartInventoryList.size() > 0) {

                        for (int j = 0; j < serialNoList.size(); j++) {
                            // Reselects the saved serial number, which in turn drives the version
                            // spinner.
                            if (installationPartInventoryList.get(0).getSerialNo().equalsIgnoreCase(serialNoList.get(j).getValue())) {
                                spnSerialNo.setSelection(j);
                            }
                        }
                    }
                } else {
                    if (serialNoAdapter != null) {
                        serialNoAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, serialNoList);
                        spnSerialNo.setAdapter(serialNoAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnSerialNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                SpinnerModel serial = (SpinnerModel) adapterView.getItemAtPosition(i);

                // Any position other than lastSerialPosition counts as a change. Example: with
                // lastSerialPosition 0, picking row 2 sets serialChanged, and returning to row 0
                // clears it.
                if(i==lastSerialPosition) {
                    serialChanged=false;
                }
                else {
                    serialChanged=true;
                }

                // Appending "" makes a String, so setText never treats the quantity as a resource
                // id.
                txtQuantity.setText(serial.getQuantity() + "");
                txtDescription.setText(serial.getDescription());

                // Loads the full Inventory row for the chosen serial item's id. A null result
                // leaves the accessory mappings and version spinner as the previous pick left
                // them.
                inventory = InventoryDao.findByIdAndStatus(HDFCBFInstallationItemActivity.this,serial.getId(), 48, 34 );

                if(inventory != null)
                {
                    // The terminal product's accessory mappings become the extra rows in both
                    // applyInstallationSelection and onResume.
                    productAccessoriesMappingList = AccessoriesInventoryDb.getAccessoriesMappings(HDFCBFInstallationItemActivity.this, inventory.getProductId());
                    tvPartType.setVisibility(View.VISIBLE);
                    tvPartType.setText(inventory.getPartType());

                    // Versions are listed per product of the terminal. The one whose product id
                    // equals the saved AppVersionId is preselected, and its pdt value, aggregator
                    // flag and product id are copied at once rather than waiting for the version
                    // listener.
                    List<SpinnerModel> appVersionList = VersionRepository.getVersionList(HDFCBFInstallationItemActivity.this, inventory.getProductId());

                    versionNoAdapter = new SpinnerModelAdapter(HDFCBFInstallationItemActivity.this, appVersionList);
                    spnReleaseVersion.setAdapter(versionNoAdapter);

                    for (int j = 0; j < appVersionList.size(); j++)
                    {
                        if (MyApplication.dataObject.containsKey("AppVersionId") && (appVersionList.get(j).getProductId() == ((int) MyApplication.dataObject.get("AppVersionId")))) {
                            spnReleaseVersion.setSelection(j);
                            pdtEnabled=appVersionList.get(j).getPdt_enabled();

                            aggregatorFlag=appVersionList.get(j).getAggregatorFlag();
                            selectedProductId=appVersionList.get(j).getProductId();

                            break;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnReleaseVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Kept in a field because applyInstallationSelection and Done's checks read the
                // latest chosen version item.
                versionItem = (SpinnerModel)parent.getItemAtPosition(position);

                // Check for OTHERS option to display the edit text
                if(versionItem.getValue().equalsIgnoreCase("OTHERS"))
                {
                    llReleaseVersion.setVisibility(View.VISIBLE);
                }
                else {

                    llReleaseVersion.setVisibility(View.GONE);
                }

                // isShown also needs every ancestor to be visible, not only the visibility set
                // above. When the OTHERS row is shown, a previously saved free-text AppVersion is
                // restored with the cursor placed at the end.
                if(!llReleaseVersion.isShown()) {

                    tvReleaseDate.setText(versionItem.getValue());
                }
                else {

                    if(MyApplication.dataObject.containsKey("AppVersion")) {

                        etReleaseVersion.setText((String) MyApplication.dataObject.get("AppVersion"));
                        etReleaseVersion.setSelection(etReleaseVersion.getText().length());
                    }
                }

                tvReleaseDate.setText(versionItem.getProductReleaseDate());
                // productId tracks the current version choice. If nothing was saved, appVersionId
                // takes the first chosen product id, so the first automatic selection is not seen
                // as a change. Example: no saved id and first item product 7 gives both 7; picking
                // product 9 then makes back press ask.
                productId=versionItem.getProductId();
                pdtEnabled=versionItem.getPdt_enabled();/*get the pdt value*/
                aggregatorFlag=versionItem.getAggregatorFlag();
                selectedProductId=versionItem.getProductId();

                if(appVersionId==0){
                    appVersionId=productId;
                }
                // Calling onResume here reruns its list rebuild, so lstPartsDetails shows the
                // accessory mappings loaded by the latest serial pick.
                onResume();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setClickListeners() {

        btnAddMoreParts.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Rebuilds the parts list and version keys, then stores the list only when it holds at least
     * one item.
     */
    private void saveInstallationParts() {

        applyInstallationSelection();

        if (installationPartInventoryList.size() > 0) {
            MyApplication.dataObject.put("installation_bf_parts", installationPartInventoryList);
        }
    }

    /**
     * Shown once handleAuthFailure has no retries left. Its OK button still completes the
     * installation, so repeated auth failures do not block the workflow.
     */
    public void showNetworkErrorDialog(Activity ctx) {

        LayoutInflater myLayout = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = myLayout.inflate(R.layout.ok_alert_layout, null);

        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        CustomFontTextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText("BASE 24 could not be connected due to network issue, please contact your Asset Coordinator");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)

            {
                AppUtils.disableClickTemporarily(v);

                progressDialog_auth.dismiss();

                // Continues exactly as an accepted auth reply would, through completeInstallation.
                proceedAfterAuthFailure(HDFCBFInstallationItemActivity.this);
            }
        });

        progressDialog_auth = new CustomAlertDialog(ctx, 3);
        progressDialog_auth.setCancelable(true);
        progressDialog_auth.setCustomView(dialogView);
        progressDialog_auth.show();
    }

    // Shows the auth error message, clears the workflow button's selection and closes the screen
    public void showErrorDialog(String message) {
        LayoutInflater myLayout = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = myLayout.inflate(R.layout.ok_alert_layout, null);

        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        CustomFontTextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(message + "Please contact your Asset Coordinator");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // Every button whose id equals workflowSelectedId is unselected, not just the
                // first match.
                for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                    if (MyApplication.caseList.getButtonList().get(i).getId() == workflowSelectedId) {
                        MyApplication.caseList.getButtonList().get(i).setSelected(false);
                    }
                }
                progressDialog_auth.dismiss();
                AppUtils.finishWithSlideAnimation(ctx);
            }
        });

        // Replaces any earlier reference in progressDialog_auth, so the OK handler above dismisses
        // this dialog.
        progressDialog_auth = new CustomAlertDialog(ctx, 3);
        progressDialog_auth.setCancelable(true);
        progressDialog_auth.setCustomView(dialogView);
        progressDialog_auth.show();
    }

    /**
     * Rebuilds installationPartInventoryList as the selected terminal followed by one new
     * Inventory per accessory mapping. With no terminal selected, the list keeps its current
     * contents. Example: a terminal with 2 mappings gives 3 items, the terminal first.
     */
    public final void applyInstallationSelection() {
        if (this.inventory != null) {

            installationPartInventoryList.clear();
            installationPartInventoryList.add(inventory);

            for (int i = 0; i < productAccessoriesMappingList.size(); i++) {

                // Each accessory takes its id, part number, serial, quantity, vendor, category and
                // product from its mapping. Condition, customer, status, project, bin, case
                // number, DOA and part type come from the terminal, so the accessories share the
                // terminal's status and location fields.
                Inventory inventoryEntity = new Inventory();
                inventoryEntity.setId(productAccessoriesMappingList.get(i).getId());
                inventoryEntity.setPartNo(productAccessoriesMappingList.get(i).getPartNo());
                inventoryEntity.setDescription(productAccessoriesMappingList.get(i).getDescription());
                inventoryEntity.setSerialNo(productAccessoriesMappingList.get(i).getSerialNo());
                inventoryEntity.setTID(productAccessoriesMappingList.get(i).getTID());
                inventoryEntity.setCondition(inventory.getCondition());
                inventoryEntity.setConditionId(inventory.getConditionId());
                inventoryEntity.setPartType(inventory.getPartType());
                inventoryEntity.setPartCategory(productAccessoriesMappingList.get(i).getPartCategory());
                inventoryEntity.setQuantity(productAccessoriesMappingList.get(i).getQuantity());
                inventoryEntity.setSelectedQuantity(productAccessoriesMappingList.get(i).getSelectedQuantity());
                inventoryEntity.setInventoryTypeId(productAccessoriesMappingList.get(i).getInventoryTypeId());
                inventoryEntity.setInventoryType(productAccessoriesMappingList.get(i).getInventoryType());
                inventoryEntity.setCustomerId(inventory.getCustomerId());
                inventoryEntity.setCustomerName(inventory.getCustomerName());
                inventoryEntity.setVendorId(productAccessoriesMappingList.get(i).getVendorId());
                inventoryEntity.setVendorName(productAccessoriesMappingList.get(i).getVendorName());
                inventoryEntity.setStatusId(inventory.getStatusId());
                inventoryEntity.setStatus(inventory.getStatus());
                inventoryEntity.setProjectId(inventory.getProjectId());
                inventoryEntity.setProjectName(inventory.getProjectName());
                inventoryEntity.setBinId(inventory.getBinId());
                inventoryEntity.setBinName(inventory.getBinName());
                inventoryEntity.setCaseNumber(inventory.getCaseNumber());
                inventoryEntity.setDOA(inventory.getDOA());
                inventoryEntity.setIsMissing(productAccessoriesMappingList.get(i).getIsMissing());
                inventoryEntity.setPartTypeId(inventory.getPartTypeId());
                inventoryEntity.setProductId(productAccessoriesMappingList.get(i).getProductId());
                inventoryEntity.setPartCategoryId(productAccessoriesMappingList.get(i).getPartCategoryId());
                installationPartInventoryList.add(inventoryEntity);
            }
        }

        // Get and assign App Version ID
        try {

            // Version keys are written only after a version item has been picked. When the OTHERS
            // row is shown, the trimmed edit text replaces the item value as AppVersion.
            // Exceptions here are discarded.
            if (versionItem != null) {

                MyApplication.dataObject.setProperty("AppVersionId", versionItem.getProductId());

                if (!llReleaseVersion.isShown())
                {
                    MyApplication.dataObject.setProperty("AppVersion", versionItem.getValue());
                }
                else {

                    MyApplication.dataObject.setProperty("AppVersion", etReleaseVersion.getText().toString().trim());
                }

                MyApplication.dataObject.setProperty("ProductReleaseDate", versionItem.getProductReleaseDate());
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Shared continuation for accepted auth replies (error codes 1 and -5) and for the network
     * error dialog's OK button. It runs completeInstallation on the given activity.
     */
    public static void proceedAfterAuthFailure(HDFCBFInstallationItemActivity activity) {
        activity.completeInstallation();
    }

    /**
     * Marks the workflow button selected and finishes. For case type groups other than 42 it first
     * rebuilds the selection and drops from a copy the parts whose category id matches a checked
     * BOM row. Both outcomes of that check then mark the button and close the same way.
     */
    public final void completeInstallation() {
        if(MyApplication.caseList.getCaseTypeGroupId() != 42){
            int indexCaseList;
            int indexBomList;
            List<String> partNames = new ArrayList<>();

            applyInstallationSelection();

            // The Gson copy gives temp its own list and objects, so removing from it leaves
            // installationPartInventoryList intact.
            String json = new Gson().toJson(installationPartInventoryList);
            Type listType = new TypeToken<List<Inventory>>() {
            }.getType();
            List<Inventory> temp = new Gson().fromJson(json, listType);

            try {

                for (indexBomList = 0; indexBomList < bomList.size(); indexBomList++) {
                    for (int indexTemp = 0; indexTemp < temp.size(); indexTemp++) {
                        if (bomList.get(indexBomList).isChecked() && bomList.get(indexBomList).getPartCategoryId() == temp.get(indexTemp).getPartCategoryId()) {
                            temp.remove(temp.get(indexTemp));
                        }
                    }
                }

                ListEquality.distinctStrings(partNames);

                if(temp.isEmpty()){
                    for (indexCaseList = 0; indexCaseList < MyApplication.caseList.getButtonList().size(); indexCaseList++) {
                        if (MyApplication.caseList.getButtonList().get(indexCaseList).getId() == workflowSelectedId)
                            MyApplication.caseList.getButtonList().get(indexCaseList).setSelected(true);
                    }
                    AppUtils.finishWithSlideAnimation(HDFCBFInstallationItemActivity.this);
                }
                else {
                    String message = "";
                    for (int j = 0; j < temp.size(); j++) {
                        message = message + ", " + temp.get(j).getPartNo();
                    }
                    for (indexCaseList = 0; indexCaseList < MyApplication.caseList.getButtonList().size(); indexCaseList++) {
                        if(MyApplication.caseList.getButtonList().get(indexCaseList).getId() == workflowSelectedId)
                            MyApplication.caseList.getButtonList().get(indexCaseList).setSelected(true);

                    }
                    AppUtils.finishWithSlideAnimation(HDFCBFInstallationItemActivity.this);
                }
            }
            catch (Exception e){
                e.getMessage();
            }

        }
        else {

            // Group 42 cases skip the BOM comparison and complete straight away.
            for (int index = 0; index < MyApplication.caseList.getButtonList().size(); index++) {
                if (MyApplication.caseList.getButtonList().get(index).getId() == workflowSelectedId)
                    MyApplication.caseList.getButtonList().get(index).setSelected(true);
            }

            AppUtils.finishWithSlideAnimation(HDFCBFInstallationItemActivity.this);
        }

    }

    /**
     * Back writes the parts list copied at screen open into "installation_bf_parts", replacing
     * whatever applyInstallationSelection stored, and closes the screen. Cancel only dismisses the
     * dialog, keeping the user on the screen.
     */
    public void showUnsavedChangesDialog(Activity ctx) {

        LayoutInflater myLayout = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = myLayout.inflate(R.layout.save_alert_layout, null);
        Button btnBack = dialogView.findViewById(R.id.btn_back);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                progressDialog.dismiss();
                MyApplication.dataObject.put("installation_bf_parts", inventoryCopyList);
                AppUtils.finishWithSlideAnimation(ctx);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                progressDialog.dismiss();
            }
        });

        // Stored in progressDialog so both buttons above can dismiss it.
        progressDialog = new CustomAlertDialog(ctx, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogView);
        progressDialog.show();
    }

    /**
     * Shows or hides the shared progress dialog according to show. A background thread then sleeps
     * for delay ms and dismisses the dialog on the UI thread, whatever show was, so the wait never
     * blocks the UI.
     */
    public final void showDelayedProgress(boolean show,final int delay){
        AppUtils.showProgressDialog(this, show);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (Exception e) { e.getMessage();}
                HDFCBFInstallationItemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        }.start();
    }

    /**
     * Asks for confirmation when any of these hold, checked in order: the version product differs
     * from appVersionId while the spinners are shown; the OTHERS text differs from the saved
     * AppVersion; the serial changed; or accessory rows exist with nothing saved and a terminal
     * picked.
     */
    @Override
    public void onBackPressed() {

        if(productId!=appVersionId && llSpinner.getVisibility()==View.VISIBLE)
        {
            showUnsavedChangesDialog(ctx);
        }
        else if(llReleaseVersion.isShown() && MyApplication.dataObject.containsKey("AppVersion") && !((String) MyApplication.dataObject.get("AppVersion")).equalsIgnoreCase(etReleaseVersion.getText().toString().trim())) {

            showUnsavedChangesDialog(ctx);
        }
        else if(serialChanged)
        {
            showUnsavedChangesDialog(ctx);
        }
        else if(addMorePartsinventoryList!=null && addMorePartsinventoryList.size()!=0 && installationPartInventoryList.size()==0 && inventoryCopyList.size()==0 && inventory != null)

        {
            showUnsavedChangesDialog(ctx);
        }
        else if (installationPartInventoryList.size() > 0 && inventoryCopyList.size() > 0) {

            if (inventory != null) {
                if (!ListEquality.inventoriesEqual(installationPartInventoryList.get(0), inventory)) {
                    showUnsavedChangesDialog(ctx);
                }
                else if (!ListEquality.inventoryListsEqual(installationPartInventoryList, inventoryCopyList)) {
                    showUnsavedChangesDialog(ctx);
                }
                else {

                    AppUtils.finishWithSlideAnimation(ctx);
                }
            }
            else if (!ListEquality.inventoryListsEqual(installationPartInventoryList, inventoryCopyList)) {
                showUnsavedChangesDialog(ctx);
            }
            else {

                AppUtils.finishWithSlideAnimation(ctx);
            }
        }
        else {

            AppUtils.finishWithSlideAnimation(ctx);
        }
    }

    /**
     * Relies on callers having incremented retryCount first: counts 1 and 2 resend, and 3 or more
     * show the network error dialog. Example: three failed sends in a row leave retryCount at 3
     * and show the dialog.
     */
    public void handleAuthFailure() {
        {
            if (retryCount < 3) {
               sendBase24Auth();
            }
            else {
                showNetworkErrorDialog(HDFCBFInstallationItemActivity.this); // proceedAfterAuthFailure is called from the dialog's OK button
            }
        }
    }

    @RemarksKeep
    @Override
    public void onClick(View v)
    {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btn_done:

                // When no installation is required, Done skips validation and saving and only
                // marks the workflow button selected.
                if(isInComingChecked)
                {
                    if (vendorList.size() == 0) {
                        AlertDialogs.showErrorAlert(this, "No inventory available");
                        return;
                    }

                    // Checks run in this order: no vendors, empty OTHERS text, then a version item
                    // whose id is -1. Each failing check shows an alert and stops the click.
                    if(llReleaseVersion.isShown() && etReleaseVersion.getText().toString().trim().isEmpty()) {

                        AlertDialogs.showErrorAlert(this, "Please enter version no");
                        return;
                    }
                    else if(versionItem!=null && versionItem.getId()==-1){
                        AlertDialogs.showErrorAlert(this, "Please select version no");
                        return;
                    }

                    // Parts are stored before the auth branch, because sendBase24Auth reads the
                    // terminal from index 0 of the rebuilt list.
                    saveInstallationParts();

                    if(pdtEnabled==1)
                    {
                        sendBase24Auth();
                    }
                    else {

                        completeInstallation();
                    }
                }
                else {

                    for (int index = 0; index < MyApplication.caseList.getButtonList().size(); index++) {
                        if (MyApplication.caseList.getButtonList().get(index).getId() == workflowSelectedId) {
                            MyApplication.caseList.getButtonList().get(index).setSelected(true);
                        }
                    }

                    AppUtils.finishWithSlideAnimation(this);
                }


                break;
            case R.id.btnaddparts:

                // Passes the current terminal as JSON; with no terminal picked, Gson writes
                // "null". When this screen returns to the foreground, onResume appends whatever
                // list is stored under "bf_add_more_parts".
                String selectedInstallationTerminal = new Gson().toJson(inventory);
                Intent intent=new Intent(this,BFInstallAddMorePartActivity.class);
                intent.putExtra("selected_installation_terminal",selectedInstallationTerminal);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the auth request from the first saved part, the merchant code, device data, last
     * location and the chosen version. It is sent with AppUtils.sha256Hex of the request's Gson
     * JSON. A missing network or any exception thrown while building or sending counts as a failed
     * attempt.
     */
    private void sendBase24Auth()
    {
        try
        {
            if(AppUtils.isNetworkConnected(this))
            {
                String serialNo=installationPartInventoryList.get(0).getSerialNo();
                // Keeps at most the first 4 characters of the vendor name; Math.min keeps shorter
                // names whole. Example: a 9-letter name becomes 4 letters, and a 3-letter name
                // stays as it is.
                String vendorName=installationPartInventoryList.get(0).getVendorName().substring(0,Math.min(4,installationPartInventoryList.get(0).getVendorName().length()));
                installationPartInventoryList.get(0).getVendorId();

                AppUtils.showProgressDialog(HDFCBFInstallationItemActivity.this, true);

                // If getLastLocation returns null, the latitude read below throws, and the outer
                // catch counts that as a failed attempt.
                Location location = LocationHelper.getLastLocation();

                Base24AuthRequest base24AuthRequest = new Base24AuthRequest();
                // The merchant code is RSA-encrypted with the modulus and exponent stored in
                // shared preferences before being set as the user name.
                base24AuthRequest.setUserName(AppUtils.rsaEncrypt(MyApplication.caseList.getMerchantDetails().getMECODE(), MyApplication.sharedPreference.getString("modulus"),MyApplication.sharedPreference.getString("exponent")));
                base24AuthRequest.setSender(MyApplication.sharedPreference.getString("Username"));
                base24AuthRequest.setAppVersion(AppUtils.getAppVersionName(HDFCBFInstallationItemActivity.this));
                base24AuthRequest.setDeviceId(DeviceInfo.getAndroidId(HDFCBFInstallationItemActivity.this));
                base24AuthRequest.setLatitude(location.getLatitude() + "");
                base24AuthRequest.setLongitude(location.getLongitude() + "");
                base24AuthRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                base24AuthRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                base24AuthRequest.setIsResendRequest(0);
                base24AuthRequest.setTid(MyApplication.caseList.getCaseDetails().getTID());
                base24AuthRequest.setVendorName(vendorName);
                base24AuthRequest.setSerialNumber(serialNo);
                base24AuthRequest.setProduct_id(selectedProductId);
                base24AuthRequest.setAggregatorFlag(aggregatorFlag);
                base24AuthRequest.setMedium(1);

                new RestClient(this).getApi().getBase24Auth(AppUtils.getHeaderToken(),AppUtils.sha256Hex(new Gson().toJson(base24AuthRequest)),base24AuthRequest).enqueue(new Callback<CommanResponse>()
                {
                    @Override
                    public void onResponse(Call call, Response response)
                    {
                        // Only a body with response code 200 counts as an answer. Error codes 1
                        // and -5 continue the installation, with the code 1 message toasted unless
                        // it contains "Something went wrong". Any other code shows the server
                        // message and unselects the workflow button.
                        if(response!=null && response.body()!=null && ((CommanResponse) response.body()).getResponseCode() == 200)
                        {
                            if(((CommanResponse) response.body()).getErrorCode() == 1)
                            {
                                if(!((CommanResponse) response.body()).getResponseMessage().contains("Something went wrong")) {
                                    Toast.makeText(getApplicationContext(), "" + ((CommanResponse) response.body()).getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }
                                proceedAfterAuthFailure(HDFCBFInstallationItemActivity.this);
                            }
                            else if (((CommanResponse) response.body()).getErrorCode() == -5)
                            {
                                proceedAfterAuthFailure(HDFCBFInstallationItemActivity.this);
                            }
                            else
                            {
                                showErrorDialog("" + ((CommanResponse) response.body()).getResponseMessage());
                            }
                        }
                        else
                        {
                            // Every non-200 or bodiless reply increments retryCount. All the
                            // status and message branches below, and any exception in them, end in
                            // handleAuthFailure.
                            retryCount++;
                            try
                            {
                                if(response.code()==401)
                                {
                                    handleAuthFailure();
                                }
                                else if(response.body()!=null)
                                {
                                    handleAuthFailure();
                                }
                                else if(response.message().equalsIgnoreCase("Internal Server Error"))
                                {
                                    handleAuthFailure();
                                }
                                else if(response.message().contains("java.lang"))
                                {
                                    handleAuthFailure();
                                }
                                else {

                                    handleAuthFailure();
                                }
                            }
                            catch (Exception ex)
                            {
                                handleAuthFailure();
                            }
                        }
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t)
                    {
                        // Transport failures also count as attempts. String.valueOf turns a null
                        // message into "null", so the toLowerCase checks cannot throw, and every
                        // branch ends in handleAuthFailure.
                        retryCount++;
                        if(String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))){
                            handleAuthFailure();
                        } else if(String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))){
                            handleAuthFailure();
                        }
                        else{
                            handleAuthFailure();
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
            else {
                // Without a network nothing is sent. From Done, the counts 1 and 2 resend and fail
                // at once, so count 3 shows the network error dialog almost immediately.
                retryCount++;
                handleAuthFailure();
            }
        }
        catch (Exception e)
        {
            AppUtils.dismissProgressDialog();
            retryCount++;
            handleAuthFailure();
        }
    }

    /**
     * Rebuilds the parts list on every resume, and also when the version listener calls it
     * directly. The accessory mappings come first, then any stored add-more-parts items. The
     * progress dialog is shown for a second unless one is already up.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!AppUtils.isProgressDialogShowing())
            showDelayedProgress(true,1000);

        addMorePartsinventoryList.clear();
        for (int index = 0; index < productAccessoriesMappingList.size(); index++) {

            // accessoryItem copies the mapping's fields. The row actually added is a second
            // Inventory built from the mapping and from accessoryItem, so both carry the same
            // values.
            Inventory accessoryItem = new Inventory();
            accessoryItem.setId(productAccessoriesMappingList.get(index).getId());
            accessoryItem.setPartNo(productAccessoriesMappingList.get(index).getPartNo());
            accessoryItem.setDescription(productAccessoriesMappingList.get(index).getDescription());
            accessoryItem.setSerialNo(productAccessoriesMappingList.get(index).getSerialNo());
            accessoryItem.setTID(productAccessoriesMappingList.get(index).getTID());
            accessoryItem.setCondition(productAccessoriesMappingList.get(index).getCondition());
            accessoryItem.setConditionId(productAccessoriesMappingList.get(index).getConditionId());
            accessoryItem.setPartType(productAccessoriesMappingList.get(index).getPartType());
            accessoryItem.setPartCategory(productAccessoriesMappingList.get(index).getPartCategory());
            accessoryItem.setQuantity(productAccessoriesMappingList.get(index).getQuantity());
            accessoryItem.setSelectedQuantity(productAccessoriesMappingList.get(index).getSelectedQuantity());
            accessoryItem.setInventoryTypeId(productAccessoriesMappingList.get(index).getInventoryTypeId());
            accessoryItem.setInventoryType(productAccessoriesMappingList.get(index).getInventoryType());
            accessoryItem.setCustomerId(productAccessoriesMappingList.get(index).getCustomerId());
            accessoryItem.setCustomerName(productAccessoriesMappingList.get(index).getCustomerName());
            accessoryItem.setVendorId(productAccessoriesMappingList.get(index).getVendorId());
            accessoryItem.setVendorName(productAccessoriesMappingList.get(index).getVendorName());
            accessoryItem.setStatusId(productAccessoriesMappingList.get(index).getStatusId());
            accessoryItem.setStatus(productAccessoriesMappingList.get(index).getStatus());
            accessoryItem.setProjectId(productAccessoriesMappingList.get(index).getProjectId());
            accessoryItem.setProjectName(productAccessoriesMappingList.get(index).getProjectName());
            accessoryItem.setBinId(productAccessoriesMappingList.get(index).getBinId());
            accessoryItem.setBinName(productAccessoriesMappingList.get(index).getBinName());
            accessoryItem.setCaseNumber(productAccessoriesMappingList.get(index).getCaseNumber());
            accessoryItem.setDOA(productAccessoriesMappingList.get(index).getDOA());
            accessoryItem.setIsMissing(productAccessoriesMappingList.get(index).getIsMissing());
            accessoryItem.setPartTypeId(productAccessoriesMappingList.get(index).getPartTypeId());
            accessoryItem.setProductId(productAccessoriesMappingList.get(index).getProductId());
            accessoryItem.setPartCategoryId(productAccessoriesMappingList.get(index).getPartCategoryId());

            // This local named inventory shadows the field, so the selected terminal is not
            // changed here.
            Inventory inventory = new Inventory();
            inventory.setId(productAccessoriesMappingList.get(index).getId());
            inventory.setPartNo(productAccessoriesMappingList.get(index).getPartNo());
            inventory.setDescription(productAccessoriesMappingList.get(index).getDescription());
            inventory.setSerialNo(productAccessoriesMappingList.get(index).getSerialNo());
            inventory.setTID(productAccessoriesMappingList.get(index).getTID());
            inventory.setCondition(accessoryItem.getCondition());
            inventory.setConditionId(accessoryItem.getConditionId());
            inventory.setPartType(accessoryItem.getPartType());
            inventory.setPartCategory(productAccessoriesMappingList.get(index).getPartCategory());
            inventory.setQuantity(productAccessoriesMappingList.get(index).getQuantity());
            inventory.setSelectedQuantity(productAccessoriesMappingList.get(index).getSelectedQuantity());
            inventory.setInventoryTypeId(productAccessoriesMappingList.get(index).getInventoryTypeId());
            inventory.setInventoryType(productAccessoriesMappingList.get(index).getInventoryType());
            inventory.setCustomerId(accessoryItem.getCustomerId());
            inventory.setCustomerName(accessoryItem.getCustomerName());
            inventory.setVendorId(productAccessoriesMappingList.get(index).getVendorId());
            inventory.setVendorName(productAccessoriesMappingList.get(index).getVendorName());
            inventory.setStatusId(accessoryItem.getStatusId());
            inventory.setStatus(accessoryItem.getStatus());
            inventory.setProjectId(accessoryItem.getProjectId());
            inventory.setProjectName(accessoryItem.getProjectName());
            inventory.setBinId(accessoryItem.getBinId());
            inventory.setBinName(accessoryItem.getBinName());
            inventory.setCaseNumber(accessoryItem.getCaseNumber());
            inventory.setDOA(accessoryItem.getDOA());
            inventory.setIsMissing(productAccessoriesMappingList.get(index).getIsMissing());
            inventory.setPartTypeId(accessoryItem.getPartTypeId());
            inventory.setProductId(productAccessoriesMappingList.get(index).getProductId());
            inventory.setPartCategoryId(productAccessoriesMappingList.get(index).getPartCategoryId());


            addMorePartsinventoryList.add(inventory);
        }

        if(addMorePartsinventoryList!=null)
        {
            installPartListAdapter = new InventoryAdapter(this, addMorePartsinventoryList);
            lstPartsDetails.setAdapter(installPartListAdapter);
        }
        else {

            installPartListAdapter.notifyDataSetChanged();
        }

        // Stored extra parts go through Gson to become typed Inventory objects. They are appended
        // after the accessory rows, so accessories are listed first.
        if(MyApplication.dataObject.containsKey("bf_add_more_parts")) {

            Object obj = MyApplication.dataObject.get("bf_add_more_parts");
            String json = new Gson().toJson(obj);
            Type listType = new TypeToken<List<Inventory>>() {
            }.getType();

            List<Inventory> addPartItems = new Gson().fromJson(json, listType);
            addMorePartsinventoryList.addAll(addPartItems);

            if (addMorePartsinventoryList != null) {
                installPartListAdapter = new InventoryAdapter(this, addMorePartsinventoryList);
                lstPartsDetails.setAdapter(installPartListAdapter);
            }
            else {
                installPartListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The static accessors below read or replace a field of the given instance only. They refresh
     * no spinner, adapter or view.
     */
    public static List getInstallationPartInventoryList(HDFCBFInstallationItemActivity ctx){
        return ctx.installationPartInventoryList;
    }

    /**
     * Reassigning the field leaves the machine spinner's adapter holding the list it was built
     * with.
     */
    public static void setMachineList(HDFCBFInstallationItemActivity ctx,List<SpinnerModel> machineList){
        ctx.machineList=machineList;
    }

    public static void setSerialNoList(HDFCBFInstallationItemActivity ctx,List<SpinnerModel> serialNoList){
        ctx.serialNoList=serialNoList;
    }

    public static List getInventoryCopyList(HDFCBFInstallationItemActivity ctx){
        return ctx.inventoryCopyList;
    }

    public static Activity getCtx(HDFCBFInstallationItemActivity ctx){
        return ctx.ctx;
    }

    public static List getSerialNoList(HDFCBFInstallationItemActivity ctx){
        return ctx.serialNoList;
    }

    public static List getMachineList(HDFCBFInstallationItemActivity ctx){
        return ctx.machineList;
    }

    /**
     * Setting a value below 3 lets handleAuthFailure resend again on the next failure.
     */
    public static void setRetryCount(HDFCBFInstallationItemActivity ctx, int retryCount) {
        ctx.retryCount = retryCount;
    }

    public static int getRetryCount(HDFCBFInstallationItemActivity ctx) {
        return ctx.retryCount;
    }

    /**
     * Stays null until a serial is chosen whose row findByIdAndStatus returns.
     */
    public static Inventory getInventory(HDFCBFInstallationItemActivity ctx) {
        return ctx.inventory;
    }

    /**
     * Used by the next part and serial lookups. The vendor and part type listeners overwrite it on
     * their next selection.
     */
    public static void setVendorId(HDFCBFInstallationItemActivity ctx, int vendorId) {
        ctx.vendorId = vendorId;
    }

    public static SpinnerModelAdapter getVersionNoAdapter(HDFCBFInstallationItemActivity ctx) {
        return ctx.versionNoAdapter;
    }

    public static void setVersionNoAdapter(HDFCBFInstallationItemActivity ctx, SpinnerModelAdapter versionNoAdapter) {
        ctx.versionNoAdapter = versionNoAdapter;
    }

    /**
     * This value is sent as the product id in the next auth request.
     */
    public static void setSelectedProductId(HDFCBFInstallationItemActivity ctx, int selectedProductId) {
        ctx.selectedProductId = selectedProductId;
    }
    /**
     * Its shown state decides whether AppVersion comes from the edit text or from the version
     * item.
     */
    public static LinearLayout getLlReleaseVersion(HDFCBFInstallationItemActivity ctx) {
        return ctx.llReleaseVersion;
    }
    public static int getWorkflowSelectedId(HDFCBFInstallationItemActivity ctx) {
        return ctx.workflowSelectedId;
    }
    /**
     * This value is sent as the aggregator flag in the next auth request.
     */
    public static void setAggregatorFlag(HDFCBFInstallationItemActivity ctx, String aggregatorFlag) {
        ctx.aggregatorFlag = aggregatorFlag;
    }

    /**
     * A non-null adapter here makes the vendor listener rebuild it when a vendor has no part
     * types.
     */
    public static void setPartTypeAdapter(HDFCBFInstallationItemActivity ctx,SpinnerModelAdapter adapter) {
        ctx.partTypeoAdapter = adapter;
    }
    public static SpinnerModel getVersionItem(HDFCBFInstallationItemActivity ctx) {
        return ctx.versionItem;
    }
    /**
     * Back press compares this with appVersionId, so changing either one changes whether the
     * unsaved-changes dialog appears.
     */
    public static void setProductId(HDFCBFInstallationItemActivity ctx, int productId) {
        ctx.productId = productId;
    }

    public static int getProductId(HDFCBFInstallationItemActivity ctx) {
        return ctx.productId;
    }

    /**
     * A value of 1 makes Done send the auth request before completing.
     */
    public static void setPdtEnabled(HDFCBFInstallationItemActivity ctx, int pdtEnabled) {
        ctx.pdtEnabled = pdtEnabled;
    }
    public static Spinner getSpnReleaseVersion(HDFCBFInstallationItemActivity ctx) {
        return ctx.spnReleaseVersion;
    }
    public static EditText getEtReleaseVersion(HDFCBFInstallationItemActivity ctx) {
        return ctx.etReleaseVersion;
    }
    public static TextView getTvReleaseDate(HDFCBFInstallationItemActivity ctx) {
        return ctx.tvReleaseDate;
    }
    public static int getVendorId(HDFCBFInstallationItemActivity ctx) {
        return ctx.vendorId;
    }

    public static List getPartTypeList(HDFCBFInstallationItemActivity ctx) {
        return ctx.partTypeList;
    }

    public static void setPartTypeList(HDFCBFInstallationItemActivity ctx,List list) {
        ctx.partTypeList = list;
    }

    public static SpinnerModelAdapter getPartTypeAdapter(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.partTypeoAdapter;
    }

    public static Spinner getSpnPartType(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.spnPartType;
    }

    public static SpinnerModelAdapter getSerialNoAdapter(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.serialNoAdapter;
    }

    /**
     * A non-null adapter here makes the part listener rebuild it when a part has no serials.
     */
    public static void setSerialNoAdapter(HDFCBFInstallationItemActivity ctx, SpinnerModelAdapter serialNoAdapter)
    {
        ctx.serialNoAdapter = serialNoAdapter;
    }

    public static Spinner getSpnSerialNo(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.spnSerialNo;
    }

    public static SpinnerModelAdapter getMachineListAdapter(HDFCBFInstallationItemActivity ctx) {
        return ctx.machineListAdapter;
    }

    /**
     * A non-null adapter here makes the part type listener rebuild it when no parts are found.
     */
    public static void setMachineListAdapter(HDFCBFInstallationItemActivity ctx, SpinnerModelAdapter machineListAdapter) {
        ctx.machineListAdapter = machineListAdapter;
    }

    public static Spinner getSpnMachineName(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.spnMachineName;
    }

    public static int getPartTypeId(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.partTypeId;
    }

    public static void setPartTypeId(HDFCBFInstallationItemActivity ctx, int partTypeId)
    {
        ctx.partTypeId = partTypeId;
    }

    public static int getPartCategoryId(HDFCBFInstallationItemActivity ctx)
    {
        return ctx.partCategoryId;
    }

    public static int getAppVersionId(HDFCBFInstallationItemActivity ctx) {
        return ctx.appVersionId;
    }

    /**
     * Baseline for the version-change check in onBackPressed. A value of 0 lets the version
     * listener replace it with the first chosen product id.
     */
    public static void setAppVersionId(HDFCBFInstallationItemActivity ctx, int appVersionId) {
        ctx.appVersionId = appVersionId;
    }

    public static TextView getTvPartType(HDFCBFInstallationItemActivity ctx) {
        return ctx.tvPartType;
    }

    public static TextView getTxtQuantity(HDFCBFInstallationItemActivity ctx) {
        return ctx.txtQuantity;
    }

    public static TextView getTxtDescription(HDFCBFInstallationItemActivity ctx) {
        return ctx.txtDescription;
    }

    /**
     * Decides what applyInstallationSelection puts at index 0. A null value makes it keep the
     * existing list.
     */
    public static void setInventory(HDFCBFInstallationItemActivity ctx,Inventory inventory)
    {
        ctx.inventory=inventory;
    }

    /**
     * Stays null until showUnsavedChangesDialog first runs.
     */
    public static CustomAlertDialog getProgressDialog(HDFCBFInstallationItemActivity ctx) {
        return ctx.progressDialog;
    }

    /**
     * Stays null until an auth result dialog is first shown.
     */
    public static CustomAlertDialog getProgressDialogAuth(HDFCBFInstallationItemActivity ctx) {
        return ctx.progressDialog_auth;
    }

    /**
     * Source of the version keys written by applyInstallationSelection and of Done's id -1 check.
     */
    public static void setVersionItem(HDFCBFInstallationItemActivity ctx, SpinnerModel versionItem) {
        ctx.versionItem = versionItem;
    }
}
