// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.interfaces.SwipeAdapterInterface: tells the
// item manager which child of a row is its SwipeLayout.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}
