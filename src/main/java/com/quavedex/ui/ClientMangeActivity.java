/*
 * Hosts the client lists in a tabbed view pager under a toolbar, with a search action in the menu.
 * onCreate inflates the layout, injects the views, attaches ClientPagerAdapter to the pager and
 * links the tab strip to that pager. The menu either opens the client search screen or closes the
 * activity on home.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.ClientPagerAdapter;
import com.quavedex.views.PagerSlidingTabStrip;

public class ClientMangeActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.vPager)
    ViewPager mViewPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;


    private ClientPagerAdapter pagerAdapter;
    private final int tabCount = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs);
        ButterKnife.inject(this);
        setToolbar(toolbar, R.string.client_manage);


        pagerAdapter = new ClientPagerAdapter(getSupportFragmentManager());
        // A limit of tabCount (2) pages on each side keeps nearby pages alive, so swiping does not
        // destroy and rebuild their fragments and lists.
        mViewPager.setOffscreenPageLimit(tabCount);
        mViewPager.setAdapter(pagerAdapter);

        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mTabs.setViewPager(mViewPager);
        setTabsValue(mTabs , AppContext.dm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_menu_search) {
            startActivity(new Intent(this, SearchClientActivity.class));
        } else {
            // Any other item falls through to the base class, and its answer is returned.
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
