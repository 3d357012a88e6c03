/*
 * Shows the service dashboard: a case-type spinner, a pager of stored dashboard charts with case
 * and move-order counts, and tiles that open the cases, inventory, move-order, travel, leave and
 * attendance screens. On each resume it first clears stale cached attendance. It then either opens
 * or offers pending notifications, or posts a fetch of today's attendance. That fetch stores
 * clock-in and clock-out data in shared preferences and in every outcome ends by calling
 * fetchDashboard, which saves a fresh dashboard to the local store and rebuilds the pager from it
 * through setupNavigation. Offline, both fetches fall back to the stored dashboard, and
 * currentPage is shared by the arrows, swipe listener and pager rebuilds.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.activities.AttendanceActivity;
import mivaren.com.hdfc.activities.JourneyListActivity;
import mivaren.com.hdfc.activities.LeaveReportActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens.InventoryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.activities.NotificationActivity;
import mivaren.com.hdfc.activities.SplashActivity;
import mivaren.com.hdfc.models.server_requests.AttendenceInfoRequest;
import mivaren.com.hdfc.models.server_requests.DashboardRequest;
import mivaren.com.hdfc.models.server_responses.AttendenceInfoResponse;
import mivaren.com.hdfc.models.server_responses.CaseType1List;
import mivaren.com.hdfc.models.server_responses.DashboardResponse;
import mivaren.com.hdfc.uat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CaseTypeAdapter;
import app.core.CaseTypeRepository;
import app.core.DashboardDbHandler;
import app.core.DashboardPagerAdapter;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.LocationHelper;
import app.core.LoginDatabase;
import app.core.NotificationRedirectActivity;
import app.core.RestClient;

import app.core.CustomAlertDialog;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * The layout lives inside the navigation drawer parent's frame, and the tile clicks are handled by
 * this class's own onClick.
 */
