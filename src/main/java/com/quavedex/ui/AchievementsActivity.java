/*
 * Hosts the clerk achievement screen: a toolbar, a ViewPager filled by AchievementsAdapter, and a
 * tab strip bound to that pager. onCreate runs the three ViewInitInterface steps in order, and
 * initViewValue depends on the views that initFindView found. The toolbar's home button closes the
 * screen.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.quavedex.R;
import com.quavedex.adapter.AchievementsAdapter;
import com.quavedex.base.AppContext;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.views.PagerSlidingTabStrip;

/**
 * 每个店铺的每个店员业绩统计。
 */
public class AchievementsActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener{
    /**
     * As the offscreen page limit, 5 keeps up to five pages on each side of the current one alive
     * instead of destroying them.
     */
    private final int PAGER_NUMBER = 5;

    public Fragment mTodayFragment, mYesterdayFragment, mWeekFragment, mMonthFragment, mSumFragment;

    private Toolbar toolbar;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private AchievementsAdapter mPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs_layout);

        initFindView();
        initViewEvent();
        initViewValue();
    }

    @Override
    public void initFindView() {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initViewEvent() {
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.clerk_achievement_report);

        mPagerAdapter = new AchievementsAdapter(getSupportFragmentManager(), this);
        mViewPager.setOffscreenPageLimit(PAGER_NUMBER);
        mViewPager.setPageMargin(2);
        mViewPager.setAdapter(mPagerAdapter);
        // setViewPager reads the pager's adapter, so it must follow setAdapter.
        mTabs.setViewPager(mViewPager);
        // AppContext.dm is ready here because the Application's onCreate runs before any activity
        // is created.
        setTabsValue(mTabs, AppContext.dm);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and consumes the event; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
