/*
 * Supplies the outbound orders from the response and routes each row by status. Status id 1 opens
 * the execute screen; any other status opens the read-only view.
 */
package app.core;

import java.util.List;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ExecutionViewMoveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ViewMoveOrderActivity;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;

/** Outbound tab: orders the user created; one still created (status 1) opens execute/cancel. */
public class OutboundTabFragment extends MoveOrderTabFragment {
    /**
     * Holds the most recent fragment made by newInstance, shared process-wide.
     */
    private static OutboundTabFragment instance;

    public static OutboundTabFragment newInstance() {
        // Each call replaces the stored instance, so getInstance returns the latest one only.
        instance = new OutboundTabFragment();
        return instance;
    }

    /**
     * Returns null until newInstance has been called at least once.
     */
    public static OutboundTabFragment getInstance() {
        return instance;
    }

    @Override
    protected List<MoveOrderResponse.MoveOrderList> orders(MoveOrderResponse response) {
        return response.getOutboundMoveOrderList();
    }

    @Override
    protected Class<?> screenFor(MoveOrderResponse.MoveOrderList order) {
        // Example: status id 1 goes to ExecutionViewMoveOrderActivity, while 2 or 0 goes to
        // ViewMoveOrderActivity.
        return order.getStatusId() == 1 ? ExecutionViewMoveOrderActivity.class : ViewMoveOrderActivity.class;
    }
}
