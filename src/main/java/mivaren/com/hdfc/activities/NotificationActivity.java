/*
 * Shows a searchable list of notifications fetched from the server inside the navigation-drawer
 * frame. onCreate inflates the layout and registers the screen with MyApplication; it then
 * proceeds only while the dashboard's static reference is set, clearing the stored
 * "IsNotification" flag and the status-bar notifications before wiring views and calling
 * fetchNotifications. fetchNotifications builds a request from stored and device data and sends it
 * asynchronously. A successful reply reaches showNotificationList, which creates the adapter that
 * the search box filters. Every reply path ends by dismissing the progress dialog opened before
 * the call.
 */
package mivaren.com.hdfc.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.models.server_requests.NotificationRequest;
import mivaren.com.hdfc.models.server_responses.NotificationResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

import app.core.AlertDialogs;
import retrofit2.Call;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import core.NotificationAdapter;
import retrofit2.Callback;
import app.core.RestClient;

public class NotificationActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "NotificationActivity";
    private ListView listNotification;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnClear;
    private EditText editSearch;
    /**
     * Stays null until a non-empty list arrives, so both the search watcher and the empty view
     * must cope with there being no adapter.
     */
    private NotificationAdapter notificationAdapter;

    public NotificationActivity() {
    }

    private void initViews() {
        listNotification = findViewById(R.id.lst_notification);
        // ListView shows this empty view whenever its adapter is null or empty, which covers both
        // a failed fetch and an empty result.
        listNotification.setEmptyView(findViewById(R.id.tv_empty_view));
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnClear = findViewById(R.id.btnClear);
        editSearch = findViewById(R.id.editSearch);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.notifications));
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The null check makes typing before the data arrives, or after an empty result,
                // do nothing instead of crashing.
                if (notificationAdapter != null)
                    notificationAdapter.filter(editable.toString());
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to "" fires afterTextChanged above, so the adapter's filter is
                // rerun with an empty string rather than being reset here.
                editSearch.setText("");
            }
        });
    }

    /**
     * Only a non-null, non-empty list replaces the adapter. A null or empty result leaves the
     * current adapter and the empty view untouched.
     */
    private void showNotificationList(List notifications) {
        if (notifications != null && notifications.size() > 0) {
            notificationAdapter = new NotificationAdapter(this, notifications);
            listNotification.setAdapter(notificationAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation to the finish that super.onBackPressed started.
        NotificationActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflates into frameContainer from the drawer base class, so this content sits inside the
        // shared drawer layout.
        inflater.inflate(R.layout.activity_notification, frameContainer);
        MyApplication.pushActivity(this);

        // When the dashboard reference is null, none of the views or listeners are set up and the
        // screen backs out at once.
        if (MServiceDashboardActivity.dashboardActivity != null) {
            MyApplication.sharedPreference.putBoolean("IsNotification", false);
            try {
                // cancelAll removes every notification this app has posted. A failure here is
                // swallowed so the list still loads.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
            } catch (Exception e) {
                e.getMessage();
            }
            // initViews must run first, because setupNavigation and setListeners dereference the
            // fields it assigns.
            initViews();
            setupNavigation();
            setListeners();
            fetchNotifications();
        } else {
            onBackPressed();
        }

    }

    public final void fetchNotifications() {
        // When offline, only an alert is shown: no progress dialog is opened and no request is
        // sent.
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, true);
            Location currentLocation = LocationHelper.getLastLocation();
            NotificationRequest notificationRequest = new NotificationRequest();
            // The stored int is turned into a string by concatenation, for example 42 becomes
            // "42".
            notificationRequest.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
            notificationRequest.setAppVersion(AppUtils.getAppVersionName(this));
            notificationRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            notificationRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            notificationRequest.setLatitude(String.valueOf(currentLocation.getLatitude()));
            notificationRequest.setLongitude(String.valueOf(currentLocation.getLongitude()));
            notificationRequest.setMedium(1);
            notificationRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            RestClient restClient = new RestClient(this);
            // The second header is the SHA-256 hex of the Gson JSON of this same request object.
            // Every setter must therefore run before this line, or the hash and the sent body
            // would differ.
            Call<NotificationResponse> notificationResponseCallBack = restClient.getApi().getNotifications(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(notificationRequest)), notificationRequest);
            notificationResponseCallBack.enqueue(new Callback<NotificationResponse>() {

                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> thisRetroFitResponse) {

                    // Success needs three things: an HTTP success, a non-null body, and a body
                    // response code of 200. An HTTP 200 whose body carries another code falls to
                    // the last branch and shows the body's own message.
                    if (thisRetroFitResponse != null && thisRetroFitResponse.isSuccessful() && thisRetroFitResponse.body() != null && ((NotificationResponse) thisRetroFitResponse.body()).getResponseCode() == 200) {
                        NotificationResponse response = (NotificationResponse) thisRetroFitResponse.body();
                        showNotificationList(response.getData());
                    } else if (thisRetroFitResponse.code() == 401) {
                        try {
                            String eMsg = thisRetroFitResponse.errorBody().string();
                            AlertDialogs.showSessionExpired(NotificationActivity.this, eMsg);
                        } catch (Exception e) {

                            AlertDialogs.showOkAlert(NotificationActivity.this, getResources().getString(R.string.something_went_wrong), NotificationActivity.this.getString(R.string.server_issue));
                        }

                    } else {
                        try {
                            // A body's responseMessage is preferred. Without a body the choice
                            // falls back to the HTTP reason phrase, and the two matched phrases
                            // are replaced by a fixed text.
                            if (thisRetroFitResponse.body() != null) {
                                String errorMessage = ((NotificationResponse) thisRetroFitResponse.body()).getResponseMessage();
                                AlertDialogs.showOkAlert(NotificationActivity.this, errorMessage, NotificationActivity.this.getString(R.string.server_issue));
                            } else if (thisRetroFitResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                AlertDialogs.showOkAlert(NotificationActivity.this, "Weak Network Connection", NotificationActivity.this.getString(R.string.server_issue));

                            } else if (thisRetroFitResponse.message().contains("java.lang")) {
                                AlertDialogs.showOkAlert(NotificationActivity.this, "Weak Network Connection", NotificationActivity.this.getString(R.string.server_issue));
                            } else {
                                AlertDialogs.showOkAlert(NotificationActivity.this, thisRetroFitResponse.message(), NotificationActivity.this.getString(R.string.server_issue));
                            }
                        } catch (Exception e) {
                            AlertDialogs.showOkAlert(NotificationActivity.this, getResources().getString(R.string.something_went_wrong), NotificationActivity.this.getString(R.string.server_issue));
                        }


                    }
                    // Actions in the body are handled whichever branch ran above, so error replies
                    // that carry a body can still trigger them.
                    if (thisRetroFitResponse.body() != null) {
                        AppUtils.handleActions(NotificationActivity.this, ((NotificationResponse) thisRetroFitResponse.body()).getActionList(), "");
                    }
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable error) {
                    // The error message is lowercased and a null message becomes "". Only
                    // lowercase resource text can therefore match in the checks below.
                    String lowerMessage = error.getMessage() != null ? error.getMessage().toLowerCase() : "";
                    if (lowerMessage.contains(NotificationActivity.this.getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(NotificationActivity.this, NotificationActivity.this.getString(R.string.failure_error_message), NotificationActivity.this.getString(R.string.server_issue));

                    } else if (lowerMessage.contains(NotificationActivity.this.getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(NotificationActivity.this, getResources().getString(R.string.something_went_wrong), NotificationActivity.this.getString(R.string.server_issue));

                    } else {
                        // Any other failure shows the throwable's own message, unlowercased.
                        AlertDialogs.showOkAlert(NotificationActivity.this, error.getMessage(), NotificationActivity.this.getString(R.string.server_issue));

                    }
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {

            AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
        }

    }


}
