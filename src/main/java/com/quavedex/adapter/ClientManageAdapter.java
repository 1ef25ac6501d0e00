/*
 * Backs a two-page pager that splits clients into activated and unactivated lists. Titles are kept
 * in page order, and getItem returns the matching fragment from the owning activity. It creates
 * the fragment once and stores it there, so repeated requests reuse the same instance. Indices
 * other than 0 and 1 yield null.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavedex.ui.ActivatedClientsFragment;
import com.quavedex.ui.ClientMangeActivity;
import com.quavedex.ui.UnActivatedClientsFragment;

import java.util.ArrayList;
import java.util.List;

public class ClientManageAdapter extends FragmentStatePagerAdapter {

	private List<String> tabs = new ArrayList<String>();

	private ClientMangeActivity mActivity;

	public ClientManageAdapter(FragmentManager fm, ClientMangeActivity mActivity) {
		super(fm);
		this.mActivity = mActivity;
		tabs.add("激活用户");
		tabs.add("未激活用户");
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		switch (i) {
		case 0:
			// The activity field doubles as the cache, so a fragment the activity already holds is
			// returned instead of a new one.
			if (mActivity.mActivatedFragment == null) {
				mActivity.mActivatedFragment = new ActivatedClientsFragment();
			}
			fragment = mActivity.mActivatedFragment;
			break;
		case 1:
			if (mActivity.mUnActivatedFragment == null) {
				mActivity.mUnActivatedFragment = new UnActivatedClientsFragment();
			}
			fragment = mActivity.mUnActivatedFragment;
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
