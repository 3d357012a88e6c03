/*
 * Shows move orders in a two-tab pager and reloads them from the server every time the screen
 * resumes. fetchMoveOrders sends a request with user, device, location and a date range. On
 * success it stores the body in the public static moveOrderResponse and rebuilds the pager
 * adapter; on any failure it sets that field to null and shows an alert. The static
 * moveOrderActivity reference and refreshPages let other code reach the live instance to rebuild
 * the tabs. currentPage, updated by the page listener, carries the selected tab across adapter
 * rebuilds.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CallPagerAdapter;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.InboundTabFragment;
import app.core.LocationHelper;
import app.core.OutboundTabFragment;
import app.core.RestClient;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.MoveOrderRequest;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.uat.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class MoveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = MoveOrderActivity.class.getSimpleName();

    private ImageView imgBack;
    private TextView tvHeader;
    public Button btnCreateOrder;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CallPagerAdapter adapter;
    /**
     * Written by onPageSelected and read by setupNavigation. A rebuild after a refresh therefore
     * returns to the tab the user was on rather than the first one.
     */
    public int currentPage;
    /**
     * Shared result of the last fetch. It is set to the response body on success and set to null
     * on every error path: no connection, a failed call or a non-200 result. Readers therefore see
     * null rather than stale orders after a failed reload.
     */
    public static MoveOrderResponse moveOrderResponse;
    /**
     * Static handle to the live instance, assigned in onCreate once its views and listeners are in
     * place.
     */
    public static MoveOrderActivity moveOrderActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_move_order, frameContainer);
        MyApplication.pushActivity(this);

        initViews();
        setListeners();
        moveOrderActivity = this;
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        tvHeader.setText(getString(R.string.my_move_orders));
        this.viewPager = findViewById(R.id.viewpager);
        this.tabLayout = findViewById(R.id.sliding_tabs);
        btnCreateOrder = findViewById(R.id.btncreateorder);

        tabLayout.addTab(tabLayout.newTab().setText(getResources()
                .getString(R.string.inbound)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.outbound)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        btnCreateOrder.setOnClickListener(this);
        tabLayout.setupWithViewPager(viewPager);

        // Only onPageSelected does anything. It records the position so setupNavigation can restore the
        // selected tab after rebuilding the adapter.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the orders each time the user returns,
        // for example from the create-order screen.
        fetchMoveOrders(true);
    }

    /**
     * Creates a new adapter on each call instead of updating the old one, then applies the saved
     * currentPage. It is called after each successful fetch and through refreshPages.
     */
    private void setupNavigation() {
        adapter = new CallPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
    }

    /**
     * Static helper that rebuilds the given instance's pager. Callers need a live instance, such
     * as the moveOrderActivity field while it is non-null.
     */
    public static void refreshPages(MoveOrderActivity moveOrderActivity) {
        moveOrderActivity.setupNavigation();
    }

    public void fetchMoveOrders(boolean faded) {

        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showProgressDialog(this, faded);

            final Location location = LocationHelper.getLastLocation();
            MoveOrderRequest moveOrderRequest = new MoveOrderRequest();
            moveOrderRequest.setUserID("" + MyApplication.sharedPreference.getInt("user_id"));
            moveOrderRequest.setAppVersion(AppUtils.getAppVersionName(MoveOrderActivity.this));
            moveOrderRequest.setDeviceId(DeviceInfo.getAndroidId(MoveOrderActivity.this));
            moveOrderRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            moveOrderRequest.setLatitude(String.valueOf(location.getLatitude()));
            moveOrderRequest.setLongitude(String.valueOf(location.getLongitude()));
            moveOrderRequest.setFromDate(DateUtils.getFromDate());
            moveOrderRequest.setToDate(DateUtils.getToDate());
            moveOrderRequest.setMedium(1);
            moveOrderRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

            // The hash is taken from this Gson string, so all request fields must be set above
            // this line.
            String bodyParams = new Gson().toJson(moveOrderRequest);
            String hashCode = AppUtils.sha256Hex(bodyParams);

            new RestClient(MoveOrderActivity.this).getApi().getMoveOrders(AppUtils.getHeaderToken(),
                    hashCode, moveOrderRequest).enqueue(new Callback<MoveOrderResponse>() {
                @Override
                public void onResponse(Call<MoveOrderResponse> call, Response<MoveOrderResponse> response) {

                    // Only HTTP success plus a body responseCode of 200 counts. For example, HTTP
                    // 200 with responseCode 400 goes to the error branch, shows the body's message
                    // and clears moveOrderResponse.
                    if (response != null && response.isSuccessful() && response.body() != null
                            && response.body().getResponseCode() == 200) {
                        moveOrderResponse = response.body();
                        if (moveOrderResponse != null) {
                            setupNavigation();
                        }

                    } else {
                        // SHOW POP UP
                        if (response.code() == 401) {
                            try {
                                // A 401 passes the raw error body to the session-expired dialog. A
                                // missing or unreadable error body falls to the generic alert in
                                // the catch.
                                String error = response.errorBody().string();
                                AlertDialogs.showSessionExpired(MoveOrderActivity.this, error);
                            } catch (Exception exception) {
                                AlertDialogs.showOkAlert(MoveOrderActivity.this, getResources()
                                                .getString(R.string.something_went_wrong),
                                        getString(R.string.server_issue));
                            }
                        } else {
                            try {
                                // Without a body, the reason phrase "Internal Server Error", or
                                // any phrase containing "java.lang", is shown as "Weak Network
                                // Connection". Any other phrase is shown unchanged.
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(MoveOrderActivity.this, response.body().getResponseMessage(),
                                            getString(R.string.server_issue));
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(MoveOrderActivity.this, "Weak Network Connection",
                                            getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(MoveOrderActivity.this, "Weak Network Connection",
                                            getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(MoveOrderActivity.this, response.message(),
                                            getString(R.string.server_issue));
                                }
                            } catch (Exception exception) {
                                AlertDialogs.showOkAlert(MoveOrderActivity.this, getResources()
                                                .getString(R.string.something_went_wrong),
                                        getString(R.string.server_issue));
                            }
                        }
                        // Cleared after the alert, so a rejected reload does not leave the
                        // previous orders in the shared field.
                        moveOrderResponse = null;
                    }

                    if (response.body() != null)
                        AppUtils.handleActions(MoveOrderActivity.this, response.body().getActionList(), "");

                    // The progress dialog is dismissed first. The swipe-refresh resets are wrapped
                    // so that an exception from either fragment lookup is swallowed instead of
                    // escaping the callback.
                    try {
                        AppUtils.dismissProgressDialog();
                        InboundTabFragment.getInstance().swipeRefreshLayout.setRefreshing(false);
                        OutboundTabFragment.getInstance().swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<MoveOrderResponse> call, Throwable t) {
                    // A null message is treated like a connection failure and gets the generic
                    // failure text. The "failed to connect" test is case-sensitive on the raw
                    // message, while the pinning test lowercases it first.
                    if (t.getMessage() == null || t.getMessage().contains("failed to connect")) {
                        AlertDialogs.showOkAlert(MoveOrderActivity.this, getString(R.string.failure_error_message),
                                getString(R.string.server_issue));
                    } else if (t.getMessage().toLowerCase().contains(getResources()
                            .getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(MoveOrderActivity.this, getResources()
                                        .getString(R.string.something_went_wrong),
                                getString(R.string.server_issue));
                    } else
                        AlertDialogs.showOkAlert(MoveOrderActivity.this, t.getMessage(),
                                getString(R.string.server_issue));
                    // Mirrors the cleanup in onResponse: the dialog is dismissed, the shared
                    // result is cleared and both tabs stop their refresh indicators.
                    AppUtils.dismissProgressDialog();
                    moveOrderResponse = null;
                    InboundTabFragment.getInstance().swipeRefreshLayout.setRefreshing(false);
                    OutboundTabFragment.getInstance().swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // With no connection nothing is sent. The shared result is cleared, and since no
            // progress dialog was opened, none needs dismissing.
            moveOrderResponse = null;
            AlertDialogs.showOkAlert(this, getString(R.string.internet_issue),
                    getString(R.string.connection_issue));
        }

    }

    @Override
    public void onDestroy() {
        // Cleared only while the field still points to this instance. Destroying an older instance
        // therefore does not wipe the reference held by a newer one.
        if (moveOrderActivity == this) {
            moveOrderActivity = null;
        }
        super.onDestroy();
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
            // Opens the create screen with a slide transition. When the user comes back, onResume
            // reloads the list.
            case R.id.btncreateorder:
                Intent intent = new Intent(MoveOrderActivity.this,
                        mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens
                                .MoverOrdersScreens.CreateMoveOrderActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
