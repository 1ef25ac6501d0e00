/*
 * Binds three views of ClientFragment by resource id. inject finds each id in the given source as
 * a required view and casts it into the matching field. reset sets the same three fields back to
 * null, so the target holds no references to those views.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ClientFragment$$ViewInjector<T extends com.quavedex.ui.ClientFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    view = finder.findRequiredView(source, R.id.tvSendMessage, "field 'tvSendMessage'");
    target.tvSendMessage = finder.castView(view, R.id.tvSendMessage, "field 'tvSendMessage'");
  }

  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.tipsView = null;
    target.tvSendMessage = null;
  }
}
