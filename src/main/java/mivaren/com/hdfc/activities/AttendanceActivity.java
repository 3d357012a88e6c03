/*
 * Drives the attendance screen. On creation it asks the server for today's clock-in and clock-out
 * times. The two buttons send a ClockIn or ClockOut mark after checking location permission, GPS,
 * an optional 200-metre office geofence and network access. Both server calls store the returned
 * times in MyApplication.sharedPreference under the attendence_in_time, attendence_out_time and
 * attendence_in_date keys, and setupNavigation then copies them into the labels, so the
 * preferences, not the responses directly, feed the screen. The clock-in label's text also acts as
 * state: clock-out is refused while it is empty, and execute chooses between clock-in and
 * clock-out by it.
 */
package mivaren.com.hdfc.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.server_requests.AttendenceInfoRequest;
import mivaren.com.hdfc.models.server_requests.AttendenceRequest;
import mivaren.com.hdfc.models.server_responses.AttendanceMarkResponse;
import mivaren.com.hdfc.models.server_responses.AttendenceInfoResponse;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;

import java.util.Date;

import app.core.Action;
import app.core.AlertDialogs;
import retrofit2.Call;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.LoginDatabase;
import androidx.core.content.ContextCompat;
import app.core.RestClient;
import retrofit2.Callback;

/**
 * Listens for clicks on its four clickable views, and implements Action, whose execute method
 * re-runs either the clock-in or the clock-out check.
 */
public class AttendanceActivity extends NavigationDrawerActivity implements View.OnClickListener, Action {

    private final String TAG = "AttendanceActivity";

    private Button btnClockIn, btnClockOut, btnMyAttendance;
    private TextView tvClockInTime, tvClockOutTime;
    private ImageView imgBack;
    private TextView tvHeader;
    /**
     * Login record for the user_id stored in preferences, loaded in onCreate. Its office
     * coordinates decide whether the geofence applies, so it must be loaded before any clock-in or
     * clock-out check runs.
     */
    private LoginResponse loginInformation;

    private void initViews() {
        btnMyAttendance = findViewById(R.id.myAttendance);
        btnClockIn = findViewById(R.id.btnClockIn);
        btnClockOut = findViewById(R.id.btnClockOut);
        tvClockInTime = findViewById(R.id.tvClockInTime);
        tvClockOutTime = findViewById(R.id.tvClockOutTime);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    /**
     * Copies the cached times from preferences into the labels and sets the header. It runs only
     * at the end of each onResponse handler, after the preferences have been written, so the
     * labels show either the latest server reply or the cleared empty values.
     */
    private void setupNavigation () {
        tvClockInTime.setText(MyApplication.sharedPreference.getString("attendence_in_time"));
        tvClockOutTime.setText(MyApplication.sharedPreference.getString("attendence_out_time"));
        tvHeader.setText(getResources().getString(R.string.attendance));
    }

    private void setClickListeners() {
        btnClockOut.setOnClickListener(this);
        btnClockIn.setOnClickListener(this);
        btnMyAttendance.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the attendance layout into frameContainer, which comes from
        // NavigationDrawerActivity, so super.onCreate must run first.
        getLayoutInflater().inflate(R.layout.activity_attendance, frameContainer);

        MyApplication.pushActivity(this);
        // Needs user_id to be in preferences already; the record loaded here is dereferenced in
        // both check methods.
        loginInformation = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));