public class MServiceDashboardActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private final String TAG = MServiceDashboardActivity.class.getSimpleName();
    private TextView tvCasesText, tvInventoryText, tvMoveOrders, txtUserName, tvDate;

    /**
     * Holds the case type id of the spinner's current choice. It is static, so it is read without
     * a reference to this activity, and it stays 0 until the spinner reports a selection.
     */
    public static int selectedCaseTypeId;
    public static SharedPreferences prefrences;

    private ImageView imgBack, imgForword;

    private TextView tvMoveOrdersCount;
    private TextView tvCasesCount;
    private ViewPager pager;

    /**
     * Set to the running instance in onCreate; nothing in this class clears it, so it points at
     * the last created instance.
     */
    public static MServiceDashboardActivity dashboardActivity;
    private LinearLayout llProfileSection;
    private SwipeRefreshLayout swiperefresh;
    private Spinner spnCaseType;
    /**
     * Holds the notification prompt only while it is open. Both of its button handlers reset it to
     * null, which is what lets showNotificationPrompt build a new prompt later.
     */
    CustomAlertDialog sweetAlertDialog = null;


    /**
     * Index of the chart page in view. The arrows keep it between 0 and 2, the page listener
     * copies swipes into it, and setupNavigation reopens a rebuilt pager at it.
     */
    public int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the drawer parent's frameContainer rather than set as the
        // content view, so the drawer stays around it.
        getLayoutInflater().inflate(R.layout.activity_mservice_dashboard, frameContainer);
        dashboardActivity = this;

        // The splash and notification redirect screens are handed to MyApplication.finishActivity
        // if their static references are still set when the dashboard comes up.
        if (SplashActivity.splashActivity != null) {
            MyApplication.finishActivity(SplashActivity.splashActivity);
        }

        if (NotificationRedirectActivity.notificationRedirectActivity != null) {
            MyApplication.finishActivity(NotificationRedirectActivity.notificationRedirectActivity);
        }
        // initViews must run first, because setListeners attaches handlers to the arrows, pager
        // and refresh layout that initViews looks up.
        initViews();
        setListeners();

    }

    private void initViews() {
        spnCaseType = findViewById(R.id.spn_case_type);
        tvMoveOrdersCount = findViewById(R.id.tv_move_orders_count);
        tvCasesCount = findViewById(R.id.tv_cases_count);
        pager = findViewById(R.id.photos_viewpager);
        imgBack = findViewById(R.id.img_back);
        imgForword = findViewById(R.id.img_forword);
        llProfileSection = findViewById(R.id.ll_profile_section);
        tvDate = findViewById(R.id.txtDate);
        tvCasesText = findViewById(R.id.tv_cases_text);
        tvInventoryText = findViewById(R.id.tv_inventory_text);
        tvMoveOrders = findViewById(R.id.tv_move_order_text);
        txtUserName = findViewById(R.id.txtUserName);
        swiperefresh = findViewById(R.id.swiperefresh);

        TextView tv_last_login = findViewById(R.id.tv_last_login);
        // The last login date comes from the stored login response of the user id kept in shared
        // preferences.
        tv_last_login.setText(LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"))
                .getLastLoggedInDate());

        LinearLayout llCases = findViewById(R.id.ll_cases);
        LinearLayout llInventory = findViewById(R.id.ll_inventory);
        LinearLayout llMoveOrders = findViewById(R.id.ll_move_orders);
        RelativeLayout rlMyAttendence = findViewById(R.id.rlMyAttendence);
        RelativeLayout mLeaveRelative = findViewById(R.id.rlMyLeave);
        RelativeLayout rlMyTravel = findViewById(R.id.rl_MyTravel);

        rlMyTravel.setOnClickListener(this);
        mLeaveRelative.setOnClickListener(this);
        rlMyAttendence.setOnClickListener(this);
        llCases.setOnClickListener(this);
        llInventory.setOnClickListener(this);
        llMoveOrders.setOnClickListener(this);

        // The first entry of the repository list is removed before the adapter is built, so
        // spinner position 0 maps to the repository's second entry. The listener indexes this same
        // trimmed list, which keeps positions and ids aligned.
        List<CaseType1List> caseType1List = CaseTypeRepository.getCaseTypeList(this);
        caseType1List.remove(0);
        final CaseTypeAdapter caseTypeAdapter = new CaseTypeAdapter(this, caseType1List);
        spnCaseType.setAdapter(caseTypeAdapter);
        // Android's Spinner reports its first item once after an adapter is attached, so this
        // listener is also where the pager is first filled when the screen opens.
        spnCaseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedCaseTypeId = caseType1List.get(position).getCaseType1Id();

                // setupNavigation opens the new adapter at the old currentPage; the reset and
                // second setCurrentItem call then move it to page 0 for the new case type.
                setupNavigation();
                currentPage = 0;
                pager.setCurrentItem(currentPage, true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Date c = Calendar.getInstance().getTime();

        // The header date uses the device default locale and a four-digit year. It differs from
        // getTodayDate's two-digit US form, so the two strings are not comparable.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);

        tvDate.setText(formattedDate);
    }

    /**
     * Method to setup dashboard data in viewpager
     */
    private void setupNavigation() {

        try {

            // Reads the dashboard stored for the current user id; nothing here contacts the
            // server.
            DashboardResponse response = DashboardDbHandler.getDashboard(this, MyApplication.sharedPreference.getInt("user_id"));
            // All three pie charts must be present; otherwise the pager and both counts are left
            // as they were.
            if (response.getPieChartMonthly() != null && response.getPieChartWeekly() != null &&
                    response.getPieChartToday() != null) {

                // A new adapter is built on each call from the stored response, and the tab
                // indicator is linked to the pager again after the adapter changes.
                DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(),
                        response);
                pager.setAdapter(dashboardPagerAdapter);

                pager.setCurrentItem(currentPage, true);

                TabLayout tabLayout = findViewById(R.id.tab_layout);
                tabLayout.setupWithViewPager(pager, true);

                // Prefixing an empty string passes the count as text, since setText given a
                // numeric value looks it up as a string resource id.
                tvMoveOrdersCount.setText("" + response.getMoveOrderCount());
                tvCasesCount.setText("" + response.getCaseCount());
            }
        } catch (Exception e) {
            // Any exception, including one from reading the stored dashboard, is swallowed, so the
            // screen keeps whatever it last showed.
            e.getMessage();
        }
    }

    /**
     * Set all the click listeners
     */
    private void setListeners() {
        // The back arrow stops at page 0 and the forward arrow stops at page 2. Example: on page
        // 2, forward does nothing, while back sets currentPage to 1 and scrolls there.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage != 0) {
                    currentPage = currentPage - 1;
                    pager.setCurrentItem(currentPage, true);
                }
            }
        });
        imgForword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentPage != 2) {
                    currentPage = currentPage + 1;
                    pager.setCurrentItem(currentPage, true);
                }
            }
        });
        // Swipes bypass the arrows, so this listener copies the selected page into currentPage;
        // without it the next arrow press would step from a stale index.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        // Pull-to-refresh fetches only the dashboard, not attendance. fetchDashboard's callbacks
        // and its offline branch each stop the refresh indicator.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchDashboard(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cached attendance belongs to one day only. If the stored day differs from today in getTodayDate's
        // "dd-MMM-yy" form, the three keys are cleared. The comparison ignores case and whitespace
        // around the stored value.
        if (!MyApplication.sharedPreference.getString("attendence_in_date").trim().equalsIgnoreCase(getTodayDate())) {
            MyApplication.sharedPreference.putString("attendence_in_time", "");
            MyApplication.sharedPreference.putString("attendence_out_time", "");
            MyApplication.sharedPreference.putString("attendence_in_date", "");
        }

        // The three branches exclude each other. A pending notification is opened directly and a
        // stored flag shows the prompt; only when neither applies is attendance fetched, so the
        // first two branches start no network fetch on that resume.
        if (NotificationRedirectActivity.isNotificationPending) {
            try {
                // The stored flag is cleared too, so a later resume does not also show the prompt
                // for the same notification.
                MyApplication.sharedPreference.putBoolean("IsNotification", false);
                openPendingNotification();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (MyApplication.sharedPreference.getBoolean("IsNotification")) {
            MyApplication.sharedPreference.putBoolean("IsNotification", false);
            showNotificationPrompt(this, "You have some notifications, please press on view to open notifications");
        } else {
            try {
                // Posting defers the fetch until onResume has returned. fetchAttendanceIfAlive then checks again that
                // the activity is still alive.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fetchAttendanceIfAlive();
                    }
                });
            } catch (Exception e) {

            }
        }
    }


    public final void openPendingNotification() {
        // While the app is in the background nothing happens and the pending flag stays set, so a
        // later resume can try again.
        boolean status = AppUtils.isAppInBackground();
        if (!status) {
            if (NotificationRedirectActivity.isNotificationPending) {
                // The flag is cleared before the screen starts, so the notification screen is
                // opened only once for it.
                NotificationRedirectActivity.isNotificationPending = false;
                startActivity(new Intent(this, NotificationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                try {
                    NotificationManager
                            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // All notifications this app has posted are cancelled once the notification
                    // screen has been opened.
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Clears the same three attendance keys that onResume clears for a past day. It is used when
     * the attendance fetch fails or reports no work day.
     */
    public final void clearAttendance() {
        MyApplication.sharedPreference.putString("attendence_in_time", "");
        MyApplication.sharedPreference.putString("attendence_out_time", "");
        MyApplication.sharedPreference.putString("attendence_in_date", "");
    }

    /**
     * Runs hideProgressDialog on the UI thread whatever thread the callback arrives on.
     */
    public final void hideProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
            }
        });
    }


    /**
     * Fetches the dashboard data from the server, or shows the stored data when there is no
     * network.
     */
    public final void fetchDashboard(final boolean forceRefresh) {
        // Online, a request is posted and the callbacks update the screen. Offline, the stored
        // dashboard is redrawn without contacting the server.
        if (AppUtils.isNetworkConnected(this)) {
            String fromDate = DateUtils.getFromDate();
            String toDate = DateUtils.getToDate();

            final Location location = LocationHelper.getLastLocation();

            DashboardRequest request = new DashboardRequest();
            request.setFromDate(fromDate);
            request.setToDate(toDate);
            request.setAppVersion(AppUtils.getAppVersionName(this));
            request.setDeviceId(DeviceInfo.getAndroidId(this));
            request.setDeviceTime(DateUtils.getCurrentDateTime());
            request.setLatitude(String.valueOf(location.getLatitude()));
            request.setLongitude(String.valueOf(location.getLongitude()));
            request.setMedium(1);
            String timeZone = AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language"));
            request.setTimeZone(timeZone);
            request.setUserId(MyApplication.sharedPreference.getInt("user_id"));

            // The second header value is the SHA-256 hex of the Gson JSON of this request as it
            // stands here, so every field must be set before this call.
            new RestClient(this).getApi().fetchDashboard(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(request)), request)
                    .enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> apiResponse) {
                    // The progress dialog is dismissed first on every response, before the outcome
                    // is checked.
                    AppUtils.dismissProgressDialog();
                    // Only a successful HTTP call with a body whose responseCode is 200 replaces
                    // the stored dashboard. The store is cleared, the response is saved for the
                    // user, the page is reset to 0 and the pager is rebuilt from the store.
                    if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body() != null
                            && apiResponse.body().getResponseCode() == 200) {

                        DashboardResponse response = apiResponse.body();
                        DashboardDbHandler.clear(MServiceDashboardActivity.this);
                        DashboardDbHandler.saveDashboard(MServiceDashboardActivity.this, response, MyApplication.sharedPreference.getInt("user_id"));
                        currentPage = 0;
                        setupNavigation();

                    } else if (apiResponse.code() == 401) {
                        try {
                            String sessionMessage = apiResponse.errorBody().string();
                            AlertDialogs.showSessionExpired(MServiceDashboardActivity.this, sessionMessage);
                        } catch (Exception e) {
                            AlertDialogs.showOkAlert(MServiceDashboardActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    } else {
                        // Other failures show the body's responseMessage when there is a body.
                        // Without one, an HTTP reason of "Internal Server Error" or one containing
                        // "java.lang" becomes a weak-network message, and any other reason is
                        // shown as it is.
                        try {
                            if (apiResponse.body() != null) {
                                AlertDialogs.showOkAlert(MServiceDashboardActivity.this, apiResponse.body().getResponseMessage(), getString(R.string.server_issue));
                            } else {

                                if (apiResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(MServiceDashboardActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (apiResponse.message().contains("java.lang")) {

                                    AlertDialogs.showOkAlert(MServiceDashboardActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(MServiceDashboardActivity.this, apiResponse.message(), getString(R.string.server_issue));
                                }

                            }
                        } catch (Exception exp) {
                            AlertDialogs.showOkAlert(MServiceDashboardActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        }
                    }

                    // Server actions in the body run whenever a body exists, whatever the response
                    // code.
                    if (apiResponse.body() != null) {
                        AppUtils.handleActions(MServiceDashboardActivity.this, apiResponse.body().getActionList(), "");
                    }
                    swiperefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    AppUtils.dismissProgressDialog();
                    swiperefresh.setRefreshing(false);
                    // A null throwable message is treated as empty for the checks below.
                    String message = t.getMessage() != null ? t.getMessage() : "";
                    // The message is lowercased before each resource string is searched for, so a
                    // check can only match when its resource string is all lowercase.
                    if (message.toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(MServiceDashboardActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                    } else if (message.toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(MServiceDashboardActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(MServiceDashboardActivity.this, t.getMessage(), getString(R.string.server_issue));
                    }
                }
            });
        } else {
            // The offline branch dismisses the dialog and stops the refresh indicator like the
            // online callbacks do, then shows the stored dashboard.
            AppUtils.dismissProgressDialog();
            swiperefresh.setRefreshing(false);
            setupNavigation();
        }
    }

    /**
     * Formats today as two-digit day, English short month and two-digit year. Locale.US keeps the
     * month abbreviation English on any device, and onResume compares the stored attendance day
     * against this string. It returns null only if formatting throws.
     */
    public String getTodayDate() {
        Calendar calendar;
        String currentDate = null;
        try {
            calendar = Calendar.getInstance();

            String myFormat = "dd-MMM-yy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            currentDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.getMessage();
        }
        return currentDate;
    }

    /**
     * Fetches today's attendance of the user, then refreshes the dashboard.
     */
    private void fetchTodaysAttendance() {
        // Offline, only the stored dashboard is shown. Online, both callbacks hide the progress
        // dialog and then call fetchDashboard, so a dashboard refresh follows the attendance fetch whatever
        // its outcome.
        boolean status = AppUtils.isNetworkConnected(this);
        if (!status) {
            fetchDashboard(false);
        } else {

            // Show the progress dialog shortly after the request starts.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            }, 300);


            // Get the location and fetch the user's today's attendence.
            final Location location = LocationHelper.getLastLocation();

            AttendenceInfoRequest request = new AttendenceInfoRequest();
            request.setActionType("todaysattendence");
            request.setAppVersion(AppUtils.getAppVersionName(this));
            request.setDeviceId(DeviceInfo.getAndroidId(this));
            request.setDeviceTime(DateUtils.getCurrentDateTime());
            request.setLatitude(String.valueOf(location.getLatitude()));
            request.setLongitude(String.valueOf(location.getLongitude()));
            request.setMedium(1);
            request.setUserId(Integer.parseInt("" + MyApplication.sharedPreference.getInt("user_id")));

            String timeZone = AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language"));
            request.setTimeZone(timeZone);
            // As with the dashboard request, the digest header is computed from this request after
            // every field is set.
            new RestClient(this).getApi()
                    .getAttendanceInfo(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(request)), request)
                    .enqueue(new Callback<AttendenceInfoResponse>() {
                @Override
                public void onResponse(Call<AttendenceInfoResponse> call, Response<AttendenceInfoResponse> apiResponse) {
                    // The dialog is hidden through the UI thread before the outcome is checked;
                    // onFailure does the same.
                    hideProgressOnUiThread();
                    if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body() != null
                            && apiResponse.body().getResponseCode() == 200) {

                        // A missing or empty work day means there is no attendance for today, so
                        // the cached keys are cleared rather than kept.
                        if (apiResponse.body().getWorkDay() != null &&
                                !apiResponse.body().getWorkDay().isEmpty()) {

                            MyApplication.sharedPreference.putString("attendence_in_time", apiResponse.body().getClockInTime());
                            MyApplication.sharedPreference.putString("attendence_out_time", apiResponse.body().getClockOutTime());
                            // The server's work day is stored as the attendance date, so it must
                            // use the same "dd-MMM-yy" form as getTodayDate or onResume will clear it on
                            // every visit.
                            MyApplication.sharedPreference.putString("attendence_in_date", apiResponse.body().getWorkDay());
                        } else {
                            clearAttendance();
                        }
                    } else {
                        // Non-200 or unsuccessful responses go to onAttendanceError, which clears
                        // the cache and shows a message.
                        onAttendanceError(apiResponse);
                    }

                    // As in fetchDashboard, server actions run whenever a body exists, even for
                    // error codes.
                    if (apiResponse != null && apiResponse.body() != null) {
                        AppUtils.handleActions(MServiceDashboardActivity.this, apiResponse.body().getActionList(), "");
                    }

                    fetchDashboard(false);
                }

                @Override
                public void onFailure(Call<AttendenceInfoResponse> call, Throwable t) {
                    hideProgressOnUiThread();
                    fetchDashboard(false);
                }
            });
        }
    }


    /**
     * Clears cached attendance first, so a failed fetch leaves no old times in place. On 401 the
     * error body is shown as a session-expired message; other codes show the body's
     * responseMessage or, without a body, the HTTP reason. A null response only clears. Any
     * exception while reading falls back to a generic alert.
     */
    public final void onAttendanceError(Response<AttendenceInfoResponse> apiResponse) {
        clearAttendance();
        try {
            if ((apiResponse != null) && apiResponse.code() == 401) {
                AlertDialogs.showSessionExpired(this, apiResponse.errorBody().string());
            } else {
                if (apiResponse != null) {
                    AlertDialogs.showOkAlert(this, "" + (apiResponse.body() != null
                            ? apiResponse.body().getResponseMessage() : apiResponse.message()), "");
                }
            }
        } catch (Exception e) {
            AlertDialogs.showOkAlert(this, getString(R.string.something_went_wrong), getString(R.string.server_issue));
        }
    }


    /**
     * Both dialog methods check isFinishing and isDestroyed, because changing a dialog on a
     * closing activity's window can fail. This one also swallows any exception from the dismissal.
     */
    public final void hideProgressDialog() {
        try {
            if (!isFinishing() && !isDestroyed()) {
                AppUtils.dismissProgressDialog();
            }
        } catch (Exception e) {

        }
    }

    public final void showProgressDialog() {
        if (!isFinishing() && !isDestroyed()) {
            AppUtils.showProgressDialog(this, true);
        }
    }

    /**
     * Runs from the runnable posted in onResume. It checks the activity state again, because the
     * activity may have closed between posting and running.
     */
    public final void fetchAttendanceIfAlive() {
        if (!isFinishing() && !isDestroyed()) {
            fetchTodaysAttendance();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; the exit dialog is shown instead.
        AlertDialogs.showExitDialog(this);
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        // Each tile id registered in initViews opens one screen; any other id falls through
        // without action.
        switch (view.getId()) {


            case R.id.ll_cases:
                startActivity(new Intent(this, CaseListActivity.class));
                break;

            case R.id.ll_inventory:
                startActivity(new Intent(this, InventoryActivity.class));
                break;

            case R.id.ll_move_orders:
                startActivity(new Intent(this, MoveOrderActivity.class));
                break;

            case R.id.rl_MyTravel:
                startActivity(new Intent(MServiceDashboardActivity.this, JourneyListActivity.class));
                break;

            case R.id.rlMyLeave:
                startActivity(new Intent(MServiceDashboardActivity.this, LeaveReportActivity.class));
                break;
            case R.id.rlMyAttendence:

                startActivity(new Intent(MServiceDashboardActivity.this, AttendanceActivity.class));
                break;
        }
    }

    /**
     * A second call while the dialog is showing leaves it showing and dismisses the progress
     * dialog. No new dialog is built.
     */
    public void showNotificationPrompt(Context context, String message) {
        try {
            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                AppUtils.dismissProgressDialog();
            } else {
                // The confirmation layout is reused. Its logout button is relabelled as the View
                // button and its cancel button as Close.
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                View alertView = inflater.inflate(R.layout.submit_confirmation_alert, null);
                Button btnCancel = alertView.findViewById(R.id.btn_cancel);
                btnCancel.setText(context.getResources().getString(R.string.close));
                Button btnViewTickets = alertView.findViewById(R.id.btn_logout);
                btnViewTickets.setText(context.getResources().getString(R.string.view));
                TextView tvContent = alertView.findViewById(R.id.tv_content);
                tvContent.setText(message);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons cancel all of this app's notifications and dismiss any
                        // progress dialog before closing the prompt.
                        try {
                            NotificationManager
                                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // Clearing the field after dismissal lets the next call build a new prompt
                        // instead of treating this one as still open.
                        sweetAlertDialog.dismiss();
                        sweetAlertDialog = null;
                        AppUtils.dismissProgressDialog();
                    }
                });
                btnViewTickets.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            NotificationManager
                                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        sweetAlertDialog.dismiss();
                        sweetAlertDialog = null;
                        AppUtils.dismissProgressDialog();
                        // Only the View button opens the notification screen, and it starts that
                        // screen through the passed context.
                        Intent intent = new Intent(context, NotificationActivity.class);
                        context.startActivity(intent);

                    }
                });

                // The prompt is not cancelable, so only Close or View can dismiss it, and each of
                // them also resets sweetAlertDialog.
                sweetAlertDialog = new CustomAlertDialog(context, 7);
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setCustomView(alertView);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the prompt is swallowed, so no prompt appears.
            e.getMessage();
        }

    }
}
