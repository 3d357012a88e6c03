/*
 * Shows the details of one move order, received as JSON, and lets the user either go on to execute
 * it or cancel it. onCreate places the layout in the base activity's container, then binds the
 * views, decodes the order and fills the list, and finally wires the click listeners. The decoded
 * moveOrderList field is where the execute and cancel paths later read the order id from.
 * Cancelling first asks for confirmation. It then sends an asynchronous request whose callback
 * closes the screen on success or shows an alert otherwise.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import app.core.ActionLogger;
import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.MoveOrderDetailAdapter;
import app.core.RestClient;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.CancelMoveOrderRequest;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class ExecutionViewMoveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = ExecutionViewMoveOrderActivity.class.getSimpleName();

    private ImageView imgBack;
    private TextView tvHeader;
    private ListView listView;
    private Button btnExecute, btnCancel;
    /**
     * Decoded from the "move_order_list" intent extra in setupNavigation. It stays null when that
     * extra is absent, because Gson returns null for a null string.
     */
    private MoveOrderResponse.MoveOrderList moveOrderList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_execution_view_move_order, frameContainer);
        MyApplication.pushActivity(this);

        // initViews must run first, because setupNavigation writes to tvHeader and listView and
        // setListeners attaches to the buttons.
        initViews();
        setupNavigation();
        setListeners();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        listView = findViewById(R.id.lst_execute_order);
        btnExecute = findViewById(R.id.btn_execute);
        btnCancel = findViewById(R.id.btn_cancel);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.execute_move_order));
        String data = getIntent().getStringExtra("move_order_list");
        moveOrderList = new Gson().fromJson(data, MoveOrderResponse.MoveOrderList.class);

        // Both checks leave the list empty, instead of failing, when the extra was missing or the
        // order has no detail rows.
        if (moveOrderList != null && moveOrderList.getMoveOrderDetails() != null) {
            MoveOrderDetailAdapter adapter = new MoveOrderDetailAdapter(this, moveOrderList.getMoveOrderDetails());
            listView.setAdapter(adapter);
        }
    }
    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnExecute.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Builds a cancel request for the current order and posts it asynchronously. The request
     * carries the user id, app version, device id, device time, last known location and time zone.
     * faded is only passed on to the progress dialog. Without a network connection it shows an
     * alert and sends nothing.
     */
    public final void sendCancelRequest(boolean faded) {
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, faded);

            final Location location = LocationHelper.getLastLocation();
            CancelMoveOrderRequest cancelMoveOrderRequest = new CancelMoveOrderRequest();
            cancelMoveOrderRequest.setUserId(""+ MyApplication.sharedPreference.getInt("user_id"));
            cancelMoveOrderRequest.setAppVersion(AppUtils.getAppVersionName(ExecutionViewMoveOrderActivity.this));
            cancelMoveOrderRequest.setDeviceId(DeviceInfo.getAndroidId(ExecutionViewMoveOrderActivity.this));
            cancelMoveOrderRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            cancelMoveOrderRequest.setLatitude(String.valueOf(location.getLatitude()));
            cancelMoveOrderRequest.setLongitude(String.valueOf(location.getLongitude()));
            cancelMoveOrderRequest.setMedium(1);
            cancelMoveOrderRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            // The order id comes from the moveOrderList decoded in setupNavigation, so this can
            // only run after onCreate.
            cancelMoveOrderRequest.setMoveOrderId(moveOrderList.getMoveOrderId());

            // The hash is computed from this Gson string of the request, so every field must be
            // set before this point. A field set later would not be reflected in the hash sent
            // with the call.
            String body = new Gson().toJson(cancelMoveOrderRequest);
            String hash = AppUtils.sha256Hex(body);

            new RestClient(ExecutionViewMoveOrderActivity.this).getApi().cancelMoveOrder(AppUtils.getHeaderToken(), hash, cancelMoveOrderRequest).enqueue(new Callback<ResponseDto>() {
                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {

                    // Success needs both an HTTP success code and a body whose own responseCode is
                    // 200. For example, HTTP 200 with responseCode 500 falls through to the last
                    // branch and shows the body's responseMessage.
                    if (response != null && response.isSuccessful() && response.body() != null
                            && response.body().getResponseCode() == 200) {
                        ResponseDto responseDto = response.body();
                        // Logs the cancellation, then finish() closes this screen and returns the
                        // user to the previous activity.
                        new ActionLogger(ExecutionViewMoveOrderActivity.this, "UploadUtility").start(71);

                        finish();

                    } else if (response.code() == 401) {
                        // SHOW POP UP
                        try {
                            String error = response.errorBody().string();
                            AlertDialogs.showSessionExpired(ExecutionViewMoveOrderActivity.this, error);
                        } catch (Exception exception) {
                            AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, getResources()
                                            .getString(R.string.something_went_wrong),
                                    getString(R.string.server_issue));
                        }
                    } else {
                        try {
                            // Without a body, the HTTP reason phrase decides the text. "Internal
                            // Server Error", or any phrase containing "java.lang", becomes "Weak
                            // Network Connection"; any other phrase is shown as it is.
                            if (response.body() != null) {
                                AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, response.body().getResponseMessage(),
                                        getString(R.string.server_issue));
                            } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, "Weak Network Connection",
                                        getString(R.string.server_issue));
                            } else if (response.message().contains("java.lang")) {
                                AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, "Weak Network Connection",
                                        getString(R.string.server_issue));
                            } else {
                                AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, response.message(),
                                        getString(R.string.server_issue));
                            }
                        } catch (Exception exception) {
                            AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, getResources()
                                            .getString(R.string.something_went_wrong),
                                    getString(R.string.server_issue));
                        }
                    }

                    // Runs for every response that has a body, including a successful one after
                    // finish() was called, so actions sent by the server are still handled.
                    if (response.body() != null)
                        AppUtils.handleActions(ExecutionViewMoveOrderActivity.this, response.body().getActionList(), "");

                    // Runs last, after whichever branch was taken, so the dialog opened before the
                    // call always closes.
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseDto> call, Throwable t) {
                    // A null message becomes an empty string so the contains checks cannot throw.
                    // The message is lowercased before it is compared with the string resources.
                    String message = t.getMessage() == null ? "" : t.getMessage().toLowerCase();
                    if (message.contains(getResources()
                            .getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, getString(R.string.failure_error_message),
                                getString(R.string.server_issue));
                    } else if (message.contains(getResources()
                            .getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, getResources()
                                        .getString(R.string.something_went_wrong),
                                getString(R.string.server_issue));
                    } else
                        AlertDialogs.showOkAlert(ExecutionViewMoveOrderActivity.this, t.getMessage(),
                                getString(R.string.server_issue));
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            AlertDialogs.showOkAlert(this, getString(R.string.internet_issue),
                    getString(R.string.connection_issue));
        }
    }


    /**
     * Static entry point that only forwards to sendCancelRequest on the given instance.
     */
    public static void cancelMoveOrder(ExecutionViewMoveOrderActivity executionViewMoveOrderActivity, boolean faded) {
        executionViewMoveOrderActivity.sendCancelRequest(faded);
    }

    /**
     * Only the positive button sends anything, and always with faded set to true. "No" has no
     * listener and the dialog is cancelable, so dismissing it either way leaves the order
     * untouched.
     */
    public void showCancelConfirmDialog(Activity activity, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        cancelMoveOrder(ExecutionViewMoveOrderActivity.this, true);
                    }
                })
                .setNegativeButton("No", null);

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_cancel:
                showCancelConfirmDialog(this, getString(R.string.cancel_move_order_sure));
                break;
            // Passes only the order id to the submit screen, not the whole decoded order.
            case R.id.btn_execute:
                Intent executeMoveOrder = new Intent(ExecutionViewMoveOrderActivity.this, SubmitMoveOrderActivity.class);
                executeMoveOrder.putExtra("move_order_id", moveOrderList.getMoveOrderId());
                startActivity(executeMoveOrder);
                break;

        }
    }
}
