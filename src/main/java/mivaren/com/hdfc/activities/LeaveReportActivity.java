/*
 * Lists the user's leave records from the server in a pull-to-refresh list with an empty view,
 * plus a floating action menu that opens the leave request screen. onCreate inflates the layout
 * into the drawer's frame container, finds views, builds the header and menu, and wires the back
 * icon. The list itself loads in onResume, so it is fetched again each time the screen comes back
 * to the foreground, for example on returning from LeaveRequestActivity. loadLeaveReport builds a
 * request from stored user data, device details and the last known location, sends it
 * asynchronously and replaces or clears the adapter in the callback, which reaches the instance's
 * fields through the static accessors.
 */
package mivaren.com.hdfc.activities;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionButton;
import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionLayout;
import mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import mivaren.com.hdfc.models.server_requests.LeaveReportRequest;
import mivaren.com.hdfc.models.server_responses.LeaveReportResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.ColorUtils;
import app.core.DateUtils;
import app.core.DensityUtils;
import app.core.DeviceInfo;
import app.core.LeaveReportAdapter;
import app.core.LocationHelper;
import app.core.RapidFloatingHelper;
import app.core.RapidFloatingItemBuilder;
import retrofit2.Callback;
import app.core.RestClient;

public class LeaveReportActivity extends NavigationDrawerActivity implements View.OnClickListener, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {


