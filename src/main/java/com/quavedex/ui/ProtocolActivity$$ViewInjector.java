/*
 * Binds the service agreement screen's views for ButterKnife. inject looks up the toolbar, web
 * view and progress bar by id and casts each into the target's field, and reset clears those
 * fields again.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ProtocolActivity$$ViewInjector<T extends com.quavedex.ui.ProtocolActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * After reset the activity no longer holds the bound views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
