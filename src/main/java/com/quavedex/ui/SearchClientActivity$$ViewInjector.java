/*
 * Binds SearchClientActivity's toolbar and pull-to-refresh list through ButterKnife, failing with
 * the quoted field description when an id is missing or has another type. reset nulls both fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;

public class SearchClientActivity$$ViewInjector<T extends SearchClientActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.ptrRecyclerView = finder.castView(finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'"), R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.ptrRecyclerView = null;
  }
}
