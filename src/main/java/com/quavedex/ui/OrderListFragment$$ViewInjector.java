/*
 * Binds the order list layout's views to OrderListFragment's fields, and clears them again. inject
 * looks up each view by resource id in the source and casts it to the field's type. reset nulls
 * the same eight fields, so the fragment keeps no view references after its layout is gone.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class OrderListFragment$$ViewInjector<T extends OrderListFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field. The string names the field for that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    // The tvState id fills the field named tvOrderState.
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tvState, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tvStartDate, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tvEndDate, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tvQuery, "field 'tvQuery'");
    target.tvQuery = finder.castView(view, R.id.tvQuery, "field 'tvQuery'");
    // headView is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = view;
  }

  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.tipsView = null;
    target.tvOrderState = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvQuery = null;
    target.headView = null;
  }
}
