/*
 * Supplies a ViewPager with one NavFragment page per navigation entry, titled by the entry's name.
 * Fragments are cached by entry id so that repeated getItem calls for the same id return the same
 * instance.
 */
package com.quavedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.quavedex.entity.NavEntity;
import com.quavedex.ui.NavFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreHomeAdapter extends FragmentStatePagerAdapter {
	private List<NavEntity> mNavList;
	/**
	 * Maps an entry id to the fragment made for it. Entries are never removed, including when
	 * setData replaces the list.
	 */
	private Map<String, Fragment> mFragmentMap = new HashMap<String, Fragment>();

	public StoreHomeAdapter(FragmentManager fm, List<NavEntity> data) {
		super(fm);
		this.mNavList = data;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mNavList.get(position).name;
	}


	@Override
	public Fragment getItem(int position) {
		final NavEntity entity = mNavList.get(position);
		Fragment fragment;
		// Two entries with the same id share one fragment, which was built from whichever of them
		// was requested first.
		if (mFragmentMap.containsKey(entity.id)) {
			fragment = mFragmentMap.get(entity.id);
		} else {
			fragment = NavFragment.newInstance(entity);
			mFragmentMap.put(entity.id, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mNavList == null ? 0 : mNavList.size();
	}

	/**
	 * Only replaces the list; cached fragments stay keyed by id, and notifying the pager is left
	 * to the caller.
	 */
	public void setData(List<NavEntity> data) {
		this.mNavList = data;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

}
