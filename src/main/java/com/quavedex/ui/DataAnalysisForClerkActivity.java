/*
 * Shows a data-analysis screen of swipeable pages with a tab strip above them. initViewValue
 * builds a DataAnalysisForClerkAdapter from the support fragment manager, attaches it to the
 * ViewPager and links the PagerSlidingTabStrip to that pager.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.quavedex.R;
import com.quavedex.adapter.DataAnalysisForClerkAdapter;
import com.quavedex.AppContext;
import com.quavedex.listener.ViewInitInterface;
import com.quavedex.views.PagerSlidingTabStrip;

public class DataAnalysisForClerkActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener {

    /**
     * With an offscreen limit of 3, pages up to three positions away from the current one are kept
     * instead of being destroyed when the user swipes.
     */
    private final int PAGER_NUMBER = 3;
    private ViewPager mViewPager;
    private DataAnalysisForClerkAdapter mPagerAdapter;
    private PagerSlidingTabStrip mTabs;
    public BaseFragment mRegisterFragment;
    public BaseFragment mCardBrowseFragment;
    public BaseFragment mCardSentFragment;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs_layout);
        initFindView();
        initViewValue();
        initViewEvent();
    }

    @Override
    public void initFindView() {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.data_analysis);
        mPagerAdapter = new DataAnalysisForClerkAdapter(getSupportFragmentManager(), this);
        mViewPager.setOffscreenPageLimit(PAGER_NUMBER);
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter is attached before the strip is linked, so the strip has pages to build its
        // tabs from.
        mTabs.setViewPager(mViewPager);
        // Tab styling uses the display metrics held in AppContext.dm.
        setTabsValue(mTabs, AppContext.dm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar home button closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
