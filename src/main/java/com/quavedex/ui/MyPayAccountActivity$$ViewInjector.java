/*
 * Binds the toolbar and TipsView of a MyPayAccountActivity layout to its fields, casting each
 * found view to the field's type and failing on a missing id; reset nulls both.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class MyPayAccountActivity$$ViewInjector<T extends com.quavedex.ui.MyPayAccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tipsView = null;
  }
}
