/*
 * Provides the three pages of a per-clerk data analysis pager, in card-sent, card-browse and
 * register order. Each title sits at the same index as its fragment in getItem. getItem builds
 * each fragment on first use and caches it in a field of the activity, so later calls return the
 * same instance.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.BaseFragment;
import com.quavedex.ui.CardBrowseTotalForClerkFragment;
import com.quavedex.ui.CardSendTotalForClerkFragment;
import com.quavedex.ui.DataAnalysisForClerkActivity;
import com.quavedex.ui.RegisterTotalForClerkFragment;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisForClerkAdapter extends FragmentStatePagerAdapter {

	private List<String> tabs = new ArrayList<String>();

	private DataAnalysisForClerkActivity mActivity;

	public DataAnalysisForClerkAdapter(FragmentManager fm, DataAnalysisForClerkActivity mActivity) {
		super(fm);
		this.mActivity = mActivity;
		// Title order must match the case order in getItem, because both are looked up by the same
		// index.
		tabs.add("名片发送量");
		tabs.add("名片浏览量");
		tabs.add("客户注册量");
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position);
	}

	@Override
	public Fragment getItem(int i) {
		// Typed as BaseFragment, the type the three cached fields can all be assigned to. Any
		// index past 2 returns null.
		BaseFragment fragment = null;
		switch (i) {
		case 0:
			if (mActivity.mCardSentFragment == null) {
				mActivity.mCardSentFragment = new CardSendTotalForClerkFragment();
			}
			fragment = mActivity.mCardSentFragment;
			break;
		case 1:
			if (mActivity.mCardBrowseFragment == null) {
				mActivity.mCardBrowseFragment = new CardBrowseTotalForClerkFragment();
			}
			fragment = mActivity.mCardBrowseFragment;
			break;
		case 2:
			if (mActivity.mRegisterFragment == null) {
				mActivity.mRegisterFragment = new RegisterTotalForClerkFragment();
			}
			fragment = mActivity.mRegisterFragment;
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
