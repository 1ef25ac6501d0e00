/*
 * Pages one NavFragment per NavEntity, titled with the entity's name. Fragments are kept in a map
 * keyed by nav id, so getItem returns the same fragment each time for a given id.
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

public class BrandPagerAdapter extends FragmentStatePagerAdapter
{
	private List<NavEntity> data;
	private Map<String, Fragment> fragments = new HashMap<String, Fragment>();

	@Override
	public CharSequence getPageTitle(int position)
	{
		return data.get(position).name;
	}

	public BrandPagerAdapter(FragmentManager fm, List<NavEntity> data)
	{
		super(fm);
		this.data = data;
	}

	@Override
	public Fragment getItem(int i)
	{
		NavEntity nav = data.get(i);
		Fragment navFragmen;
		// Two entries with the same id share one fragment, and the map is kept when setData swaps
		// the list.
		if (fragments.containsKey(nav.id))
		{
			navFragmen = (Fragment) fragments.get(nav.id);
		} else
		{
			navFragmen = NavFragment.newInstance(nav);
			fragments.put(nav.id, (NavFragment) navFragmen);
		}
		return navFragmen;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero pages.
		return (data == null) ? 0 : data.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	public void setData(List<NavEntity> data)
	{
		this.data = data;
	}
}
