/*
 * Backs a two-tab pager: position 0 is an inbound tab and position 1 an outbound tab. Each
 * fragment comes from its newInstance factory, and each title is read from string resources
 * through the stored context.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mivaren.com.hdfc.uat.R;

public class CallPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public CallPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Positions other than 0 and 1 get a null title, so position 2 yields null.
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return this.mContext.getResources().getString(R.string.outbound);
        }
        return this.mContext.getResources().getString(R.string.inbound);
    }

    @Override
    public Fragment getItem(int i) {
        // Any nonzero position, not only 1, yields the outbound fragment.
        return i != 0 ? OutboundTabFragment.newInstance() : InboundTabFragment.newInstance();
    }
}
