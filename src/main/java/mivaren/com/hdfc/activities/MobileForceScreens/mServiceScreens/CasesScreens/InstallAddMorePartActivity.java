/*
 * Lets the user build a list of parts from local inventory by walking a chain of spinners:
 * category, then vendor, then part type, then part, then serial number. Each selection queries
 * InventoryDao for the next level and leaves the chosen record in the inventory field, which the
 * Add button appends to a working list shown in a ListView. On start, any list already stored in
 * MyApplication.dataObject under "install_add_more_parts" is read, and a JSON deep copy of it
 * becomes the working list. Done validates quantities and writes the working list back under that
 * key. Back compares the original with the working list and asks for confirmation only when they
 * differ.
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
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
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
 * Implements View.OnClickListener so the Done, Back and Add controls share one onClick that
 * dispatches on view id.
 */
public class InstallAddMorePartActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private Spinner spnVendorName, spnMachineName, spnCategory, spnSerialNo, spnPartType;

    private ListView listPartDetails;

    private Button btnDone,btnAdd;

    private TextView tvHeader;

    private ImageView imgBack;

    private LinearLayout llSerialNo;

    /**
     * Baseline list as read from the shared map; this class only reads it, in onBackPressed, to
     * detect edits. It stays empty when no list was stored.
     */
    private List<Inventory> inventoryList = new ArrayList<>();

    /**
     * Working list that the adapter is built over, so an add followed by notifyDataSetChanged
     * shows the new row; this is the list that Done saves.
     */
    private List<Inventory> inventoryCopyList = new ArrayList<>();

    private List<SpinnerModel> vendorList = new ArrayList<>();

    /**
     * Results of the latest cascade queries, replaced on each selection.
     */
    private List<SpinnerModel> machineList = new ArrayList<>(), serialNoList = new ArrayList<>(), partTypeList = new ArrayList<>();

    /**
     * Created lazily, either when a stored list is loaded or on the first Add, so it can be null
     * when Done or Add runs.
     */
    private AddMorePartAdapter installAddMoreAdapter;

    /**
     * Holds the save-confirmation dialog so its own button handlers can dismiss it.
     */
    private CustomAlertDialog progressDialog = null;

    // Selected vendor id
    public int ee;
    // Selected part type id and part category id
    public int m, dd;
    /**
     * Record that Add will append. It is set by a part with no serials or by a serial pick, and
     * cleared when a part type yields no parts.
     */
    private Inventory inventory;


    private SpinnerModelAdapter partTypeoAdapter, vendorSpinnerAdapter, machineSpinnerAdapter, serialNoAdapter, categorySpinnerAdapter;

    /**
     * Must run before registerClickListeners and setupNavigation, which dereference these view
     * fields.
     */
    private void initViews() {
        spnVendorName = findViewById(R.id.spn_vendor_name);
        spnMachineName = findViewById(R.id.spn_machine_name);
        spnCategory = findViewById(R.id.spn_category);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnPartType = findViewById(R.id.spn_part_type);
        listPartDetails = findViewById(R.id.listCase);
        // The list shows txtNoData while it has no adapter or the adapter is empty, which is the
        // case until a stored list loads or a part is added.
        listPartDetails.setEmptyView(findViewById(R.id.txtNoData));
        btnDone = findViewById(R.id.btn_done);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        llSerialNo = findViewById(R.id.ll_serial_no);
        btnAdd = findViewById(R.id.btn_add);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.add_more_parts));
        setupSpinners();
        // Without the key, the working list stays empty and no adapter is set until the first Add.
        if (MyApplication.dataObject.containsKey("install_add_more_parts")) {
            inventoryList = (List<Inventory>) MyApplication.dataObject.get("install_add_more_parts");
            // Work on a deep copy so the original list can be compared on back press
            String jString = new Gson().toJson(inventoryList);
            Type type = new TypeToken<List<Inventory>>() {
            }.getType();
            // The Gson round trip yields new Inventory objects with equal field values, so changes
            // made through the working list leave the baseline untouched. fromJson gives null for
            // a stored null, hence the guard below.
            inventoryCopyList = new Gson().fromJson(jString, type);
            if (inventoryCopyList != null) {
                if (installAddMoreAdapter == null) {
                    installAddMoreAdapter = new AddMorePartAdapter(InstallAddMorePartActivity.this, inventoryCopyList);
                    listPartDetails.setAdapter(installAddMoreAdapter);
                } else {
                    installAddMoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void registerClickListeners() {
        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    /**
     * Replaces the stored list with the working list object itself, so later readers of the key
     * get the edited list.
     */
    private void saveInventory() {
        MyApplication.dataObject.put("install_add_more_parts", inventoryCopyList);
    }

    private void setupSpinners() {
        // Seeds the category id from the current case; it is overwritten as soon as the category
        // spinner reports a selection.
        dd = MyApplication.caseList.getCaseDetails().getPartCategoryId();
        // Every InventoryDao query in this file passes the same trailing 48 and 34 arguments.
        List<SpinnerModel> categoryList = ListEquality.distinctByValue(InventoryDao.getCategoryModels(InstallAddMorePartActivity.this, 48, 34));
        List<SpinnerModel> catList = new ArrayList<>();
        // Collects terminal categories so they can be removed. For categories A, B (terminal) and
        // C, the spinner shows A and C. A row whose check throws is kept.
        for (int i = 0; i < categoryList.size(); i++) {
            try {
                if (categoryList.get(i).isTerminal()) {
                    catList.add(categoryList.get(i));
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
        categoryList.removeAll(catList);
        categorySpinnerAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, categoryList);
        spnCategory.setAdapter(categorySpinnerAdapter);
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerModel model = (SpinnerModel) adapterView.getItemAtPosition(i);
                // Later vendor, part-type and inventory queries all filter by this category id.
                dd = model.getPartCategoryId();
                vendorList = InventoryDao.getVendorModels(InstallAddMorePartActivity.this, dd, 48, 34);
                // Each level builds a new adapter for the next spinner from the de-duplicated rows
                // of the current selection; a null or empty result swaps any earlier adapter for an
                // empty one.
                if (vendorList != null && vendorList.size() > 0) {
                    vendorList = ListEquality.distinctByValue(vendorList);
                    vendorSpinnerAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, vendorList);
                    spnVendorName.setAdapter(vendorSpinnerAdapter);
                } else {
                    vendorList = new ArrayList<>();
                    if (vendorSpinnerAdapter != null) {
                        vendorSpinnerAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, vendorList);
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerModel model = (SpinnerModel) adapterView.getItemAtPosition(i);
                ee = model.getVendorId();
                // Part types are filtered by both the chosen category and the chosen vendor.
                partTypeList = InventoryDao.getPartTypeModels(InstallAddMorePartActivity.this, dd, ee, 48, 34);

                if (partTypeList != null && partTypeList.size() > 0) {
                    partTypeList = ListEquality.distinctByValue(partTypeList);
                    partTypeoAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeoAdapter);
                } else {
                    partTypeList = new ArrayList<>();
                    if (partTypeoAdapter != null) {
                        partTypeoAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, partTypeList);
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerModel model = (SpinnerModel) adapterView.getItemAtPosition(i);
                // The vendor id is re-read from the part-type row, replacing the value set by the
                // vendor spinner.
                ee = model.getVendorId();
                // Parts are looked up by category, vendor and the selected part type id.
                machineList = InventoryDao.findPartModels(InstallAddMorePartActivity.this, dd, ee, 48, 34, model.getPartTypeId());

                if (machineList != null && machineList.size() > 0) {
                    machineList = ListEquality.distinctByValue(machineList);
                    machineSpinnerAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, machineList);
                    spnMachineName.setAdapter(machineSpinnerAdapter);
                } else {
                    machineList = new ArrayList<>();
                    // With no parts, the pending record is dropped and the serial row hidden, so
                    // Add does nothing until a new pick.
                    inventory = null;
                    llSerialNo.setVisibility(View.GONE);
                    if (machineSpinnerAdapter != null) {
                        machineSpinnerAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, machineList);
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerModel model = (SpinnerModel) adapterView.getItemAtPosition(i);
                // The part type id comes from the part row. Together with the category, the
                // vendor, the part number and the extra 101 argument, it selects the serial rows.
                m = model.getPartTypeId();
                serialNoList.clear();
                serialNoList = InventoryDao.getInventoryModels(InstallAddMorePartActivity.this, dd, ee, m, 101, 48, 34, model.getPartNo());

                if (serialNoList != null && serialNoList.size() > 0) {
                    serialNoList = ListEquality.distinctByValue(serialNoList);
                    serialNoAdapter = new SpinnerModelAdapter(InstallAddMorePartActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);
                    llSerialNo.setVisibility(View.VISIBLE);
                } else {
                    // No serial numbers: pick the part directly
                    if (serialNoAdapter != null) {
                        serialNoAdapter.notifyDataSetChanged();
                    }
                    serialNoList.clear();
                    llSerialNo.setVisibility(View.GONE);
                    // No serial level exists, so the record is resolved from the part row's own
                    // id.
                    inventory = InventoryDao.findByIdAndStatus(InstallAddMorePartActivity.this, model.getId(), 48, 34);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnSerialNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerModel model = (SpinnerModel) adapterView.getItemAtPosition(i);
                // A serial pick resolves the record from that serial row's id, replacing any
                // part-level pick.
                inventory = InventoryDao.findByIdAndStatus(InstallAddMorePartActivity.this, model.getId(), 48, 34);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Back closes the screen without calling saveInventory, so edits to the working list are not
     * written to the map. Cancel only closes the dialog.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater factory = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View content = factory.inflate(R.layout.save_alert_layout, null);

        Button btnBack, btnCancel;
        btnBack = content.findViewById(R.id.btn_back);
        btnCancel = content.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                progressDialog.dismiss();
            }
        });

        // Assigned before show, so the button handlers, which run later on click, find the dialog
        // in the field.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(content);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Adding one part makes the working list one item longer, so the lists differ and the
        // alert appears. With no change, the screen closes directly.
        if (ListEquality.inventoryListsEqual(inventoryList,inventoryCopyList)){
            AppUtils.finishWithSlideAnimation(this);
        }else{
            showSaveAlert(InstallAddMorePartActivity.this);
        }
    }

    @Override
    @RemarksKeep
    public void onClick(View view) {
        // Blocks repeated taps while one click is being handled.
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.btn_done:
                boolean isPresent = false;
                // Flags the list if any row's selected quantity is empty, is "0", or parses above
                // the available quantity. With quantity 5, "7" fails and "3" passes. On failure
                // the list is only refreshed and the screen stays open.
                for (int i = 0; i < inventoryCopyList.size(); i++) {
                    if (inventoryCopyList.get(i).getSelectedQuantity().isEmpty() || inventoryCopyList.get(i).getSelectedQuantity().equalsIgnoreCase("0") || (Integer.parseInt(inventoryCopyList.get(i).getSelectedQuantity()) > inventoryCopyList.get(i).getQuantity())) {
                        isPresent = true;
                    }
                }
                if (isPresent) {
                    if (installAddMoreAdapter != null) {
                        installAddMoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Writes the working list to the shared map, then closes.
                    saveInventory();
                    AppUtils.finishWithSlideAnimation(this);
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.btn_add:
                if (inventory != null) {
                    boolean isExist = false;
                    for (int i = 0; i < inventoryCopyList.size(); i++) {
                        // Duplicates are detected by product id. Picking a record whose product id
                        // is already listed shows the part_already_exist alert instead of adding.
                        if (inventory.getProductId() == inventoryCopyList.get(i).getProductId()) {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        AlertDialogs.showErrorAlert(InstallAddMorePartActivity.this, getResources().getString(R.string.part_already_exist));

                    } else {
                        // Appends the picked record object itself; the field keeps pointing to it,
                        // so pressing Add again hits the duplicate check.
                        inventoryCopyList.add(inventory);
                        // First add when no stored list existed: the adapter is created over the
                        // working list here.
                        if (installAddMoreAdapter == null) {
                            installAddMoreAdapter = new AddMorePartAdapter(InstallAddMorePartActivity.this, inventoryCopyList);
                            listPartDetails.setAdapter(installAddMoreAdapter);
                        } else {
                            installAddMoreAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the drawer activity's frameContainer, so the drawer frame
        // stays around this screen.
        getLayoutInflater().inflate(R.layout.activity_install_add_more_part, frameContainer);
        MyApplication.pushActivity(this);
        // The loading dialog is shown while setup below runs on the main thread.
        AppUtils.showProgressDialog(InstallAddMorePartActivity.this,true);
        // Dismiss the loading dialog after a short delay
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.getMessage();
                }
                // The dismissal is posted back with runOnUiThread because the background thread
                // must not touch the dialog directly.
                InstallAddMorePartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        };
        thread.start();
        // Views must be bound before listeners are registered and before the stored list is loaded
        // into the ListView.
        initViews();
        registerClickListeners();
        setupNavigation();
    }
}
