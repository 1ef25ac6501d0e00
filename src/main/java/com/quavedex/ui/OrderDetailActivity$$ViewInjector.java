/*
 * Binds the order-detail screen's views to the activity's fields and unbinds them again. inject
 * looks up each id in the given source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on the target. reset later sets the same twenty fields back
 * to null. Each lookup is independent, so their order does not matter, but every lookup is
 * required, so a layout missing any of these ids fails the whole injection.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

/**
 * Generic over the activity type so that subclasses of OrderDetailActivity can be injected too;
 * the fields it writes must not be private because they are assigned directly.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.quavedex.ui.OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the finder searches, which is the activity itself when this runs through
   * ButterKnife.inject(this); the local view is reused for each lookup, and the quoted description
   * appears in the failure message when an id is absent or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCall, "field 'ivCall'");
    target.ivCall = (ImageView) finder.castView(view, R.id.ivCall, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.tvTotalCount, "field 'tvTotalCount'");
    target.tvTotalCount = (TextView) finder.castView(view, R.id.tvTotalCount, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, R.id.tvTotalCount2, "field 'tvTotalCount2'");
    target.tvTotalCount2 = (TextView) finder.castView(view, R.id.tvTotalCount2, "field 'tvTotalCount2'");
    view = finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    target.tvTotalAmount = (TextView) finder.castView(view, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
    target.tvTotalPayAmount = (TextView) finder.castView(view, R.id.tvTotalPayAmount, "field 'tvTotalPayAmount'");
    view = finder.findRequiredView(source, R.id.tvTotalPayAmount2, "field 'tvTotalPayAmount2'");
    target.tvTotalPayAmount2 = (TextView) finder.castView(view, R.id.tvTotalPayAmount2, "field 'tvTotalPayAmount2'");
    view = finder.findRequiredView(source, R.id.tvOrderNumb, "field 'tvOrderNumb'");
    target.tvOrderNumb = (TextView) finder.castView(view, R.id.tvOrderNumb, "field 'tvOrderNumb'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvReceiver, "field 'tvReceiver'");
    target.tvReceiver = (TextView) finder.castView(view, R.id.tvReceiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvOrderState, "field 'tvOrderState'");
    target.tvOrderState = (TextView) finder.castView(view, R.id.tvOrderState, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
    // The id container maps to the field containerLayout, so the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.container, "field 'containerLayout'");
    target.containerLayout = (LinearLayout) finder.castView(view, R.id.container, "field 'containerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvDeliver, "field 'tvDeliver'");
    target.tvDeliver = (TextView) finder.castView(view, R.id.tvDeliver, "field 'tvDeliver'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = (TipsView) finder.castView(view, R.id.tipsView, "field 'tipsView'");
    // cashCouponView is declared as a plain View, so no castView step is needed; the activity only
    // toggles its visibility.
    view = finder.findRequiredView(source, R.id.cashCouponView, "field 'cashCouponView'");
    target.cashCouponView = view;
    view = finder.findRequiredView(source, R.id.tvFreeInfo, "field 'tvFreeInfo'");
    target.tvFreeInfo = (TextView) finder.castView(view, R.id.tvFreeInfo, "field 'tvFreeInfo'");
    view = finder.findRequiredView(source, R.id.tvChangeAmount, "field 'tvChangeAmount'");
    target.tvChangeAmount = (TextView) finder.castView(view, R.id.tvChangeAmount, "field 'tvChangeAmount'");
  }

  /**
   * Clears every field that inject set so the activity stops holding its view references; after
   * reset, dereferencing any of these fields throws NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.ivCall = null;
    target.tvTotalCount = null;
    target.tvTotalCount2 = null;
    target.tvTotalAmount = null;
    target.tvTotalPayAmount = null;
    target.tvTotalPayAmount2 = null;
    target.tvOrderNumb = null;
    target.tvDate = null;
    target.tvReceiver = null;
    target.tvAddress = null;
    target.tvOrderState = null;
    target.tvMessage = null;
    target.containerLayout = null;
    target.toolbar = null;
    target.tvDeliver = null;
    target.scrollView = null;
    target.tipsView = null;
    target.cashCouponView = null;
    target.tvFreeInfo = null;
    target.tvChangeAmount = null;
  }
}
