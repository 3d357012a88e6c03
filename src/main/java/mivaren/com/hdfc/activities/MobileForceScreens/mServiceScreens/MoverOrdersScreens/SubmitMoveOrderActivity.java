/*
 * Collects shipment details for one move order and posts them to the server. onCreate reads the
 * move order id from the launching intent, binds the views, wires listeners and fills the
 * shipment-type spinner from locally stored value types. Picking an entry records its id as the
 * transporter id and may prefill and lock the docket field. The date field opens
 * DatePickerFragment, which reads and writes the chosen date through static fields and a static
 * reference to the date EditText, so the fragment relies on an instance of this activity having
 * run initViews. Submit validates docket and date, checks the network, asks for confirmation, then
 * builds an ExecuteMoveOrderRequestNew and enqueues it; success returns to MoveOrderActivity and
 * errors show alerts.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_requests.ExecuteMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.Calendar;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.RestClient;
import app.core.SpinnerModelAdapter;
import app.core.ValueTypeDao;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class SubmitMoveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener{

    /**
     * Static so the static DatePickerFragment can write the formatted date back through
     * getDateField; it points at the date field of the instance whose initViews ran last.
     */
    private static EditText etDate;
    /**
     * Year, month and day the picker opens on, shared by all instances because they are static;
     * initViews seeds them with today and onDateSet overwrites them with the last chosen date. The
     * month is zero-based as Calendar and DatePicker give it.
     */
    public static int selectedYear;
    public static int selectedMonth;
    public static int selectedDay;
    private Spinner spnShipmentType;
    private EditText etShipmentType, etDocketNumber, etComments;
    private TextInputLayout tilShipmentType, tilDocketNumber, tilComments, tilDate;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSubmit;
    /**
     * Read from the "move_order_id" intent extra and 0 when that extra is missing; sent unchanged
     * in the request.
     */
    public int moveOrderId;
    /**
     * Id of the last selected spinner entry, sent as the transporter in string form; stays 0 if no
     * selection callback has fired.
     */
    public int transporterId;
    private final String TAG = SubmitMoveOrderActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_submit_move_order, frameContainer);
        moveOrderId = getIntent().getIntExtra("move_order_id", 0);
        // initViews must run first, because setupListeners and setupNavigation both use the views
        // it binds.
        initViews();
        setupListeners();
        setupNavigation();
    }

    private void initViews() {
        etShipmentType = findViewById(R.id.et_shipment_type);
        etDocketNumber = findViewById(R.id.et_docket_no);
        etComments = findViewById(R.id.et_comments);
        tilShipmentType = findViewById(R.id.til_shipment_type);
        tilDocketNumber = findViewById(R.id.til_docket_no);
        tilComments = findViewById(R.id.til_comments);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tilDate = findViewById(R.id.til_date);
        etDate = findViewById(R.id.et_date);
        btnSubmit = findViewById(R.id.btn_submit);
        // Seeds the picker's start date with today; Calendar.MONTH is zero-based (January is 0),
        // which matches what DatePickerDialog expects.
        final Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        spnShipmentType = findViewById(R.id.spn_shipment_type);
    }

    private void setupNavigation() {

        tvHeader.setText(getResources().getString(R.string.submit));

        // When this lookup of group 1022 returns null or an empty list no adapter is set, so the
        // spinner stays empty, no selection callback fires and transporterId stays 0.
        List<SpinnerModel> objList = ValueTypeDao.getByGroupType(this, 1022);
        if (objList != null && objList.size() > 0) {
            SpinnerModelAdapter adapter = new SpinnerModelAdapter(this, objList);
            spnShipmentType.setAdapter(adapter);
        }

        spnShipmentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel valueType = (SpinnerModel) parent.getItemAtPosition(position);
                // The selected entry's id doubles as the transporter id that submitMoveOrder
                // sends.
                setTransporterId(SubmitMoveOrderActivity.this, valueType.getId());
                // For the entry with id 102201 the docket field is filled with that entry's value
                // and locked; any other entry clears and unlocks it, so switching away discards
                // the prefilled value.
                if(valueType.getId() == 102201){
                    getDocketNumberField(SubmitMoveOrderActivity.this).setText(valueType.getValue());
                    getDocketNumberField(SubmitMoveOrderActivity.this).setEnabled(false);
                } else {
                    getDocketNumberField(SubmitMoveOrderActivity.this).setText("");
                    getDocketNumberField(SubmitMoveOrderActivity.this).setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Static accessors that take the activity explicitly and read or write that activity's
     * instance fields.
     */
    public static EditText getDocketNumberField(SubmitMoveOrderActivity activity){
        return activity.etDocketNumber;
    }

    public static void setTransporterId(SubmitMoveOrderActivity activity, int transporterId){
        activity.transporterId = transporterId;
    }

    public static int getSelectedDay() {
        return selectedDay;
    }

    public static int getSelectedMonth() {
        return selectedMonth;
    }

    public static int getSelectedYear() {
        return selectedYear;
    }

    /**
     * Returns the static date field, that is, the one bound by the most recent initViews call.
     */
    public static EditText getDateField() {
        return etDate;
    }

    public static void setSelectedDay(int day) {
        SubmitMoveOrderActivity.selectedDay = day;
    }

    public static void setSelectedMonth(int month) {
        SubmitMoveOrderActivity.selectedMonth = month;
    }

    public static void setSelectedYear(int year) {
        SubmitMoveOrderActivity.selectedYear = year;
    }

    /**
     * Checks the docket number first, then the date, and stops at the first blank one, so at most
     * one error shows per press; with both blank only the docket error appears. Whitespace-only
     * text counts as blank. Shipment type and comments are not checked.
     */
    private boolean validateInputs() {
        if (etDocketNumber.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilDocketNumber.setError(getString(R.string.enter_docket_no));
            return false;
        } else if (etDate.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilDate.setError(getString(R.string.enter_date));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each watcher clears its layout's error once its field holds non-blank text; the date watcher
     * fires when onDateSet writes the formatted date.
     */
    private void setupListeners() {
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        etDate.setOnClickListener(this);
        etShipmentType.addTextChangedListener(new SubmitMoveOrderActivity.ErrorClearingWatcher(tilShipmentType));
        etDocketNumber.addTextChangedListener(new SubmitMoveOrderActivity.ErrorClearingWatcher(tilDocketNumber));
        etDate.addTextChangedListener(new SubmitMoveOrderActivity.ErrorClearingWatcher(tilDate));
    }

    /**
     * Inner TextWatcher bound to one TextInputLayout and used only to hide that layout's error.
     */
    public class ErrorClearingWatcher implements TextWatcher {

        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Turns the error off only for the three known layout ids and only when the trimmed
            // text is non-empty; emptying the field again does not bring the error back, since
            // only validateInputs sets it.
            String text = editable.toString().trim();
            int viewId = til.getId();
            if (viewId == R.id.til_shipment_type) {
                if (!text.isEmpty()) {
                    til.setErrorEnabled(false);
                }
            } else if (viewId == R.id.til_docket_no) {
                if (!text.isEmpty()) {
                    til.setErrorEnabled(false);
                }
            } else if (viewId == R.id.til_date) {
                if (!text.isEmpty()) {
                    til.setErrorEnabled(false);
                }
            }
        }
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        static String dateType = "";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker at the stored date; past dates cannot be chosen
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    getSelectedYear(), getSelectedMonth(), getSelectedDay());
            // Subtracting one second puts the minimum just before the current instant, so today
            // stays selectable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The zero-based month is stored as received, so reopening the picker starts on the
            // date just chosen.
            setSelectedYear(year);
            setSelectedMonth(month);
            setSelectedDay(day);
            String dateOfBirth;
            String dayOfBirth;
            // Day and month are zero-padded to two digits and joined as month/day/year; for
            // example month 2 and day 5 from the picker become "03/05/" followed by the year.
            if (day < 10) {
                dayOfBirth = "0" + day;
            } else {
                dayOfBirth = String.valueOf(day);
            }
            // DatePicker months are zero-based, so one is added only for the displayed text; the
            // stored value above stays zero-based.
            month = month + 1;
            if (month < 10) {
                dateOfBirth = "0" + month;
            } else {
                dateOfBirth = String.valueOf(month);
            }
            // This text is later sent unchanged as the ETA.
            getDateField().setText(dateOfBirth + "/" + dayOfBirth + "/" + year);
        }
    }

    @Override
    public void onClick(View view) {
        // Briefly disables the tapped view so a double tap does not trigger the action twice.
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                SubmitMoveOrderActivity.this.finish();
                // Applied right after finish so the closing screen slides out to the right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.et_date:
                // A new fragment is shown on each tap; it takes its start date from the static
                // fields.
                DialogFragment frag = new SubmitMoveOrderActivity.DatePickerFragment();
                frag.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.btn_submit:
                if (validateInputs()) {
                    // The network is checked here and again when Yes is pressed, since
                    // connectivity can change while the dialog is open.
                    if (AppUtils.isNetworkConnected(SubmitMoveOrderActivity.this)) {
                        showConfirmDialog(SubmitMoveOrderActivity.this, getString(R.string.want_to_submit));
                    } else {
                        Toast.makeText(SubmitMoveOrderActivity.this, R.string.internet_issue, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * Builds a cancelable Yes/No dialog; No only dismisses it, while Yes rechecks the network and
     * then calls submitMoveOrder.
     */
    public void showConfirmDialog(Activity callingActivity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callingActivity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (AppUtils.isNetworkConnected(SubmitMoveOrderActivity.this)) {
                            submitMoveOrder();
                        } else {
                            Toast.makeText(SubmitMoveOrderActivity.this, R.string.internet_issue, Toast.LENGTH_SHORT).show();

                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.no), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void submitMoveOrder() {
        // The progress dialog shown here is dismissed at the end of both onResponse and onFailure.
        AppUtils.showProgressDialog(SubmitMoveOrderActivity.this, true);
        // Latitude and longitude sent below come from the last location LocationHelper holds.
        Location location = LocationHelper.getLastLocation();

        ExecuteMoveOrderRequestNew mObj = new ExecuteMoveOrderRequestNew();
        mObj.setUserId(MyApplication.sharedPreference.getInt("user_id"));
        mObj.setAppVersion(AppUtils.getAppVersionName(this));
        mObj.setDeviceId(DeviceInfo.getAndroidId(this));
        mObj.setDeviceTime(DateUtils.getCurrentDateTime());
        mObj.setLatitude(String.valueOf(location.getLatitude()));
        mObj.setLongitude(String.valueOf(location.getLongitude()));
        mObj.setMedium(1);
        mObj.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
        mObj.setMoveOrderId(moveOrderId);
        mObj.setTransporter(transporterId + "");
        // Blank or whitespace-only comments are sent as an empty string; otherwise the untrimmed
        // text is sent.
        if (etComments.getText().toString().trim().equalsIgnoreCase("")) {
            mObj.setRemarks("");
        } else {
            mObj.setRemarks(etComments.getText().toString());
        }
        // Docket number and date are sent untrimmed, exactly as typed or prefilled.
        mObj.setDocketNumber(etDocketNumber.getText().toString());
        mObj.setETA(etDate.getText().toString());
        Gson gson = new Gson();
        String msgToServer = gson.toJson(mObj);

        // The request object is passed together with the SHA-256 hex of its Gson JSON, so the hash
        // covers the same field values that are sent.
        Call call = new RestClient(SubmitMoveOrderActivity.this).getApi().executeMoveOrder(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(mObj)), mObj);
        call.enqueue(new Callback<ResponseDto>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Success needs an HTTP success status, a body and a responseCode of 200 inside
                // that body; an HTTP success whose body code differs falls to the last branch and
                // shows the body's message.
                if (response != null && response.isSuccessful() && response.body() != null
                        && ((ResponseDto) response.body()).getResponseCode() == 200) {// success.
                    ResponseDto dto = (ResponseDto) response.body();
                    // On success the list screen is opened, this screen is finished and
                    // MyApplication clears its activity stack.
                    Intent moveOrderActivity = new Intent(SubmitMoveOrderActivity.this, MoveOrderActivity.class);
                    startActivity(moveOrderActivity);
                    finish();
                    MyApplication.clearActivityStack();
                } else if (response.code() == 401) {
                    try {
                        String message = response.errorBody().string();
                        AlertDialogs.showSessionExpired(SubmitMoveOrderActivity.this, message);
                    } catch (Exception e) {
                        AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    }
                } else {
                    try {
                        if (response.body() != null) {
                            AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, ((ResponseDto) response.body()).getResponseMessage(), getString(R.string.server_issue));
                        } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                            AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                        } else if (response.message().contains("java.lang")) {
                            AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, response.message(), getString(R.string.server_issue));
                        }

                    } catch (Exception e) {
                        AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    }
                }
                // Runs after every branch, so actions listed in the body are handled for both
                // successful and rejected responses.
                if (response.body() != null) {
                    AppUtils.handleActions(SubmitMoveOrderActivity.this, ((ResponseDto) response.body()).getActionList(), "");
                }
                AppUtils.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The lowercased failure message is matched against the connection-failure and
                // pinning-failure strings; any other message, including a null one, is shown raw.
                if (t.getMessage() != null && t.getMessage().toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                    AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                } else if (t.getMessage() != null && t.getMessage().toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                    AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                } else {
                    AlertDialogs.showOkAlert(SubmitMoveOrderActivity.this, t.getMessage(), getString(R.string.server_issue));
                }
                AppUtils.dismissProgressDialog();
            }
        });
    }
}