        // Views must be bound before listeners are attached and before fetchTodayAttendance, whose
        // callback writes into the labels through setupNavigation. Until that callback runs, or if
        // the device is offline, the header and time labels keep their layout text.
        initViews();
        setClickListeners();
        fetchTodayAttendance();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the geofence only when the login record has a non-blank office latitude. In that
     * case the device's last known location must be under 200 metres from the office: 150 m
     * passes, while 200 m or 350 m shows the not-in-office alert. Without office coordinates any
     * location is accepted. Either way the mark is sent only when the network is connected.
     */
    public final void checkLocationAndClockIn() {
        Location selfLoc = LocationHelper.getLastLocation();
        if (loginInformation.getOfficeLatitude() != null && !loginInformation.getOfficeLatitude().trim().equalsIgnoreCase("")) {
            // A non-blank latitude is taken to mean that both coordinates are decimal-degree
            // strings that Double.parseDouble accepts.
            double officeLatitude = Double.parseDouble(loginInformation.getOfficeLatitude());
            double officeLongitude = Double.parseDouble(loginInformation.getOfficeLongitude());
            // The provider name plays no part here; this Location only holds the office
            // coordinates for distanceTo.
            Location officeLoc = new Location("");
            officeLoc.setLatitude(officeLatitude);
            officeLoc.setLongitude(officeLongitude);

            // distanceTo gives the distance in metres, and the check below uses a strict less-than
            // against 200.
            float distance = officeLoc.distanceTo(selfLoc);
            //radius of 200 meters
            if (distance < 200) {
                if (AppUtils.isNetworkConnected(this))
                    sendClockIn();
                else
                    AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            } else {
                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.not_in_office_area), "");
            }
        } else {
            if (AppUtils.isNetworkConnected(this))
                sendClockIn();
            else
                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
        }
    }

    /**
     * Uses the same geofence and network gate as clock-in, but ends in a confirmation dialog
     * instead of sending at once. Inside the geofence branch it first writes the current device
     * time into the clock-out label as a preview, which the dialog's No button clears again. The
     * branch without office coordinates skips that preview.
     */
    public final void checkLocationAndClockOut() {
        Location selfLoc = LocationHelper.getLastLocation();
        if (loginInformation.getOfficeLatitude() != null && !loginInformation.getOfficeLatitude().trim().equalsIgnoreCase("")) {
            double officeLatitude = Double.parseDouble(loginInformation.getOfficeLatitude());
            double officeLongitude = Double.parseDouble(loginInformation.getOfficeLongitude());
            Location officeLoc = new Location("");
            officeLoc.setLatitude(officeLatitude);
            officeLoc.setLongitude(officeLongitude);

            float distance = officeLoc.distanceTo(selfLoc);
            //radius of 200 meters
            if (distance < 200) {
                if (AppUtils.isNetworkConnected(this)) {
                    tvClockOutTime.setText(currentTimeText());
                    showClockOutConfirm(this, getResources().getString(R.string.clock_out_confirm_message));
                } else
                    AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            } else {
                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.not_in_office_area), "");
            }
        } else {
            if (AppUtils.isNetworkConnected(this)) {
                showClockOutConfirm(this, getResources().getString(R.string.clock_out_confirm_message));
            } else
                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
        }
    }

    /**
     * Requests today's attendance with action type todaysattendence. The request carries app
     * version, device id, device time, last location, medium 1, user id and a time zone derived
     * from the selected language. The call is asynchronous: the progress dialog shown here is
     * dismissed in both callbacks, and the labels refresh only from onResponse. When offline, no
     * request is made and only the connection alert appears.
     */
    public final void fetchTodayAttendance() {
        if (AppUtils.isNetworkConnected(this)) {

            AppUtils.showProgressDialog(AttendanceActivity.this, true);

            // Uses whatever location LocationHelper last holds without waiting for a fresh fix;
            // getLatitude is called on it directly, so a location must already be available here.
            Location selfLoc = LocationHelper.getLastLocation();
            AttendenceInfoRequest request = new AttendenceInfoRequest();
            request.setActionType("todaysattendence");
            request.setAppVersion(AppUtils.getAppVersionName(AttendanceActivity.this));
            request.setDeviceId(DeviceInfo.getAndroidId(AttendanceActivity.this));
            request.setDeviceTime(DateUtils.getCurrentDateTime());
            request.setLatitude(String.valueOf(selfLoc.getLatitude()));
            request.setLongitude(String.valueOf(selfLoc.getLongitude()));
            request.setMedium(1);
            request.setUserId(Integer.parseInt("" + MyApplication.sharedPreference.getInt("user_id")));
            request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            RestClient restClient = new RestClient(this);

            // Sends the header token plus the SHA-256 hex of the request's Gson JSON as a second
            // header, and then the same object as the body, so the request must not change between
            // hashing and sending.
            restClient.getApi()
                    .getAttendanceInfo(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request)
                    .enqueue(new Callback<AttendenceInfoResponse>() {
                        @Override
                        public void onResponse(Call<AttendenceInfoResponse> call, Response<AttendenceInfoResponse> response) {

                            // Success needs an HTTP 2xx, a parsed body and an application
                            // responseCode of 200. An HTTP 200 whose body carries another code
                            // falls to the last branch, which clears the cached times and shows no
                            // alert because a body is present.
                            if(response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {

                                // A missing or empty workDay means no attendance today. All three
                                // cached values are then reset to empty strings, which later
                                // empties the labels and makes clock-out refuse until the user
                                // clocks in.
                                if (response.body() != null && response.body().getWorkDay() != null && !response.body().getWorkDay().isEmpty()) {
                                    MyApplication.sharedPreference.putString("attendence_in_time", response.body().getClockInTime());
                                    MyApplication.sharedPreference.putString("attendence_out_time", response.body().getClockOutTime());
                                    MyApplication.sharedPreference.putString("attendence_in_date", response.body().getWorkDay());
                                } else {
                                    MyApplication.sharedPreference.putString("attendence_in_time", "");
                                    MyApplication.sharedPreference.putString("attendence_out_time", "");
                                    MyApplication.sharedPreference.putString("attendence_in_date", "");
                                }

                            } else if (response.code() == 401) {
                                // A 401 passes the raw error body to the session-expired dialog
                                // and leaves the cached times untouched. If reading the body
                                // throws, the exception is dropped and no dialog appears.
                                String errorBody = null;
                                try {
                                    errorBody = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(AttendanceActivity.this, errorBody);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                }
                            } else {
                                try {

                                    // Any other status clears the cached times before trying to
                                    // explain the error.
                                    MyApplication.sharedPreference.putString("attendence_in_time", "");
                                    MyApplication.sharedPreference.putString("attendence_out_time", "");
                                    MyApplication.sharedPreference.putString("attendence_in_date", "");
                                    // An alert appears only when no body was parsed. A reason
                                    // phrase of Internal Server Error, or one containing
                                    // java.lang, is shown as a weak-connection message; any other
                                    // phrase is shown as it is.
                                    if (response.body() == null) {
                                        if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else if (response.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, response.message(), getString(R.string.server_issue));
                                        }
                                    }
                                } catch (Exception exception) {
                                    AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                                }
                            }

                            // Server-supplied actions run for every parsed body, whichever branch
                            // handled the status.
                            if (response.body() != null) {
                                AppUtils.handleActions(AttendanceActivity.this, response.body().getActionList(), "");
                            }

                            // Runs after all three branches, including 401, so every onResponse
                            // closes the dialog and refreshes the labels from preferences.
                            AppUtils.dismissProgressDialog();
                            setupNavigation();
                        }

                        @Override
                        public void onFailure(Call<AttendenceInfoResponse> call, Throwable t) {
                            // The throwable message is lower-cased before the contains checks, so
                            // the compared string resources match only if they are themselves
                            // lower case. A null message becomes empty and falls to the last
                            // branch, which passes the original null message to the alert.
                            String failureMessage = t.getMessage() == null ? "" : t.getMessage().toLowerCase();
                            if (failureMessage.contains(getResources().getString(R.string.failed_to_connect_message)))
                                AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                            else if (failureMessage.contains(getResources().getString(R.string.certificate_pinning_failure)))
                                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            else
                                AlertDialogs.showOkAlert(AttendanceActivity.this, t.getMessage(), getString(R.string.server_issue));

                            // onFailure does not call setupNavigation, so the labels keep their
                            // previous text.
                            AppUtils.dismissProgressDialog();
                        }
                    });

        } else {
            AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.internet_issue), getString(R.string.connection_issue));
        }
    }

    /**
     * Builds H:MM:SS from the local clock, with 24-hour hours left unpadded and minutes and
     * seconds zero-padded to two digits. For example, 09:05:07 gives 9:05:07 and 14:30:00 gives
     * 14:30:00.
     */
    public String currentTimeText() {
        Date currentTime = new Date();
        int hours = currentTime.getHours();
        int minutes = currentTime.getMinutes();
        int seconds = currentTime.getSeconds();
        String toReturn = hours + ":" + ((minutes < 10) ? ("0" + minutes) : ("" + minutes)) + ":" + ((seconds < 10) ? ("0" + seconds) : ("" + seconds));
        return toReturn;
    }

    /**
     * Posts a ClockIn or ClockOut mark with the same device, location, user and time-zone fields
     * as the daily fetch, plus a Data block holding the street address looked up for the last
     * location. The reply is cached in preferences the same way, so after a successful clock-out,
     * setupNavigation replaces the previewed label time with the server's value.
     */
    public final void sendAttendanceMark(final String action) {
        if (AppUtils.isNetworkConnected(AttendanceActivity.this)) {

            AppUtils.showProgressDialog(AttendanceActivity.this, true);

            Location selfLoc = LocationHelper.getLastLocation();
            AttendenceRequest request = new AttendenceRequest();
            request.setAppVersion(AppUtils.getAppVersionName(AttendanceActivity.this));
            request.setDeviceId(DeviceInfo.getAndroidId(AttendanceActivity.this));
            request.setDeviceTime(DateUtils.getCurrentDateTime());
            request.setLatitude(String.valueOf(selfLoc.getLatitude()));
            request.setLongitude(String.valueOf(selfLoc.getLongitude()));
            request.setMedium(1);
            request.setUserId(Integer.parseInt("" + MyApplication.sharedPreference.getInt("user_id")));
            request.setActionType(action);
            // Data is an inner class of AttendenceRequest, so it is created through request.new
            // Data() and bound to this request instance.
            AttendenceRequest.Data data = request.new Data();
            // The address lookup runs on the calling thread before the request is enqueued.
            data.setAddress(LocationHelper.getAddress(AttendanceActivity.this, selfLoc.getLatitude(), selfLoc.getLongitude()));
            request.setData(data);
            request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            RestClient restClient = new RestClient(this);

            restClient.getApi()
                    .markAttendance(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request)
                    .enqueue(new Callback<AttendanceMarkResponse>() {
                        @Override
                        public void onResponse(Call<AttendanceMarkResponse> call, Response<AttendanceMarkResponse> response) {

                            if(response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {

                                AttendanceMarkResponse attendanceInfoResponse = response.body();

                                // The server's response message is shown as a toast only when a
                                // workDay came back; an empty workDay clears the cache without any
                                // message.
                                if (attendanceInfoResponse != null && attendanceInfoResponse.getWorkDay()!=null && !attendanceInfoResponse.getWorkDay().isEmpty()){
                                    MyApplication.sharedPreference.putString("attendence_in_time", attendanceInfoResponse.getClockInTime());
                                    MyApplication.sharedPreference.putString("attendence_in_date", attendanceInfoResponse.getWorkDay());
                                    MyApplication.sharedPreference.putString("attendence_out_time", attendanceInfoResponse.getClockOutTime());

                                    Toast.makeText(AttendanceActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    MyApplication.sharedPreference.putString("attendence_in_time", "");
                                    MyApplication.sharedPreference.putString("attendence_in_date", "");
                                    MyApplication.sharedPreference.putString("attendence_out_time", "");
                                }

                            } else if (response.code() == 401) {
                                String errorBody = null;
                                try {
                                    errorBody = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(AttendanceActivity.this, errorBody);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                }
                            } else {
                                try {
                                    // Unlike the daily fetch, a failed mark keeps the cache if the
                                    // error body still carries a workDay, so an error after
                                    // clock-in does not wipe the shown times.
                                    if (response.body() == null || (response.body().getWorkDay()==null || response.body().getWorkDay().isEmpty())) {
                                        MyApplication.sharedPreference.putString("attendence_in_time", "");
                                        MyApplication.sharedPreference.putString("attendence_in_date", "");
                                        MyApplication.sharedPreference.putString("attendence_out_time", "");
                                    }

                                    // A parsed body's own responseMessage is used as the alert
                                    // title; the reason-phrase mapping applies only when there is
                                    // no body.
                                    if (response.body() != null) {
                                        AlertDialogs.showOkAlert(AttendanceActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                    } else {
                                        if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else if (response.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(AttendanceActivity.this, response.message(), getString(R.string.server_issue));
                                        }
                                    }
                                } catch (Exception exception) {
                                    AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                                }
                            }

                            if (response.body() != null) {
                                AppUtils.handleActions(AttendanceActivity.this, response.body().getActionList(), "");
                            }

                            // As in the fetch, this closes the progress dialog and refreshes the
                            // labels after every status branch.
                            AppUtils.dismissProgressDialog();
                            setupNavigation();
                        }

                        @Override
                        public void onFailure(Call<AttendanceMarkResponse> call, Throwable t) {
                            // Classifies the failure the same way as the fetch's onFailure. The
                            // labels, including any previewed clock-out time, are not refreshed
                            // here.
                            String failureMessage = t.getMessage() == null ? "" : t.getMessage().toLowerCase();
                            if (failureMessage.contains(getResources().getString(R.string.failed_to_connect_message)))
                                AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                            else if (failureMessage.contains(getResources().getString(R.string.certificate_pinning_failure)))
                                AlertDialogs.showOkAlert(AttendanceActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            else
                                AlertDialogs.showOkAlert(AttendanceActivity.this, t.getMessage(), getString(R.string.server_issue));

                            AppUtils.dismissProgressDialog();
                        }

                    });
        } else {
            AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.internet_issue), getString(R.string.connection_issue));
        }
    }

    /**
     * Clock-in goes straight to the server, with no confirmation step as clock-out has.
     */
    public final void sendClockIn() {
        sendAttendanceMark("ClockIn");
    }

    /**
     * Yes sends ClockOut only when the trimmed clock-in label is non-empty and the network is
     * still connected, so an empty cache from the server blocks clock-out with the clock-in
     * message. No clears the clock-out label, discarding the preview set by
     * checkLocationAndClockOut. Cancelling the dialog runs neither listener, so the preview stays.
     */
    public void showClockOutConfirm(final Activity context, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (tvClockInTime.getText().toString().trim().equalsIgnoreCase(""))
                                    AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.clock_in_message), "");
                                else {
                                    if (AppUtils.isNetworkConnected(AttendanceActivity.this))
                                        sendAttendanceMark("ClockOut");
                                    else {
                                        AlertDialogs.showOkAlert(AttendanceActivity.this, getString(R.string.internet_issue), getString(R.string.connection_issue));
                                    }
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvClockOutTime.setText("");
                            }
                        });

        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Temporarily disables the tapped view, before any branch runs, so repeated taps are
        // damped.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btnClockOut:
                // Both clock buttons follow the same order: fine location permission, then GPS
                // enabled, then the geofence check. When a step is missing, its request is made
                // and no mark is attempted on this tap.
                if (ContextCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    if (!MyApplication.locationGPSTracker.isGpsEnabled(this)) {
                        requestLocationSettings();
                    } else
                        checkLocationAndClockOut();
                }
                break;

            case R.id.btnClockIn:
                if (ContextCompat.checkSelfPermission(AttendanceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    if (!MyApplication.locationGPSTracker.isGpsEnabled(this)) {
                        requestLocationSettings();
                    } else
                        checkLocationAndClockIn();
                }
                break;

            case R.id.myAttendance:
                // Opens the attendance list with a forward slide; img_back and the back key use
                // the reverse slide.
                startActivity(new Intent(this, AttendanceListActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Chooses by the clock-in label. An empty label means the user has not clocked in yet, so the
     * clock-in check runs; otherwise the clock-out check runs. For example, a label reading
     * 9:05:07 leads to the clock-out confirmation path.
     */
    @Override
    public void execute() {
        if (tvClockInTime.getText().toString().isEmpty())
            checkLocationAndClockIn();
        else
            checkLocationAndClockOut();
    }
}
