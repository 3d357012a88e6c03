/*
 * Shows the signed-in user's attendance records in a list, fetched from the server over Retrofit.
 * onCreate inflates the layout into the drawer's frame container, binds the views, starts the
 * request through setupNavigation, and then wires the back icon. The request carries the user id,
 * app version, device id, device time, last known location, a medium of 1 and a time zone, and
 * sends a SHA-256 hex of its own Gson JSON beside it. The callback works only through the static
 * accessors to swap in the returned list, attach a new AttendanceAdapter, or reveal the no-data
 * text, and it turns every failure into an alert dialog. The progress dialog shown before the
 * request is dismissed at the end of both callbacks.
 */
package mivaren.com.hdfc.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.AttendanceAdapter;
import retrofit2.Call;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import retrofit2.Callback;
import app.core.RestClient;

import mivaren.com.hdfc.models.server_requests.AttendenceListRequest;
import mivaren.com.hdfc.models.server_responses.AttendenceListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "AttendanceListActivity";
    private ListView listView;
    private TextView txtNoData,tvHeader;
    private ImageView imgBack;

    /**
     * Starts as an empty list, so getAttendanceList is not null before the first reply. A reply
     * replaces this reference outright instead of adding to it.
     */
    private List<AttendenceListResponse.AttendenceList> attendenceListResponseList = new ArrayList<>();
    private AttendanceAdapter adapter;

    /**
     * Must run before setupNavigation and setListeners, because both use these fields; onCreate
     * keeps that order.
     */
    private void initViews() {
        listView = findViewById(R.id.attendanceReport);
        txtNoData = findViewById(R.id.txtNoData);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    /**
     * The request is only enqueued here, so the header text is set before any reply can arrive.
     */
    private void setupNavigation() {
        fetchAttendanceList();
        tvHeader.setText(getResources().getString(R.string.attendance_list));

    }

    private void setListeners() {

        imgBack.setOnClickListener(this);
    }

    /**
     * With no network only the connection alert appears: nothing is sent and no progress dialog is
     * shown.
     */
    public void fetchAttendanceList() {

        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, true);
            // This last fix from LocationHelper supplies the latitude and longitude below.
            Location location = LocationHelper.getLastLocation();
            AttendenceListRequest attendenceListRequest = new AttendenceListRequest();
            // The stored int becomes a string by concatenation, so a user id of 42 is sent as
            // "42".
            attendenceListRequest.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
            attendenceListRequest.setAppVersion(AppUtils.getAppVersionName(this));
            attendenceListRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            attendenceListRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            attendenceListRequest.setLatitude(String.valueOf(location.getLatitude()));
            attendenceListRequest.setLongitude(String.valueOf(location.getLongitude()));
            attendenceListRequest.setMedium(1);
            attendenceListRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            // The hash is taken over a fresh Gson serialization of the request at this point, so
            // every field must be set before this call for the hash and the body to agree.
            new RestClient(this).getApi().attendanceList(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(attendenceListRequest)), attendenceListRequest).enqueue(new Callback<AttendenceListResponse>() {
                @Override
                public void onResponse(Call<AttendenceListResponse> call, Response<AttendenceListResponse> apiResponse) {
                    // Success needs an HTTP 2xx, a non-null body and a body responseCode of 200. A
                    // 2xx reply with any other responseCode still has a body, so it falls through
                    // to the server-message alert further down.
                    if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body() != null
                            && apiResponse.body().getResponseCode() == 200) {
                        AttendenceListResponse attendenceListResponse = apiResponse.body();

                        // A null data list from the server is stored as null, and the check below
                        // treats it like an empty one.
                        AttendanceListActivity.setAttendanceList(AttendanceListActivity.this, attendenceListResponse.getData());

                        if (AttendanceListActivity.getAttendanceList(AttendanceListActivity.this) != null && AttendanceListActivity.getAttendanceList(AttendanceListActivity.this).size() > 0) {
                            // Each successful reply builds a new adapter over the new list, stores
                            // it, and only then attaches it to the ListView.
                            AttendanceListActivity.setAdapter(AttendanceListActivity.this, new AttendanceAdapter(AttendanceListActivity.this, AttendanceListActivity.getAttendanceList(AttendanceListActivity.this)));
                            AttendanceListActivity.getListView(AttendanceListActivity.this).setAdapter(AttendanceListActivity.getAdapter(AttendanceListActivity.this));
                        } else {
                            // An empty or null list only reveals the no-data text. The list view
                            // keeps whatever adapter it already had.
                            AttendanceListActivity.getTxtNoData(AttendanceListActivity.this).setVisibility(View.VISIBLE);
                        }

                    } else {
                        try {
                            if (apiResponse.code() == 401) {
                                try {
                                    // On 401 the raw error body string goes to the session-expired
                                    // dialog.
                                    String error = apiResponse.errorBody().string();
                                    AlertDialogs.showSessionExpired(AttendanceListActivity.this, error);
                                } catch (Exception ex) {
                                    // a failure while showing the session-expired dialog is ignored
                                }

                            } else {
                                try {
                                    // Retrofit leaves body null on non-2xx replies. Reason phrases
                                    // equal to "Internal Server Error" or containing "java.lang"
                                    // get a fixed title, and any other phrase is itself shown as
                                    // the title.
                                    if ((apiResponse.body() == null)) {

                                        if (apiResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                            AlertDialogs.showOkAlert(AttendanceListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else if (apiResponse.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(AttendanceListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {

                                            AlertDialogs.showOkAlert(AttendanceListActivity.this, apiResponse.message(), getString(R.string.server_issue));
                                        }

                                    } else {
                                        // A body here means HTTP success with a responseCode other
                                        // than 200, so the server's own message is shown.
                                        AlertDialogs.showOkAlert(AttendanceListActivity.this, apiResponse.body().getResponseMessage(), getString(R.string.server_issue));
                                    }
                                } catch (Exception ex) {
                                    // Any exception while building these alerts falls back to the
                                    // generic message.
                                    AlertDialogs.showOkAlert(AttendanceListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                }
                            }
                        } catch (Exception ex) {
                            AlertDialogs.showOkAlert(AttendanceListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    }

                    // Server-sent actions run whenever a body exists, on success and on error
                    // alike, after any dialog above.
                    if (apiResponse.body() != null) {
                        AppUtils.handleActions(AttendanceListActivity.this, apiResponse.body().getActionList(),"");

                    }

                    // Dismissal comes last on every path, so the spinner stays up while the list
                    // or dialog is prepared.
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<AttendenceListResponse> call, Throwable t) {

                    // The message is lowercased and a null message becomes empty, so contains()
                    // below matches only when the resource strings are all lowercase.
                    String message = t.getMessage() != null ? t.getMessage().toLowerCase() : "";
                    if (message.contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(AttendanceListActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));

                    } else if (message.contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(AttendanceListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                    } else {
                        // Any other failure shows the throwable's own message as the title, which
                        // may be null.
                        AlertDialogs.showOkAlert(AttendanceListActivity.this, t.getMessage(), getString(R.string.server_issue));

                    }

                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getString(R.string.connection_issue));

        }
    }

    /**
     * These static accessors read and write the instance passed in; the callback uses them in
     * place of touching the fields directly. The list is returned as a raw List.
     */
    public static List getAttendanceList(AttendanceListActivity attendanceListActivity) {
        return attendanceListActivity.attendenceListResponseList;
    }

    public static ListView getListView(AttendanceListActivity attendanceListActivity) {
        return attendanceListActivity.listView;
    }

    public static TextView getTxtNoData(AttendanceListActivity attendanceListActivity) {
        return attendanceListActivity.txtNoData;
    }


    public static AttendanceAdapter getAdapter(AttendanceListActivity attendanceListActivity) {
        return attendanceListActivity.adapter;
    }

    public static void setAdapter(AttendanceListActivity attendanceListActivity,AttendanceAdapter adapter) {
        attendanceListActivity.adapter = adapter;
    }

    /**
     * Replaces the stored reference with the given raw List without copying or checking its
     * element type.
     */
    public static void setAttendanceList(AttendanceListActivity attendanceListActivity,List attendanceList) {
        attendanceListActivity.attendenceListResponseList = attendanceList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back plays the same slide animation as the back icon.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {

        // Clicks are briefly disabled before dispatch so that a double tap does not finish the
        // screen twice.
        AppUtils.disableClickTemporarily(view);
        if (view.getId() == R.id.img_back) {
            // The icon calls finish directly rather than onBackPressed, and then repeats the same
            // transition.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout goes into the drawer activity's frameContainer, and this must happen
        // before initViews so that findViewById can see these views.
        getLayoutInflater().inflate(R.layout.activity_attendance_list, frameContainer);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setListeners();

    }

}
