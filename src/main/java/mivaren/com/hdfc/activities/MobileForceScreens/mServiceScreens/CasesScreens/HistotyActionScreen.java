/*
 * Loads the visit history for one terminal TID and lists it. onCreate reads the TID from the
 * intent extra, binds the views and at once calls fetchVisitHistory. That method builds a
 * VisitHistoryDetailsRequest from user, device, location and time fields, hashes the request's
 * JSON with SHA-256 as a key, and sends it through Retrofit asynchronously. Response codes 200 and
 * 205 both store the returned list and display it; any other outcome shows an alert. displayList
 * switches between the ListView and a no-data text.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.VisitHistoryDetailsRequest;
import mivaren.com.hdfc.models.server_responses.VisitHistoryDetailsResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import retrofit2.Callback;
import app.core.RestClient;
import app.core.VisitHistoryAdapter;

public class HistotyActionScreen extends NavigationDrawerActivity implements View.OnClickListener {

    /**
     * Holds the last list returned by the server. It is set in the response callback and read back
     * through the static accessors below.
     */
    private List<VisitHistoryDetailsResponse.VisitDatesList> VisitHistoryDetailsList;
    private final String TAG = "HistotyActionScreen";
    private ImageView imgBack;
    private TextView tvHeader;
    private String tid;
    private TextView txtNoData;
    private ListView listView;
    private VisitHistoryAdapter adapter;
    /**
     * Intent extra key. HistoryActivity uses it to pass the TID.
     */
    public static final String TID = "tid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_histoty_action_screen, frameContainer);
        MyApplication.pushActivity(HistotyActionScreen.this);
        // Null when the screen is started without the extra. The value is passed into the request
        // unchanged.
        tid = getIntent().getStringExtra(TID);
        initViews();
        setListeners();
        fetchVisitHistory();

    }

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        tvHeader.setText("Visit History Details");
        imgBack = findViewById(R.id.img_back);
        listView = findViewById(R.id.list_view);
        txtNoData = findViewById(R.id.txtNoData);

    }


    private void setListeners() {
        imgBack.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }


    public void fetchVisitHistory() {
        // Without a network connection only an alert is shown: no progress dialog appears and no
        // request is made.
        if (AppUtils.isNetworkConnected(this)) {

            AppUtils.showProgressDialog(this, true);

            // The last known location's latitude and longitude are copied into the request as
            // strings.
            final Location location = LocationHelper.getLastLocation();
            VisitHistoryDetailsRequest request = new VisitHistoryDetailsRequest();
            request.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
            request.setAppVersion(AppUtils.getAppVersionName(this));
            request.setDeviceId(DeviceInfo.getAndroidId(this));
            request.setDeviceTime(DateUtils.getCurrentDateTime());
            request.setLatitude(String.valueOf(location.getLatitude()));
            request.setLongitude(String.valueOf(location.getLongitude()));
            request.setMedium(1);
            request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            request.setTID(tid);
            request.setType(-1);
            request.setSubType(0);
            request.setFromDate("");
            request.setToDate("");

            Gson gson = new Gson();
            // The hash is computed over the JSON of the finished request. It is sent as a separate
            // argument with that same request object, so it covers every field set above.
            String encryptedUniqueKey = AppUtils.sha256Hex(gson.toJson(request));

            // Retrofit on Android delivers these callbacks on the main thread, which lets them
            // update views and dialogs directly.
            new RestClient(this).getApi().getVisitHistoryDetails(AppUtils.getHeaderToken(), encryptedUniqueKey, request).enqueue(new Callback<VisitHistoryDetailsResponse>() {
                @Override
                public void onResponse(Call<VisitHistoryDetailsResponse> call, Response<VisitHistoryDetailsResponse> response) {

                    // Success needs HTTP success, a non-null body and responseCode 200. The 205
                    // branch below does the same work.
                    if (response != null && response.isSuccessful() && response.body() != null && ((VisitHistoryDetailsResponse) response.body()).getResponseCode() == 200) {
                        VisitHistoryDetailsResponse visitHistoryDetailsResponse = (VisitHistoryDetailsResponse) response.body();
                        VisitHistoryDetailsList = visitHistoryDetailsResponse.getVisitDatesList();
                        refreshList(HistotyActionScreen.this, getVisitDatesList(HistotyActionScreen.this));
                    } else if (response != null && response.isSuccessful() && response.body() != null && ((VisitHistoryDetailsResponse) response.body()).getResponseCode() == 205) {
                        VisitHistoryDetailsResponse visitHistoryDetailsResponse = (VisitHistoryDetailsResponse) response.body();
                        VisitHistoryDetailsList = visitHistoryDetailsResponse.getVisitDatesList();
                        refreshList(HistotyActionScreen.this, getVisitDatesList(HistotyActionScreen.this));
                    } else {
                        try {
                            // HTTP 401 shows the session-expired dialog with the raw error-body
                            // text.
                            if (response.code() == 401) {
                                try {
                                    String errorResponse = response.errorBody().string();
                                    AlertDialogs.showSessionExpired(HistotyActionScreen.this, errorResponse);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                try {
                                    // A body with a responseCode other than 200 or 205 shows the
                                    // server's responseMessage. Without a body, an HTTP message
                                    // equal to "Internal Server Error" (ignoring case) or
                                    // containing "java.lang" becomes "Weak Network Connection".
                                    // Any other message is shown as it is.
                                    if (response.body() != null) {
                                        AlertDialogs.showOkAlert(HistotyActionScreen.this, ((VisitHistoryDetailsResponse) response.body()).getResponseMessage(), getString(R.string.server_issue));
                                    } else {
                                        boolean equalsIgnoreCase = response.message().equalsIgnoreCase("Internal Server Error");
                                        if (equalsIgnoreCase) {
                                            AlertDialogs.showOkAlert(HistotyActionScreen.this, "Weak Network Connection", getString(R.string.server_issue));
                                        } else {
                                            boolean contains = response.message().contains("java.lang");
                                            if (contains)
                                                AlertDialogs.showOkAlert(HistotyActionScreen.this, "Weak Network Connection", getString(R.string.server_issue));
                                            else
                                                AlertDialogs.showOkAlert(HistotyActionScreen.this, response.message(), getString(R.string.server_issue));
                                        }
                                    }
                                } catch (Exception e) {
                                    AlertDialogs.showOkAlert(HistotyActionScreen.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                }
                            }
                        } catch (Exception e) {
                            // Also covers a null response. For example, response.code() then
                            // throws, and the generic something_went_wrong alert is shown.
                            AlertDialogs.showOkAlert(HistotyActionScreen.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    }


                    // Reached after every branch above, so the dialog opened before the request is
                    // always dismissed on a response.
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<VisitHistoryDetailsResponse> call, Throwable t) {
                    // The lowercased failure message is checked for the failed_to_connect_message
                    // text. A match shows the friendlier failure_error_message instead of the raw
                    // exception text.
                    boolean contains = t.getMessage() != null && t.getMessage().toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message));
                    if (contains)
                        AlertDialogs.showOkAlert(HistotyActionScreen.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    else
                        AlertDialogs.showOkAlert(HistotyActionScreen.this, t.getMessage(), getString(R.string.server_issue));
                    AppUtils.dismissProgressDialog();

                }
            });
        } else {
            AlertDialogs.showOkAlert(this, this.getResources().getString(R.string.internet_issue), this.getString(R.string.connection_issue));
        }
    }

    // Accessors used from the response callback
    public static List getVisitDatesList(HistotyActionScreen histotyActionScreen) {
        // These static helpers take the screen instance explicitly and use raw List types.
        // refreshList forwards to displayList.
        return histotyActionScreen.VisitHistoryDetailsList;
    }

    public static void setVisitDatesList(HistotyActionScreen histotyActionScreen, List VisitHistoryDetailsList) {
        histotyActionScreen.VisitHistoryDetailsList = VisitHistoryDetailsList;
    }

    public static void refreshList(HistotyActionScreen histotyActionScreen, List VisitHistoryDetailsList) {
        histotyActionScreen.displayList(VisitHistoryDetailsList);
    }


    /**
     * Each non-empty call builds a new adapter over the given list. An empty list hides the
     * ListView and shows txtNoData instead.
     */
    public final void displayList(final List<VisitHistoryDetailsResponse.VisitDatesList> VisitHistoryDetailsList) {

        if (VisitHistoryDetailsList.size() > 0) {

            adapter = new VisitHistoryAdapter(HistotyActionScreen.this, VisitHistoryDetailsList);
            listView.setAdapter(adapter);
            txtNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        } else {
            listView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }

    }
}
