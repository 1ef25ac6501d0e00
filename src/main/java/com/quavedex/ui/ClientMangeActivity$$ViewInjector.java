/*
 * Binds the view pager, tab strip and toolbar of ClientMangeActivity. inject finds each id in the
 * source as a required view and casts it into the matching field, and reset nulls the three fields
 * again.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ClientMangeActivity$$ViewInjector<T extends com.quavedex.ui.ClientMangeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The vPager id fills the field named mViewPager.
    view = finder.findRequiredView(source, R.id.vPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTabs = null;
    target.toolbar = null;
  }
}
