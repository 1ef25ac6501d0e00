/*
 * Binds the selection activity's view fields from a layout source and later clears them. inject
 * looks up each of the ten views by id, casting the ones held in typed fields before assigning
 * them. reset sets the same ten fields back to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SelectProductActivity$$ViewInjector<T extends com.quavedex.ui.SelectProductActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the target field, which ButterKnife puts in the error
   * it raises when a required id is not found in the source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvNav, "field 'tvNav'");
    target.tvNav = finder.castView(view, R.id.tvNav, "field 'tvNav'");
    view = finder.findRequiredView(source, R.id.tvBrand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tvBrand, "field 'tvBrand'");
    // navView and brandView are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.navView, "field 'navView'");
    target.navView = view;
    view = finder.findRequiredView(source, R.id.brandView, "field 'brandView'");
    target.brandView = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lvNav, "field 'lvNav'");
    target.lvNav = finder.castView(view, R.id.lvNav, "field 'lvNav'");
    view = finder.findRequiredView(source, R.id.lvBrand, "field 'lvBrand'");
    target.lvBrand = finder.castView(view, R.id.lvBrand, "field 'lvBrand'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  /**
   * Nulls every field that inject set, so the target holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.tvNav = null;
    target.tvBrand = null;
    target.navView = null;
    target.brandView = null;
    target.recyclerView = null;
    target.lvNav = null;
    target.lvBrand = null;
    target.tipsView = null;
  }
}
