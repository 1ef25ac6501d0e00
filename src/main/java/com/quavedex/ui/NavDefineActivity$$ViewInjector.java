/*
 * Binds the five view fields of NavDefineActivity to the views found in its layout source, and
 * clears them again on reset.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class NavDefineActivity$$ViewInjector<T extends NavDefineActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is looked up as required, so a missing id fails with the quoted field description;
    // castView then assigns it as the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.otherGridView, "field 'otherGridView'");
    target.otherGridView = finder.castView(view, R.id.otherGridView, "field 'otherGridView'");
    view = finder.findRequiredView(source, R.id.dragGridView, "field 'dragGridView'");
    target.dragGridView = finder.castView(view, R.id.dragGridView, "field 'dragGridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  /**
   * Nulls every bound field so the target no longer refers to its views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.otherGridView = null;
    target.dragGridView = null;
    target.scrollView = null;
    target.tipsView = null;
  }
}
