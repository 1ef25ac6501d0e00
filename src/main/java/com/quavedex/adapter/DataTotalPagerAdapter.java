/*
 * Supplies a three-page ViewPager holding CardSendTotalFragment, CardBrowseTotalFragment and
 * RegTotalFragment, titled from the titles list in that order. Each fragment is built on its first
 * getItem call and kept in a public BaseFragment field, so the same instance is returned
 * afterwards.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.BaseFragment;
import com.quavedex.ui.CardBrowseTotalFragment;
import com.quavedex.ui.CardSendTotalFragment;
import com.quavedex.ui.RegTotalFragment;

import java.util.ArrayList;
import java.util.List;

public class DataTotalPagerAdapter extends FragmentStatePagerAdapter {

	public BaseFragment mCardSentFragment,mCardBrowseFragment,
			mRegisterFragment;
	private List<String> titles = new ArrayList<>();

	public DataTotalPagerAdapter(FragmentManager fm) {
		super(fm);
		titles.add("名片发送量");
		titles.add("名片浏览量");
		titles.add("客户注册量");
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment f = null;
		// Any index other than 0, 1 or 2 returns null. getCount limits the pager to the three
		// titles, so adding a page needs both a new title and a new case.
		switch (index) {
		case 0:
			if (null == mCardSentFragment) {
				mCardSentFragment = new CardSendTotalFragment();
			}
			f = mCardSentFragment;
			break;
		case 1:
			if (null == mCardBrowseFragment) {
				mCardBrowseFragment = new CardBrowseTotalFragment();
			}
			f = mCardBrowseFragment;
			break;
		case 2:
			if (null == mRegisterFragment) {
				mRegisterFragment = new RegTotalFragment();
			}
			f = mRegisterFragment;
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

}