    private final String TAG = LeaveReportActivity.class.getSimpleName();
    private ImageView imgBack;
    private TextView tvHeader;
    private ListView listView;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingHelper rfabHelper;
    private LeaveReportAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private void initViews() {
        rfaLayout = findViewById(R.id.rfl_layout);
        rfaBtn = findViewById(R.id.rfab_button);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        listView = findViewById(R.id.list_view);
        // With no adapter or an empty one the list shows tv_empty_view instead; the callback
        // relies on this when it sets the adapter to null.
        listView.setEmptyView(findViewById(R.id.tv_empty_view));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe reloads pass false as the progress flag, while onResume passes true.
                loadLeaveReport(false);
            }
        });
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.leave_report));
        // The menu content reports clicks back to this activity through the label-list listener,
        // which routes both label and icon clicks to onFabItemSelected.
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);

        List<RapidFloatingItemBuilder> items = new ArrayList<>();
        // The single item gets action id 0 and sits at position 0, which onFabItemSelected maps to
        // LeaveRequestActivity, so new items need matching positions there. Its label background
        // uses dark blue with 20 dp converted to pixels for the screen density.
        items.add(new RapidFloatingItemBuilder()
                .setLabel(getResources().getString(R.string.leave_request))
                .setIconRes(R.drawable.leave_icon)
                .setIconNormalColor(getResources().getColor(R.color.dark_blue))
                .setIconPressedColor(getResources().getColor(R.color.dark_blue))
                .setLabelColor(getResources().getColor(R.color.White))
                .setLabelBackground(ColorUtils.labelBackground(getResources().getColor(R.color.dark_blue), DensityUtils.dpToPx(this, 20F)))
                .setActionId(0));

        rfaContent.setItems(items)
                .setIconShadowColor(Color.GRAY);
        // build() returns the helper kept in rfabHelper, which onFabItemSelected uses to close the
        // menu after each pick.
        rfabHelper = new RapidFloatingHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }

    /**
     * Static accessors that take the activity explicitly; the Retrofit callback inside
     * loadLeaveReport reaches the list view, adapter and refresh layout through them.
     */
    public static LeaveReportAdapter getLeaveReportAdapter(LeaveReportActivity leaveReportActivity) {
        return leaveReportActivity.adapter;
    }

    public static ListView getLeaveReportListView(LeaveReportActivity leaveReportActivity) {
        return leaveReportActivity.listView;
    }

    public static SwipeRefreshLayout getLeaveReportSwipeRefreshLayout(LeaveReportActivity leaveReportActivity) {
        return leaveReportActivity.mSwipeRefreshLayout;
    }

    public static void setLeaveReportAdapter(LeaveReportActivity leaveReportActivity,
                                             LeaveReportAdapter adapter) {
        leaveReportActivity.adapter = adapter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide pair replaces the default closing animation;
        // the back icon reaches it through onClick.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onRFACItemLabelClick(int position, RapidFloatingItemBuilder rfabTextItem) {
        onFabItemSelected(position);
    }

    @Override
    public void onRFACItemIconClick(int position, RapidFloatingItemBuilder rfabTextItem) {

        onFabItemSelected(position);
    }

    /**
     * Any position closes the menu afterwards; only position 0 starts another screen, with a
     * slide-in-from-right transition, the mirror of the one used when leaving.
     */
    private void onFabItemSelected(int position) {
        if (position == 0) {
            startActivity(new Intent(this, LeaveRequestActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
        rfabHelper.closeMenu();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* get inflater from current activity*/
        LayoutInflater layoutInflater = getLayoutInflater();
        /*inflate the parent view to specific parent activity*/
        layoutInflater.inflate(R.layout.activity_leave_report, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setupNavigation();
        // setupNavigation must follow initViews because it uses tvHeader, rfaLayout and rfaBtn; no
        // load happens here since onResume runs next and does it.
        setBackClickListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means every return to this screen fetches the
        // report again, with the progress flag set.
        loadLeaveReport(true);
    }

    /**
     * Without a network it only alerts and stops the swipe spinner. Otherwise it shows the
     * progress dialog with the given flag, fills the request and enqueues it, so the list changes
     * later, on the callback.
     */
    public void loadLeaveReport(Boolean progressable) {
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, progressable);
            Location location = LocationHelper.getLastLocation();
            LeaveReportRequest leaveReportRequest = new LeaveReportRequest();
            leaveReportRequest.setUserId("" + MyApplication.sharedPreference.getInt("user_id"));
            leaveReportRequest.setAppVersion(AppUtils.getAppVersionName(this));
            leaveReportRequest.setDeviceId(DeviceInfo.getAndroidId(this));
            leaveReportRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            leaveReportRequest.setLatitude(String.valueOf(location.getLatitude()));
            leaveReportRequest.setLongitude(String.valueOf(location.getLongitude()));
            leaveReportRequest.setMedium(1);
            leaveReportRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            RestClient restClient = new RestClient(this);
            // The second argument is AppUtils.sha256Hex of the request's Gson JSON, built from the
            // same object sent as the body, so every setter must run before this call for the
            // digest to match.
            Call<LeaveReportResponse> call = restClient.getApi().getLeaveReport(
                    AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(leaveReportRequest)),
                    leaveReportRequest);
            call.enqueue(new Callback<LeaveReportResponse>() {
                @Override
                public void onResponse(Call<LeaveReportResponse> call, Response<LeaveReportResponse> apiResponse) {
                    // Success needs a response, an HTTP success status, a non-null body and a
                    // responseCode of 200 inside that body; an HTTP 200 whose body holds another
                    // code takes the else branch.
                    if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body() != null
                            && ((LeaveReportResponse) apiResponse.body()).getResponseCode() == 200) {
                        LeaveReportResponse leaveReportResponse = (LeaveReportResponse) apiResponse.body();
                        // A null or empty list clears any earlier adapter, so the empty view
                        // shows instead of rows from the previous load.
                        if (leaveReportResponse.getData() != null && leaveReportResponse.getData().size() > 0) {
                            setLeaveReportAdapter(LeaveReportActivity.this, new LeaveReportAdapter(LeaveReportActivity.this,
                                    leaveReportResponse.getData()));
                            getLeaveReportListView(LeaveReportActivity.this).setAdapter(getLeaveReportAdapter(LeaveReportActivity.this));
                        } else {
                            setLeaveReportAdapter(LeaveReportActivity.this, null);
                            getLeaveReportListView(LeaveReportActivity.this).setAdapter(null);
                        }
                    } else {
                        // A 401 hands the raw error body text to showSessionExpired; if reading
                        // that body throws, a generic something-went-wrong alert appears instead.
                        if (apiResponse.code() == 401) {
                            try {
                                String errorData = apiResponse.errorBody().string();
                                AlertDialogs.showSessionExpired(LeaveReportActivity.this, errorData);
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(LeaveReportActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        } else {
                            try {
                                // Order of choice: the body's responseMessage, then two HTTP
                                // reason phrases mapped to a weak-network text, then the reason
                                // phrase unchanged. For example, an HTTP 200 whose body has a
                                // non-200 responseCode shows that body's message.
                                if (apiResponse.body() != null) {
                                    AlertDialogs.showOkAlert(LeaveReportActivity.this, ((LeaveReportResponse) apiResponse.body()).getResponseMessage(), getString(R.string.server_issue));
                                } else if (apiResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(LeaveReportActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (apiResponse.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(LeaveReportActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(LeaveReportActivity.this, apiResponse.message(), getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(LeaveReportActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            }
                        }
                    }
                    // Runs after either branch, so a parsed body with a non-200 responseCode still
                    // has its action list passed to AppUtils.handleActions.
                    if (apiResponse.body() != null) {
                        AppUtils.handleActions(LeaveReportActivity.this, ((LeaveReportResponse) apiResponse.body()).getActionList(), "");
                    }
                    // Both the refresh spinner and the progress dialog are cleared on every
                    // response path, so neither stays visible after an error.
                    getLeaveReportSwipeRefreshLayout(LeaveReportActivity.this).setRefreshing(false);
                    AppUtils.dismissProgressDialog();

                }

                @Override
                public void onFailure(Call<LeaveReportResponse> call, Throwable t) {
                    // Lowercased once for matching, so each resource string can only match if it
                    // is itself lower case; the fallback alert shows the throwable's original
                    // text, not this lowered copy.
                    String message = t.getMessage() == null ? "" : t.getMessage().toLowerCase();
                    if (message.contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(LeaveReportActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else if (message.contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(LeaveReportActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(LeaveReportActivity.this, t.getMessage(), getString(R.string.server_issue));
                    }
                    AppUtils.dismissProgressDialog();
                    getLeaveReportSwipeRefreshLayout(LeaveReportActivity.this).setRefreshing(false);
                }
            });
        } else {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.internet_issue), getResources().getString(R.string.connection_issue));
            // No progress dialog was shown on this path, so only the swipe spinner needs stopping.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void setBackClickListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks pass through AppUtils.disableClickTemporarily first; the back icon then goes
        // through onBackPressed so its slide transition applies.
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();


        }
    }
}
