/*
 * Binds the product list screen's views for ButterKnife. inject looks up the pull-to-refresh list,
 * toolbar and tips view by id in the source and stores each, cast to the field's type, on the
 * target activity; reset clears the same three fields.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ProductListActivity$$ViewInjector<T extends com.quavedex.ui.ProductListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  /**
   * Clearing the fields lets the activity drop its view references once the binding is released.
   */
  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.tipsView = null;
  }
}
