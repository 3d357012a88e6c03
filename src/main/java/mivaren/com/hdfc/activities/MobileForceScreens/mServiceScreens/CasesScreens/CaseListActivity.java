/*
 * Shows the signed-in user's cases in a list built from a local case store, and refreshes that
 * store through a two-step chain: fetchMasterData reloads inventory, then fetchCases requests one
 * page of cases, saves it and calls loadCases to rebuild the adapter. Resume, spinner selection,
 * swipe-to-refresh, scrolling to the end and the search button all enter this chain. When
 * work-order rows or actions are waiting for upload, or the device is offline, the chain skips the
 * server and shows stored cases. After each successful page, LoadOptimizedCasesTask geocodes the
 * user's cases and, with more than two, computeRouteOrder orders their addresses by nearest
 * neighbour with the login address placed first; RouteOrderTask then writes order numbers and
 * refreshed statuses back to the store. The static loading flag, selectedTypeId, the pageIndex and
 * totalCount paging counters, and the indexes map passed between the two background tasks are
 * shared across these paths.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionButton;
import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionLayout;
import mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.activities.OptimizationRoutesScreens.OptimizationMapsActivity;
import mivaren.com.hdfc.activities.OptimizationRoutesScreens.OptimizedListActivity;
import mivaren.com.hdfc.adapters.CasesListAdapter;
import mivaren.com.hdfc.calender_events.CalenderEventsViewActivity;
import mivaren.com.hdfc.models.server_requests.CaseListRequest;
import mivaren.com.hdfc.models.server_requests.MasterDataRequest;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CaseType1List;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.models.server_responses.MasterDataResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.core.ActionDbHandler;
import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import retrofit2.Call;
import app.core.CaseListDb;
import app.core.CaseTypeAdapter;
import app.core.CaseTypeChangeListener;
import app.core.CaseTypeRepository;
import app.core.ColorUtils;
import app.core.DateUtils;
import app.core.DensityUtils;
import app.core.DeviceInfo;
import app.core.GeoPoint;
import app.core.InventoryDao;
import app.core.LocationHelper;
import app.core.LoginDatabase;
import app.core.Logger;
import app.core.MasterDataDao;
import app.core.RapidFloatingHelper;
import app.core.RapidFloatingItemBuilder;
import retrofit2.Callback;
import app.core.RestClient;
import app.core.UploadDbHandler;

public class CaseListActivity extends NavigationDrawerActivity implements CaseTypeChangeListener, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener, View.OnClickListener {

    private final String TAG = CaseListActivity.class.getSimpleName();
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static CaseListActivity caseListActivity;

    /**
     * True while loadCases runs or a scroll-triggered page request is in flight; onScroll checks
     * it so a second page request is not started. It is static, so every instance sees the same
     * value, and loadCases or resetPaging clears it.
     */
    public static boolean loading;
    /**
     * Cases currently shown; loadCases replaces it with the store result for the chosen type and
     * builds the adapter on this same list.
     */
    public List<CaseListResponse.CaseList> caseList = new ArrayList();
    /**
     * All of the user's cases, loaded and edited on a background thread by LoadOptimizedCasesTask
     * and then by RouteOrderTask; the positions in indexes point into this list.
     */
    public List<CaseListResponse.CaseList> optimizedCaselist = new ArrayList();
    /**
     * Case type id chosen in the spinner. onCreate resets it to 0 because a static keeps its value
     * from any earlier instance, and fetchCases sends 0 to the server as "-1".
     */
    public static int selectedTypeId;
    private ListView listCases;
    private CasesListAdapter casesListAdapter;
    private View footerView;
    public static Spinner spnselectedPeriod;
    private TextView tvAppointmentsCount;
    private EditText editSearch;
    private Button btnSearch;
    private Button btnClear;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingHelper rfabHelper;
    private LinearLayout llCalender;
    private LinearLayout llMap;

    private CaseTypeAdapter spinnerSelectedPeriodAdapter;
    private List<CaseType1List> caseType1List;
    public static String fromDate, toDate;
    /**
     * When false, loadCases(0) with an empty store returns early and leaves the previous adapter
     * in place. onCaseTypeChanged sets it, and nothing in this class sets it back to false.
     */
    public static boolean forceRefresh;
    /**
     * Working state of computeRouteOrder: integerList holds one distance per entry of geoPoint at
     * the same index, geoPointList holds every point that geocoded, and filteredAddress holds
     * reverse-geocoded addresses in visiting order.
     */
    List<Integer> integerList;
    List<GeoPoint> geoPoint, FilteredList;
    List<GeoPoint> geoPointList;
    List<Address> filteredAddress;

    /**
     * Addresses in visiting order from computeRouteOrder, with the login address appended last.
     * RouteOrderTask receives this same list object and treats its first entry as the source and
     * its last as the destination.
     */
    List<String> addressSortedList = new ArrayList<>();
    private SwipeRefreshLayout swiperefresh;
    /**
     * Next page to request. Resume, spinner selection and the search button reset it to 1, and a
     * successful fetchCases sets it to the answered page plus one.
     */
    public int pageIndex = 1;
    /**
     * Number of rows asked for in each case-list request.
     */
    public int pageSize = 51;
    /**
     * Case count reported by the last successful response; onScroll stops asking for pages once
     * the list holds more rows than this.
     */
    public int totalCount = 0;
    /**
     * Set on spinner selection so that the scroll callback fired by the reloaded list is ignored
     * once; onScroll clears it on its next call.
     */
    public boolean scrollBlocked = false;
    /**
     * Remembers that type id 61, 74 or 72 was chosen, so the next choice of another type refetches
     * from the server instead of reading the store.
     */
    public boolean previousCaseTypeSelected = false;
    public boolean pendingFlag = false;
    /**
     * Search text sent with the next case request. loadCases clears it, the search button sets it,
     * and fetchCases puts the answered search back after its loadCases call.
     */
    private String searchText = "";
    /**
     * True while the search box filters the adapter locally; while it is set, onScroll does not
     * request further pages.
     */
    public boolean searchActive = false;
    /**
     * Lets onResume skip the call that follows onCreate, so the first resume triggers no load and
     * no fetch.
     */
    public boolean skipResume = true;
    /**
     * Orders AddressEntry objects by ascending visiting position; the int orders become Doubles,
     * which holds every int exactly, so the comparison keeps the int order.
     */
    public static Comparator<AddressEntry> distanceComarison = new Comparator<AddressEntry>() {
        @Override
        public int compare(AddressEntry j1, AddressEntry j2) {
            return Double.valueOf(j1.getOrder()).compareTo(Double.valueOf(j2.getOrder()));
        }

    };

    /**
     * Inflates the case layout into the drawer's frameContainer before intViews, because every
     * findViewById there depends on it. setupSpinnerAndMenu needs the views from intViews, and
     * setListeners runs last so the spinner listener is attached after the adapter is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_case_list, frameContainer);
        caseListActivity = this;
        selectedTypeId = 0;
        MyApplication.pushActivity(this);
        MyApplication.reinitialize(this);
        intViews();
        setupSpinnerAndMenu();
        setListeners();
        MasterDataDao.getLastModifiedDate(this, 71);

    }


    /**
     * Each later resume restarts paging at page 1 and shows the stored cases for the current type
     * straight away. When nothing is waiting for upload, it also starts the server refresh chain
     * with the loader dialog shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first resume after creation is skipped
        if (skipResume) {
            skipResume = false;
            return;
        }

        pageIndex = 1;
        searchActive = false;

        int iWorkOrderCount = UploadDbHandler.countPendingRows(this);
        int iActionCount    = ActionDbHandler.countPendingActions(this);

        if (iWorkOrderCount == 0 && iActionCount == 0) {
            loadCases(selectedTypeId);
            String lastModified = MasterDataDao.getLastModifiedDate(this, 71);
            fetchMasterData(this, 71, lastModified, true);
        } else {
            loadCases(selectedTypeId);
        }
    }

    /**
     * Finds the screen's views and adds a loading footer to the list; the footer stays hidden
     * until onScroll starts a page request, and the empty view appears whenever the adapter has no
     * rows.
     */
    public final void intViews() {
        rfaLayout = findViewById(R.id.rfl_layout);
        rfaBtn = findViewById(R.id.rfab_button);
        rfaLayout = findViewById(R.id.rfl_layout);
        rfaBtn = findViewById(R.id.rfab_button);
        btnClear=findViewById(R.id.btnClear);
        btnSearch=findViewById(R.id.btnSearch);
        editSearch=findViewById(R.id.editSearch);
        spnselectedPeriod = findViewById(R.id.spn_selection_period);
        listCases = findViewById(R.id.lst_cases);
        swiperefresh = findViewById(R.id.swiperefresh);
        llCalender = findViewById(R.id.ll_calender);
        llMap = findViewById(R.id.ll_map);
        listCases.setEmptyView(findViewById(R.id.tv_empty_view));
        listCases.setEmptyView(findViewById(R.id.tv_empty_view));
        tvAppointmentsCount = findViewById(R.id.tv_appointment_counts);
        // The footer is added before any adapter is set, which ListView required on older platform
        // versions.
        footerView = getLayoutInflater().inflate(R.layout.footer_loading, null);
        listCases.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the shown list from the local store for the given type without calling the server,
     * then ends any loading state by clearing loading, enabling the list and dismissing the
     * progress dialog. Both fetch paths finish through here, so the dialog opened by
     * fetchMasterData or fetchCases is closed at this point.
     */
    public final void loadCases(final int caseTypeGroupId) {
        loading = true;
        listCases.setEnabled(false);
        MyApplication.sharedPreference.getString("user_id");
        searchText = "";
        // Clearing the search box fires the TextWatcher, which sets searchActive to false and
        // resets the filter of the old adapter.
        editSearch.setText("");
        this.caseList.clear();

        // The clear above empties the previous list object; the store result then becomes the list
        // the new adapter is built on.
        caseList = CaseListDb.getCasesByType(this, caseTypeGroupId);

        // The count is taken here, and the later steps keep it: moving a case to the front removes
        // it and re-adds it, so the size stays the same.
        tvAppointmentsCount.setText(CaseListActivity.this.getString(R.string.all_appointments) + " (" + this.caseList.size() + " )");

        // For the all-types view (0), an empty store ends the method here unless forceRefresh is
        // set, so the previous adapter stays on screen and only the loading state is cleared.
        if (caseTypeGroupId == 0) {
            if (caseList != null && caseList.size() == 0 && !forceRefresh) {
                loading = false;
                listCases.setEnabled(true);
                AppUtils.dismissProgressDialog();
                return;
            }
        }
        // Cases with status id 44 or 45 are moved to the front, and sortCasesByPriority then
        // groups the whole list. For example, statuses and tags [P2, 44, P1, none] end up as [44,
        // P1, P2, none].
        if (caseList != null && caseList.size() > 0) {
            for (int i = 0; i < caseList.size(); i++) {
                if (caseList.get(i).getStatusId() == 44 || caseList.get(i).getStatusId() == 45) {
                    CaseListResponse.CaseList caseData = caseList.get(i);
                    this.caseList.remove(i);
                    this.caseList.add(0, caseData);
                }
            }
            sortCasesByPriority(caseList);
        }

        for (int i = 0; i < caseList.size(); i++) {

            CaseListResponse.CaseList caseData = caseList.get(i);
            // For cases whose trimmed type matches the installation string, each BOM line is
            // checked against local inventory in a bin named after the customer, with "_" and the
            // project added when the project is not empty. For example, customer A with project B
            // uses bin "A_B".
            if (caseData != null && caseData.getBOM() != null && (caseData.getCaseDetails().getCaseType1().trim().trim().equalsIgnoreCase(getString(R.string.installation_merchant)) || caseData.getCaseDetails().getCaseType1().trim().trim().equalsIgnoreCase(getString(R.string.installation_merchant)))) {
                for (int j = 0; j < caseData.getBOM().size(); j++) {

                    String binName = caseData.getBOM().get(j).getCustomerName();
                    if (!TextUtils.isEmpty(caseData.getCaseDetails().getProject())) {
                        binName = binName + "_" + caseData.getCaseDetails().getProject();
                    }
                    // Lines of inventory type 101 are checked by serial number: the case is
                    // flagged when the line's serial is not among the serials stored in the bin.
                    if (caseData.getBOM().get(j).getInventoryTypeId() == 101) {
                        List<String> serials = InventoryDao.getSerialNumbersByBin(
                                this,
                                34,
                                caseData.getBOM().get(j).getPartNo(),
                                48,
                                "Case",
                                binName
                        );

                        if (!serials.contains(caseData.getBOM().get(j).getSerialNo())) {
                            caseList.get(i).setInventoryMessage("" + getString(R.string.no_inventory));
                        }
                    } else {

                        // All other lines are checked by count: the case is flagged when the
                        // required quantity exceeds the quantity on hand. For example, needing 3
                        // with 2 on hand sets the no-inventory message.
                        int qoh = InventoryDao.getQuantity2(
                                this,
                                binName,
                                caseData.getBOM().get(j).getPartNo(),
                                34,
                                48
                        );
                        if (caseData.getBOM().get(j).getQuantity() > qoh) {
                            caseList.get(i).setInventoryMessage("" + getString(R.string.no_inventory));
                        }

                    }
                }
            }
        }

        // A new adapter is built on every load, so any local filter and the scroll position start
        // fresh.
        this.casesListAdapter = new CasesListAdapter(this, caseList);
        listCases.setAdapter(this.casesListAdapter);
        Logger.info("INDEXCASE", "casesListAdapter");

        footerView.setVisibility(View.GONE);
        loading = false;
        listCases.setEnabled(true);
        AppUtils.dismissProgressDialog();
        Logger.info("INDEX", "IS_LIST_LOADING=FALSE — loader dismissed after setAdapter");
    }


    /**
     * Undoes the loading state that onScroll set after a failed fetch, so the next scroll can try
     * again. pageIndex is not touched, so the retry asks for the same page.
     */
    private void resetPaging() {
        footerView.setVisibility(View.GONE);
        loading = false;
        listCases.setEnabled(true);
    }

    /**
     * Requests one page of cases for the given type, but only when nothing is waiting for upload
     * and the network is up. Otherwise it shows the stored cases for type 0 rather than for the
     * requested type.
     */
    public void fetchCases(int type, boolean isLoaderShow, String search) {

        int iWorkOrderCount;
        int iActionCount;
        iWorkOrderCount = UploadDbHandler.countPendingRows(this);
        iActionCount = ActionDbHandler.countPendingActions(this);
        if (iWorkOrderCount == 0 && iActionCount == 0) {

            if (AppUtils.isNetworkConnected(this)) {

                AppUtils.showProgressDialog(this, isLoaderShow);

                Location location = LocationHelper.getLastLocation();


                final String fromDate = DateUtils.getFromDate();
                final String toDate = DateUtils.getToDate();

                CaseListRequest caseListRequest = new CaseListRequest();
                caseListRequest.setUserId(MyApplication.sharedPreference.getString("user_id") + "");
                caseListRequest.setAppVersion(AppUtils.getAppVersionName(this));
                caseListRequest.setDeviceId(DeviceInfo.getAndroidId(this));
                caseListRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                caseListRequest.setLatitude(String.valueOf(location.getLatitude()));
                caseListRequest.setLongitude(String.valueOf(location.getLongitude()));
                caseListRequest.setFromDate(fromDate);
                caseListRequest.setToDate(toDate);
                // Type 0 is sent as "-1", and any other id as its number; for example, type 61 is
                // sent as "61".
                if (type == 0) {
                    caseListRequest.setType("-1");
                } else {

                    caseListRequest.setType(String.valueOf(type));
                }
                caseListRequest.setMedium(1);
                caseListRequest.setPageIndex(pageIndex);
                caseListRequest.setPageSize(pageSize);
                caseListRequest.setSearch(search);
                caseListRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                // The request is sent with a SHA-256 hex digest of its Gson JSON, so the request
                // object must not change after the digest is computed. Retrofit runs these
                // callbacks on the main thread, which lets them touch views directly.
                new RestClient(this).getApi().postCaseList(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(caseListRequest)), caseListRequest).enqueue(new Callback<CaseListResponse>() {
                    @Override
                    public void onResponse(Call<CaseListResponse> call, Response<CaseListResponse> response) {
                        Logger.logResponse(TAG, response);
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {

                            // Page 1 replaces the stored cases and later pages append to them. The
                            // clear must come before saveCases. The answered request's page decides,
                            // since another refresh may have moved pageIndex on meanwhile.
                            if (caseListRequest.getPageIndex() == 1) {
                                CaseListDb.clearCases(CaseListActivity.this);
                            }

                            // The page is saved to the store before loadCases reads it back, so
                            // the list is rebuilt from stored data and not straight from the
                            // response.
                            CaseListResponse caseListResponse = response.body();
                            CaseListDb.saveCases(CaseListActivity.this, caseListResponse);

                            // The server's total becomes the limit onScroll checks before asking
                            // for the next page.
                            totalCount = response.body().getCount();
                            MyApplication.caseList = null;
                            // loadCases clears searchText, so the answered search is stored again
                            // right after, and the next page request keeps the same filter.
                            loadCases(type);
                            searchText = search;
                            AppUtils.dismissProgressDialog();
                            // The next page follows from the page that was answered; for example,
                            // an answer for page 1 sets pageIndex to 2.
                            pageIndex = caseListRequest.getPageIndex() + 1;
                            Logger.info("INDEX", pageIndex + "");
                            // Route ordering is recomputed in the background after every
                            // successful page.
                            LoadOptimizedCasesTask task = new LoadOptimizedCasesTask();
                            task.execute();
                        } else if (response.code() == 401) {
                            try {
                                String error = response.errorBody().string();
                                AlertDialogs.showSessionExpired(CaseListActivity.this, error);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        } else {
                            try {
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(CaseListActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(CaseListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(CaseListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(CaseListActivity.this, response.message(), getString(R.string.server_issue));
                                }

                            } catch (Exception ex) {
                                AlertDialogs.showOkAlert(CaseListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));

                            }
                        }

                        // Actions sent by the server are handled for any response that has a body,
                        // whether it succeeded or failed.
                        if (response.body() != null) {
                            AppUtils.handleActions(CaseListActivity.this, response.body().getActionList(), "");
                        }

                        // Any unsuccessful answer dismisses the dialog and resets paging so
                        // scrolling can try again; the success path already did this through
                        // loadCases.
                        if (!response.isSuccessful() || response.body() == null || response.body().getResponseCode() != 200) {
                            AppUtils.dismissProgressDialog();
                            resetPaging();
                        }
                        // The swipe spinner is stopped whatever the outcome, because a swipe
                        // refresh may have started this chain.
                        if (swiperefresh != null && swiperefresh.isRefreshing()) {
                            swiperefresh.setRefreshing(false);
                        }

                    }


                    @Override
                    public void onFailure(Call<CaseListResponse> call, Throwable t) {

                        // The failure is sorted by checking whether its lower-cased message
                        // contains resource strings; String.valueOf turns a null message into
                        // "null", so the checks still run.
                        if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(CaseListActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                        } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(CaseListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(CaseListActivity.this, t.getMessage(), getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                        resetPaging();
                        if (swiperefresh != null && swiperefresh.isRefreshing()) {
                            swiperefresh.setRefreshing(false);
                        }


                    }
                });
            } else {
                // Offline, the stored cases for all types are shown and a toast reports the
                // connection problem.
                AppUtils.dismissProgressDialog();
                if (swiperefresh != null && swiperefresh.isRefreshing()) {
                    swiperefresh.setRefreshing(false);
                }
                loadCases(0);
                Toast.makeText(this, getString(R.string.internet_issue), Toast.LENGTH_LONG).show();

            }
        } else {
            // With uploads pending, no request is made and the stored cases for all types are
            // shown.
            if (swiperefresh != null && swiperefresh.isRefreshing()) {
                swiperefresh.setRefreshing(false);
            }
            loadCases(0);
            AppUtils.dismissProgressDialog();
        }
    }

    /**
     * Looks up an address with the platform Geocoder, asks for up to 5 matches and uses the first.
     * It returns null when the geocoder returns no list; an empty list or any exception is caught,
     * which also leaves null.
     */
    public GeoPoint geocodeAddress(String address) {

        GeoPoint geoPoint = null;
        Geocoder geocoder = new Geocoder(this);
        try {
            List<Address> addressList = geocoder.getFromLocationName(address, 5);
            if (addressList == null) {
                return null;
            }
            Address location = addressList.get(0);
            location.getLatitude();
            location.getLongitude();
            geoPoint = new GeoPoint(location.getLatitude(),
                    location.getLongitude());
        } catch (Exception ex) {
            ex.getMessage();
        }
        return geoPoint;
    }


    /**
     * Keyed by address, holding positions in optimizedCaselist. It is written by
     * LoadOptimizedCasesTask and read by RouteOrderTask.
     */
    Map<String, List<Integer>> indexes = null;

    /**
     * Turns the visiting order from computeRouteOrder into order numbers on optimizedCaselist,
     * then writes each case's current status back to the store. It removes the source and
     * destination entries from the list it is given, which is addressSortedList itself.
     */
    public class RouteOrderTask extends AsyncTask<List<String>, Void, Void> {

        @Override
        public Void doInBackground(List<String>... params) {
            try {

                List<String> sourceList = params[0];
                if (sourceList.size() > 0) {
                    String source = sourceList.get(0);
                    String destination = sourceList.get(sourceList.size() - 1);

                    // For example, [L, A, B, L], where L is the login address, leaves [A, B];
                    // cases at A get order "1" and cases at B get order "2".
                    sourceList.remove(0);
                    sourceList.remove(sourceList.size() - 1);

                    // Before matching, each address key from indexes is written back onto the
                    // cases at its stored positions, so those cases match the address strings that
                    // were geocoded.
                    for (String key : indexes.keySet()) {
                        List<Integer> indexing = indexes.get(key);
                        for (int i = 0; i < indexing.size(); i++) {
                            optimizedCaselist.get(indexing.get(i)).getMerchantDetails().setAddress(key);
                        }
                    }
                    for (int i = 0; i < sourceList.size(); i++) {
                        for (int j = 0; j < optimizedCaselist.size(); j++) {
                            if (optimizedCaselist.get(j).getMerchantDetails().getAddress().trim().equalsIgnoreCase(sourceList.get(i).trim())) {
                                // Matching ignores case and surrounding spaces, and several cases
                                // at the same address all get the same order number.
                                optimizedCaselist.get(j).setOrderNo("" + (i + 1));
                            }
                        }
                    }

                    // Each case's status fields are copied from its stored record, and the case is
                    // then saved with CaseListDb.updateCaseStatus together with the order number
                    // set above.
                    for (int i = 0; i < optimizedCaselist.size(); i++) {
                        CaseListResponse.CaseList caseData = CaseListDb.getCase(CaseListActivity.this, optimizedCaselist.get(i).getCaseId() + "", MyApplication.sharedPreference.getString("user_id") + "");
                        optimizedCaselist.get(i).setStatusId(caseData.getStatusId());
                        optimizedCaselist.get(i).setSubStatusId(caseData.getSubStatusId());
                        optimizedCaselist.get(i).setStatus(caseData.getStatus());
                        optimizedCaselist.get(i).setBackgroundColorCode(caseData.getBackgroundColorCode());
                        optimizedCaselist.get(i).setColorCode(caseData.getColorCode());
                        CaseListDb.updateCaseStatus(CaseListActivity.this, optimizedCaselist.get(i));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }

                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }

                    });
                }
            } catch (Exception ex) {
                // Any exception ends the task without a message.
                ex.getMessage();
            }


            return null;


        }
    }

    /**
     * Geocodes each address, drops those that fail, orders the rest greedily by nearest neighbour
     * starting from the first geocoded point, and writes the addresses in that order to
     * addressSortedList. It is called from a background task, because the Geocoder lookups block.
     */
    public final void computeRouteOrder(List<String> addresses) {

        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).trim().equalsIgnoreCase("12 Sample Lane, Exampletown 100001")) {
                addresses.set(i, "XYUUUUUU");
            }
        }
        List<String> addressList = addresses;
        geoPointList = new ArrayList<>();
        List<AddressEntry> geforaddress = new ArrayList<>();

        // Each AddressEntry shares its GeoPoint object with geoPointList, and the ordering step
        // later matches entries by that object's identity.
        for (int i = 0; i < addressList.size(); i++) {
            GeoPoint gp = geocodeAddress(addressList.get(i));
            if (gp != null) {
                geoPointList.add(gp);
                AddressEntry addressObj = new AddressEntry();
                addressObj.setAddress(addressList.get(i));
                addressObj.setGeoPoint(gp);
                geforaddress.add(addressObj);
            }
        }
        // One distance slot is kept per point, and the slots are later overwritten with distances
        // from the current starting point.
        integerList = new ArrayList<>();
        for (int i = 0; i < geoPointList.size(); i++) {
            integerList.add(0);
        }
        geoPoint = new ArrayList<>();
        List<GeoPoint> filteredList = new ArrayList<>();
        for (int i = 0; i < geoPointList.size(); i++) {
            geoPoint.add(geoPointList.get(i));
        }

        // Nearest-neighbour ordering starting from the first point
        filteredList.add(geoPoint.get(0));
        // Each round measures distances from the head point to all remaining points, sorts so that
        // the head (distance 0) stays first and the nearest point is second, records that second
        // point, and drops the head. For example, P0 with P1 at 5 and P2 at 2 records P2 and then
        // P1, giving [P0, P2, P1]; in the last round only one point is left, so get(1) throws and
        // is caught.
        for (int i = 0; i < geoPointList.size(); i++) {


            for (int j = 0; j < integerList.size(); j++) {
                integerList.set(j, geoPoint.get(0).distanceTo(geoPoint.get(j)));

            }

            sortGeoPoints();
            try {
                filteredList.add(geoPoint.get(1));
            } catch (Exception ex) {
                ex.getMessage();
            }
            integerList.remove(0);
            geoPoint.remove(0);
        }
        // Each entry gets the position of its own GeoPoint object in the visiting order; the ==
        // comparison matches the object, not equal coordinates.
        for (int z = 0; z < geforaddress.size(); z++) {
            for (int v = 0; v < filteredList.size(); v++) {
                if (geforaddress.get(z).getGeoPoint() == filteredList.get(v)) {

                    geforaddress.get(z).setOrder(v);
                }
            }
        }
        // Sorting by that position puts the addresses in visiting order before they are copied
        // out.
        Collections.sort(geforaddress, distanceComarison);


        addressSortedList.clear();


        for (int i = 0; i < geforaddress.size(); i++) {
            addressSortedList.add(geforaddress.get(i).getAddress());
        }


        // Each visited point is reverse-geocoded into filteredAddress, and lookups that fail are
        // skipped by the empty catch.
        Geocoder geoCoder = new Geocoder(CaseListActivity.this, Locale.getDefault());
        filteredAddress = new ArrayList<>();
        for (int i = 0; i < addressList.size(); i++) {
            try {
                List<Address> addressList1 = geoCoder.getFromLocation(filteredList.get(i).getLatitudeE6() / 1E6, filteredList.get(i).getLongitudeE6() / 1E6, 1);
                filteredAddress.add(addressList1.get(0));
            } catch (Exception ex) {

            }
        }


    }

    /**
     * Wires the spinner, swipe refresh, paging scroll, local search box and the two buttons. Each
     * server path goes through fetchMasterData, so inventory is reloaded before cases.
     */
    public final void setListeners() {
        llCalender.setOnClickListener(this);
        llMap.setOnClickListener(this);
        spnselectedPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long arg3) {
                Logger.debug("ONITEMSELECTED", "ONITEMSELECTED");
                searchText = "";
                editSearch.setText("");
                scrollBlocked = true;
                // The position indexes caseType1List, so this list must be the one the spinner
                // adapter was built on; setupSpinnerAndMenu sets both together.
                CaseType1List type = caseType1List.get(position);
                CaseListActivity.selectedTypeId = type.getCaseType1Id();

                // Types 61, 74 and 72 load from the store when CaseListDb.hasAllCaseGroups reports
                // true, and otherwise restart at page 1 and refetch.
                if (CaseListActivity.selectedTypeId == 61 || CaseListActivity.selectedTypeId == 74 || CaseListActivity.selectedTypeId == 72) {

                    previousCaseTypeSelected = true;
                    if (CaseListDb.hasAllCaseGroups(getApplicationContext())) {
                        loadCases(type.getCaseType1Id());
                    } else {
                        Logger.debug("MASTERDATA", "spnselectedPeriod");
                        pageIndex = 1;
                        searchActive = false;
                        String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                        fetchMasterData(CaseListActivity.this, 71, lastModified, true);
                    }

                } else {
                    // For other types: refetch when the store has cases in groups, or when one of
                    // the three types above was chosen just before. Otherwise show the stored
                    // cases if there are any (type 0 also refetches after showing them), and
                    // refetch when there are none.
                    pageIndex = 1;
                    if (CaseListDb.hasCasesInGroups(getApplicationContext())) {

                        Logger.debug("MASTERDATA", "spnselectedPeriodELSE");
                        searchActive = false;
                        String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                        fetchMasterData(CaseListActivity.this, 71, lastModified, true);
                    } else {

                        if (previousCaseTypeSelected) {
                            Logger.debug("MASTERDATA", "spnselectedPeriodisPreviuosCaseTypeSelected");
                            searchActive = false;

                            String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                            fetchMasterData(CaseListActivity.this, 71, lastModified, true);

                            previousCaseTypeSelected = false;
                        } else {
                            // The store lookup here only tests for emptiness; loadCases reads the
                            // store again for display.
                            caseList.clear();
                            caseList = CaseListDb.getCasesByType(getApplicationContext(), selectedTypeId);
                            if (caseList.size() > 0) {

                                if (CaseListActivity.selectedTypeId == 0) {
                                    Logger.debug("MASTERDATA", "spnselectedPeriodiscaseTypeGroupId");
                                    loadCases(CaseListActivity.selectedTypeId);
                                    searchActive = false;

                                    String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                                    fetchMasterData(CaseListActivity.this, 71, lastModified, true);

                                    previousCaseTypeSelected = false;
                                } else {
                                    loadCases(type.getCaseType1Id());

                                }
                            } else {
                                searchActive = false;
                                Logger.debug("MASTERDATA", "spnselectedPeriodiscaseCASEsize>0");
                                String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                                fetchMasterData(CaseListActivity.this, 71, lastModified, true);

                                previousCaseTypeSelected = false;
                            }
                        }

                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The spinner and menu are rebuilt, which resets the selection to the first type, and the
        // refresh runs without the loader dialog because the swipe spinner already shows progress.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setupSpinnerAndMenu();
                String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                searchActive = false;

                Logger.debug("MASTERDATA", "swiperefresh>0");
                fetchMasterData(CaseListActivity.this, 71, lastModified, false);
            }
        });
        listCases.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // While a type change, a local search or a load is under way, scroll events do not
                // start paging; each ignored call also clears scrollBlocked, so one block
                // suppresses a single callback.
                if (scrollBlocked || searchActive || loading) {
                    scrollBlocked = false;
                    return;
                }
                // totalItemCount includes the footer row. For example, with totalCount 120 and 51
                // rows plus the footer, 52 is at most 120, so reaching the bottom requests the
                // next page.
                if (totalItemCount <= totalCount && !loading) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {

                        Logger.info("INDEX", "IS_LIST_LOADING=true");
                        // loading is set before the asynchronous chain starts, so further scroll
                        // events cannot start a duplicate request; loadCases or resetPaging clears
                        // it.
                        loading = true;
                        scrollBlocked = false;

                        footerView.setVisibility(View.VISIBLE);
                        listCases.setEnabled(false);
                        String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                        Logger.debug("MASTERDATA", "ONSCROLL");
                        // Each new page also reloads inventory first, because it goes through
                        // fetchMasterData.
                        fetchMasterData(CaseListActivity.this, 71, lastModified, false);

                        Logger.info("LIST", "onScroll");
                    }
                }

            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Filters the current adapter locally as the text changes; any non-empty text sets
            // searchActive, which stops scroll paging.
            @Override
            public void afterTextChanged(Editable s) {
                if (casesListAdapter != null) {
                    searchActive = s.length() > 0 ? true : false;
                    casesListAdapter.filter(s.toString());
                }
            }
        });

        // Clearing the text fires afterTextChanged with empty text, which restores the full list
        // and clears searchActive.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.setText("");
            }
        });
        // A server search restarts at page 1 with the trimmed text and clears searchActive, so
        // result pages can be scrolled.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = editSearch.getText().toString().trim();
                searchActive=false;
                pageIndex = 1;
                Logger.debug("MASTERDATA", "BTNSEARCH");
                String lastModified = MasterDataDao.getLastModifiedDate(CaseListActivity.this, 71);
                fetchMasterData(CaseListActivity.this, 71, lastModified, true);
            }
        });
    }

    /**
     * Pairs an address with its geocoded point and its position in the visiting order, so that
     * computeRouteOrder can sort addresses by that position.
     */
    public class AddressEntry {
        private String address;
        private GeoPoint geoPoint;
        public int order;

        public String getAddress() {
            return address;
        }

        public GeoPoint getGeoPoint() {
            return geoPoint;
        }

        public int getOrder() {
            return order;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setGeoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }


    /**
     * Loads all the user's cases from the store and, when there are more than two, geocodes their
     * merchant addresses and builds the inputs for computeRouteOrder and RouteOrderTask. With two
     * or fewer, order numbers follow list position, and missing coordinates are filled by
     * geocoding or set to "0".
     */
    public class LoadOptimizedCasesTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... params) {
            try {

                optimizedCaselist = CaseListDb.getCasesForUser(CaseListActivity.this, MyApplication.sharedPreference.getString("user_id") + "");

                if (optimizedCaselist.size() > 2) {
                    LoginResponse loginResponse = LoginDatabase.getLoginResponse(CaseListActivity.this, MyApplication.sharedPreference.getString("user_id"));
                    List<String> addressList = new ArrayList<>();
                    List<Integer> caseIndexes = new ArrayList<>();
                    for (int i = 0; i < optimizedCaselist.size(); i++) {
                        // Cases whose address geocodes are added to the route together with their
                        // list position; the others get order "0" and coordinates "0" and stay out
                        // of the route.
                        LatLng latLng = LocationHelper.getLatLngFromAddress(CaseListActivity.this, optimizedCaselist.get(i).getMerchantDetails().getAddress());
                        if (latLng != null) {
                            optimizedCaselist.get(i).setLatitude(latLng.latitude + "");
                            optimizedCaselist.get(i).setLongitude(latLng.longitude + "");
                            addressList.add(optimizedCaselist.get(i).getMerchantDetails().getAddress());
                            caseIndexes.add(i);
                        } else {
                            optimizedCaselist.get(i).setOrderNo("0");
                            optimizedCaselist.get(i).setLatitude("0");
                            optimizedCaselist.get(i).setLongitude("0");

                        }

                        // The status fields are refreshed from the stored record and saved, in the
                        // same way as in RouteOrderTask.
                        CaseListResponse.CaseList caseData = CaseListDb.getCase(CaseListActivity.this, optimizedCaselist.get(i).getCaseId() + "", MyApplication.sharedPreference.getString("user_id") + "");
                        optimizedCaselist.get(i).setStatusId(caseData.getStatusId());
                        optimizedCaselist.get(i).setSubStatusId(caseData.getSubStatusId());
                        optimizedCaselist.get(i).setStatus(caseData.getStatus());
                        optimizedCaselist.get(i).setBackgroundColorCode(caseData.getBackgroundColorCode());
                        optimizedCaselist.get(i).setColorCode(caseData.getColorCode());
                        CaseListDb.updateCaseStatus(CaseListActivity.this, optimizedCaselist.get(i));
                    }

                    // Removes cases whose coordinates are both "0" and whose order number is
                    // blank.
                    for (int j = 0; j < optimizedCaselist.size(); j++) {

                        if (optimizedCaselist.get(j).getLatitude().trim().equalsIgnoreCase("0") && optimizedCaselist.get(j).getLongitude().trim().equalsIgnoreCase("0") && optimizedCaselist.get(j).getOrderNo().trim().equalsIgnoreCase("")) {
                            optimizedCaselist.remove(j);
                        }
                    }
                    // Maps each geocoded address to its positions in optimizedCaselist, built
                    // before deduplication. RouteOrderTask reads this map.
                    indexes = new HashMap<>();

                    for (int i = 0; i < addressList.size(); i++) {
                        if (indexes.get(addressList.get(i)) != null) {
                            List<Integer> indexing = indexes.get(addressList.get(i));
                            indexing.add(caseIndexes.get(i));
                            indexes.put(addressList.get(i), indexing);
                        } else {
                            List<Integer> indexing = new ArrayList<>();
                            indexing.add(caseIndexes.get(i));
                            indexes.put(addressList.get(i), indexing);
                        }
                    }

                    List<String> listFilter = new ArrayList<>();

                    // The HashSet removes duplicate addresses; the order that results is the set's
                    // iteration order, and computeRouteOrder then sets its own order.
                    Set<String> set2 = new HashSet<String>();
                    set2.addAll(addressList);
                    listFilter.clear();
                    listFilter.addAll(set2);
                    addressList.clear();
                    addressList.addAll(listFilter);
                    // The login address goes first so the route starts from it; a blank login
                    // address is first replaced by a fixed default.
                    if (loginResponse.getAddress() == null || loginResponse.getAddress().trim().equalsIgnoreCase("")) {
                        loginResponse.setAddress("House 3, Example Street, Mockburg 100003");
                    }
                    addressList.add(0, loginResponse.getAddress());
                    try {

                        // If computeRouteOrder throws, the sorted list is cleared, so only the
                        // login address added next is left in it.
                        computeRouteOrder(addressList);
                    } catch (Exception ex) {
                        addressSortedList.clear();
                        ex.getMessage();
                    }

                    // The login address is appended as the last entry, which RouteOrderTask takes
                    // as the destination.
                    addressSortedList.add(loginResponse.getAddress());

                    // RouteOrderTask is started from the main thread, where AsyncTask.execute must
                    // be called.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            RouteOrderTask routeOrderTask = new RouteOrderTask();
                            routeOrderTask.execute(addressSortedList);
                        }

                    });
                } else {

                    // With fewer than three cases no route is computed: valid coordinates are
                    // kept, zero or blank ones are geocoded again, and the order number is the
                    // position plus one; for example, two cases get "1" and "2".
                    for (int i = 0; i < optimizedCaselist.size(); i++) {
                        if (optimizedCaselist.get(i).getLongitude() != null && !optimizedCaselist.get(i).getLatitude().trim().equalsIgnoreCase("0.0") && !optimizedCaselist.get(i).getLongitude().trim().equalsIgnoreCase("0.0") && !optimizedCaselist.get(i).getLatitude().trim().equalsIgnoreCase("0") && !optimizedCaselist.get(i).getLongitude().trim().equalsIgnoreCase("0") && !optimizedCaselist.get(i).getLongitude().trim().trim().equalsIgnoreCase("")) {

                        } else {
                            LatLng latLng = LocationHelper.getLatLngFromAddress(CaseListActivity.this, optimizedCaselist.get(i).getMerchantDetails().getAddress());
                            if (latLng != null) {
                                optimizedCaselist.get(i).setLatitude(latLng.latitude + "");
                                optimizedCaselist.get(i).setLongitude(latLng.longitude + "");
                            } else {
                                optimizedCaselist.get(i).setLatitude("0");
                                optimizedCaselist.get(i).setLongitude("0");
                            }

                        }
                        optimizedCaselist.get(i).setOrderNo((i + 1) + "");
                        CaseListResponse.CaseList caseData = CaseListDb.getCase(CaseListActivity.this, optimizedCaselist.get(i).getCaseId() + "", MyApplication.sharedPreference.getString("user_id") + "");
                        optimizedCaselist.get(i).setStatusId(caseData.getStatusId());
                        optimizedCaselist.get(i).setSubStatusId(caseData.getSubStatusId());
                        optimizedCaselist.get(i).setStatus(caseData.getStatus());
                        optimizedCaselist.get(i).setBackgroundColorCode(caseData.getBackgroundColorCode());
                        optimizedCaselist.get(i).setColorCode(caseData.getColorCode());
                        CaseListDb.updateCaseStatus(CaseListActivity.this, optimizedCaselist.get(i));
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }

                    });
                }
            } catch (Exception ex) {
                // Any exception ends the task without a message.
                ex.getMessage();
            }
            return null;
        }
    }


    /**
     * The menu position, not setActionId, picks the action. The label and icon clicks pass the position to
     * openMenuItem, so the items must stay in this order: service request, new PMC, optimized
     * routes, optimized list.
     */
    private void setupSpinnerAndMenu() {

        // The type list and the spinner adapter are rebuilt together, so positions in
        // onItemSelected keep indexing the right type.
        caseType1List = CaseTypeRepository.getCaseTypeList(this);

        // set adapter
        spinnerSelectedPeriodAdapter = new CaseTypeAdapter(this, caseType1List);
        spnselectedPeriod.setAdapter(spinnerSelectedPeriodAdapter);
        spnselectedPeriod.setSelection(0);

        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getString("user_id"));
        // Users with role id 305 do not get the floating action button.
        if (loginResponse.getRoleId() == 305) {
            rfaBtn.setVisibility(View.GONE);
        }

        RapidFloatingActionContentLabelList rfaContent =
                new RapidFloatingActionContentLabelList(this);

        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);

        List<RapidFloatingItemBuilder> items = new ArrayList<>();

        items.add(new RapidFloatingItemBuilder()
                .setLabel("Service Request")
                .setIconRes(R.drawable.service_request)
                .setIconNormalColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setIconPressedColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setLabelColor(Integer.valueOf(getResources().getColor(R.color.White)))
                .setLabelBackground(ColorUtils.labelBackground(
                        getResources().getColor(R.color.dark_blue),
                        DensityUtils.dpToPx(this, 20.0F)))
                .setActionId(Integer.valueOf(0)));

        items.add(new RapidFloatingItemBuilder()
                .setLabel("New PMC")
                .setIconRes(R.drawable.pmc)
                .setIconNormalColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setIconPressedColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setLabelColor(Integer.valueOf(getResources().getColor(R.color.White)))
                .setLabelBackground(ColorUtils.labelBackground(
                        getResources().getColor(R.color.dark_blue),
                        DensityUtils.dpToPx(this, 20.0F)))
                .setActionId(Integer.valueOf(0)));

        items.add(new RapidFloatingItemBuilder()
                .setLabel(getString(R.string.optimized_routes))
                .setIconRes(R.drawable.start_journey)
                .setIconNormalColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setIconPressedColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setLabelColor(Integer.valueOf(getResources().getColor(R.color.White)))
                .setLabelBackground(ColorUtils.labelBackground(
                        getResources().getColor(R.color.dark_blue),
                        DensityUtils.dpToPx(this, 20.0F)))
                .setActionId(Integer.valueOf(0)));

        items.add(new RapidFloatingItemBuilder()
                .setLabel(getString(R.string.optimized_list))
                .setIconRes(R.drawable.optimized_list)
                .setIconNormalColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setIconPressedColor(Integer.valueOf(getResources().getColor(R.color.dark_blue)))
                .setLabelColor(Integer.valueOf(getResources().getColor(R.color.White)))
                .setLabelBackground(ColorUtils.labelBackground(
                        getResources().getColor(R.color.dark_blue),
                        DensityUtils.dpToPx(this, 20.0F)))
                .setLabelSizeSp(Integer.valueOf(14))
                .setActionId(Integer.valueOf(1)));

        rfaContent.setItems(items).setIconShadowColor(-7829368);

        // The helper ties the label list to the button and layout; openMenuItem closes the menu
        // through it after each choice.
        rfabHelper = new RapidFloatingHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }

    /**
     * First step of every server refresh: it requests master data of the given type changed since
     * lastModifiedDate and, on success, replaces all local inventory and then calls fetchCases.
     * With uploads pending or no network, it goes straight to fetchCases with the loader flag set.
     */
    public final void fetchMasterData(final Context context, int masterDataTypeID, String lastModifiedDate, boolean isLoaderShow) {
        int iWorkOrderCount = UploadDbHandler.countPendingRows(this);
        int iActionCount = ActionDbHandler.countPendingActions(this);
        if (iWorkOrderCount == 0 && iActionCount == 0) {

            if (AppUtils.isNetworkConnected(context)) {

                AppUtils.showProgressDialog(this, isLoaderShow);
                try {
                    MasterDataRequest masterDataRequest = new MasterDataRequest();
                    masterDataRequest.setAppVersion(AppUtils.getAppVersionName(context));
                    masterDataRequest.setDeviceId(DeviceInfo.getAndroidId(context));
                    masterDataRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                    masterDataRequest.setLastUpdatedDate(lastModifiedDate);
                    masterDataRequest.setMasterDataTypeId(masterDataTypeID + "");
                    masterDataRequest.setMedium(1);
                    masterDataRequest.setRequestType("data");
                    masterDataRequest.setUserId(MyApplication.sharedPreference.getString("user_id") + "");
                    masterDataRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));


                    new RestClient(this).getApi().getMasterData(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(masterDataRequest)), masterDataRequest).enqueue(new Callback<MasterDataResponse>() {
                        @Override
                        public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {

                            if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {
                                MasterDataResponse masterDataResponse = response.body();

                                // Inventory is cleared and then refilled, so the store holds
                                // exactly this response, and the inventory check in loadCases
                                // reads these rows.
                                InventoryDao.clearAll(context);
                                InventoryDao.insertAll(context, masterDataResponse.getInventoryList());
                                Logger.info("INDEX", "getMasterData Response");
                                // The loader flag is false, so fetchCases adds no loader of its
                                // own; any dialog opened above stays until loadCases dismisses it.
                                fetchCases(CaseListActivity.selectedTypeId, false, searchText);

                            } else {
                                // Paging is reset before any alert is shown, so a failed scroll
                                // request can be retried.
                                resetPaging();
                                try {
                                    if (response.code() == 401) {

                                        if (swiperefresh != null && swiperefresh.isRefreshing()) {
                                            swiperefresh.setRefreshing(false);
                                        }
                                        AppUtils.dismissProgressDialog();
                                        try {
                                            String error = response.errorBody().string();
                                            AlertDialogs.showSessionExpired(CaseListActivity.this, error);
                                        } catch (Exception ex) {
                                            ex.getMessage();
                                        }
                                    } else {
                                        try {

                                            if (response.body() != null) {
                                                AlertDialogs.showOkAlert(CaseListActivity.this, response.body().getResponseMessage(), getString(R.string.server_issue));
                                            } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                                AlertDialogs.showOkAlert(CaseListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                            } else if (response.message().contains("java.lang")) {
                                                AlertDialogs.showOkAlert(CaseListActivity.this, "Weak Network Connection", getString(R.string.server_issue));
                                            } else {
                                                AlertDialogs.showOkAlert(CaseListActivity.this, response.message(), getString(R.string.server_issue));
                                            }
                                        } catch (Exception ex) {
                                            AlertDialogs.showOkAlert(CaseListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                        }

                                        if (swiperefresh != null && swiperefresh.isRefreshing()) {
                                            swiperefresh.setRefreshing(false);
                                        }
                                        AppUtils.dismissProgressDialog();
                                    }
                                } catch (Exception ex) {
                                    if (swiperefresh != null && swiperefresh.isRefreshing()) {
                                        swiperefresh.setRefreshing(false);
                                    }
                                    AppUtils.dismissProgressDialog();
                                    AlertDialogs.showOkAlert(CaseListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                                }
                            }
                            // Actions sent by the server are handled whether or not the response
                            // succeeded.
                            if (response.body() != null) {
                                AppUtils.handleActions(CaseListActivity.this, response.body().getActionList(), "");
                            }

                        }


                        @Override
                        public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                            if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                                AlertDialogs.showOkAlert(CaseListActivity.this, getString(R.string.failure_error_message), getString(R.string.server_issue));
                            } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                                AlertDialogs.showOkAlert(CaseListActivity.this, getResources().getString(R.string.something_went_wrong), getString(R.string.server_issue));
                            } else {
                                AlertDialogs.showOkAlert(CaseListActivity.this, t.getMessage(), getString(R.string.server_issue));
                            }
                            resetPaging();
                            if (swiperefresh != null && swiperefresh.isRefreshing()) {
                                swiperefresh.setRefreshing(false);
                            }
                            AppUtils.dismissProgressDialog();
                        }
                    });
                } catch (Exception e) {
                    if (swiperefresh != null && swiperefresh.isRefreshing()) {
                        swiperefresh.setRefreshing(false);
                    }
                    AppUtils.dismissProgressDialog();
                    Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.getMessage();
                }
            } else {
                // Offline, fetchCases is still called, and it shows the stored cases with an
                // internet toast.
                fetchCases(CaseListActivity.selectedTypeId, true, searchText);
            }
        } else {
            Logger.info("INDEX", "ELSE GET");
            fetchCases(CaseListActivity.selectedTypeId, true, searchText);
        }
    }

    /**
     * Rebuilds the spinner and menu and reloads all types; setting forceRefresh first makes
     * loadCases(0) build an adapter even when the store is empty, which replaces the previous
     * rows.
     */
    @Override
    public void onCaseTypeChanged(int caseTypeId) {

        forceRefresh = true;

        setupSpinnerAndMenu();


        loadCases(0);
    }


    /**
     * Insertion sort of integerList in ascending order that moves geoPoint entries in step, so
     * index i in both lists always refers to the same point. Equal distances keep their order; for
     * example, [0, 5, 2] becomes [0, 2, 5].
     */
    public final void sortGeoPoints() {

        int n = this.integerList.size();
        for (int i = 1; i < n; ++i) {
            int key = this.integerList.get(i);
            GeoPoint key2 = this.geoPoint.get(i);

            int j = i - 1;


            while (j >= 0 && this.integerList.get(j) > key) {
                this.integerList.set(j + 1, this.integerList.get(j));
                this.geoPoint.set(j + 1, this.geoPoint.get(j));
                j = j - 1;
            }
            this.integerList.set(j + 1, key);
            this.geoPoint.set(j + 1, key2);
        }
    }

    /**
     * The argument is the menu position: 0 opens a new service request, 1 a new PMC, 2 the route
     * map and 3 the optimized list. Any other value only closes the menu.
     */
    public final void openMenuItem(int caseTypeId) {

        if (caseTypeId == 0) { // Service Request
            Intent serverRequestIntent = new Intent(this,
                    NewServiceRequestActivity.class);

            // NEW_TASK with CLEAR_TOP brings an existing instance of the target to the top instead
            // of stacking another one.
            serverRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(serverRequestIntent);

        } else if (caseTypeId == 1) { // New PMC
            Intent amcIntent = new Intent(this, NewAMCActivity.class);
            amcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(amcIntent);
        } else if (caseTypeId == 2) {
            Intent intent = new Intent(this, OptimizationMapsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (caseTypeId == 3) {
            Intent intent = new Intent(this, OptimizedListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

        // The menu is closed for every position, including unknown ones.
        rfabHelper.closeMenu();
    }

    /**
     * Label and icon clicks both pass the menu position on, so setActionId plays no part in
     * choosing the action.
     */
    @Override
    public void onRFACItemLabelClick(int pos, RapidFloatingItemBuilder item) {
        openMenuItem(pos);
    }


    @Override
    public void onRFACItemIconClick(int pos, RapidFloatingItemBuilder label) {
        openMenuItem(pos);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is disabled briefly, so a double tap does not open two screens.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.ll_calender:
                Intent calenderIntent = new Intent(CaseListActivity.this, CalenderEventsViewActivity.class);
                startActivity(calenderIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_map:
                Intent openMapIntent = new Intent(CaseListActivity.this, OptimizationMapsActivity.class);
                startActivity(openMapIntent);
                break;

        }

    }

    /**
     * Regroups the list in place: status 44 or 45 first, then P1, P2 and P3 priority tags
     * (ignoring case), then everything else. Within each group the input order is kept; for
     * example, [P3, P1, 45, none] becomes [45, P1, P3, none].
     */
    public final void sortCasesByPriority(List<CaseListResponse.CaseList> caseList) {
        List<CaseListResponse.CaseList> completedCases = new ArrayList<>();
        List<CaseListResponse.CaseList> p1Cases = new ArrayList<>();
        List<CaseListResponse.CaseList> p2Cases = new ArrayList<>();
        List<CaseListResponse.CaseList> p3Cases = new ArrayList<>();
        List<CaseListResponse.CaseList> otherCases = new ArrayList<>();

        for (CaseListResponse.CaseList caseItem : caseList) {
            if (caseItem.getStatusId() == 44 || caseItem.getStatusId() == 45) {
                completedCases.add(caseItem);
            } else if ("P1".equalsIgnoreCase(caseItem.getResolvedPriorityTag())) {
                p1Cases.add(caseItem);
            } else if ("P2".equalsIgnoreCase(caseItem.getResolvedPriorityTag())) {
                p2Cases.add(caseItem);
            } else if ("P3".equalsIgnoreCase(caseItem.getResolvedPriorityTag())) {
                p3Cases.add(caseItem);
            } else {
                otherCases.add(caseItem);
            }
        }

        caseList.clear();
        caseList.addAll(completedCases);
        caseList.addAll(p1Cases);
        caseList.addAll(p2Cases);
        caseList.addAll(p3Cases);
        caseList.addAll(otherCases);
    }

    @Override
    public void onDestroy() {
        // The static handle is cleared only while it still points at this instance, so destroying
        // an older screen does not clear a newer one's handle.
        if (caseListActivity == this) {
            caseListActivity = null;
        }
        super.onDestroy();
    }

}
