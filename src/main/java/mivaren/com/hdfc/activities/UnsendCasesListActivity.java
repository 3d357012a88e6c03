/*
 * Shows the upload records that UploadDbHandler.getUnsentRecords returns and lets the user delete
 * any ticked subset from the database. The flow is the same as for actions: onCreate binds views,
 * sets the count, loads the list and adds listeners, and a swipe refresh rebuilds the list. The
 * label and the select-all box are static so that the static updateTotalCount and applySelectAll
 * can reach the current screen. selectAllFlag keeps the box's listener from overwriting row ticks
 * when the box is set from code. Back reopens UnsendDataActivity.
 */
package mivaren.com.hdfc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AppUtils;
import app.core.UnsendCasesAdapter;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.models.database_models.UploadDto;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class UnsendCasesListActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView tvHeader;
    private ImageView imgBack;

    private ListView lstUnsendCases;
    /**
     * Static and shared by every instance of this screen. A null value makes updateTotalCount a
     * no-op.
     */
    private static TextView tvTotalCount;
    private SwipeRefreshLayout swiperefresh;

    UnsendCasesAdapter adapter;
    List<UploadDto> dataList;
    private static CheckBox chkSelectAll;
    /**
     * Set to 1 by applySelectAll just before a real change of the box, and reset to 0 by the
     * listener it triggers.
     */
    static public int selectAllFlag;
    private ImageView imgDeleteAll;
    private LinearLayout llCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_unsend_cases_list,
                frameContainer);
        MyApplication.pushActivity(UnsendCasesListActivity.this);
        // Binding must come first, because both updateTotalCount and setupNavigation read views
        // that initViews looks up.
        initViews();
        updateTotalCount(UnsendCasesListActivity.this);
        setupNavigation();
        setListeners();
    }

    private void initViews() {
        tvTotalCount = findViewById(R.id.tv_total_count);
        lstUnsendCases = findViewById(R.id.lst_unsend_cases);
        View tvEmptyView = findViewById(R.id.tv_empty_view);
        lstUnsendCases.setEmptyView(tvEmptyView);
        tvTotalCount = findViewById(R.id.tv_total_count);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        swiperefresh = findViewById(R.id.swiperefresh);
        chkSelectAll = findViewById(R.id.chk_select_all);
        imgDeleteAll = findViewById(R.id.img_delete_all);
        llCheck = findViewById(R.id.ll_check);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList(UnsendCasesListActivity.this);
            }
        });
    }

    private void setupNavigation() {
        // Called from onCreate and on every swipe refresh. Each call builds a new list and a new
        // adapter from the database.
        dataList = UploadDbHandler.getUnsentRecords(this);

        if (dataList.size() == 0) {
            llCheck.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.VISIBLE);
        }

        llCheck.setVisibility(View.GONE);

        adapter = new UnsendCasesAdapter(UnsendCasesListActivity.this,
                dataList);

        lstUnsendCases.setAdapter(adapter);
        // Stops the swipe spinner once the new adapter is in place.
        swiperefresh.setRefreshing(false);

        tvHeader.setText(getResources().getString(R.string.unsend_case_list));
    }

    public static void reloadList(UnsendCasesListActivity activity) {
        activity.setupNavigation();
    }

    public static int getSelectAllFlag() {
        return selectAllFlag;

    }

    public static void setSelectAllFlag(int selectAllFlag) {
        UnsendCasesListActivity.selectAllFlag = selectAllFlag;
    }

    /**
     * Sets the box from code without touching the rows. If the box already shows value, the flag
     * stays 0 because setChecked does not notify. Otherwise the flag is 1, the listener fires
     * once, sees 1 and only resets it to 0.
     */
    public static void applySelectAll(boolean value) {
        if (chkSelectAll == null)
            return;
        selectAllFlag = 1;
        if (chkSelectAll.isChecked() == value)
            selectAllFlag = 0;

        chkSelectAll.setChecked(value);

    }

    private void deleteSelected() {
        // Repeats passes from index 0 until one pass removes nothing. Each removal sets i to -1,
        // so the next step starts at 0. The last step at i equal to size is skipped by the bounds
        // test, and then the loop stops.
        for (int i = 0; i <= dataList.size(); i++) {
            if (dataList.size() == 1
                    && dataList.get(0).isSelected()) {
                // getId holds text here and is parsed to int for deleteRow. A non-numeric id would
                // throw NumberFormatException and stop the scan part way through.
                UploadDbHandler.deleteRow(UnsendCasesListActivity.this,
                        Integer.parseInt(dataList.get(0).getId()));
                dataList.remove(dataList.get(0));
                // The count is taken again from the database after each row, so the label follows
                // each delete.
                updateTotalCount(UnsendCasesListActivity.this);
            } else {
                if (i < dataList.size() && dataList.get(i).isSelected()) {
                    UploadDbHandler.deleteRow(UnsendCasesListActivity.this,
                            Integer.parseInt(dataList.get(i).getId()));
                    dataList.remove(dataList.get(i));
                    updateTotalCount(UnsendCasesListActivity.this);
                    // restart the scan from the first item
                    i = -1;
                }
            }

        }

        // A single redraw once the scan has finished.
        adapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            llCheck.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.VISIBLE);
        }
        llCheck.setVisibility(View.GONE);
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);

        // SELECT ALL
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // A flag of 0 means the change came from the user, so every record is set to the
                // box's state before the list redraws.
                if (UnsendCasesListActivity.getSelectAllFlag() == 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelected(isChecked);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    setSelectAllFlag(0);
                }
            }
        });

        // DELETE ALL
        imgDeleteAll.setOnClickListener(this);
    }

    /**
     * Queries the database instead of using dataList, so it is correct after each single delete.
     * Does nothing while tvTotalCount is unset. With 4 records the text ends in "4)".
     */
    public static void updateTotalCount(Activity activity) {
        if (tvTotalCount == null)
            return;
        List<UploadDto> list = UploadDbHandler.getUnsentRecords(activity);
        tvTotalCount.setText(activity.getResources().getString(
                R.string.no_of_unsent_data)
                + list.size() + ")");
    }

    @Override
    public void onDestroy() {
        // Identity check against this screen's view: the statics are cleared only when this
        // instance still owns them, not when a newer one has already set them.
        if (tvTotalCount == findViewById(R.id.tv_total_count)) {
            tvTotalCount = null;
            chkSelectAll = null;
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // Finishes this screen, then brings UnsendDataActivity forward with CLEAR_TOP and
        // SINGLE_TOP, reusing the existing instance if one is in the task. Its onResume then
        // recounts after the deletions.
        super.onBackPressed();
        Intent intent = new Intent(UnsendCasesListActivity.this,
                UnsendDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        // Called before dispatch, so it runs for both the back and delete views.
        AppUtils.disableClickTemporarily(v);
        int id = v.getId();

        switch (id) {

            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_delete_all:
                deleteSelected();
                break;

        }

    }

}
