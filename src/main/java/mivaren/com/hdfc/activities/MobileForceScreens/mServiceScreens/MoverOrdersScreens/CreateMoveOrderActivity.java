/*
 * Builds a move order on the device from local inventory and sends it to the server. Dropdowns
 * cascade: choosing a bin loads its conditions, and choosing a condition loads part numbers.
 * Choosing a part decides between serial-number picking (type 101) and quantity picking, and for
 * type 101 it loads serial numbers. Add validates the current selection and appends a line to
 * moveOrderDetailList, which a list adapter shows; once the first line exists, the bin and
 * condition dropdowns lock. Submit copies the lines into a request, posts it, and closes the
 * screen when the body's response code is 200.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_requests.CreateMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.ActionLogger;
import app.core.AlertDialogs;
import retrofit2.Call;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.InventoryDao;
import app.core.ListEquality;
import app.core.LocationHelper;
import app.core.MoveOrderDetailAdapter;
import retrofit2.Callback;
import app.core.RestClient;
import app.core.SpinnerModelAdapter;

public class CreateMoveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private MoveOrderDetailAdapter createMoveOrderAdapter;
    /**
     * Lines added so far, shown in the list and sent on submit. It is created once here and never
     * reassigned, so the size checks elsewhere see an empty list rather than null.
     */
    private List<MoveOrderResponse.MoveOrderDetail> moveOrderDetailList = new ArrayList<MoveOrderResponse.MoveOrderDetail>();
    /**
     * Shared by every spinner; each load replaces it, so it holds only the adapter built last.
     */
    private SpinnerModelAdapter spnAdapter;
    /**
     * Part numbers for the current bin and condition, with duplicates removed. addMoveOrderDetail
     * refuses to add a line while this is null or empty.
     */
    private List<String> partNoList;
    /**
     * Serial numbers still on offer for the selected part. Serials already used by type 101 lines
     * are removed from it, both on load and after each add.
     */
    private List<String> seialNoList;
    /**
     * Inventory row found for the most recent added line; its fields fill that line.
     */
    private Inventory inventory;
    /**
     * Stock for the selected non-101 part. It bounds the plus button, decides the quantity field's
     * colour and limits the pre-check on Add for type 102.
     */
    public int availableQuantity;

    private ImageView imgBack;
    private TextView tvHeader;
    private ListView listView;
    private Spinner spnPartNo;
    private Spinner spnSerialNo;
    private Spinner spnBinName;
    private Spinner spnCondition;
    private LinearLayout llSerialNo;
    private LinearLayout llQuantity;
    private LinearLayout llPartNo;
    private EditText etQuantity;
    private Button btnSubmit;
    private RelativeLayout rltPlus;
    private RelativeLayout rltMinus;
    private Button mBtnAdd;
    private TextView tvPartNoText;
    private TextView tvTotalQty;
    /**
     * Selected values mirror the spinners and are written only by the item-selected listeners and
     * by the reset paths in the loaders.
     */
    private String selectedPartNo;
    private String selectedSerialNo;
    private String selectedBinName;
    private String selectedConditionName;
    /**
     * Type of the selected part, read from the database whenever a part is chosen. 101 means
     * serial picking, and 102 gets the quantity checks on Add.
     */
    public int inventoryTypeId;
    public int conditionId;
    /**
     * Bin id for the current selection. Choosing a part or a serial reads it again;
     * validateAndAddItem looks it up only while it is still 0.
     */
    public int binId;

    private final String TAG = CreateMoveOrderActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the drawer activity's frameContainer so this screen sits inside the drawer
        // layout.
        getLayoutInflater().inflate(R.layout.activity_create_move_order, frameContainer);

        // Views must be found before listeners are attached and before setupNavigation starts the
        // bin, then condition, then part loading chain.
        initViews();

        setupListeners();

        setupNavigation();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        listView = findViewById(R.id.lst);
        llSerialNo = findViewById(R.id.llSerialNo);
        llQuantity = findViewById(R.id.llQuantity);
        llPartNo = findViewById(R.id.llPartNo);
        spnPartNo = findViewById(R.id.spn_part_no);
        spnSerialNo = findViewById(R.id.spn_serial_no);
        spnBinName = findViewById(R.id.spn_bin_name);
        spnCondition = findViewById(R.id.spn_condition);
        etQuantity = findViewById(R.id.etQuantity);
        mBtnAdd = findViewById(R.id.btnadd);
        btnSubmit = findViewById(R.id.btn_submit);
        tvPartNoText = findViewById(R.id.tv_part_no);
        tvTotalQty = findViewById(R.id.tv_total_qty);
        rltMinus = findViewById(R.id.rlt_minus);
        rltPlus = findViewById(R.id.rlt_plus);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.create_move_order));
        loadBinSpinner();
    }

    private void setupListeners() {
        imgBack.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rltMinus.setOnClickListener(this);
        rltPlus.setOnClickListener(this);
        // Colours the quantity field on every edit. It turns light gray when the text is a number
        // from 1 up to availableQuantity and red otherwise. For example, with availableQuantity 5,
        // "3" is gray while "0" and "7" are red. The cursor is moved to the end each time.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etQuantity.getText().toString().isEmpty() && !etQuantity.getText().toString().equalsIgnoreCase("0") &&
                        Integer.parseInt(etQuantity.getText().toString()) <= availableQuantity) {
                    etQuantity.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    int m = etQuantity.getText().length();
                    etQuantity.setSelection(m);
                } else {
                    etQuantity.setBackgroundColor(getResources().getColor(R.color.Red));
                    int m = etQuantity.getText().length();
                    etQuantity.setSelection(m);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btnadd:
                // For type 102 an empty, "0" or over-stock quantity makes Add do nothing, with no
                // alert. Other types go straight to validateAndAddItem, which runs its own checks.
                if (inventoryTypeId == 102) {
                    if (!etQuantity.getText().toString().isEmpty() &&
                            !etQuantity.getText().toString().equalsIgnoreCase("0") && Integer.parseInt(etQuantity.getText().toString()) <= availableQuantity) {
                        validateAndAddItem();
                    }
                } else {
                    validateAndAddItem();
                }
                break;
            case R.id.btn_submit:
                // Submit needs at least one line; otherwise only an error alert is shown.
                if(moveOrderDetailList.size()>0)
                {
                    submitMoveOrder();
                }
                else
                    AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this,getString(R.string.not_added_any_items));
                break;
            case R.id.rlt_minus:
                // Minus never goes below 1 and ignores an empty field: "1" stays "1", "4" becomes
                // "3".
                if (!etQuantity.getText().toString().trim().isEmpty()) {
                    int m = Integer.parseInt(etQuantity.getText().toString().trim());
                    if (m > 1) {
                        etQuantity.setText((m - 1) + "");
                    }
                }
                break;
            case R.id.rlt_plus:
                // Plus never goes above availableQuantity. With availableQuantity 3, "3" stays "3"
                // and "2" becomes "3".
                if (!etQuantity.getText().toString().trim().isEmpty()) {
                    int m = Integer.parseInt(etQuantity.getText().toString().trim());
                    if (m < availableQuantity) {
                        etQuantity.setText((m + 1) + "");
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing screen slides out to the right while the previous one
        // slides in from the left.
        CreateMoveOrderActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * The order is: resolve binId if still 0, check the quantity for type 102, reject duplicates,
     * then add. Type 101 lines must be unique by serial. Other lines must be unique by part,
     * condition and bin, compared case-insensitively against trimmed stored values. Any exception
     * ends the add with an error alert.
     */
    public final void validateAndAddItem() {
        try {
            if (inventoryTypeId == 102) {
                if (binId == 0) {
                    // Quantity parts have no serial, so the bin is resolved with an empty serial
                    // string.
                    binId = InventoryDao.getBinId2(this, selectedPartNo, "", conditionId, selectedBinName);
                }
                if (TextUtils.isEmpty(etQuantity.getText().toString())) {
                    AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.quantity_blank));
                    return;
                } else if (etQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
                    AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.quantity_greater));
                    return;
                } else if (InventoryDao.getQuantity2(this, selectedBinName, selectedPartNo, conditionId, 48) < Integer.parseInt(etQuantity.getText().toString())) {
                    AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.quantity_not_available));
                    return;
                }
            } else {
                if (binId == 0) {
                    binId = InventoryDao.getBinId2(this, selectedPartNo, selectedSerialNo, conditionId, selectedBinName);
                }
            }
            if (moveOrderDetailList != null && moveOrderDetailList.size() > 0) {
                for (int i = 0; i < moveOrderDetailList.size(); i++) {
                    if (inventoryTypeId == 101) {
                        // Stored serials are trimmed, then compared case-insensitively with the
                        // selected serial.
                        if (moveOrderDetailList.get(i).getSerialNo().trim().equalsIgnoreCase(selectedSerialNo)) {
                            AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.serial_exist));
                            return;
                        }
                    } else {
                        // The condition is taken from the spinner's current item, not from
                        // selectedConditionName.
                        if (moveOrderDetailList.get(i).getPartNo().trim().equalsIgnoreCase(selectedPartNo) &&
                                ((SpinnerModel) spnCondition.getSelectedItem()).getValue().trim().trim().equalsIgnoreCase(moveOrderDetailList.get(i).getCondition()) &&
                                moveOrderDetailList.get(i).getBinName().trim().equalsIgnoreCase(selectedBinName)) {
                            AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.remove_last_one));
                            return;
                        }
                    }
                }
            }
            // Reached only when no check returned early.
            addMoveOrderDetail();
        } catch (Exception ex) {
            AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.something_went_wrong));
        }
    }

    public void submitMoveOrder() {

        // A fresh Gson is also built for the digest below; both serialize the same request object.
        Gson gson = new Gson();
        final CreateMoveOrderRequestNew cmorn = new CreateMoveOrderRequestNew();

        if (AppUtils.isNetworkConnected(CreateMoveOrderActivity.this)) {

            // The progress dialog opened here is dismissed at the end of both onResponse and
            // onFailure.
            AppUtils.showProgressDialog(CreateMoveOrderActivity.this, true);

            // The last known location gives the latitude and longitude sent with the request.
            Location l = LocationHelper.getLastLocation();

            // The logged-in user id is sent both as the user and as the from-owner.
            cmorn.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            cmorn.setAppVersion(AppUtils.getAppVersionName(CreateMoveOrderActivity.this));
            cmorn.setDeviceId(DeviceInfo.getAndroidId(CreateMoveOrderActivity.this));
            cmorn.setDeviceTime(DateUtils.getCurrentDateTime());
            cmorn.setLatitude(String.valueOf(l.getLatitude()));
            cmorn.setLongitude(String.valueOf(l.getLongitude()));
            cmorn.setMedium(1);
            cmorn.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            cmorn.setFromOwnerId(MyApplication.sharedPreference.getInt("user_id"));
            // Owner type ids, the zero to-owner and the empty case, remark, docket, transporter
            // and ETA fields are fixed; only the detail lines vary per order.
            cmorn.setFromOwnerTypeId(50);
            cmorn.setToOwnerTypeId(49);
            cmorn.setToOwnerId(0);
            cmorn.setCaseNumber("");
            cmorn.setRemarks("");
            cmorn.setIsMOExecuted(0);
            cmorn.setDocketNumber("");
            cmorn.setTransporter("");
            cmorn.setETA("");

            // Only ids, part and serial numbers, terminal id, quantity, DOA and the missing flag
            // are copied. Names, description, part type, category, bin name and condition text
            // stay in the on-screen list.
            List<CreateMoveOrderRequestNew.MoveOrderDetailList> moveOrderDetailList1 = new ArrayList<>();

            for (int i = 0; i < moveOrderDetailList.size(); i++) {
                // MoveOrderDetailList is an inner class, so each entry needs an enclosing
                // CreateMoveOrderRequestNew instance, created here just for that.
                CreateMoveOrderRequestNew.MoveOrderDetailList moveOrderDetail = new CreateMoveOrderRequestNew().new MoveOrderDetailList();
                moveOrderDetail.setCustomerId(moveOrderDetailList.get(i).getCustomerId());
                moveOrderDetail.setVendorId(moveOrderDetailList.get(i).getVendorId());
                moveOrderDetail.setBinId(moveOrderDetailList.get(i).getBinId());
                moveOrderDetail.setProjectId(moveOrderDetailList.get(i).getProjectId());
                moveOrderDetail.setInventoryTypeId(moveOrderDetailList.get(i).getInventoryTypeId());
                moveOrderDetail.setConditionId(moveOrderDetailList.get(i).getConditionId());
                moveOrderDetail.setPartTypeId(moveOrderDetailList.get(i).getPartTypeId());
                moveOrderDetail.setProductId(moveOrderDetailList.get(i).getProductId());
                moveOrderDetail.setPartNo(moveOrderDetailList.get(i).getPartNo());
                moveOrderDetail.setSerialNo(moveOrderDetailList.get(i).getSerialNo());
                moveOrderDetail.setTerminalId(moveOrderDetailList.get(i).getTerminalId());
                moveOrderDetail.setQuantity(moveOrderDetailList.get(i).getQuantity());
                moveOrderDetail.setDoa(moveOrderDetailList.get(i).getDOA());
                moveOrderDetail.setIsMissing(moveOrderDetailList.get(i).getIsMissing());
                moveOrderDetailList1.add(moveOrderDetail);
            }
            cmorn.setMoveOrderDetailList(moveOrderDetailList1);
            gson.toJson(cmorn);

            RestClient restClient = new RestClient(CreateMoveOrderActivity.this);
            // The digest argument is built from the JSON of the same cmorn sent as the body, so
            // every field must be set before this call.
            Call<ResponseDto> call = restClient.getApi().createMoveOrder(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(cmorn)), cmorn);

            call.enqueue(new Callback<ResponseDto>() {

                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {
                    // Success needs an HTTP success, a body and a body response code of 200. Only
                    // then is action 71 logged and the screen closed.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {
                        new ActionLogger(CreateMoveOrderActivity.this, "UploadUtility").start(71);
                        finish();
                    } else if (response.code() == 401) {
                        try {
                            String res = response.errorBody().string();
                            AlertDialogs.showSessionExpired(CreateMoveOrderActivity.this, res);
                        } catch (Exception e) {
                            AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    } else {
                        try {
                            // The body's own message is preferred. "Internal Server Error", or any
                            // message containing "java.lang", is replaced by a weak-network text;
                            // otherwise the HTTP status message is shown.
                            if (response.body() != null)
                                AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                            else if (response.message().equalsIgnoreCase("Internal Server Error"))
                                AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                            else if (response.message().contains("java.lang"))
                                AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                            else
                                AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, response.message(), getString(R.string.server_issue));
                        } catch (Exception e) {
                            AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    }
                    // Server actions run whenever a body came back, including after finish() on
                    // success.
                    if (response.body() != null) {
                        AppUtils.handleActions(CreateMoveOrderActivity.this, response.body().getActionList(),"Service");
                    }
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseDto> call, Throwable t) {
                    // A null throwable message becomes an empty string, so the lowercase matching
                    // below cannot hit null.
                    String failureMessage = t.getMessage() != null ? t.getMessage() : "";
                    // The lowercased message is matched against text from string resources. A
                    // connection failure and a pinning failure each get a fixed message; any other
                    // failure shows its own text, or a generic one if it is empty.
                    if (failureMessage.toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else if (failureMessage.toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    } else
                        AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, TextUtils.isEmpty(failureMessage) ? getResources().getString(R.string.something_went_wrong) : failureMessage, getString(R.string.server_issue));
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            // No request is built without a connection, and the progress dialog is never shown.
            AlertDialogs.showOkAlert(CreateMoveOrderActivity.this, getString(R.string.internet_issue), getString(R.string.connection_issue));
        }

    }

    /**
     * The shadowed inventoryTypeId parameter is not read. The part's type is looked up instead,
     * and bin and condition are re-enabled only when no lines exist yet. The part spinner is then
     * reloaded for the current bin and condition.
     */
    public void updatePartNo(String selectedInventory, int inventoryTypeId) {
        if (createMoveOrderAdapter != null)
            createMoveOrderAdapter.notifyDataSetChanged();
        int inventoryType = InventoryDao.getInventoryTypeId3(this, selectedInventory);
        boolean checkList = moveOrderDetailList != null && moveOrderDetailList.size() == 0;
        if (checkList) {
            spnCondition.setEnabled(true);
            spnBinName.setEnabled(true);
        }
        this.selectedPartNo = selectedInventory;
        loadPartNoSpinner();
        // compared with the currently selected part's type, not the argument
        if (inventoryType == 101 && this.inventoryTypeId == inventoryType) {
            if (seialNoList != null && seialNoList.size() > 0)
                llSerialNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadBinSpinner is used to load the distinct bin names
     * into the bin dropdown.
     */
    public final void loadBinSpinner() {

        List<String> binList = InventoryDao.getBinNames(this, false);

        // The HashSet drops duplicate bin names but also loses the DAO's order, so the dropdown
        // order is not fixed.
        Set<String> set = new HashSet<>();
        set.addAll(binList);
        binList.clear();
        binList.addAll(set);

        List<SpinnerModel> spinnerList = new ArrayList<>();
        for (int i = 0; i < binList.size(); i++) {
            SpinnerModel model = new SpinnerModel();
            model.setValue(binList.get(i));
            spinnerList.add(model);
        }
        spnAdapter = new SpinnerModelAdapter(this, spinnerList);
        spnBinName.setAdapter(spnAdapter);
        // A bin selection records the name and reloads conditions for that bin. Android reports
        // position 0 once an adapter is set, so loading the bins already starts this chain.
        spnBinName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                SpinnerModel s = (SpinnerModel) parent.getItemAtPosition(position);
                selectedBinName = s.getValue();
                loadConditionSpinner();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * loadConditionSpinner is used to load the conditions
     * available in the selected bin into the condition dropdown.
     */
    public final void loadConditionSpinner() {
        List<SpinnerModel> conditionList = InventoryDao.getConditionModels(this, selectedBinName);
        // ListEquality.distinctByValue is applied only to a non-empty list. A null result from the
        // DAO reaches the adapter unchanged.
        if (conditionList != null && conditionList.size() > 0) {
            conditionList = ListEquality.distinctByValue(conditionList);
        }
        spnAdapter = new SpinnerModelAdapter(this, conditionList);
        spnCondition.setAdapter(spnAdapter);
        spnCondition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                SpinnerModel s = (SpinnerModel) parent.getItemAtPosition(position);
                selectedConditionName = s.getValue();
                // The condition's id, not its text, is what the later part, serial, bin and
                // quantity lookups use.
                conditionId = s.getId();
                loadPartNoSpinner();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void addMoveOrderDetail() {
        // Without any part numbers for the current bin and condition, the add is refused with an
        // inventory-blank alert.
        if (partNoList != null && partNoList.size() > 0) {
            MoveOrderResponse.MoveOrderDetail moDetail = new MoveOrderResponse().new MoveOrderDetail();
            moDetail.setPartNo(selectedPartNo);
            moDetail.setCondition(selectedConditionName);
            moDetail.setSerialNo(selectedSerialNo);
            moDetail.setBinId(binId);
            String description = null;
            String partType = null;
            if (inventoryTypeId == 101) {
                // Serial-tracked lines always count one unit.
                moDetail.setQuantity(1); //quantity = 1
            } else {
                // A quantity line matching an existing line's part, condition and bin, whose
                // quantity is non-zero, is merged into it. For example, 2 already listed plus 3
                // entered gives 5, and no new row is added.
                if (moveOrderDetailList != null && moveOrderDetailList.size() > 0) {
                    for (int i = 0; i < moveOrderDetailList.size(); i++) {
                        if (moveOrderDetailList.get(i).getPartNo().trim().equalsIgnoreCase(selectedPartNo) && moveOrderDetailList.get(i).getCondition().trim().equalsIgnoreCase(selectedConditionName)
                                && moveOrderDetailList.get(i).getBinName().trim().equalsIgnoreCase(selectedBinName)) {
                            if (moveOrderDetailList.get(i).getQuantity() != 0) {
                                int q = moveOrderDetailList.get(i).getQuantity() + Integer.parseInt(etQuantity.getText().toString());
                                moveOrderDetailList.get(i).setQuantity(q);
                                createMoveOrderAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
                moDetail.setQuantity(Integer.parseInt(etQuantity.getText().toString())); //quantity
            }
            // Description and part type are looked up by serial for type 101 and by part number
            // otherwise.
            if (inventoryTypeId == 101) {
                description = InventoryDao.getDescription2(this, selectedSerialNo, inventoryTypeId);
                partType = InventoryDao.getPartType2(this, selectedSerialNo, inventoryTypeId, conditionId);
            } else {
                description = InventoryDao.getDescription2(this, selectedPartNo, inventoryTypeId);
                partType = InventoryDao.getPartType2(this, selectedPartNo, inventoryTypeId, conditionId);
            }
            // The inventory row is located by bin, part and serial; project, customer, vendor,
            // product and ids below all come from it.
            inventory = InventoryDao.findInventory(this, selectedBinName, selectedPartNo, selectedSerialNo);
            moDetail.setProjectName(inventory.getProjectName());
            moDetail.setCustomerName(inventory.getCustomerName());
            moDetail.setProjectId(inventory.getProjectId());
            moDetail.setCustomerId(inventory.getCustomerId());
            moDetail.setTerminalId(inventory.getTID());
            moDetail.setDOA(inventory.getDOA());
            moDetail.setIsMissing(inventory.getIsMissing());
            moDetail.setPartType(partType);
            moDetail.setInventoryTypeId(inventoryTypeId);
            moDetail.setSerialNo(selectedSerialNo);
            moDetail.setBinName(selectedBinName);
            moDetail.setPartCategory(inventory.getPartCategory());
            moDetail.setDescription(description);
            moDetail.setPartTypeId(inventory.getPartTypeId());
            moDetail.setProductId(inventory.getProductId());
            moDetail.setVendorId(inventory.getVendorId());
            // The condition id comes from the inventory row, while the condition text came from
            // the spinner.
            moDetail.setConditionId(inventory.getConditionId());
            moveOrderDetailList.add(moDetail);
            refreshMoveOrderList();
        } else {
            AlertDialogs.showErrorAlert(CreateMoveOrderActivity.this, getString(R.string.inventory_blank));
        }
    }

    public final void loadSerialNoSpinner() {
        // Serials come from the DAO for the current condition, part and bin. A HashSet then
        // removes duplicates, which also drops their order.
        seialNoList = InventoryDao.getSerialNumbers(this, conditionId, selectedPartNo, 48, selectedBinName);
        Set<String> set = new HashSet<String>();
        set.addAll(seialNoList);
        seialNoList.clear();
        seialNoList.addAll(set);
        if (seialNoList != null && seialNoList.size() > 0) {
            // Serials already on type 101 lines are removed. If the DAO returns A, B and C and A
            // is already listed, only B and C are offered.
            if (moveOrderDetailList != null && moveOrderDetailList.size() > 0) {
                for (MoveOrderResponse.MoveOrderDetail mo : moveOrderDetailList) {
                    if (mo.getInventoryTypeId() == 101) {
                        if (seialNoList.contains(mo.getSerialNo())) {
                            seialNoList.remove(mo.getSerialNo());
                        }
                    }
                }
            }
            if (seialNoList != null && seialNoList.size() > 0) {
                List<SpinnerModel> spinnerList = new ArrayList<>();
                for (int i = 0; i < seialNoList.size(); i++) {
                    SpinnerModel model = new SpinnerModel();
                    model.setValue(seialNoList.get(i));
                    spinnerList.add(model);
                }
                spnAdapter = new SpinnerModelAdapter(this, spinnerList);
                spnSerialNo.setAdapter(spnAdapter);
            } else {
                llSerialNo.setVisibility(View.GONE);
            }
        }
        // With no serial left, the dropdown is emptied, the selection is cleared and Add is
        // disabled, so no stale serial can be added.
        if (seialNoList.isEmpty()) {
            spnSerialNo.setAdapter(new SpinnerModelAdapter(this, new ArrayList<SpinnerModel>()));
            selectedSerialNo = null;
            llSerialNo.setVisibility(View.GONE);
            mBtnAdd.setEnabled(false);
        }
        spnSerialNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                SpinnerModel s = (SpinnerModel) parent.getItemAtPosition(position);
                selectedSerialNo = s.getValue();
                // Each serial may sit under a different bin id, so binId is resolved again on
                // every serial choice.
                binId = InventoryDao.getBinId2(CreateMoveOrderActivity.this, selectedPartNo, selectedSerialNo, conditionId, selectedBinName);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void loadPartNoSpinner() {
        partNoList = InventoryDao.getPartNumbers(this, selectedBinName, 48, conditionId, "");
        // A non-empty result enables Add, removes duplicate part numbers and shows the part
        // section.
        if (partNoList != null && partNoList.size() > 0) {
            mBtnAdd.setEnabled(true);
            Set<String> set = new HashSet<>();
            set.addAll(partNoList);
            partNoList.clear();
            partNoList.addAll(set);
            List<SpinnerModel> spinnerList = new ArrayList<>();
            for (int i = 0; i < partNoList.size(); i++) {
                SpinnerModel model = new SpinnerModel();
                model.setValue(partNoList.get(i));
                spinnerList.add(model);
            }

            spnAdapter = new SpinnerModelAdapter(this, spinnerList);
            spnPartNo.setAdapter(spnAdapter);

            llPartNo.setVisibility(View.VISIBLE);
        } else {
            llQuantity.setVisibility(View.GONE);
            mBtnAdd.setEnabled(false);
            llSerialNo.setVisibility(View.GONE);
            llPartNo.setVisibility(View.GONE);
        }
        spnPartNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                SpinnerModel s = (SpinnerModel) parent.getItemAtPosition(position);
                selectedPartNo = s.getValue();
                mBtnAdd.setEnabled(true);

                // The type is looked up for every part chosen, and it switches the form between
                // serial and quantity entry.
                inventoryTypeId = InventoryDao.getInventoryTypeId3(CreateMoveOrderActivity.this, selectedPartNo);

                // 101 parts are picked by serial number, others by quantity
                if (inventoryTypeId == 101) {
                    llQuantity.setVisibility(View.GONE);
                    llSerialNo.setVisibility(View.VISIBLE);
                    etQuantity.setText("");
                } else {
                    llSerialNo.setVisibility(View.GONE);
                    llQuantity.setVisibility(View.VISIBLE);
                    selectedSerialNo = "";
                    // For quantity parts the serial is cleared. Bin id and stock are read for the
                    // part, the stock is shown as the total, and the quantity is reset to "1".
                    binId = InventoryDao.getBinId2(CreateMoveOrderActivity.this, selectedPartNo, "", conditionId, selectedBinName);
                    availableQuantity = InventoryDao.getQuantity2(CreateMoveOrderActivity.this, selectedBinName, selectedPartNo, conditionId, 48);
                    tvTotalQty.setText(availableQuantity + "");
                    etQuantity.setText("1");
                }
                // The serial spinner is loaded only for type 101 parts.
                if (inventoryTypeId == 101) {
                    llSerialNo.setVisibility(View.VISIBLE);
                    loadSerialNoSpinner();
                } else
                    llSerialNo.setVisibility(View.GONE);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void refreshMoveOrderList() {
        // The first added line locks bin and condition, so every line in one order shares them;
        // updatePartNo unlocks them only when the list is empty.
        if (moveOrderDetailList != null && moveOrderDetailList.size() == 1) {
            spnBinName.setEnabled(false);
            spnCondition.setEnabled(false);
        }
        // A new adapter is built on every refresh rather than notifying the old one.
        createMoveOrderAdapter = new MoveOrderDetailAdapter(CreateMoveOrderActivity.this, moveOrderDetailList);
        listView.setAdapter(createMoveOrderAdapter);
        listView.setVisibility(View.VISIBLE);
        // For type 101 the serial just added is dropped from the offer and the serial dropdown is
        // rebuilt; the section hides once no serial remains.
        if (inventoryTypeId == 101) {
            seialNoList.remove(selectedSerialNo);
            List<SpinnerModel> spinnerList = new ArrayList<>();
            for (int i = 0; i < seialNoList.size(); i++) {
                SpinnerModel model = new SpinnerModel();
                model.setValue(seialNoList.get(i));
                spinnerList.add(model);
            }
            spnAdapter = new SpinnerModelAdapter(CreateMoveOrderActivity.this, spinnerList);
            spnSerialNo.setAdapter(spnAdapter);
            if (seialNoList != null && seialNoList.size() == 0)
                llSerialNo.setVisibility(View.GONE);
        }
    }
}
