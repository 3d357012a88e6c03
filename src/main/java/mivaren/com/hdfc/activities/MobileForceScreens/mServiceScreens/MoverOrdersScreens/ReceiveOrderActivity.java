package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.RecieveMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ActionLogger;
import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.BarcodeScanner;
import retrofit2.Call;
import app.core.CustomAlertDialog;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.MoveOrderAdapter;
import retrofit2.Callback;
import app.core.RestClient;
import app.core.ScanResult;

/**
 * Receive Move Order
 */

public class ReceiveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = "ReceiveOrderActivity";
    private ImageView imgBack, imgPdf;
    private TextView tvHeader, tvMoveOrderNo;
    private ListView listView;
    private MoveOrderAdapter adapter;
    private MoveOrderResponse.MoveOrderList moveOrderList;
    private Button btnScanBarCode, btnReceiveOrder;
    private ActionLogger syncingMasterData = null;

    /**
     * This method is used to initialize view
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        listView = findViewById(R.id.lst_execute_order);
        imgPdf=findViewById(R.id.imgpdf);
        imgPdf.setOnClickListener(this);
        tvMoveOrderNo = findViewById(R.id.txtMoveOrderNo);
        btnScanBarCode = findViewById(R.id.btn_scan_bar_code_reader);
        btnReceiveOrder = findViewById(R.id.btn_recieve);
    }

    /**
     * This method is used to set header
     */
    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.receive_move_order));
        // Gson returns null for a null JSON string, so a missing extra leaves moveOrderList null.
        // In that case only the header is set and no list is shown.
        final String moveOrderList = getIntent().getStringExtra("move_order_list");
        Gson gsonholder = new Gson();
        this.moveOrderList = gsonholder.fromJson(moveOrderList, MoveOrderResponse.MoveOrderList.class);

        if (this.moveOrderList != null) {

            String moveOrderNo = getString(R.string.move_order_no) + " " + this.moveOrderList.getMoveOrderNo();
            tvMoveOrderNo.setText(moveOrderNo);

            // The adapter is created only when details exist. Code that uses adapter must allow
            // for it being null.
            if (this.moveOrderList.getMoveOrderDetails() != null) {
                adapter = new MoveOrderAdapter(this, this.moveOrderList.getMoveOrderDetails());
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * This method is used to set ClickListener
     */
    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        imgPdf.setOnClickListener(this);
        btnReceiveOrder.setOnClickListener(this);
        btnScanBarCode.setOnClickListener(this);
    }


    //Enum for return type
    public enum ReceiveResult {

        RETURN_TRUE,    //return if any product is selected by the user for receiving
        RETURN_FALSE,   //return if no product is selected
        RETURN_ERROR;   //return when a quantity filled by user is empty, zero or greater than available quantity
    }

    /**
     * This methods validates the received quantity to filled by user against that available quantity. Also check if any single product is selected by user or not.
     *
     * @return ReceiveResult
     */
    public final ReceiveResult validateSelection() {


        boolean isError = false;

        //method to check valid filled quantity by user in product detail edit text field
        for (int i = 0; i < moveOrderList.getMoveOrderDetails().size(); i++) {

            boolean isInvalid;


            // The isEmpty check comes first so an empty field never reaches Integer.parseInt.
            // Every row is checked, selected or not. A value equal to the ordered quantity passes,
            // and one greater than it fails.
            if (moveOrderList.getMoveOrderDetails().get(i).getRecievdQuantity().isEmpty() || moveOrderList.getMoveOrderDetails().get(i).getRecievdQuantity().equalsIgnoreCase("0") || Integer.parseInt(moveOrderList.getMoveOrderDetails().get(i).getRecievdQuantity()) > moveOrderList.getMoveOrderDetails().get(i).getQuantity()) {

                isInvalid = true;
            } else {
                isInvalid = false;
            }

            // if isInvalid then make isError as true
            if (isInvalid) {
                isError = true;

            }
        }

        //in case error exist and adapter is not null then notify adapter for refreshing UI
        if (isError) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return ReceiveResult.RETURN_ERROR;
            }
        }
        //else check if any single product is selected by user or not
        else {

            for (int i = 0; i < moveOrderList.getMoveOrderDetails().size(); i++) {

                //if any single product is selected then return ReceiveResult.RETURN_TRUE
                if (moveOrderList.getMoveOrderDetails().get(i).getIsSelected()) {
                    return ReceiveResult.RETURN_TRUE;
                }
            }
        }

        //return ReceiveResult.RETURN_FALSE if no product is selected
        return ReceiveResult.RETURN_FALSE;
    }


    /**
     * Show confirmation for receiving
     * this method shows conformation dialog when the user clicks the receive button.
     * if all the products are not selected then it shows receive summary on conformation dialog otherwise it shows general confirmation message
     */
    public final void showReceiveConfirmation() {

        int count = 0;


        //calculate how many products are selected and save into count variable
        for (int i = 0; i < moveOrderList.getMoveOrderDetails().size(); i++) {

            if (moveOrderList.getMoveOrderDetails().get(i).getIsSelected()) {
                count++;
            }
        }

        //if all products are not selected then show confirmation message along with receive summary to user
        //other wise show general confirmation message to user
        if (count < moveOrderList.getMoveOrderDetails().size()) {

            if (count == 1) {
                showAlertDialog((Context) this, getString(R.string.have_selected) + " " + count + " " + getString(R.string.part_out_of) + " " + moveOrderList.getMoveOrderDetails().size() + ". " + getString(R.string.want_to_continue));
            } else {
                showAlertDialog((Context) this, getString(R.string.have_selected) + " " + count + " " + getString(R.string.parts_out_of) + " " + moveOrderList.getMoveOrderDetails().size() + ". " + getString(R.string.want_to_continue));
            }


        } else {

            showAlertDialog((Context) this, getString(R.string.want_to_continue));
        }

    }



    /**
     * Submit Receive Order
     * This method is used to receive order related products
     */
    public void submitReceiveOrder() {


        //check network availability
        if (AppUtils.isNetworkConnected(ReceiveOrderActivity.this)) {

            //show loader
            AppUtils.showProgressDialog(ReceiveOrderActivity.this, true);

            //request object to be sent to server
            Location location = LocationHelper.getLastLocation();
            // The location is read once when the request is built, and its latitude and longitude
            // are sent as strings.
            RecieveMoveOrderRequestNew recieveMoveOrderRequest = new RecieveMoveOrderRequestNew();
            recieveMoveOrderRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            recieveMoveOrderRequest.setAppVersion(AppUtils.getAppVersionName(ReceiveOrderActivity.this));
            recieveMoveOrderRequest.setDeviceId(DeviceInfo.getAndroidId(ReceiveOrderActivity.this));
            recieveMoveOrderRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            recieveMoveOrderRequest.setLatitude(String.valueOf(location.getLatitude()));
            recieveMoveOrderRequest.setLongitude(String.valueOf(location.getLongitude()));
            recieveMoveOrderRequest.setMedium(1);

            recieveMoveOrderRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            recieveMoveOrderRequest.setMoveOrderId(moveOrderList.getMoveOrderId());


            final List<RecieveMoveOrderRequestNew.ReceiveMoveOrderDetail> order_details = new ArrayList<>();

            if (moveOrderList.getMoveOrderDetails() != null) {

                for (int i = 0; i < moveOrderList.getMoveOrderDetails().size(); i++) {

                    if (moveOrderList.getMoveOrderDetails().get(i).getIsSelected()) {

                        // ReceiveMoveOrderDetail is an inner class, so each detail is created
                        // through a new outer request instance rather than through
                        // recieveMoveOrderRequest.
                        final RecieveMoveOrderRequestNew.ReceiveMoveOrderDetail orderDetail = new  RecieveMoveOrderRequestNew().new ReceiveMoveOrderDetail();
                        // Only selected rows are added to the detail list. Unselected rows affect
                        // only the partial flag.
                        orderDetail.setMoveOrderDetailId(moveOrderList.getMoveOrderDetails().get(i).getMoveOrderDetailId());
                        orderDetail.setQuantity(moveOrderList.getMoveOrderDetails().get(i).getQuantity());
                        orderDetail.setReceivedQuantity(Integer.parseInt(moveOrderList.getMoveOrderDetails().get(i).getRecievdQuantity()));


                        // A selected row whose received quantity differs from its ordered quantity
                        // marks the whole receive as partial. For example, ordered 5 and received
                        // 4 gives a partial receive of 1 even when every row is selected.
                        if (moveOrderList.getMoveOrderDetails().get(i).getQuantity() != Integer.parseInt(moveOrderList.getMoveOrderDetails().get(i).getRecievdQuantity())) {

                            recieveMoveOrderRequest.setIsPartialReceived(1);
                        }

                        order_details.add(orderDetail);
                    }



                    else
                    {
                        //an unselected product makes the receive partial
                        recieveMoveOrderRequest.setIsPartialReceived(1);


                    }



                }
            }




            recieveMoveOrderRequest.setReceiveMoveOrderDetails(order_details);


            Gson gson = new Gson();
            String requestOrderString = gson.toJson(recieveMoveOrderRequest);

            //API call
            RestClient restClient = new RestClient(ReceiveOrderActivity.this);
            // The checksum is computed over a fresh Gson serialization of the same request object,
            // so every field, including the detail list set just above, must be filled in before
            // this line. Changing the request after this point would make the body differ from its
            // checksum.
            Call<ResponseDto> call = restClient.getApi().receiveMoveOrder(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(recieveMoveOrderRequest)), recieveMoveOrderRequest);

            //on API call complete
            call.enqueue(new Callback<ResponseDto>() {

                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {

                    //success scenario
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {

                        // The activity is finished only on success. On every error path it stays
                        // open with its current selections.
                        new ActionLogger(ReceiveOrderActivity.this, "UploadUtility").start(71);
                        ReceiveOrderActivity.this.finish();

                    } else {

                        // A 401 passes the raw error body to the unauthorized dialog. If reading
                        // it throws, the generic error dialog is shown instead.
                        if (response.code() == 401) {
                            try {
                                String json = response.errorBody().string();
                                AlertDialogs.showSessionExpired(ReceiveOrderActivity.this, json);

                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(ReceiveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }

                        //server error scenarios
                        else {
                            try {
                                if (response.body() != null)
                                    AlertDialogs.showOkAlert(ReceiveOrderActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(ReceiveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                }
                                else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(ReceiveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                }
                                else {
                                    AlertDialogs.showOkAlert(ReceiveOrderActivity.this, response.message(), getString(R.string.server_issue));
                                }

                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(ReceiveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                    }


                    // The action list is updated from any response that has a body, successful or
                    // not. This runs after the activity may already have been finished on success.
                    if (response.body() != null)
                        AppUtils.handleActions(ReceiveOrderActivity.this, response.body().getActionList(), "");


                    //hide loader
                    AppUtils.dismissProgressDialog();
                }

                //failure scenario
                @Override
                public void onFailure(Call<ResponseDto> call, Throwable t) {


                    //failure scenarios
                    String failureMessage = t.getMessage() != null ? t.getMessage().toLowerCase() : "";
                    if (failureMessage.contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(ReceiveOrderActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else if (failureMessage.contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(ReceiveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(ReceiveOrderActivity.this, t.getMessage(), getString(R.string.server_issue));
                    }

                    //hide loader
                    AppUtils.dismissProgressDialog();

                }
            });

        } else {

            AlertDialogs.showOkAlert(ReceiveOrderActivity.this, getString(R.string.internet_issue), getString(R.string.connection_issue));
        }


    }

    //sweetAlertDialog holds the reference of the confirmation dialog currently shown
    CustomAlertDialog sweetAlertDialog = null;


    /**
     * This method is used show dialog for confirmation to receive
     *
     * @param context Context current activity context
     * @param content String dialog Message
     */
    public void showAlertDialog(Context context, String content) {
        try {
            // The dialog works as a toggle. A call made while it is showing drops the reference
            // and clears the dialog state without dismissing it, and no second dialog is opened.
            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                sweetAlertDialog = null;
                AppUtils.dismissProgressDialog();
            } else {

                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view =
                        layoutInflater.inflate(R.layout.submit_confirmation_alert, null);


                // set the custom dialog components - text, image and button
                TextView tvHeader = view.findViewById(R.id.tv_content);
                final Button btnLeft = view.findViewById(R.id.btn_cancel);
                btnLeft.setText(context.getResources().getString(R.string.no));
                final Button btnRight = view.findViewById(R.id.btn_logout);
                btnRight.setText(context.getResources().getString(R.string.yes));

                tvHeader.setText(content);


                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sweetAlertDialog.dismiss();
                        sweetAlertDialog = null;
                        AppUtils.dismissProgressDialog();
                    }
                });

                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed and cleared before submitting, so the next
                        // confirmation starts from a null reference.
                        sweetAlertDialog.dismiss();
                        sweetAlertDialog = null;
                        AppUtils.dismissProgressDialog();
                        submitReceiveOrder();
                    }
                });

                sweetAlertDialog = new CustomAlertDialog(context, 7);
                // The dialog cannot be cancelled, so only the No and Yes buttons close it. Both
                // clear the reference and the dialog state.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setCustomView(view);
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            String message = e.getMessage();
        }


    }


    /**
     * on activity result is use to get barcode result
     *
     * @param requestCode use to get request code
     * @param resultCode  use to get result code
     * @param data use to get barcode data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ScanResult scanResult = BarcodeScanner.parseActivityResult(requestCode, resultCode, data);

        // A null scan result means the activity result was not from the barcode scanner, so it is
        // passed to the superclass.
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(ReceiveOrderActivity.this, getString(R.string.result_found), Toast.LENGTH_LONG).show();
            } else {

                //check if scanned serial is available in product list or not
                if (moveOrderList != null) {
                    boolean isSerialExist = false;


                    for (int i = 0; i < moveOrderList.getMoveOrderDetails().size(); i++) {
                        // Only the stored serial is trimmed, and the comparison ignores case.
                        // Every matching row is selected, so duplicate serials all become
                        // selected. Scanning selects a row but leaves its received quantity
                        // unchanged.
                        if (moveOrderList.getMoveOrderDetails().get(i).getSerialNo().trim().equalsIgnoreCase(scanResult.getContents())) {
                            isSerialExist = true;


                            moveOrderList.getMoveOrderDetails().get(i).setIsSelected(true);

                            adapter.notifyDataSetChanged();
                        }
                    }


                    if (!isSerialExist)
                        Toast.makeText(this, getString(R.string.scanned_serial_not_avail), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * This method overrides on back button press action for navigation animation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after super.onBackPressed, so it replaces the default
        // closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    //to handle click performed by user
    @Override
    public void onClick(View v) {

        // The keyboard is hidden before any action, so a quantity field being edited loses focus
        // before validation reads it.
        AppUtils.hideKeyboard(ReceiveOrderActivity.this);

        switch (v.getId()) {

            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.btn_recieve:


                //check if any product is selected
                //if yes then show acknowledgement to submit
                //otherwise if error occurred then show error

                if (validateSelection() == ReceiveResult.RETURN_TRUE) {
                    showReceiveConfirmation();
                } else if (validateSelection() == ReceiveResult.RETURN_FALSE) {

                    AlertDialogs.showErrorAlert(ReceiveOrderActivity.this, getResources().getString(R.string.select_atleast_one));
                }
                break;

            case R.id.btn_scan_bar_code_reader:
                //show bar code scanner
                new BarcodeScanner(ReceiveOrderActivity.this).initiateScan();
                break;

        }
    }


    /**
     *This method called first, overrides to create view of this class
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //add layout to drawer
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated into the drawer's container before initViews, because
        // findViewById would find nothing earlier. setupNavigation runs last because it writes to
        // the views that initViews looks up.
        inflater.inflate(R.layout.activity_receive_order, frameContainer);
        initViews();
        setClickListeners();
        setupNavigation();
    }
}
