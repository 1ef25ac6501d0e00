package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * Binds the row views of item_product_list_manager to ProductListAdapter.ViewHolder.
 */
public class ProductListAdapter$ViewHolder$$ViewInjector<T extends ProductListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.ivEdit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.ivEdit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.ivOffSale, "field 'ivOffSale'");
    target.ivOffSale = finder.castView(view, R.id.ivOffSale, "field 'ivOffSale'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
    target.tvSupplyPrice = finder.castView(view, R.id.tvSupplyPrice, "field 'tvSupplyPrice'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
  }

  @Override public void reset(T target) {
    target.ivPic = null;
    target.ivEdit = null;
    target.ivOffSale = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSupplyPrice = null;
    target.itemLayout = null;
    target.ivShare = null;
  }
}
