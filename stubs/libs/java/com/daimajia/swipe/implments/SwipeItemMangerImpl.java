// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.implments.SwipeItemMangerImpl (single mode):
// keeps one row open across view recycling and closes the others when a row starts opening.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Single mode only: there is no setMode or Multiple mode as in the library, where several rows may
 * stay open at once.
 */
public class SwipeItemMangerImpl {
    private final SwipeAdapterInterface adapter;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private int openPosition = -1;

    public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
        this.adapter = adapter;
    }

    public void bind(View view, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.findViewById(resId);
        if (layout == null) throw new IllegalStateException("can not find SwipeLayout in target view");
        RowListener listener = (RowListener) layout.getTag(resId);
        if (listener == null) {
            listener = new RowListener();
            layout.addSwipeListener(listener);
            layout.setTag(resId, listener);
            shownLayouts.add(layout);
        }
        listener.position = position;
        if (position == openPosition) layout.open(false);
        else layout.close(false);
    }

    private final class RowListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            for (SwipeLayout other : shownLayouts) if (other != layout) other.close();
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) openPosition = -1;
        }
    }
}
