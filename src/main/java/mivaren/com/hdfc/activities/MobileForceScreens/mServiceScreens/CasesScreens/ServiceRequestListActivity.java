/*
 * Shows the locally stored service requests in a list and reloads them each time the screen
 * resumes and each time the user pulls to refresh. onCreate inflates the layout, then initViews
 * finds the views and setListeners wires them, in that order, because the listeners need the
 * views. setupNavigation does the loading and is reached from onResume and, through reloadCases,
 * from the refresh listener. The back arrow and the create button share one click handler, and
 * each uses a slide transition that mirrors the other.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Comparator;

import app.core.CaseListAdapter;
import app.core.ServiceRequest;
import app.core.ServiceRequestStore;
import app.core.AppUtils;

public class ServiceRequestListActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ListView listCases;
    private CaseListAdapter casesListAdapter;

    private SwipeRefreshLayout swiperefresh;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button create_request;

    /**
     * Sorts cases in ascending order by order number compared as Double values, so an order number
     * of 2 comes before 10.
     */
    public static Comparator<CaseListResponse.CaseList> distanceComparison = new Comparator<CaseListResponse.CaseList>() {

        @Override
        public int compare(CaseListResponse.CaseList lhs, CaseListResponse.CaseList rhs) {
            return Double.valueOf(lhs.getOrderNo()).compareTo(Double.valueOf(rhs.getOrderNo()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the inherited frameContainer instead of calling setContentView, so the
        // parent's navigation drawer layout stays in place.
        getLayoutInflater().inflate(R.layout.activity_service_request_list, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setListeners();
    }

    private void initViews(){
        listCases = findViewById(R.id.lst_cases);
        swiperefresh = findViewById(R.id.swiperefresh);
        // The ListView shows tv_empty_view by itself whenever the adapter has no rows or no
        // adapter has been set.
        listCases.setEmptyView(findViewById(R.id.tv_empty_view));
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        create_request = findViewById(R.id.btn_create);
    }

    /**
     * Builds a new adapter from ServiceRequestStore on every call, so requests added on the ticket
     * screen show up on return; if loadRequests returns null, the previous adapter stays on the
     * list.
     */
    private void setupNavigation(){
        tvHeader.setText(getResources().getString(R.string.service_request_list));
        ArrayList<ServiceRequest> caseLists = ServiceRequestStore.loadRequests(ServiceRequestListActivity.this);
        try {

            if (caseLists != null) {

                // Create the adapter for the loaded cases
                casesListAdapter = new CaseListAdapter(this, caseLists);

                // Set the adapter on the list
                listCases.setAdapter(casesListAdapter);
            }

            // Stops the spinner started by a pull-to-refresh, whether or not any cases were
            // loaded.
            swiperefresh.setRefreshing(false);

        } catch (Exception e){
            String msg = e.getMessage();
        }

    }

    /**
     * Static accessors used by the anonymous listeners below to reach the views of a given
     * instance.
     */
    public static ListView getListView(ServiceRequestListActivity mMainActivity) {
        return mMainActivity.listCases;
    }

    public static SwipeRefreshLayout getSwipeRefresh(ServiceRequestListActivity mMainActivity) {
        return mMainActivity.swiperefresh;
    }

    public static void reloadCases(ServiceRequestListActivity mListActivity) {
        mListActivity.setupNavigation();
    }

    private void setListeners(){
        imgBack.setOnClickListener(this);
        create_request.setOnClickListener(this);
        listCases.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only enabled while the list is scrolled to the very top
                int topRowVerticalPosition =
                        (getListView(ServiceRequestListActivity.this) == null || getListView(ServiceRequestListActivity.this).getChildCount() == 0) ?
                                0 : getListView(ServiceRequestListActivity.this).getChildAt(0).getTop();
                // Refresh is enabled only when the first row is visible and its top is not above
                // the list's top edge; for example, firstVisibleItem 0 with a top of -12 disables
                // it, and a top of 0 enables it; a list with no children counts as top 0.
                getSwipeRefresh(ServiceRequestListActivity.this).setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs setupNavigation synchronously, which finishes by clearing the refresh
                // spinner.
                reloadCases(ServiceRequestListActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        setupNavigation();
    }

    @Override
    public void onClick(View v) {

        AppUtils.disableClickTemporarily(v);

        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();

                break;
            case R.id.btn_create:
                startActivity(new Intent(ServiceRequestListActivity.this,ServiceRequestTicketActivity.class));

                // Forward navigation slides in from the right; onBackPressed uses the reverse
                // pair.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed() so the reverse slide replaces the default exit
        // animation of the finishing screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
