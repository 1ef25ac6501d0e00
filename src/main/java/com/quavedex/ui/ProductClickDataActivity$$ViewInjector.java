/*
 * Binds ProductClickDataActivity's four view fields. inject finds each required view by id in the
 * source and casts it to the field's type, and reset sets them back to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ProductClickDataActivity$$ViewInjector<T extends com.quavedex.ui.ProductClickDataActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    // dataView is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
    target.dataView = view;
  }

  /**
   * Drops the activity's references to the bound views, in the same order inject filled them.
   */
  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.tipsView = null;
    target.dataView = null;
  }
}
