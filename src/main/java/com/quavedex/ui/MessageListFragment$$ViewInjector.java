/*
 * Binds the fragment's pull-to-refresh list and tips view from its layout. inject finds each
 * required id through the ButterKnife finder and casts it into the target field. reset nulls both
 * fields so the fragment stops referencing the views.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class MessageListFragment$$ViewInjector<T extends com.quavedex.ui.MessageListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.tipsView = null;
  }
}
