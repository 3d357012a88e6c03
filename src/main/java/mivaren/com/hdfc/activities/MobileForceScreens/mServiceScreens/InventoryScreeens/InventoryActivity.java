/*
 * Shows stock grouped by bin in an expandable list and filters it by the search box. Data comes
 * from the master data service as type 71, requested with the last modified date that
 * MasterDataDao keeps for that type. The request runs on create with a progress dialog and on
 * swipe refresh without one. A successful reply replaces the stored inventory in InventoryDao, and
 * loadInventoryList then reads it back and builds one group per bin that has items. With no
 * network connection the request is skipped and the list is built from what InventoryDao already
 * holds. The search text is reapplied to every new adapter, and swipe refresh is enabled only
 * while the list is scrolled to its top.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.MasterDataRequest;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.models.server_responses.MasterDataResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.InventoryBinAdapter;
import app.core.InventoryDao;
import app.core.InventoryHeadPart;
import app.core.MasterDataDao;
import app.core.RestClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventoryActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private final String TAG = "InventoryActivity";
    private ImageView imgBack;
    private TextView tvHeader;
    private ExpandableListView mListInventory;
    /**
     * Reused as a scratch variable in loadInventoryList. After a load it holds the items of the
     * last bin processed.
     */
    private List<Inventory> mInventoryList;
    private InventoryBinAdapter mAdapter;
    private SwipeRefreshLayout swiperefresh;
    private EditText editSearch;
    private Button btnClear;
    /**
     * Groups shown by the adapter. Each load clears and refills it, and the adapter receives this
     * same list object.
     */
    private List<InventoryHeadPart> mHeadPartList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_inventory, frameContainer);

        MyApplication.pushActivity(this);
        initViews();
        bindListeners();

        // Sends the stored last modified date for type 71 as lastUpdatedDate. The final true shows
        // a progress dialog during the first load.
        fetchMasterData(this, 71, MasterDataDao.getLastModifiedDate(this, 71), true);
    }

    private void initViews() {
        btnClear = findViewById(R.id.btnClear);
        editSearch = findViewById(R.id.editSearch);
        AppUtils.setAdjustResizeMode(InventoryActivity.this);

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        mListInventory = findViewById(R.id.listDetails);
        swiperefresh = findViewById(R.id.swiperefresh);
        tvHeader.setText(getResources().getString(R.string.inventory));

        mInventoryList = new ArrayList<>();

        // Only afterTextChanged does anything: each edit passes the full current text to the
        // adapter's filter. Before the first load there is no adapter, so the text waits in the
        // box until loadInventoryList applies it.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //after the change calling the method and passing the search input
                if (mAdapter != null) {
                    mAdapter.filter(s.toString());
                }
            }

        });


        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which runs the filter with an empty
                // string.
                editSearch.setText("");
            }
        });


    }

    private void fetchMasterData(final Context context, final int masterDataType, String lastUpdatedDate, boolean isShowProgress) {
        // Offline, no request is made, and the else branch builds the list from stored data.
        if (AppUtils.isNetworkConnected(context)) {
            AppUtils.showProgressDialog(InventoryActivity.this, isShowProgress);
            try {
                MasterDataRequest request = new MasterDataRequest();
                request.setAppVersion(AppUtils.getAppVersionName(context));
                request.setDeviceId(DeviceInfo.getAndroidId(context));
                request.setDeviceTime(DateUtils.getCurrentDateTime());
                request.setLastUpdatedDate(lastUpdatedDate);
                // The type id is sent as a string, so 71 becomes "71".
                request.setMasterDataTypeId(masterDataType + "");
                request.setMedium(1);
                request.setRequestType("data");
                request.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
                request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
                // The second header argument is the SHA-256 hex of the request's Gson JSON. It is
                // computed from the same object that is sent as the body, so every field must be
                // set before this call.
                new RestClient(this).getApi().getMasterData(
                        AppUtils.getHeaderToken(),
                        AppUtils.sha256Hex(new Gson().toJson(request)), request)
                        .enqueue(new Callback<MasterDataResponse>() {
                            @Override
                            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                                // Success needs all of these: an HTTP success status, a body, and
                                // a responseCode of 200 inside that body. An HTTP 200 reply
                                // carrying any other responseCode goes to the error branch.
                                if (response != null && response.isSuccessful() && response.body() != null
                                        && response.body().getResponseCode() == 200) {
                                    MasterDataResponse masterDataResponse = response.body();
                                    // First Clear All old data,
                                    InventoryDao.clearAll(context);

                                    // Insert the new data.
                                    InventoryDao.insertAll(context, masterDataResponse.getInventoryList());

                                    // Refresh the list with the new data
                                    loadInventoryList();

                                } else {
                                    try {
                                        // Show Server Errors
                                        if (response.code() == 401) {
                                            try {
                                                String errorMessage = response.errorBody().string();
                                                AlertDialogs.showSessionExpired(InventoryActivity.this, errorMessage);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        } else {
                                            try {
                                                // Chooses the message in this order: the body's own
                                                // responseMessage when there is a body; a fixed
                                                // weak-network text when the status message is
                                                // "Internal Server Error" or contains "java.lang";
                                                // otherwise the HTTP status message itself.
                                                if (response.body() != null) {
                                                    AlertDialogs.showOkAlert(InventoryActivity.this, response.body().getResponseMessage(), InventoryActivity.this.getString(R.string.server_issue));
                                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                                    AlertDialogs.showOkAlert(InventoryActivity.this, "Weak Network Connection", InventoryActivity.this.getString(R.string.server_issue));
                                                } else {
                                                    if (response.message().contains("java.lang")) {
                                                        AlertDialogs.showOkAlert(InventoryActivity.this, "Weak Network Connection", InventoryActivity.this.getString(R.string.server_issue));
                                                    } else {
                                                        AlertDialogs.showOkAlert(InventoryActivity.this, response.message(), InventoryActivity.this.getString(R.string.server_issue));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                AlertDialogs.showOkAlert(InventoryActivity.this, getResources().getString(R.string.something_went_wrong), InventoryActivity.this.getString(R.string.server_issue));
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Show Internal Errors
                                        AlertDialogs.showOkAlert(InventoryActivity.this, getResources().getString(R.string.something_went_wrong), InventoryActivity.this.getString(R.string.server_issue));
                                    }
                                }
                                // Handle the actions sent with the response
                                if (response.body() != null)
                                    AppUtils.handleActions(InventoryActivity.this, response.body().getActionList(), "");

                                // Both branches above reach here, so the refresh spinner and the
                                // progress dialog are stopped on success and on error.
                                getSwipeRefresh(InventoryActivity.this).setRefreshing(false);
                                AppUtils.dismissProgressDialog();
                            }

                            @Override
                            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                                // Show Server Errors
                                if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.failed_to_connect_message))) {
                                    AlertDialogs.showOkAlert(InventoryActivity.this, InventoryActivity.this.getString(R.string.failure_error_message), InventoryActivity.this.getString(R.string.server_issue));
                                } else if (String.valueOf(t.getMessage()).toLowerCase().contains(getResources().getString(R.string.certificate_pinning_failure))) {
                                    AlertDialogs.showOkAlert(InventoryActivity.this, getResources().getString(R.string.something_went_wrong), InventoryActivity.this.getString(R.string.server_issue));
                                } else {
                                    // Any other failure shows the throwable's message unchanged.
                                    AlertDialogs.showOkAlert(InventoryActivity.this, t.getMessage(), InventoryActivity.this.getString(R.string.server_issue));
                                }

                                // As in onResponse, the spinner and the progress dialog are
                                // stopped after every failure.
                                getSwipeRefresh(InventoryActivity.this).setRefreshing(false);
                                AppUtils.dismissProgressDialog();
                            }
                        });
            } catch (Exception e) {
                // Reached only if building or enqueuing the request throws. It stops the spinner
                // and shows the exception text in a toast.
                swiperefresh.setRefreshing(false);
                Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.getMessage();
            }
        } else {
            // Stops any refresh in progress, then builds the list from what InventoryDao already
            // holds.
            swiperefresh.setRefreshing(false);
            loadInventoryList();
        }
    }

    private void bindListeners() {
        imgBack.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through the static wrapper with false, so the swipe spinner is the
                // only progress shown.
                requestMasterData(InventoryActivity.this, InventoryActivity.this, 71, MasterDataDao.getLastModifiedDate(InventoryActivity.this, 71), false);
            }
        });

        mListInventory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int topRowVerticalPosition;
                // A missing list or one with no child views counts as top 0, which keeps refresh
                // enabled.
                if (getListInventory(InventoryActivity.this) == null || getListInventory(InventoryActivity.this).getChildCount() == 0)
                    topRowVerticalPosition = 0;
                else
                    topRowVerticalPosition = getListInventory(InventoryActivity.this).getChildAt(0).getTop();
                // Refresh is enabled only when the first row is visible and not scrolled up. For
                // example, a first row whose top is -12 disables it, so a downward drag scrolls
                // the list instead of refreshing.
                swiperefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadInventoryList() {
        ArrayList<String> bin_names = InventoryDao.getBinNames(this, true);

        // A null or empty bin list leaves the screen as it was: the adapter is not changed and no
        // toast appears.
        if (bin_names != null && bin_names.size() > 0) {

            //to avoid duplication
            Set<String> hs = new HashSet<>();
            // Copying through a HashSet drops repeated bin names. The bins then follow the set's
            // iteration order, not the order InventoryDao returned.
            hs.addAll(bin_names);
            bin_names.clear();
            bin_names.addAll(hs);

            mHeadPartList.clear();

            for (int i = 0; i < bin_names.size(); i++) {

                InventoryHeadPart mheadPart = new InventoryHeadPart();
                // One lookup per bin. A bin that returns null or no items gets no group.
                mInventoryList = InventoryDao.getInventoriesByBin(InventoryActivity.this, bin_names.get(i));
                String json = new Gson().toJson(mInventoryList);

                if (mInventoryList != null && mInventoryList.size() > 0) {
                    mheadPart.setBinName(bin_names.get(i));
                    mheadPart.setInventoryList(mInventoryList);
                    mHeadPartList.add(mheadPart);
                }


            }

            // If no bin produced a group, the old adapter stays in place and only the
            // not-available toast is shown.
            if (mHeadPartList != null && mHeadPartList.size() > 0) {
                // A new adapter is built on every load, and the current search text is applied to
                // it so the filter survives a refresh.
                mAdapter = new InventoryBinAdapter(this, mHeadPartList);
                mListInventory.setAdapter(mAdapter);
                mAdapter.filter(editSearch.getText().toString());
            } else
                Toast.makeText(InventoryActivity.this, getResources().getString(R.string.inventory_not_avail), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        // The slide animation is applied after the superclass handles the back press.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * These static accessors give the anonymous listeners and callbacks the views and adapter of a
     * given instance.
     */
    public static ExpandableListView getListInventory(InventoryActivity inventoryActivity) {
        return inventoryActivity.mListInventory;
    }

    public static SwipeRefreshLayout getSwipeRefresh(InventoryActivity inventoryActivity) {
        return inventoryActivity.swiperefresh;
    }

    public static InventoryBinAdapter getAdapter(InventoryActivity inventoryActivity) {
        return inventoryActivity.mAdapter;
    }

    public static EditText getEditSearch(InventoryActivity inventoryActivity) {
        return inventoryActivity.editSearch;
    }

    /**
     * Static entry point used by the swipe refresh listener. It only forwards its arguments to
     * fetchMasterData on the given instance.
     */
    public static void requestMasterData(InventoryActivity inventoryActivity, Context context, int masterDataType, String lastUpdatedDate, boolean isShowProgress) {
        inventoryActivity.fetchMasterData(context, masterDataType, lastUpdatedDate, isShowProgress);
    }
}
