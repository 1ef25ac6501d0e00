/*
 * Binds the toolbar, web view and progress bar of an OpenURLActivity layout to the activity's
 * same-named fields, and clears those fields again on reset.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OpenURLActivity$$ViewInjector<T extends OpenURLActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout lacking the id fails here with the quoted
    // field name in the message; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
