/*
 * Collects a leave request (a leave type from a spinner, start and end dates from two date-picker
 * dialogs, and remarks) and posts it to the server as an ApplyLeave action. The dates and the two
 * date fields are static so the nested static picker fragments can write them, and onCreate resets
 * the dates because those statics outlive each instance. Properties build up in the shared
 * dataObject: the spinner listener sets LeaveType, and a submit click adds FromDate, ToDate and
 * Remarks only after validateForm passes, then submitLeaveRequest sends it. A successful reply
 * clears the payload and finishes the activity; other replies and failures show alerts.
 */
package mivaren.com.hdfc.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.dummy_models.LeaveRequest;
import mivaren.com.hdfc.models.server_requests.ActionDataRequest;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.EditTextUtils;
import app.core.LocationHelper;
import retrofit2.Callback;
import app.core.RestClient;
import app.core.SpinnerModelAdapter;

/**
 * Inflates its layout into the drawer parent's frameContainer and routes the back icon, both date
 * fields and the submit button through its own onClick.
 */
public class LeaveRequestActivity extends NavigationDrawerActivity implements View
        .OnClickListener {
    private final String TAG = LeaveRequestActivity.class.getSimpleName();
    /**
     * Static so the nested static date-picker fragments can reach it through getEtFromDate without
     * an activity reference; it holds the view found by the most recent initViews call.
     */
    private static EditText etFromDate;
    private static EditText etToDate;
    private EditText etRemarks;
    private Button btnSubmit;
    private ImageView imgBack;
    private TextView tvHeader;
    private Spinner spnLeaveType;
    private TextInputLayout tilRemarks;
    /**
     * Picked dates stored as MM/dd/yyyy strings, while the fields show dd/MM/yyyy; an empty string
     * means not picked yet. Being static, they outlive the activity, which is why onCreate resets
     * them.
     */
    private static String fromDate = "", toDate = "";
    /**
     * Request payload: LeaveType is written on each spinner selection, FromDate, ToDate and
     * Remarks just before submit; it is sent as the action's data and cleared after a successful
     * reply.
     */
    DataObject dataObject = new DataObject();
    /**
     * Last item chosen in the spinner; null until onItemSelected first runs, and validateForm
     * reads its id.
     */
    private SpinnerModel spinnerModel = null;
    List<SpinnerModel> leaveRequestDummyData = new ArrayList<>();

    /**
     * This method is used to initialize the views from
     * respective XML
     */
    private void initViews() {
        spnLeaveType = findViewById(R.id.spn_leave_type);
        etFromDate = findViewById(R.id.et_from_date);
        etToDate = findViewById(R.id.et_to_date);
        etRemarks = findViewById(R.id.et_remark);
        EditTextUtils.configure(etRemarks);
        btnSubmit = findViewById(R.id.btn_submit);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tilRemarks = findViewById(R.id.til_remark);
    }

    /**
     * This method is used to set up the leave type spinner and header title
     */
    private void setupNavigation() {
        //Method to set up spinner data
        leaveRequestDummyData = LeaveRequest.getLeaveRequestDummyData(this);
        // Initialize a new array adapter object
        SpinnerModelAdapter leaveRequestAdapter = new SpinnerModelAdapter(this, leaveRequestDummyData);

        spnLeaveType.setAdapter(leaveRequestAdapter);
        tvHeader.setText(getResources().getString(R.string.leave_request));
    }

    /**
     * Returns the remarks field
     * @return etRemarks
     * @param leaveRequestActivity
     */
    public static EditText getRemarksField(LeaveRequestActivity leaveRequestActivity) {
        // These static accessors take the activity explicitly; the anonymous listeners below call
        // them with LeaveRequestActivity.this.
        return leaveRequestActivity.etRemarks;
    }

    /**
     * Returns the selected leave type
     * @return spinnerModel
     * @param leaveRequestActivity
     */
    public static SpinnerModel getSpinnerModel(LeaveRequestActivity leaveRequestActivity) {
        return leaveRequestActivity.spinnerModel;
    }
    /**
     * Returns the tilRemarks
     * @return tilRemarks
     * @param leaveRequestActivity
     */
    public static TextInputLayout getTilRemarks(LeaveRequestActivity leaveRequestActivity) {
        return leaveRequestActivity.tilRemarks;
    }

    /**
     * Sets the spinnerModel
     * @param leaveRequestActivity
     * @param spinnerItem
     */
    public static void setSpinnerModel(LeaveRequestActivity leaveRequestActivity,SpinnerModel spinnerItem){
        leaveRequestActivity.spinnerModel=spinnerItem;
    }
    /**
     * This method is used to  get the from date field
     * @return etFromDate
     */
    public static EditText getEtFromDate() {
        return etFromDate;
    }

    /**
     * This method is used to  get the to date field
     * @return etToDate
     */

    public static EditText getEtToDate() {
        return etToDate;
    }

    /**
     * This method is used to  return the from date value
     * @return fromDate
     */
    public static String getFromDate() {
        return fromDate;
    }

    /**
     * This method is used to  set the from date value
     */
    public static void setFromDate(String fromDate) {
        LeaveRequestActivity.fromDate = fromDate;
    }

    /**
     * the method is to set the to date value
     */
    public static void setToDate(String toDate) {
        LeaveRequestActivity.toDate = toDate;
    }
    /**
     * This method is to validate the all fields in the form
     */

    private boolean validateForm() {
        // An item whose id is -1 counts as no leave type chosen. If the remarks field shows an
        // error, writing "." runs RemarkTextWatcher on non-blank text, which turns the error off,
        // and writing "" then empties the field, so any typed remarks are cleared as well.
        if (spinnerModel.getId() == -1) {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.alert_select_leave_type), "");
            if (tilRemarks.isErrorEnabled()) {
                etRemarks.setBackgroundResource(R.drawable.square_border);
                etRemarks.setText(".");
                etRemarks.setText("");
            }
            return false;
        } else if (fromDate.trim().equalsIgnoreCase("")) {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.alert_select_starting_date), "");
            return false;
        } else if (toDate.trim().equalsIgnoreCase("")) {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.alert_select_end_date), "");
            return false;
        } else if (etRemarks.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilRemarks.setError(getResources().getString(R.string.enter_remarks));
            etRemarks.setBackgroundColor(Color.WHITE);
            etRemarks.setBackgroundResource(R.drawable.square_boder_red);
            etRemarks.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                        if (getTilRemarks(LeaveRequestActivity.this).isErrorEnabled()) {
                            getRemarksField(LeaveRequestActivity.this).setBackgroundResource(R.drawable.square_border);
                            getRemarksField(LeaveRequestActivity.this).setText(".");
                            getRemarksField(LeaveRequestActivity.this).setText("");
                        }
                    }
                    return false;
                }
            });

        } else {
            // Both strings go through DateUtils.parseDate and are compared in whole days. An end
            // one day before the start gives -86,400,000 ms, which converts to -1 and is rejected;
            // equal dates give 0 and pass.
            Date startDate = DateUtils.parseDate(fromDate);
            Date endDate = DateUtils.parseDate(toDate);
            long difference = endDate.getTime() - startDate.getTime();
            if (TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS) < 0) {
                AlertDialogs.showOkAlert(this, getResources().getString(R.string.sould_not_be_less_than), "");
                return false;
            }
            return true;
        }
        // Reached only from the missing-remarks branch, since every other branch returns on its
        // own.
        return false;
    }

    /**
     * This method is used to set Click listeners for all
     * the views and edittext listeners
     */
    private void setListeners() {
        imgBack.setOnClickListener(this);
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The watcher only ever turns the remarks error off, once the text is non-blank; only
        // validateForm turns it on.
        etRemarks.addTextChangedListener(new RemarkTextWatcher(tilRemarks));

        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each selection replaces spinnerModel and rewrites LeaveType as
                                // the item's id in string form, so an id of 3 is stored as "3".
                                setSpinnerModel(LeaveRequestActivity.this,(SpinnerModel)parent.getItemAtPosition(position));
                                dataObject.setProperty("LeaveType",""+getSpinnerModel(LeaveRequestActivity.this).getId());
                                // A new choice also clears a showing remarks error and, with it,
                                // the remarks text.
                                if(getTilRemarks(LeaveRequestActivity.this).isErrorEnabled()) {
                                    getRemarksField(LeaveRequestActivity.this).setBackgroundResource(R.drawable.square_border);
                                    getRemarksField(LeaveRequestActivity.this).setText(".");
                                    getRemarksField(LeaveRequestActivity.this).setText("");
                                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Same reset when the selection disappears; spinnerModel and LeaveType keep their
                // last values.
                if(getTilRemarks(LeaveRequestActivity.this).isErrorEnabled()) {
                    getRemarksField(LeaveRequestActivity.this).setBackgroundResource(R.drawable.square_border);
                    getRemarksField(LeaveRequestActivity.this).setText(".");
                    getRemarksField(LeaveRequestActivity.this).setText("");
                }
            }
        });
    }

    /**
     * Inner (non-static) so afterTextChanged can reach the activity's remarks field; it checks the
     * layout it was given by id, so attached to any layout other than til_remark it does nothing.
     */
    public class RemarkTextWatcher implements TextWatcher {
        private TextInputLayout til;

        public RemarkTextWatcher(TextInputLayout til) {
            this.til = til;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            if (til.getId() == R.id.til_remark && !getRemarksField(LeaveRequestActivity.this).getText().toString().trim().isEmpty()) {
                til.setErrorEnabled(false);
            }
        }
    }

    /**
     * This method is used to send the leave request to the server
     */
    public void submitLeaveRequest() {
        // Without a network the request is not built at all and only the connection alert shows.
        if (AppUtils.isNetworkConnected(this)) {
            // The progress dialog opened here is dismissed at the end of both onResponse and
            // onFailure.
            AppUtils.showProgressDialog(this, true);
            // The envelope carries app version, device id, device time, the last known location, a
            // time zone derived from the saved language, the saved user id, medium 1 and action
            // type ApplyLeave, with dataObject as its data.
            Location location = LocationHelper.getLastLocation();
            ActionDataRequest actionDataRequest = new ActionDataRequest();
            actionDataRequest.setAppVersion(AppUtils.getAppVersionName(this));
            actionDataRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            actionDataRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            actionDataRequest.setLatitude("" + location.getLatitude());
            actionDataRequest.setLongitude("" + location.getLongitude());
            actionDataRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString(
                    "selected_language")));
            actionDataRequest.setMedium(1);
            actionDataRequest.setUserId(MyApplication.sharedPreference.getInt(
                    "user_id"));
            actionDataRequest.setActionType("ApplyLeave");
            actionDataRequest.setData(dataObject);
            // The hash argument is a SHA-256 hex of the request's Gson JSON, computed here from
            // the fully built request, so every setter above has to run before this line.
            Call<ResponseDto> syncTimeCall = new RestClient(this).getApi().performAction(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(actionDataRequest)), actionDataRequest);
            syncTimeCall.enqueue(new Callback<ResponseDto>() {
                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {

                    // Success needs both an HTTP success and a responseCode of 200 in the body;
                    // then the payload is cleared, the server's message is toasted and the
                    // activity finishes.
                    if (response != null && response.isSuccessful() && null != response.body() && response.body().getResponseCode() == 200) {
                        dataObject.clear();

                        Toast.makeText(LeaveRequestActivity.this, response.body().getResponseMessage(),
                                Toast.LENGTH_LONG).show();

                        finish();
                    } else if (response.code() == 401) {
                        try {
                            String responseMessage = response.errorBody().string();
                            AlertDialogs.showSessionExpired(LeaveRequestActivity.this, responseMessage);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    } else {
                        // Other replies prefer the body's message. An "Internal Server Error"
                        // status text, or one containing "java.lang", is shown as "Weak Network
                        // Connection"; any other status text is shown as it is, and an exception
                        // here falls back to the generic message.
                        try {
                            if (response.body() != null) {
                                AlertDialogs.showOkAlert(LeaveRequestActivity.this, response.body()
                                        .getResponseMessage(), getString(R.string.server_issue));
                            } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                AlertDialogs.showOkAlert(LeaveRequestActivity.this, "Weak Network Connection",
                                        getString(R.string.server_issue));
                            } else if (response.message().contains("java.lang")) {
                                AlertDialogs.showOkAlert(LeaveRequestActivity.this, "Weak Network Connection",
                                        getString(R.string.server_issue));
                            } else {
                                AlertDialogs.showOkAlert(LeaveRequestActivity.this, response.message(),
                                        getString(R.string.server_issue));
                            }
                        } catch (Exception ex) {
                            AlertDialogs.showOkAlert(LeaveRequestActivity.this, getResources().getString(R.string
                                    .something_went_wrong), getString(R.string.server_issue));
                        }
                    }

                    // Runs for every reply that has a body, successful or not, so server-sent
                    // actions are still handled after finish() above.
                    if (response.body() != null) {
                        AppUtils.handleActions(LeaveRequestActivity.this, response.body()
                                .getActionList(), "");
                    }
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseDto> call, Throwable e) {
                    // A null exception message becomes empty so the contains checks cannot throw.
                    // The first check matches the raw message against a string resource; the
                    // pinning check lower-cases the message first.
                    String message = e.getMessage() != null ? e.getMessage() : "";
                    if (message.contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(LeaveRequestActivity.this, getString(R.string.failure_error_message),
                                getString(R.string.server_issue));
                    } else if (message.toLowerCase().contains(getResources().getString(R.string
                            .certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(LeaveRequestActivity.this, getResources().getString(
                                R.string.something_went_wrong), getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(LeaveRequestActivity.this, e.getMessage(),
                                getString(R.string.server_issue));
                    }
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            //If the internet is not connected then display No connection message
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getString(R.string
                    .connection_issue));
        }
    }

    @Override
    public void onBackPressed() {
        // After the back navigation, FromDate, ToDate, ApplyLeave and Remarks are removed from the
        // payload; LeaveType is not removed here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        if(dataObject.containsKey("FromDate")){
            dataObject.removeProperty("FromDate");
        }
        if(dataObject.containsKey("ToDate")){
            dataObject.removeProperty("ToDate");
        }if(dataObject.containsKey("ApplyLeave")){
            dataObject.removeProperty("ApplyLeave");
        }if(dataObject.containsKey("Remarks")){
            dataObject.removeProperty("Remarks");
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        int id = view.getId();
        if (id == R.id.btn_submit) {
            // Values enter dataObject only after validation passes, immediately before
            // submitLeaveRequest reads it.
            if (validateForm()) {
                dataObject.setProperty("FromDate",fromDate);
                dataObject.setProperty("ToDate",toDate);
                dataObject.setProperty("Remarks",etRemarks.getText().toString().trim());
                submitLeaveRequest();
            }
        } else if (id == R.id.et_from_date) {
            // Each click creates a fresh picker fragment, which reports its result through the
            // static setters rather than through this instance.
            DialogFragment datePicker1 = new FromDatePickerFragment();
            datePicker1.show(getSupportFragmentManager(), getResources().getString(R.string.date_picker));
        } else if (id == R.id.et_to_date) {
            DialogFragment datePicker2 = new ToDatePickerFragment();
            datePicker2.show(getSupportFragmentManager(), getResources().getString(R.string.date_picker));
        } else if (id == R.id.img_back) {
            // The back icon finishes directly instead of calling onBackPressed, so the payload
            // keys removed there stay in dataObject.
            this.finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_leave_request, frameContainer);
        // Resets the static dates so a range picked in an earlier instance does not carry into
        // this form.
        fromDate = toDate = "";
        MyApplication.pushActivity(this);
        // initViews must come first, since setupNavigation and setListeners use the views it
        // finds.
        initViews();
        setupNavigation();
        setListeners();
    }

    /**
     * Static nested fragment that keeps no activity reference; it writes its result through the
     * activity's static setters and fields.
     */
    public static class FromDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        static String dateType = "";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            // The minimum is one second before now, which keeps today selectable while earlier
            // days are disabled.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);//Disable past dates
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String dd, mm;
            //In java, month starts from 0
            if (day < 10) {
                dd = "0" + day;
            } else {
                dd = String.valueOf(day);
            }

            month = month + 1;
            if (month < 10) {
                mm = "0" + month;
            } else {
                mm = String.valueOf(month);
            }

            // Stored as MM/dd/yyyy but shown as dd/MM/yyyy: day 5 with month index 2 stores
            // "03/05/<year>" and displays "05/03/<year>".
            setFromDate(mm + "/" + dd + "/" + year);
            getEtFromDate().setText(dd + "/" + mm + "/" + year);
        }
    }

    public static class ToDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        static String dateType = "";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar;
            // Opens on the chosen start date when there is one, reading the stored string as
            // month, day, year; splitting "03/05/<year>" gives month index 2 and day 5.
            if (!getFromDate().trim().equalsIgnoreCase("")) {
                String[] splitArray = getFromDate().split("/");
                // Built at noon on the start day, so the minimum set below, one second earlier,
                // still falls on that day and leaves the start day itself selectable.
                calendar = new GregorianCalendar(Integer.parseInt(splitArray[2]), Integer.parseInt(splitArray[0]) - 1, Integer.parseInt(splitArray[1]), 12, 0, 0);
            } else {
                calendar = Calendar.getInstance();
            }
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            dpd.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);//Disable dates before the start date
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String dd, mm;
            //In java, month starts from 0
            if (day < 10) {
                dd = "0" + day;
            } else {
                dd = String.valueOf(day);
            }

            month = month + 1;
            if (month < 10) {
                mm = "0" + month;
            } else {
                mm = String.valueOf(month);
            }
            // Same two formats as the start date. Picking an end date does not recheck it against
            // a start date chosen later; that comparison happens in validateForm on submit.
            setToDate(mm + "/" + dd + "/" + year);
            getEtToDate().setText(dd + "/" + mm + "/" + year);
        }
    }
}
