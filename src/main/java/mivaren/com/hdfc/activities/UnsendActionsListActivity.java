/*
 * Lists the actions that ActionDbHandler returns with status 0, lets the user tick rows one by one
 * or through a select-all box, and deletes the ticked rows from both the database and the list.
 * onCreate binds the views, writes the count, loads the list and then wires the listeners. A swipe
 * refresh reloads the list through reloadList. The count label and the select-all box are held in
 * static fields so that the static updateTotalCount and applySelectAll can reach the live screen.
 * selectAllFlag is shared between applySelectAll and the box's listener. Back returns to
 * UnsendDataActivity, which recounts in onResume.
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

import app.core.ActionDbHandler;
import app.core.UnsendActionsListAdapter;
import mivaren.com.hdfc.models.database_models.ActionDto;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class UnsendActionsListActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView tvHeader;
    private ImageView imgBack;

    private ListView lstUnsendAction;
    /**
     * Static so the static updateTotalCount can write to it. It is null before initViews and after
     * onDestroy of the screen that set it, and updateTotalCount then does nothing.
     */
    private static TextView tvTotalCount;
    private SwipeRefreshLayout swiperefresh;

    UnsendActionsListAdapter adapter;
    List<ActionDto> dataList;
    private static CheckBox chkSelectAll;
    /**
     * A value of 1 tells the select-all listener to ignore the next change of the box once. A
     * value of 0 means a change applies to every row.
     */
    static public int selectAllFlag;
    private ImageView imgDeleteAll;
    private LinearLayout llCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_unsend_actions_list,
                frameContainer);
        MyApplication.pushActivity(UnsendActionsListActivity.this);
        // initViews must run first. updateTotalCount returns early while tvTotalCount is null, and
        // setupNavigation uses the list, swipe layout, header and llCheck views that initViews
        // binds.
        initViews();
        updateTotalCount(UnsendActionsListActivity.this);
        setupNavigation();
        setListeners();
    }

    private void initViews() {
        tvTotalCount = findViewById(R.id.tv_total_count);
        lstUnsendAction = findViewById(R.id.lst_unsend_action);
        View tvEmptyView = findViewById(R.id.tv_empty_view);
        lstUnsendAction.setEmptyView(tvEmptyView);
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
                reloadList(UnsendActionsListActivity.this);
            }
        });
    }

    private void setupNavigation() {
        // Queries the database on every call and replaces both dataList and the adapter instead of
        // updating them in place. The count label is not touched here.
        dataList = ActionDbHandler.getUnsentActionsByStatus(this, 0);

        if (dataList.size() == 0) {
            llCheck.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.VISIBLE);
        }

        llCheck.setVisibility(View.GONE);
        adapter = new UnsendActionsListAdapter(UnsendActionsListActivity.this,
                dataList);
        lstUnsendAction.setAdapter(adapter);
        // Stops the spinner that a swipe started. On the first call from onCreate no refresh is
        // running.
        swiperefresh.setRefreshing(false);

        tvHeader.setText(getResources().getString(R.string.unsent_action_list));
    }

    public static void reloadList(UnsendActionsListActivity activity) {
        activity.setupNavigation();
    }

    public static int getSelectAllFlag() {
        return selectAllFlag;

    }

    public static void setSelectAllFlag(int selectAllFlag) {
        UnsendActionsListActivity.selectAllFlag = selectAllFlag;
    }

    /**
     * Sets the header box without changing the rows. For example, if the box is unchecked and
     * value is true, the flag becomes 1 and setChecked fires the listener, which sees 1, resets
     * the flag to 0 and leaves the rows alone. If the box is already checked and value is true,
     * the flag stays 0 and setChecked does not notify, because CompoundButton reports only real
     * changes.
     */
    public static void applySelectAll(boolean value) {
        if (chkSelectAll == null)
            return;
        selectAllFlag = 1;
        if (chkSelectAll.isChecked() == value)
            selectAllFlag = 0;

        chkSelectAll.setChecked(value);

    }

    private void setListeners() {
        imgBack.setOnClickListener(this);

        // SELECT ALL
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // A flag of 0 means the box was changed directly, so every row takes the box's
                // state and the list redraws.
                if (UnsendActionsListActivity.getSelectAllFlag() == 0) {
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
     * Counts from a fresh database query rather than from dataList, so the count stays right after
     * each single delete. With 4 actions the text ends in "4)". Returns at once while tvTotalCount
     * is null.
     */
    public static void updateTotalCount(Activity activity) {
        if (tvTotalCount == null)
            return;
        List<ActionDto> list = ActionDbHandler.getUnsentActionsByStatus(activity, 0);
        tvTotalCount.setText(activity.getResources().getString(
                R.string.no_of_unsent_data)
                + list.size() + ")");
    }

    public final void deleteSelected() {
        // Deletes each selected row in the database and then in the list. The scan restarts after
        // every removal so that shifted indexes are not skipped. It ends when a full pass finds
        // nothing and i passes size. Example with A ticked, B, C ticked: i=0 removes A and
        // restarts; i=1 removes C and restarts; the pass over B finds nothing, i=1 equals size and
        // does no work, and the loop stops.
        for (int i = 0; i <= dataList.size(); i++) {
            // With one row left, the first item is tested whatever i is. Once it is gone, size is
            // 0 and the loop ends on its next test.
            if (dataList.size() == 1
                    && dataList.get(0).isSelected()) {
                ActionDbHandler.deleteAction(UnsendActionsListActivity.this,
                        dataList.get(0).getId());
                dataList.remove(dataList.get(0));
                updateTotalCount(UnsendActionsListActivity.this);
            } else {
                if (i < dataList.size() && dataList.get(i).isSelected()) {
                    ActionDbHandler.deleteAction(UnsendActionsListActivity.this, dataList.get(i).getId());
                    dataList.remove(dataList.get(i));
                    updateTotalCount(UnsendActionsListActivity.this);
                    // restart the scan from the first item
                    i = -1;
                }
            }

        }

        // One redraw after all the removals; the count label was already updated after each
        // delete.
        adapter.notifyDataSetChanged();

        if (dataList.size() == 0) {
            llCheck.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.VISIBLE);
        }
        llCheck.setVisibility(View.GONE);
    }

    public void onClick(View v) {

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

    @Override
    public void onDestroy() {
        // Clears the statics only if they still hold this screen's view, so a newer instance that
        // has already rebound them keeps its references.
        if (tvTotalCount == findViewById(R.id.tv_total_count)) {
            tvTotalCount = null;
            chkSelectAll = null;
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // super finishes this screen first. The intent then brings UnsendDataActivity to the
        // front, clearing anything above it and reusing the existing instance if one is in the
        // task. Its onResume then recounts after the deletions.
        super.onBackPressed();
        Intent intent = new Intent(UnsendActionsListActivity.this,
                UnsendDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
