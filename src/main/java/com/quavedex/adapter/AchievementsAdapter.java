/*
 * Supplies the five pages of the achievements tab pager, pairing each title with a fragment held
 * on the owning activity. The constructor fills the title list in page order. getCount and
 * getPageTitle read that list, and getItem maps the same indices to fragments. getItem creates
 * each fragment on first request and stores it back in the activity field, so later calls for that
 * page reuse the same instance.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.AchievementsActivity;
import com.quavedex.ui.AchievementsMonthFragment;
import com.quavedex.ui.AchievementsSumFragment;
import com.quavedex.ui.AchievementsTodayFragment;
import com.quavedex.ui.AchievementsWeekFragment;
import com.quavedex.ui.AchievementsYesterdayFragment;

import java.util.ArrayList;
import java.util.List;

public class AchievementsAdapter extends FragmentStatePagerAdapter {
	/**
	 * Titles in page order. Their count is getCount, so title i here must match case i in getItem.
	 */
	private List<String> tabs = new ArrayList<String>();

	private AchievementsActivity mActivity;

	public AchievementsAdapter(FragmentManager fm,AchievementsActivity mActivity) {
		super(fm);
		this.mActivity = mActivity;
		tabs.add("汇总");
		tabs.add("今日");
		tabs.add("昨日");
		tabs.add("7天");
		tabs.add("30天");
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position);
	}

	@Override
	public Fragment getItem(int i) {
		// Stays null for any index outside 0 to 4. The pager asks only for indices below getCount,
		// which is 5.
		Fragment fragment = null;
		switch (i) {
		case 0:
			if (mActivity.mSumFragment == null) {
				mActivity.mSumFragment = new AchievementsSumFragment();
			}
			fragment = mActivity.mSumFragment;
			break;
		case 1:
			if (mActivity.mTodayFragment == null) {
				mActivity.mTodayFragment = new  AchievementsTodayFragment();
			}
			fragment = mActivity.mTodayFragment;
			break;
		case 2:
			if (mActivity.mYesterdayFragment == null) {
				mActivity.mYesterdayFragment = new  AchievementsYesterdayFragment();
			}
			fragment = mActivity.mYesterdayFragment;
			break;
		case 3:
			if (mActivity.mWeekFragment == null) {
				mActivity.mWeekFragment = new AchievementsWeekFragment();
			}
			fragment = mActivity.mWeekFragment;
			break;
		case 4:
			if (mActivity.mMonthFragment == null) {
				mActivity.mMonthFragment = new AchievementsMonthFragment();
			}
			fragment = mActivity.mMonthFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
}
