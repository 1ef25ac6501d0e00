/*
 * Report screen that holds a tabbed pager of report pages. onCreate binds the views, sets the
 * toolbar title, attaches a ReportPagerAdapter to the pager and then links the tab strip to that
 * pager and styles it with the app's display metrics. The home item closes the screen.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.ReportPagerAdapter;
import com.quavedex.views.PagerSlidingTabStrip;

public class ReportActivity extends BaseActivity {
	@InjectView(R.id.vPager)
	ViewPager mViewPager;

	@InjectView(R.id.tabs)
	PagerSlidingTabStrip mTabs;
    private ReportPagerAdapter pagerAdapter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Number of pages kept alive on each side of the current page, so switching tabs does not
     * rebuild nearby pages.
     */
    private final int offscreenPageLimit = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs);
        ButterKnife.inject(this);
        setToolbar(toolbar, R.string.clerk_achievement_report);
        pagerAdapter = new ReportPagerAdapter(getSupportFragmentManager());
		mViewPager.setOffscreenPageLimit(offscreenPageLimit);
		// Gap between pages, in pixels.
		mViewPager.setPageMargin(2);
        mViewPager.setAdapter(pagerAdapter);
		// Linked after the adapter is set, so the strip can read the pages from the pager.
		mTabs.setViewPager(mViewPager);
		setTabsValue(mTabs, AppContext.dm);
	}


    /**
     * Home finishes this screen and is reported as consumed; other items go to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFinish = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            isFinish = true;
            break;
        default:
            isFinish = super.onOptionsItemSelected(item);
            break;
        }
        return isFinish;
    }
}
