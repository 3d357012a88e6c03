/*
 * Shows the signed-in user's journeys in a pull-to-refresh list loaded from the server. onCreate
 * inflates the layout into the drawer's frame container, wires the views, then calls
 * loadJourneyList, which each swipe calls again. loadJourneyList builds a request from stored user
 * data, device details and the last known location, and sends it asynchronously. On success the
 * callback sorts the returned journeys with dateComarison and installs a new adapter. The static
 * accessors let that anonymous callback read and set the instance's list view, adapter and refresh
 * layout, and every response or failure ends by stopping the refresh spinner and dismissing the
 * progress dialog.
 */
package mivaren.com.hdfc.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.server_requests.JourneyListRequest;
import mivaren.com.hdfc.models.server_responses.JourneyListResponse;
import mivaren.com.hdfc.uat.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.JourneyListAdapter;
import app.core.LocationHelper;
import retrofit2.Callback;
import app.core.RestClient;

public class JourneyListActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = JourneyListActivity.class.getSimpleName();
    private ImageView imgBack;
    private TextView tvHeader;
    private ListView listView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced with a new instance on each successful load rather than updated in place; stays
     * null until the first success.
     */
    private JourneyListAdapter adapter;

    private void initViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        listView = findViewById(R.id.journeyReport);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe reloads pass false as the progress flag, while the first load from
                // onCreate passes true; the swipe layout shows its own spinner, which the
                // callbacks turn off.
                loadJourneyList(false);
            }
        });
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.journey_list));

    }

    /**
     * Static accessors that take the activity explicitly; the Retrofit callback inside
     * loadJourneyList reaches the list view, adapter and refresh layout through them.
     */
    public static JourneyListAdapter getJourneyAdapter(JourneyListActivity journeyListActivity) {
        return journeyListActivity.adapter;
    }

    public static ListView getJourneyListView(JourneyListActivity journeyListActivity) {
        return journeyListActivity.listView;
    }

    public static SwipeRefreshLayout getJourneySwipeRefreshLayout(JourneyListActivity journeyListActivity) {
        return journeyListActivity.mSwipeRefreshLayout;
    }

    public static void setJourneyAdapter(JourneyListActivity journeyListActivity,
                                        JourneyListAdapter adapter) {
        journeyListActivity.adapter = adapter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide pair replaces the default closing animation;
        // onClick repeats the same pair after finish for the back icon.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setBackClickListener() {
        imgBack.setOnClickListener(this);
    }

    // Sorts journeys by date, newest first
    public static Comparator<JourneyListResponse.JourneyList> dateComarison = new Comparator<JourneyListResponse.JourneyList>() {
        @Override
        public int compare(JourneyListResponse.JourneyList id, JourneyListResponse.JourneyList id1) {
            // Newest first comes from comparing id1's date to id's, the reverse of the argument
            // order. A new SimpleDateFormat with the pattern MM/dd/yyyy is built on every call.
            // Any parse failure or null date returns 0, so such a journey counts as equal to
            // whatever it is compared with, and because Collections.sort is stable, two journeys
            // compared this way keep their relative server order.
            try {
                DateFormat f = new SimpleDateFormat("MM/dd/yyyy");
                return f.parse(id1.getJourneyDate()).compareTo(f.parse(id.getJourneyDate()));
            } catch (Exception ignored) {
                return 0;
            }
        }
    };

    /**
     * Without a network connection it only alerts and stops the swipe spinner, sending nothing.
     * Otherwise it shows the progress dialog with the given flag, fills the request and enqueues
     * it, so the method returns before the list changes and the result is applied on the callback.
     */
    public void loadJourneyList(boolean progressable) {
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, progressable);
            Location location = LocationHelper.getLastLocation();
            JourneyListRequest journeyListRequest = new JourneyListRequest();
            journeyListRequest.setUserId("" + MyApplication.sharedPreference.getInt("user_id"));
            journeyListRequest.setAppVersion(AppUtils.getAppVersionName(this));
            journeyListRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            journeyListRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            // Latitude and longitude come from LocationHelper's last known location and are sent
            // as decimal strings.
            journeyListRequest.setLatitude(String.valueOf(location.getLatitude()));
            journeyListRequest.setLongitude(String.valueOf(location.getLongitude()));
            journeyListRequest.setMedium(1);
            journeyListRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            RestClient restClient = new RestClient(this);
            // The second argument is AppUtils.sha256Hex of the request's Gson JSON, computed from
            // the same object sent as the body, so every setter must run before this line for the
            // digest to match what is sent.
            Call<JourneyListResponse> call = restClient.getApi().getJourneyList(
                    AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(journeyListRequest)),
                    journeyListRequest);
            call.enqueue(new Callback<JourneyListResponse>() {
                @Override
                public void onResponse(Call<JourneyListResponse> call, Response<JourneyListResponse> apiResponse) {
                    // Success needs all four: a response, an HTTP success status, a non-null body
                    // and a responseCode of 200 inside that body. An HTTP 200 whose body carries
                    // another code falls to the else branch, where the body's own message is
                    // shown.
                    if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body() != null
                            && ((JourneyListResponse) apiResponse.body()).getResponseCode() == 200) {
                        JourneyListResponse response = (JourneyListResponse) apiResponse.body();
                        if (response != null) {
                            // Sorts the server's list in place, so the adapter receives it already
                            // ordered newest first.
                            Collections.sort(response.getData(), dateComarison);
                            setJourneyAdapter(JourneyListActivity.this, new JourneyListAdapter(getApplicationContext(),
                                    response.getData()));
                            getJourneyListView(JourneyListActivity.this).setAdapter(getJourneyAdapter(JourneyListActivity.this));
                        }
                    } else {
                        // A 401 hands the raw error body text to showSessionExpired; if reading
                        // that body throws, a generic something-went-wrong alert appears instead.
                        if (apiResponse.code() == 401) {
                            try {
                                String errorData = apiResponse.errorBody().string();
                                AlertDialogs.showSessionExpired(JourneyListActivity.this, errorData);
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(JourneyListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        } else {
                            try {
                                // Order of choice: the body's responseMessage, then two HTTP
                                // reason phrases mapped to a weak-network text, then the reason
                                // phrase unchanged. For example, a 500 with no body and reason
                                // Internal Server Error shows Weak Network Connection.
                                if (apiResponse.body() != null) {
                                    AlertDialogs.showOkAlert(JourneyListActivity.this, ((JourneyListResponse) apiResponse.body()).getResponseMessage(), getString(R.string.server_issue));
                                } else if (apiResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(JourneyListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (apiResponse.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(JourneyListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(JourneyListActivity.this, apiResponse.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(JourneyListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                    }
                    // Runs after either branch, so a parsed body with a non-200 responseCode still
                    // has its action list passed to AppUtils.handleActions.
                    if (apiResponse.body() != null) {
                        AppUtils.handleActions(JourneyListActivity.this, ((JourneyListResponse) apiResponse.body()).getActionList(), "");
                    }
                    // Both the refresh spinner and the progress dialog are cleared on every
                    // response path, so neither stays visible after an error.
                    getJourneySwipeRefreshLayout(JourneyListActivity.this).setRefreshing(false);
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<JourneyListResponse> call, Throwable t) {
                    String message = t.getMessage() == null ? "" : t.getMessage();
                    // The message is lowercased before matching, so each resource string can only
                    // match if it is itself lower case; an unmatched message is shown as received.
                    if (message.toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(JourneyListActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else if (message.toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(JourneyListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(JourneyListActivity.this, message, getString(R.string.server_issue));
                    }
                    AppUtils.dismissProgressDialog();
                    getJourneySwipeRefreshLayout(JourneyListActivity.this).setRefreshing(false);
                }
            });
        } else {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            // No progress dialog was shown on this path, so only the swipe spinner needs stopping.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // The back icon finishes directly instead of going through onBackPressed, then applies
            // the same slide pair.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* get inflater from current activity*/
        LayoutInflater layoutInflater = getLayoutInflater();
        /*inflate the parent view to specific parent activity*/
        layoutInflater.inflate(R.layout.activity_journey_list, frameContainer);
        MyApplication.pushActivity(this);
        // Views can be found only after the layout is inflated into frameContainer, and initViews
        // must run before loadJourneyList and setBackClickListener because both use fields it
        // assigns; the list loads once here and afterwards only on swipe.
        initViews();
        loadJourneyList(true);
        setBackClickListener();
        setupNavigation();
    }
}
