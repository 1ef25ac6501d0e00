package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * Binds the row views of item_product_list_clerk to ProductListForClerkAdapter.ViewHolder.
 */
public class ProductListForClerkAdapter$ViewHolder$$ViewInjector<T extends ProductListForClerkAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.ivPic, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
    target.tvSupplyPrice = finder.castView(view, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
  }

  @Override public void reset(T target) {
    target.ivThumb = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvSupplyPrice = null;
  }
}
