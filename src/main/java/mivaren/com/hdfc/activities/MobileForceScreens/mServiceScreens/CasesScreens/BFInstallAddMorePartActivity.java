/*
 * Screen for adding extra parts to a case. The user picks a part through chained spinners
 * (category, then vendor, part type, part and, where present, serial number), adds it to an
 * editable list, and saves that list into the shared MyApplication.dataObject map under
 * "bf_add_more_parts". onCreate loads the BOM list from "bom_details" or from
 * MyApplication.caseList, then wires views and listeners and restores any saved parts as a
 * Gson-made copy, so edits stay separate from the stored list until Done. Back compares the stored
 * list with the copy and asks before discarding changes; Done saves only when every row's quantity
 * passes the check.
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

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CustomAlertDialog;
import app.core.AddMorePartAdapter;
import app.core.InventoryDao;
import app.core.RemarksKeep;
import app.core.ListEquality;
import app.core.SpinnerModelAdapter;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Views must be bound (initViews) before listeners and spinners are set up, which is why onCreate
 * calls its setup methods in a fixed order.
 */
public class BFInstallAddMorePartActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private TextView tvHeader;
    private ListView listPartDetails;
    /**
     * Ids of the current spinner choices; each listener sets one and the next level reads it, and
     * the Add button compares partCategoryId against the BOM.
     */
    public int partCategoryId, partTypeId, vendorId;
    private ImageView imgBack;
    private Button btnDone, btnAdd;
    /**
     * inventoryList is the list as restored from dataObject; inventoryCopyList is the independent
     * copy shown, edited and saved, and the two are compared on back.
     */
    private List<Inventory> inventoryList = new ArrayList<>();
    private List<Inventory> inventoryCopyList = new ArrayList<>();
    private List<SpinnerModel> vendorList = new ArrayList<>();
    private List<SpinnerModel> machineList = new ArrayList<>();
    private List<SpinnerModel> serialNoList = new ArrayList<>();
    /**
     * BOM entries of the case, scanned by the Add button for unchecked entries in the chosen
     * category.
     */
    private List<CaseListResponse.BOM> bomList = new ArrayList<>();
    private List<SpinnerModel> partTypeList = new ArrayList<>();
    private LinearLayout llSerialNo;
    private SpinnerModelAdapter vendorSpinnerAdapter, serialNoAdapter, machineSpinnerAdapter,
            categorySpinnerAdapter, partTypeAdapter;
    private Spinner spnVendorName, spnMachineName, spnCategory, spnSerialNo, spnPartType;
    /**
     * Part currently chosen in the spinners; it stays null until the part or serial spinner
     * resolves one, and Add does nothing while it is null.
     */
    private Inventory inventory;
    private AddMorePartAdapter installAddMoreAdapter;
    /**
     * Held in fields so the button listeners inside each dialog can dismiss the dialog that
     * contains them.
     */
    private CustomAlertDialog progressDialog = null;
    private CustomAlertDialog alertProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_bf_install_add_more_part, frameContainer);
        MyApplication.pushActivity(BFInstallAddMorePartActivity.this);
        // The progress dialog is shown for about one second: a background thread sleeps, then
        // dismisses it through runOnUiThread, because dialogs may only be touched on the UI
        // thread.
        AppUtils.showProgressDialog(BFInstallAddMorePartActivity.this, true);
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.getMessage();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissProgressDialog();
                    }
                });
            }
        };
        thread.start();
        // The stored value is serialized with Gson and parsed back as a typed BOM list, whatever
        // object type it was put in the map as.
        if (MyApplication.dataObject.containsKey("bom_details")) {
            String response = new Gson().toJson(MyApplication.dataObject.get("bom_details"));
            Type type = new TypeToken<List<CaseListResponse.BOM>>() {
            }.getType();
            bomList = new Gson().fromJson(response, type);
        } else {
            bomList = MyApplication.caseList.getBOM();
        }
        // Guarantees a non-null list so the Add button's loop over bomList can run with no
        // entries.
        if (bomList == null) {
            bomList = new ArrayList<>();
        }
        initViews();
        initListeners();
        setupNavigation();
    }

    private void initViews() {
        spnVendorName = findViewById(R.id.spn_vendor_name);
        spnMachineName = findViewById(R.id.spn_machine_name);
        spnCategory = findViewById(R.id.spn_category);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnPartType = findViewById(R.id.spn_part_type);
        listPartDetails = findViewById(R.id.listCase);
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
        // Only when parts were saved earlier; otherwise the copy stays an empty list and the list
        // view shows its empty view.
        if (MyApplication.dataObject.containsKey("bf_add_more_parts")) {
            inventoryList = (List<Inventory>) MyApplication.dataObject.get("bf_add_more_parts");
            String response = new Gson().toJson(inventoryList);
            Type type = new TypeToken<List<Inventory>>() {
            }.getType();
            // The Gson round trip builds new Inventory objects, so quantity edits in the list
            // change the copy and not the objects in inventoryList.
            inventoryCopyList = new Gson().fromJson(response, type);
            if (inventoryCopyList != null) {
                // On the first call no adapter exists yet, so one is created over the copy; later
                // calls just redraw.
                if (installAddMoreAdapter == null) {
                    installAddMoreAdapter = new AddMorePartAdapter(this, inventoryCopyList);
                    listPartDetails.setAdapter(installAddMoreAdapter);
                } else {
                    installAddMoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initListeners() {
        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // If the copy still equals the stored list, nothing changed and the screen closes with no
        // prompt.
        if (ListEquality.inventoryListsEqual(inventoryList, inventoryCopyList)) {
            AppUtils.finishWithSlideAnimation(BFInstallAddMorePartActivity.this);
        } else {
            showSaveAlert(BFInstallAddMorePartActivity.this);
        }
    }

    @Override
    @RemarksKeep
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btn_done:
                // isValid is set true when any row fails the check: an empty quantity, "0", or
                // more than the part's available quantity (for example quantity 5 with "7"
                // selected fails).
                boolean isValid = false;
                for (int i = 0; i < inventoryCopyList.size(); i++) {
                    String value = inventoryCopyList.get(i).getSelectedQuantity();
                    if (value.isEmpty() || value.equalsIgnoreCase("0") || Integer.parseInt(value) > inventoryCopyList.get(i).getQuantity()) {
                        isValid = true;
                    }
                }
                if (isValid) {
                    // On a failed check nothing is saved and the screen stays open; the list is
                    // just redrawn.
                    if (installAddMoreAdapter != null) {
                        installAddMoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The copy is written to dataObject before finishing, so the calling screen
                    // reads the new list.
                    saveParts();
                    AppUtils.finishWithSlideAnimation(BFInstallAddMorePartActivity.this);
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                if (inventory != null) {
                    boolean hasPart = false;
                    // hasPart becomes true when some unchecked BOM entry has the chosen category
                    // and inventory type 101; the user must then confirm in the add dialog,
                    // otherwise the part is added directly.
                    for (int i = 0; i < bomList.size(); i++) {
                        if (!bomList.get(i).isChecked()) {
                            if (bomList.get(i).getPartCategoryId() == partCategoryId && bomList.get(i).getInventoryTypeId() == 101) {
                                hasPart = true;
                            }
                        }
                    }
                    if (hasPart) {
                        showAddAlert(BFInstallAddMorePartActivity.this);
                    } else {
                        addPart();
                    }
                }
                break;
        }
    }

    private void saveParts() {
        MyApplication.dataObject.put("bf_add_more_parts", inventoryCopyList);
    }

    /**
     * Adds the chosen part unless a row with the same productId exists; for example, choosing
     * product 12 twice shows the "part already exists" error the second time and leaves the list
     * unchanged.
     */
    public final void addPart() {
        boolean isExist = false;
        for (int i = 0; i < inventoryCopyList.size(); i++) {
            if (inventory.getProductId() == inventoryCopyList.get(i).getProductId()) {
                isExist = true;
            }
        }
        if (isExist == false) {
            // The chosen Inventory object itself goes into the list, and the adapter is created
            // lazily if setupNavigation made none.
            inventoryCopyList.add(inventory);
            if (installAddMoreAdapter == null) {
                installAddMoreAdapter = new AddMorePartAdapter(this, inventoryCopyList);
                listPartDetails.setAdapter(installAddMoreAdapter);
            } else {
                installAddMoreAdapter.notifyDataSetChanged();
            }
        } else {
            AlertDialogs.showErrorAlert(BFInstallAddMorePartActivity.this, getResources().getString(R.string.part_already_exist));
        }
    }

    /**
     * Confirmation dialog for adding a part that matches an unchecked BOM entry; Add calls addPart
     * and closes it, Cancel just closes it.
     */
    public void showAddAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.add_alert_layout,
                null);
        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        Button btnAdd = layout.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                addPart();
                alertProgressDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                alertProgressDialog.dismiss();
            }
        });
        // The field is assigned before show, so it is already set by the time either button can be
        // clicked.
        alertProgressDialog = new CustomAlertDialog(activity,
                3);
        alertProgressDialog.setCancelable(true);
        alertProgressDialog.setCustomView(layout);
        alertProgressDialog.show();
    }

    /**
     * Dialog for leaving with unsaved changes: Back closes the dialog and finishes without calling
     * saveParts, so edits to the copy are dropped; Cancel closes only the dialog and keeps the
     * screen.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout,
                null);
        Button btnBack = layout.findViewById(R.id.btn_back);
        Button btnCancel = layout.findViewById(R.id.btn_cancel);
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
        progressDialog = new CustomAlertDialog(activity,
                3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);
        progressDialog.show();
    }

    /**
     * Builds the category spinner and chains listeners so each choice reloads the next spinner:
     * category gives vendors, vendor gives part types, part type gives parts, and a part gives
     * serial numbers or, with none, the part record itself.
     */
    public final void setupSpinners() {
        // Categories are de-duplicated by value, then entries flagged as terminal are dropped from
        // the choices.
        List<SpinnerModel> parts = ListEquality.distinctByValue(InventoryDao.getCategoryModels(BFInstallAddMorePartActivity.this, 48, 34));
        List<SpinnerModel> removeParts = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            try {
                // An exception from one entry is swallowed so the remaining categories are still
                // checked.
                if (parts.get(i).isTerminal()) {
                    removeParts.add(parts.get(i));
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        // Removal is done after the loop so the indexed loop never runs over a list that is
        // shrinking.
        parts.removeAll(removeParts);
        categorySpinnerAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, parts);
        spnCategory.setAdapter(categorySpinnerAdapter);

        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                partCategoryId = spinnerModel.getPartCategoryId();
                vendorList = InventoryDao.getVendorModels(BFInstallAddMorePartActivity.this, partCategoryId, 48, 34);
                // With no results, the vendor spinner gets an empty adapter only if it had one
                // before; vendorId keeps its old value until a new vendor is chosen.
                if (vendorList != null && vendorList.size() > 0) {
                    vendorList = ListEquality.distinctByValue(vendorList);
                    vendorSpinnerAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, vendorList);
                    spnVendorName.setAdapter(vendorSpinnerAdapter);
                } else {
                    if (vendorSpinnerAdapter != null) {
                        vendorList = new ArrayList<>();
                        vendorSpinnerAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, vendorList);
                        spnVendorName.setAdapter(vendorSpinnerAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnVendorName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spinnerModel = (SpinnerModel) parent.getItemAtPosition(position);
                vendorId = spinnerModel.getVendorId();
                // Part types depend on both the chosen category and vendor.
                partTypeList = InventoryDao.getPartTypeModels(BFInstallAddMorePartActivity.this, partCategoryId, vendorId, 48, 34);
                if (partTypeList != null && partTypeList.size() > 0) {
                    partTypeList = ListEquality.distinctByValue(partTypeList);
                    partTypeAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, partTypeList);
                    spnPartType.setAdapter(partTypeAdapter);
                } else {
                    if (partTypeAdapter != null) {
                        partTypeList = new ArrayList<>();
                        partTypeAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, partTypeList);
                        spnPartType.setAdapter(partTypeAdapter);
                    }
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
                // vendorId is taken again from the part-type entry before loading the parts for
                // that category, vendor and type.
                vendorId = spinnerModel.getVendorId();
                machineList = InventoryDao.findPartModels(BFInstallAddMorePartActivity.this, partCategoryId, vendorId, 48, 34, spinnerModel.getPartTypeId());
                if (machineList != null && machineList.size() > 0) {
                    machineList = ListEquality.distinctByValue(machineList);
                    machineSpinnerAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, machineList);
                    spnMachineName.setAdapter(machineSpinnerAdapter);
                } else {
                    // As with vendors, the part spinner is emptied only if it already had an
                    // adapter.
                    if (machineSpinnerAdapter != null) {
                        machineList = new ArrayList<>();
                        machineSpinnerAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, machineList);
                        spnMachineName.setAdapter(machineSpinnerAdapter);
                    }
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
                partTypeId = spinnerModel.getPartTypeId();
                serialNoList.clear();
                // Looks up serial-numbered stock for the chosen part, type 101 and part number.
                serialNoList = InventoryDao.getInventoryModels(BFInstallAddMorePartActivity.this, partCategoryId, vendorId, partTypeId, 101, 48, 34, spinnerModel.getPartNo());
                // When serial numbers exist, their row is shown and inventory is resolved later by
                // the serial spinner.
                if (serialNoList != null && serialNoList.size() > 0) {
                    serialNoList = ListEquality.distinctByValue(serialNoList);
                    serialNoAdapter = new SpinnerModelAdapter(BFInstallAddMorePartActivity.this, serialNoList);
                    spnSerialNo.setAdapter(serialNoAdapter);
                    llSerialNo.setVisibility(View.VISIBLE);
                } else {
                    // When there are none, the serial row is hidden and the part's own id resolves
                    // inventory directly, so Add can proceed without a serial.
                    if (serialNoAdapter != null) {
                        serialNoAdapter.notifyDataSetChanged();
                    }
                    serialNoList.clear();
                    llSerialNo.setVisibility(View.GONE);
                    inventory = InventoryDao.findByIdAndStatus(BFInstallAddMorePartActivity.this, spinnerModel.getId(), 48, 34);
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

                // The chosen serial's id resolves the specific inventory record that Add will use.
                inventory = InventoryDao.findByIdAndStatus(BFInstallAddMorePartActivity.this, spinnerModel.getId(), 48, 34);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
