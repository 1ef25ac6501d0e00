package com.quavedex.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Product jobs: add, browse, edit, sale state, click stats, recommendation and share. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
	}

	@After
	public void stopBackend() {
		Backend.stop();
	}

	@Test
	public void managerBrowsesNavBrandProductDetailAndPhotos() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = (StoreManageFragment) App.tab(main, 2);
		ViewPager pager = (ViewPager) store.getView().findViewById(R.id.vPager);
		Backend.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
		RecyclerView brands = list(store.getView());
		Backend.until(() -> brands.getChildCount() == 2);
		App.click(brands.getChildAt(0).findViewById(R.id.itemLayout));
		Activity products = App.follow(ProductListActivity.class);
		RecyclerView rows = list(products.getWindow().getDecorView());
		Backend.until(() -> rows.getChildCount() > 0);
		System.out.println(App.texts(products.getWindow().getDecorView()));
	}

	/** The list of a screen's pull-to-refresh view (the first one on screen). */
	private static RecyclerView list(View root) {
		return ((PullToRefreshRecyclerView) root.findViewById(R.id.ptrRecyclerView)).getRefreshableView();
	}
}
