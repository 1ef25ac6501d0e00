/*
 * Supplies five report tabs to a ViewPager: a summary page, then four ReportFragment pages for
 * today, yesterday, 7 days and 30 days. Tab titles come from mTitles. getItem creates each
 * fragment on its first request and keeps it in a public field, so later requests for the same
 * position return that same instance. The title order in the constructor must match the switch
 * cases, and getCount comes from the title list.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.ReportFragment;
import com.quavedex.ui.ReportSumFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportPagerAdapter extends FragmentStatePagerAdapter {

    public Fragment mSumFragment;
    public Fragment mTodayFragment;
    public Fragment mYesterdayFragment;
    public Fragment mWeekFragment;
    public Fragment mMonthFragment;
    /**
     * Entry i is the title of page i, and the list's size is the page count.
     */
    private List<String> mTitles = new ArrayList<>();

    public ReportPagerAdapter(FragmentManager fm) {
        super(fm);
        mTitles.add("汇总");
        mTitles.add("今日");
        mTitles.add("昨日");
        mTitles.add("7天");
        mTitles.add("30天");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The arguments 1, 2, 7 and 30 go, in that order, to the today, yesterday, 7-day and
        // 30-day tabs.
        switch (position) {
            case 0:
                if (mSumFragment == null)
                    mSumFragment = new ReportSumFragment();
                fragment = mSumFragment;
                break;

            case 1:
                if (mTodayFragment == null)
                    mTodayFragment = ReportFragment.newInstance(1);
                fragment = mTodayFragment;
                break;
            case 2:
                if (mYesterdayFragment == null)
                    mYesterdayFragment = ReportFragment.newInstance(2);
                fragment = mYesterdayFragment;
                break;

            case 3:
                if (mWeekFragment == null)
                    mWeekFragment = ReportFragment.newInstance(7);
                fragment = mWeekFragment;
                break;
            case 4:
                if (mMonthFragment == null)
                    mMonthFragment = ReportFragment.newInstance(30);
                fragment = mMonthFragment;
                break;
            // Positions past 4 return null; while the title list holds five entries, getCount
            // stops the pager from asking for them.
            default:
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return mTitles.size();
    }
}
