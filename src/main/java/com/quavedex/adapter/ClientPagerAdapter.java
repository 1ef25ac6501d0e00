/*
 * Supplies a two-page ViewPager with ClientFragment instances: page 0 is built with argument 1 and
 * page 1 with argument 0, and each takes its title from the titles list. Each fragment is created
 * on first request and cached in a public field, so later getItem calls return the same instance.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.ClientFragment;

import java.util.ArrayList;
import java.util.List;

public class ClientPagerAdapter extends FragmentStatePagerAdapter {

	public Fragment mActivatedFragment, mUnActivatedFragment;
	private List<String> titles = new ArrayList<>();

	public ClientPagerAdapter(FragmentManager fm) {
		super(fm);
		titles.add("激活用户");
		titles.add("未激活用户");
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment f = null;
		// Indexes other than 0 and 1 fall through and return null. getCount limits the pager to
		// the size of titles, so the cases and the titles must stay in step.
		switch (index) {
		case 0:
			if (null == mActivatedFragment) {
				mActivatedFragment = ClientFragment
						.newInstance(1);
			}
			f = mActivatedFragment;
			break;
		case 1:
			if (null == mUnActivatedFragment) {
				mUnActivatedFragment = ClientFragment
						.newInstance(0);
			}
			f = mUnActivatedFragment;
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

}
