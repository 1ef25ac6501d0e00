/*
 * Binds the twelve view fields of an order-list row holder to views found by id, and clears them
 * again. ButterKnife.inject in the holder's constructor reaches inject here. For each field,
 * findRequiredView looks the id up in the source and throws with the given field description if it
 * is absent, then castView converts the view to the field's declared type. reset sets every field
 * back to null so the holder no longer refers to those views.
 */
package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class OrderListAdapter_xx$ViewHolder$$ViewInjector<T extends OrderListAdapter_xx.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted string only names the field for the error raised when the row layout lacks
		// this id.
		view = finder.findRequiredView(source, R.id.tvNumb, "field 'tvOrderNumb'");
		target.tvOrderNumb = finder.castView(view, R.id.tvNumb, "field 'tvOrderNumb'");
		view = finder.findRequiredView(source, R.id.tvDate, "field 'tvOrderDate'");
		target.tvOrderDate = finder.castView(view, R.id.tvDate, "field 'tvOrderDate'");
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
		// itemLayout is declared as a plain View, so the found view is assigned without castView.
		view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
		target.itemLayout = view;
		view = finder.findRequiredView(source, R.id.tvChangeAmount, "field 'tvChangeAmount'");
		target.tvChangeAmount = finder.castView(view, R.id.tvChangeAmount, "field 'tvChangeAmount'");
		view = finder.findRequiredView(source, R.id.tvFreeAmount, "field 'tvFreeAmount'");
		target.tvFreeAmount = finder.castView(view, R.id.tvFreeAmount, "field 'tvFreeAmount'");
		view = finder.findRequiredView(source, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
		target.tvTotalPayAmount = finder.castView(view, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
	}

	/**
	 * Mirrors inject field by field; a field added to inject must also be cleared here.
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
