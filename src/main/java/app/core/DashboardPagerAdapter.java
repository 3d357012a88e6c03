package app.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mivaren.com.hdfc.models.server_responses.DashboardResponse;

/**
 * The dashboard's three pie-chart pages: today, week to date, month to date. The pages read the stored
 * dashboard themselves; a new adapter (a new case type) builds fresh pages.
 */
public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"Today", "WTD", "MTD"};
    private final DashboardResponse response;

    public DashboardPagerAdapter(FragmentManager fragmentManager, DashboardResponse response) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.response = response;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TodayPieChartFragment.Companion.create();
        }
        return position == 1 ? WtdPieChartFragment.Companion.create() : MtdPieChartFragment.Companion.newInstance();
    }

    @Override
    public int getCount() {
        return response == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
