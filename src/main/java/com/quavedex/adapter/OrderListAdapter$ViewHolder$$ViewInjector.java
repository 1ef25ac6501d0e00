/*
 * Binds the twelve view fields of OrderListAdapter.ViewHolder from an inflated order row. Each
 * field is found with findRequiredView, which throws with the quoted field name when the id is
 * absent, and is then cast to the field's type. reset nulls the same twelve fields. Several layout
 * ids differ from the field names; for example, tvNumb fills tvOrderNumb and ivPic fills
 * ivProductThumb.
 */
package com.quavedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class OrderListAdapter$ViewHolder$$ViewInjector<T extends OrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines finds one view, then casts it and stores it, in the same order as the
    // holder's field declarations.
    view = finder.findRequiredView(source, R.id.tvNumb, "field 'tvOrderNumb'");
    target.tvOrderNumb = finder.castView(view, R.id.tvNumb, "field 'tvOrderNumb'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tvDate, "field 'tvOrderDate'");
    // The generic tvName and tvCount ids feed the product name and product count fields.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tvCount, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvProductTotalPrice'");
    target.tvProductTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvProductTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvReceiver, "field 'tvOrderReceiver'");
    target.tvOrderReceiver = finder.castView(view, R.id.tvReceiver, "field 'tvOrderReceiver'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tvState, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivProductThumb'");
    target.ivProductThumb = finder.castView(view, R.id.ivPic, "field 'ivProductThumb'");
    // itemLayout stays a plain View, so no cast is done.
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = view;
    // The last three ids match their field names; tvChangeAmount is the button OrderListAdapter
    // shows or hides per order.
    view = finder.findRequiredView(source, R.id.tvChangeAmount, "field 'tvChangeAmount'");
    target.tvChangeAmount = finder.castView(view, R.id.tvChangeAmount, "field 'tvChangeAmount'");
    view = finder.findRequiredView(source, R.id.tvFreeAmount, "field 'tvFreeAmount'");
    target.tvFreeAmount = finder.castView(view, R.id.tvFreeAmount, "field 'tvFreeAmount'");
    view = finder.findRequiredView(source, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
    target.tvTotalPayAmount = finder.castView(view, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
  }

  /**
   * Releases every view reference taken in inject.
   */
  @Override public void reset(T target) {
    target.tvOrderNumb = null;
    target.tvOrderDate = null;
    target.tvProductName = null;
    target.tvProductCount = null;
    target.tvProductTotalPrice = null;
    target.tvOrderReceiver = null;
    target.tvOrderState = null;
    target.ivProductThumb = null;
    target.itemLayout = null;
    target.tvChangeAmount = null;
    target.tvFreeAmount = null;
    target.tvTotalPayAmount = null;
  }
}
