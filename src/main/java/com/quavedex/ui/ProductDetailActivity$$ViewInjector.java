/*
 * Binds ProductDetailActivity's twelve view fields from its layout. inject looks up each required
 * view by id in the source and casts it to the field's type, and reset sets every one of them back
 * to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ProductDetailActivity$$ViewInjector<T extends com.quavedex.ui.ProductDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    // The dataView field is bound to the view with id scrollView and kept as a plain View, so no
    // cast is applied.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'dataView'");
    target.dataView = view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.tvDesc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Field names differ from ids here (viewPager from vPager, tvNum from tvCount), so the
    // description strings name the field rather than the id.
    view = finder.findRequiredView(source, R.id.vPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvCount, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
    target.tvSupplyPrice = finder.castView(view, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
    view = finder.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tvPrice2, "field 'tvPrice2'");
    // The two price layouts are plain Views; init shows one and hides the other according to role.
    view = finder.findRequiredView(source, R.id.priceLayoutClerk, "field 'priceLayoutClerk'");
    target.priceLayoutClerk = view;
    view = finder.findRequiredView(source, R.id.priceLayoutManager, "field 'priceLayoutManager'");
    target.priceLayoutManager = view;
  }

  /**
   * Only the activity's references are dropped, so inject must run again before these fields are
   * used.
   */
  @Override public void reset(T target) {
    target.tipsView = null;
    target.dataView = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductDesc = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tvNum = null;
    target.tvSupplyPrice = null;
    target.tvPrice2 = null;
    target.priceLayoutClerk = null;
    target.priceLayoutManager = null;
  }
}
