/*
 * Binds NavFragment's two view fields to views found by id in the fragment's inflated layout and
 * casts each to its declared type. reset nulls both fields so the fragment keeps no views after it
 * is unbound.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class NavFragment$$ViewInjector<T extends com.quavedex.ui.NavFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The lookup is required, so a layout without this id fails here instead of leaving the field
    // null.
    target.ptrRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source,
        R.id.ptrRecyclerView, "field 'ptrRecyclerView'"), R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.tipsView = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.tipsView,
        "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
  }

  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.tipsView = null;
  }
}
