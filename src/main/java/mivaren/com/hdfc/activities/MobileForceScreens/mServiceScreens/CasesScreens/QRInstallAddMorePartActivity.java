/*
 * Lets the user choose QR parts from local inventory through a chain of dependent spinners
 * (category, vendor, part type, part, serial number) and collect them in an editable list. At
 * start it restores any list stored in MyApplication.dataObject under "install_add_more_parts",
 * keeps that list as a baseline and edits a deep copy made by a Gson round trip. Each spinner
 * selection queries InventoryDao with the ids picked upstream (held in dd, ee and m) and refills
 * the next spinner. The last selection leaves one Inventory in the inventory field for the Add
 * button. Done checks quantities, requires at least one QR-category part, writes the copy back to
 * dataObject and marks the matching case button selected, while back with pending changes asks for
 * confirmation.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CustomAlertDialog;
import app.core.AddMorePartAdapter;
import app.core.InventoryDao;
import app.core.RemarksKeep;
import app.core.ListEquality;
import app.core.SpinnerModelAdapter;

/**
 * Screen drawn inside the navigation drawer's frame; it handles its own back image, Add and Done
 * clicks through onClick.
 */
public class QRInstallAddMorePartActivity extends NavigationDrawerActivity implements View.OnClickListener{
    private TextView tvHeader;
    private ImageView imgBack;
    private ListView listPartDetails;
    private Button btnDone;
    private Button btnAdd;
    /**
     * List as read from dataObject; it is never modified here and serves only as the baseline for
     * the back-press comparison.
     */
    private List<Inventory> inventoryList = new ArrayList<>();
    /**
     * Working list shown by the adapter and extended by Add; saveInventory stores this list, not
     * the baseline.
     */
    private List<Inventory> inventoryCopyList = new ArrayList<>();
    private AddMorePartAdapter installAddMoreAdapter;
    private List<SpinnerModel> vendorList = new ArrayList<>();
    private List<SpinnerModel> machineList = new ArrayList<>();
    private List<SpinnerModel> serialNoList = new ArrayList<>();
    private List<SpinnerModel> partTypeList = new ArrayList<>();
    private Spinner spnVendorName;
    private Spinner spnMachineName;
    private Spinner spnSerialNo;
    private Spinner spnPartType;
    private Spinner spnCategory;
    private SpinnerModelAdapter vendorSpinnerAdapter;
    private SpinnerModelAdapter machineSpinnerAdapter;
    private SpinnerModelAdapter categorySpinnerAdapter;
    private SpinnerModelAdapter serialNoAdapter;
    private SpinnerModelAdapter partTypeoAdapter;
    /**
     * Ids carried from one spinner's selection into the DAO queries of the later spinners: dd is
     * set by the category spinner, ee by the vendor and part type spinners, and m by the part
     * spinner.
     */
    public int ee;
    public int dd;
    public int m;
    private LinearLayout llSerialNo;
    /**
     * Holds the "workflow_selected_id" extra; Done marks every case button whose id equals it.
     */
    public int n = 0;
    /**
     * The single item Add appends; set by the part or serial-number selection and cleared when a
     * part type yields no parts.
     */
    private Inventory inventory;
    /**
     * Holds the save-confirmation dialog built in showSaveDialog, so that both of its buttons can
     * dismiss it.
     */
    private CustomAlertDialog progressDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content goes into frameContainer from the drawer activity rather than replacing the
        // whole window.
        getLayoutInflater().inflate(R.layout.activity_install_add_more_part, frameContainer);
        MyApplication.pushActivity(this);
        AppUtils.showProgressDialog(this, true);
        // The progress dialog stays up for one second while a background thread sleeps; setup
        // below runs at the same time on the UI thread.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.getMessage();
                }
                // Dismissal is posted to the UI thread because the background thread must not
                // touch views.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //stop showing your progress dialog here
                        AppUtils.dismissProgressDialog();
                    }
                });
            }

            ;
        }.start();
        // initViews must come first, because setClickListeners and setupNavigation use the view
        // fields it fills and would otherwise hit null.
        initViews();
        setClickListeners();
        setupNavigation();

    }

    @Override
    public void onBackPressed() {
        // Leaves at once when the working copy still matches the baseline; after an Add, for
        // example a baseline of 2 items against a copy of 3, the confirmation dialog appears
        // instead.
        if (ListEquality.inventoryListsEqual(inventoryList, inventoryCopyList)) {
            AppUtils.finishWithSlideAnimation(this);
        } else {
            showSaveDialog(this);
        }

    }

    private void initViews() {
        // Defaults to 0 when the extra is absent.
        n = getIntent().getIntExtra("workflow_selected_id", 0);
        spnVendorName = findViewById(R.id.spn_vendor_name);
        spnMachineName = findViewById(R.id.spn_machine_name);
        spnCategory = findViewById(R.id.spn_category);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnPartType = findViewById(R.id.spn_part_type);
        listPartDetails = findViewById(R.id.listCase);
        // The txtNoData view is shown whenever the list has no rows.
        listPartDetails.setEmptyView(findViewById(R.id.txtNoData));
        btnDone = findViewById(R.id.btn_done);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        llSerialNo = findViewById(R.id.ll_serial_no);
        btnAdd = findViewById(R.id.btn_add);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.qr_inventory));
        setupSpinners();
        // Without a stored list both lists stay empty and no adapter exists until the first Add.
        if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
            inventoryList = (List<Inventory>) MyApplication.dataObject.get("install_add_more_parts");
            // Serializing and parsing back gives new Inventory objects, so changes made through
            // the adapter never reach the baseline objects.
            String inventoryListJson = new Gson().toJson(inventoryList);
            // The TypeToken keeps the List<Inventory> element type, which erasure would otherwise
            // lose, so Gson builds Inventory objects.
            Type inventoryListType = new TypeToken<List<Inventory>>() {
            }.getType();
            inventoryCopyList = new Gson().fromJson(inventoryListJson, inventoryListType);
            if (inventoryCopyList != null) {
                // The adapter is created on first use; later calls only refresh it.
                if (installAddMoreAdapter == null) {
                    installAddMoreAdapter = new AddMorePartAdapter(this, inventoryCopyList);
                    listPartDetails.setAdapter(installAddMoreAdapter);
                } else {
                    installAddMoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setClickListeners() {
        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    private void saveInventory() {
        // Stores the working list under the same key setupNavigation reads, so reopening the
        // screen restores it.
        MyApplication.dataObject.put("install_add_more_parts", inventoryCopyList);
    }

    private void setupSpinners() {


        // dd starts as the current case's part category id; the category listener replaces it once
        // a category is selected.
        dd = MyApplication.caseList.getCaseDetails().getPartCategoryId();
        // Category choices are deduplicated by value, stripped of terminal entries and then of
        // anything whose value is not "QR", so only QR categories can be picked.
        List<SpinnerModel> moduleList = InventoryDao.getCategoryModels(this, 48, 34);
        moduleList = ListEquality.distinctByValue(moduleList);
        List<SpinnerModel> serpMRPMemosList = new ArrayList<>();

        for (int i = 0; i < moduleList.size(); i++) {
            try {

                // The try around each item means an exception for one entry only leaves that entry
                // out of the removal set.
                if (moduleList.get(i).isTerminal()) {
                    serpMRPMemosList.add(moduleList.get(i));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Removal happens after the indexed loop so indices do not shift while it runs.
        moduleList.removeAll(serpMRPMemosList);

        // The iterator's own remove is used because removing through the list during iteration
        // would throw ConcurrentModificationException.
        Iterator<SpinnerModel> iter = moduleList.iterator();

        while (iter.hasNext()) {
            SpinnerModel str = iter.next();

            if (!"QR".equals(str.getValue())) {
                iter.remove();
            }
        }

        categorySpinnerAdapter = new SpinnerModelAdapter(this, moduleList);
        spnCategory.setAdapter(categorySpinnerAdapter);

        // Android reports the spinner's initial selection once it is laid out, which starts the
        // whole cascade without any user action.
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getItemAtPosition(i);
                dd = spinnerModel.getPartCategoryId();

                // Vendors for category dd; when none come back, an empty adapter replaces the old
                // one only if one existed, so stale vendors are not left on screen.
                vendorList = InventoryDao.getVendorModels(QRInstallAddMorePartActivity.this, dd, 48, 34);
                if (vendorList != null && vendorList.size() > 0) {
                    vendorList = ListEquality.distinctByValue(vendorList);
                    vendorSpinnerAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, vendorList);
                    spnVendorName.setAdapter(vendorSpinnerAdapter);
                } else {
                    if (vendorSpinnerAdapter != null) {
                        vendorList = new ArrayList<>();
                        vendorSpinnerAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, vendorList);
                        spnVendorName.setAdapter(vendorSpinnerAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnVendorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getItemAtPosition(i);
                ee = spinnerModel.getVendorId();
                // Part types depend on both the chosen category dd and vendor ee; the empty case
                // clears the spinner the same way as vendors.
                partTypeList = InventoryDao.getPartTypeModels(QRInstallAddMorePartActivity.this, dd, ee, 48, 34);
                if (partTypeList != null && partTypeList.size() > 0) {
                    partTypeList = ListEquality.distinctByValue(partTypeList);
                    partTypeoAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeoAdapter);
                } else {
                    if (partTypeoAdapter != null) {
                        partTypeList = new ArrayList<>();
                        partTypeoAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, partTypeList);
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
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getItemAtPosition(i);
                // ee is overwritten with the part type entry's vendor id before parts are queried.
                ee = spinnerModel.getVendorId();
                machineList = InventoryDao.findPartModels(QRInstallAddMorePartActivity.this, dd, ee, 48, 34, spinnerModel.getPartTypeId());
                if (machineList != null && machineList.size() > 0) {
                    machineList = ListEquality.distinctByValue(machineList);
                    machineSpinnerAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, machineList);
                    spnMachineName.setAdapter(machineSpinnerAdapter);
                } else {
                    // With no parts, inventory is cleared so Add does nothing, and the serial row
                    // is hidden.
                    inventory = null;
                    llSerialNo.setVisibility(View.GONE);
                    if (machineSpinnerAdapter != null) {
                        machineList = new ArrayList<>();
                        machineSpinnerAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, machineList);
                        spnMachineName.setAdapter(machineSpinnerAdapter);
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
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getItemAtPosition(i);
                // m takes the selected part's part type id; the query also passes that part's part
                // number.
                m = spinnerModel.getPartTypeId();
                serialNoList.clear();
                serialNoList = InventoryDao.getInventoryModels(QRInstallAddMorePartActivity.this, dd, ee, m, 101, 48, 34, spinnerModel.getPartNo());
                // When serial numbers exist the user must choose one, and the serial listener
                // supplies inventory; otherwise the row is hidden and the part itself, fetched by
                // its id, becomes inventory.
                if (serialNoList != null && serialNoList.size() > 0) {
                    serialNoList = ListEquality.distinctByValue(serialNoList);
                    serialNoAdapter = new SpinnerModelAdapter(QRInstallAddMorePartActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);
                    llSerialNo.setVisibility(View.VISIBLE);
                } else {
                    if (serialNoAdapter != null) {
                        serialNoAdapter.notifyDataSetChanged();
                    }
                    serialNoList.clear();
                    llSerialNo.setVisibility(View.GONE);
                    inventory = InventoryDao.findByIdAndStatus(QRInstallAddMorePartActivity.this, spinnerModel.getId(), 48, 34);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnSerialNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getItemAtPosition(i);
                // Each serial selection replaces inventory with the record fetched for that
                // entry's id.
                inventory = InventoryDao.findByIdAndStatus(QRInstallAddMorePartActivity.this, spinnerModel.getId(), 48, 34);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @RemarksKeep
    @Override
    public void onClick(View v) {
        // Briefly disabling the view keeps a double tap from running the same action twice.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                // With nothing selected, Add does nothing and shows no message.
                if (inventory != null) {
                    boolean exist = false;
                    // The loop checks every row by product id; adding product 7 when a row with
                    // product 7 exists shows the already-exists alert and leaves the list
                    // unchanged.
                    for (int j = 0; j < inventoryCopyList.size(); j++) {
                        if (inventory.getProductId() == inventoryCopyList.get(j).getProductId()) {
                            exist = true;
                        }
                    }
                    if (!exist) {
                        inventoryCopyList.add(inventory);
                        // The adapter is still null here when no stored list was restored.
                        if (installAddMoreAdapter == null) {
                            installAddMoreAdapter = new AddMorePartAdapter(QRInstallAddMorePartActivity.this, inventoryCopyList);
                            listPartDetails.setAdapter(installAddMoreAdapter);
                        } else {
                            installAddMoreAdapter.notifyDataSetChanged();
                        }
                    } else {
                        AlertDialogs.showErrorAlert(this, getResources().getString(R.string.part_already_exist));
                    }
                }
                break;
            case R.id.btn_done:
                boolean qtyError = false;
                for (int j = 0; j < inventoryCopyList.size(); j++) {
                    // A row fails when its selected quantity is empty, "0" or above the available
                    // quantity: with quantity 5, "6" fails and "3" passes.
                    if (inventoryCopyList.get(j).getSelectedQuantity().isEmpty() || inventoryCopyList.get(j).getSelectedQuantity().equalsIgnoreCase("0") || (Integer.parseInt(inventoryCopyList.get(j).getSelectedQuantity()) > inventoryCopyList.get(j).getQuantity())) {
                        qtyError = true;
                    }
                }
                // A quantity error only redraws the rows; nothing is saved and no dialog is shown.
                if (qtyError) {
                    if (installAddMoreAdapter != null) {
                        installAddMoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty list and a list without any QR part get the same alert.
                    if (inventoryCopyList.size() > 0) {
                        boolean selected = false;
                        for (Inventory inventory : inventoryCopyList) {
                            // Part category must equal "QR" exactly; one matching row is enough.
                            if ("QR".equals(inventory.getPartCategory())) {

                                selected = true;
                                break;
                            }
                        }

                        if (selected) {
                            // The list is saved before the screen finishes, so a caller reading
                            // dataObject afterwards sees it.
                            saveInventory();
                            // Every button in the current case's list whose id equals n is marked
                            // selected.
                            for (int i = 0; i < MyApplication.caseList.getButtonList().size(); i++) {
                                if (((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).getId() == n) {
                                    ((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).setSelected(true);
                                }
                            }
                            AppUtils.finishWithSlideAnimation(this);
                        } else {
                            AlertDialogs.showErrorAlert(this, "Please select QR");
                        }
                    } else {
                        AlertDialogs.showErrorAlert(this, "Please select QR");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the screen without saving, discarding the working copy; Cancel only closes the
     * dialog and keeps editing.
     */
    public void showSaveDialog(final Activity activity) {
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.save_alert_layout, null);
        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnCancel = view.findViewById(R.id.btn_cancel);


        //if button is clicked, close the custom dialog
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
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
            }
        });
        // The field is assigned before show, so by the time either button is clicked the listeners
        // dismiss this dialog.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(view); // Set the content view of the dialog
        progressDialog.show();
    }


}
