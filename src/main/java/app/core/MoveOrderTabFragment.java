/*
 * Builds a refreshable list of move orders for one tab, with the orders taken from the static
 * response held by MoveOrderActivity. Subclasses choose the list and the screen a row opens. The
 * list is read once, when the view is created, so a later fetch shows here only after the view is
 * built again. Tapping a row sends that order to the chosen screen as Gson JSON. Pulling down asks
 * the hosting activity to fetch again.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.uat.R;

/**
 * One tab of MoveOrderActivity: lists MoveOrderActivity.moveOrderResponse's orders of its
 * direction; a row opens the order's screen with the order as JSON in "move_order_list"; pulling
 * down fetches the orders again.
 */
public abstract class MoveOrderTabFragment extends Fragment {
    /**
     * Public so that other code can reach the refresh indicator. It is null until onCreateView
     * runs. This class never stops the spinner itself.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /** The orders of this tab from the last fetch. */
    protected abstract List<MoveOrderResponse.MoveOrderList> orders(MoveOrderResponse response);

    /** The screen that a row of this tab opens. */
    protected abstract Class<?> screenFor(MoveOrderResponse.MoveOrderList order);

    /**
     * Sets up the empty-state text, the adapter, the row taps and the refresh hook, all from one
     * snapshot of the list.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_order_tab, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        ListView listView = view.findViewById(R.id.list_move_orders);
        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        // A static field read at this moment. If it is null, the tab shows the no-data text and
        // not an error.
        MoveOrderResponse response = MoveOrderActivity.moveOrderResponse;
        // orders() is called once for the null check and again for the value, so subclasses should
        // return the same list both times. A null response or a null list becomes an empty list.
        final List<MoveOrderResponse.MoveOrderList> list = response == null || orders(response) == null
                ? new ArrayList<MoveOrderResponse.MoveOrderList>() : orders(response);
        // The no-data text is set only here, so it does not change when the list changes later.
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Overrides getView to fill the custom row layout, so the ArrayAdapter never relies on the
        // items' toString.
        listView.setAdapter(new ArrayAdapter<MoveOrderResponse.MoveOrderList>(requireContext(), R.layout.row_move_order_list, list) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // Inflating with the parent but without attaching keeps the row's XML layout
                // params. A recycled row is refilled in full below.
                if (row == null) row = LayoutInflater.from(getContext()).inflate(R.layout.row_move_order_list, parent, false);
                // Reads the captured list directly; the adapter holds the same list instance.
                MoveOrderResponse.MoveOrderList order = list.get(position);
                ((TextView) row.findViewById(R.id.txtMoveOrderNo)).setText(order.getMoveOrderNo());
                ((TextView) row.findViewById(R.id.txtStatus)).setText(order.getStatus());
                ((TextView) row.findViewById(R.id.txtLocation)).setText(order.getFromLocation() + " → " + order.getToLocation());
                ((TextView) row.findViewById(R.id.txtPartNumbers)).setText(order.getPartNumbers());
                ((TextView) row.findViewById(R.id.txtCreatedDate)).setText(order.getCreatedDate());
                return row;
            }
        });
        // The position maps into the same list the adapter shows.
        listView.setOnItemClickListener((parent, row, position, id) -> {
            MoveOrderResponse.MoveOrderList order = list.get(position);
            Intent intent = new Intent(getActivity(), screenFor(order));
            // The receiving screen reads the order back from the "move_order_list" extra as JSON
            // text.
            intent.putExtra("move_order_list", new Gson().toJson(order));
            startActivity(intent);
        });
        // Outside MoveOrderActivity a pull does nothing, and the spinner is left for the activity
        // to stop.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getActivity() instanceof MoveOrderActivity) ((MoveOrderActivity) getActivity()).fetchMoveOrders(false);
        });
        return view;
    }
}
