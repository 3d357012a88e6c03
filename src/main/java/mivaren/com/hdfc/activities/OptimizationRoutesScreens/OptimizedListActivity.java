/*
 * Lists the stored cases of the selected type, sorted by order number, using CasesListAdapter.
 * setupNavigation does the whole load: it sets the header, reads the cases, sorts them and
 * installs a new adapter, and it runs once in onCreate and again on every pull-to-refresh. A
 * scroll listener enables the refresh gesture only while the list is at its very top. The back
 * image and the back key close the screen with a slide transition.
 */
package mivaren.com.hdfc.activities.OptimizationRoutesScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.adapters.CasesListAdapter;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.AppUtils;
import app.core.CaseListDb;

/**
 * Lists the stored cases of type CaseListActivity.selectedTypeId in ascending numeric order-number order, with
 * pull-to-refresh reloading them.
 */
public class OptimizedListActivity extends NavigationDrawerActivity implements
        View.OnClickListener {

    private ListView listCases;
    private SwipeRefreshLayout swiperefresh;
    private CasesListAdapter casesListAdapter;
    private ImageView imgBack;
    private TextView tvHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_optimized_list, frameContainer);
        // Registers this screen with the application's activity stack.
        MyApplication.pushActivity(this);
        initViews();
        setListeners();
        // Must run after initViews and setListeners, because it uses listCases and swiperefresh.
        setupNavigation();
    }

    private void initViews() {
        listCases = findViewById(R.id.lst_cases);
        swiperefresh = findViewById(R.id.swiperefresh);
        listCases.setEmptyView(findViewById(R.id.tv_empty_view));
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.optimized_list));

        List<CaseListResponse.CaseList> caseListResponse = new ArrayList<>();
        // Replaces the empty list just created with the stored cases of the type chosen on the
        // case list screen.
        caseListResponse = CaseListDb.getCasesByType(OptimizedListActivity.this, CaseListActivity.selectedTypeId);
        try {

            if (caseListResponse != null) {
                // A null or non-numeric order number makes the sort throw. The catch then skips
                // the adapter update, and the list keeps whatever it showed before.
                Collections.sort(caseListResponse, distanceComparison);
                casesListAdapter = new CasesListAdapter(OptimizedListActivity.this, caseListResponse);
                listCases.setAdapter(casesListAdapter);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
        finally {
            // Runs on success and on failure alike, so the refresh spinner always stops.
            swiperefresh.setRefreshing(false);
        }
    }

    public static ListView getListCases(OptimizedListActivity optimizedListActivity) {
        return optimizedListActivity.listCases;
    }

    public static SwipeRefreshLayout getSwiperefresh(OptimizedListActivity optimizedListActivity) {
        return optimizedListActivity.swiperefresh;
    }

    /**
     * Compares order numbers as doubles, so "2" sorts before "10" and a value like "2.5" sits
     * between 2 and 3.
     */
    public static Comparator<CaseListResponse.CaseList> distanceComparison = new Comparator<CaseListResponse.CaseList>() {

        public int compare(CaseListResponse.CaseList s1, CaseListResponse.CaseList s2) {
            Double orderNo1 = Double.valueOf(s1.getOrderNo());
            Double orderNo2 = Double.valueOf(s2.getOrderNo());
            return orderNo1.compareTo(orderNo2);
        }

    };

    private void setListeners() {
        imgBack.setOnClickListener(this);
        listCases.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only while the list is scrolled to its top
                int topRowVerticalPosition =
                        (getListCases(OptimizedListActivity.this) == null || getListCases(OptimizedListActivity.this).getChildCount() == 0) ?
                                0 : getListCases(OptimizedListActivity.this).getChildAt(0).getTop();
                // For example, if row 0 is visible but scrolled up by 12 pixels, its top is -12
                // and the refresh gesture stays off until the row is fully back in view.
                getSwiperefresh(OptimizedListActivity.this).setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadCases(OptimizedListActivity.this);
            }
        });
    }

    /**
     * A refresh repeats the full setupNavigation, including resetting the header text and building
     * a new adapter.
     */
    public static void reloadCases(OptimizedListActivity optimizedListActivity) {
        optimizedListActivity.setupNavigation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OptimizedListActivity.this.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Briefly disables the tapped view so that a double tap does not run the back action
        // twice.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

}
