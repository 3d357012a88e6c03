/*
 * Specializes MoveOrderTabFragment for inbound orders. It takes the inbound list out of a
 * MoveOrderResponse and picks the screen that an order opens.
 */
package app.core;

import java.util.List;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ReceiveOrderActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.ViewMoveOrderActivity;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;

/** Inbound tab: orders coming to the user; one in transit (status 2) opens the receive screen. */
public class InboundTabFragment extends MoveOrderTabFragment {
    /**
     * Holds the fragment made by the latest newInstance call, so getInstance returns null until
     * newInstance has run once.
     */
    private static InboundTabFragment instance;

    public static InboundTabFragment newInstance() {
        instance = new InboundTabFragment();
        return instance;
    }

    public static InboundTabFragment getInstance() {
        return instance;
    }

    @Override
    protected List<MoveOrderResponse.MoveOrderList> orders(MoveOrderResponse response) {
        return response.getInboundMoveOrderList();
    }

    @Override
    protected Class<?> screenFor(MoveOrderResponse.MoveOrderList order) {
        // Only status 2 opens ReceiveOrderActivity; any other id, such as 3, opens
        // ViewMoveOrderActivity.
        return order.getStatusId() == 2 ? ReceiveOrderActivity.class : ViewMoveOrderActivity.class;
    }
}
