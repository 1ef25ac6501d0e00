/*
 * Looks up twenty-one views of the product editing screen in source by id and assigns each to the
 * field of the same name on target, with one exception: btnSave takes the view whose id is
 * btnPost. Five of them, btnSave, btnCancel, brandView, navView and timeView, get a debouncing
 * listener that hands the clicked view to target.doClick, so that one method receives all five
 * clicks and must distinguish them by the view passed in. reset nulls every field that inject
 * assigns and leaves the listeners on the views.
 */
package com.quavedex.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;
import com.quavedex.views.PopupListView;
import com.quavedex.views.TipsView;

/**
 * Binds EditProductActivity's views by id and wires the five clickable views to doClick.
 * ButterKnife.inject in onCreate invokes it.
 */
public class EditProductActivity$$ViewInjector<T extends com.quavedex.ui.EditProductActivity> implements ButterKnife.Injector<T> {
  /**
   * Bindings run in the order written. Each one throws on a missing id or on a view that does not
   * match the field's type, which stops inject at that point and leaves all later fields null. The
   * quoted description only names the field in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.etStock, "field 'etStock'");
    target.etStock = finder.castView(view, R.id.etStock, "field 'etStock'");
    view = finder.findRequiredView(source, R.id.etAlertStock, "field 'etAlertStock'");
    target.etAlertStock = finder.castView(view, R.id.etAlertStock, "field 'etAlertStock'");
    view = finder.findRequiredView(source, R.id.etSupplyPrice, "field 'etSupplyPrice'");
    target.etSupplyPrice = finder.castView(view, R.id.etSupplyPrice, "field 'etSupplyPrice'");
    // btnSave is bound from the id btnPost, so the field name and the layout id differ here.
    view = finder.findRequiredView(source, R.id.btnPost, "field 'btnSave' and method 'doClick'");
    target.btnSave = finder.castView(view, R.id.btnPost, "field 'btnSave'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts after the first click has run, so two quick taps normally reach doClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'doClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBrand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tvBrand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tvNav, "field 'tvNav'");
    target.tvNav = finder.castView(view, R.id.tvNav, "field 'tvNav'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // brandView, navView and timeView are kept as plain View without a cast. tvBrand, tvNav and
    // tvTime, and lvBrand, lvNav and lvTime, are separate views that are found under their own
    // ids.
    view = finder.findRequiredView(source, R.id.brandView, "field 'brandView' and method 'doClick'");
    target.brandView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.navView, "field 'navView' and method 'doClick'");
    target.navView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.timeView, "field 'timeView' and method 'doClick'");
    target.timeView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lvBrand, "field 'lvBrand'");
    target.lvBrand = finder.castView(view, R.id.lvBrand, "field 'lvBrand'");
    view = finder.findRequiredView(source, R.id.lvNav, "field 'lvNav'");
    target.lvNav = finder.castView(view, R.id.lvNav, "field 'lvNav'");
    view = finder.findRequiredView(source, R.id.lvTime, "field 'lvTime'");
    target.lvTime = finder.castView(view, R.id.lvTime, "field 'lvTime'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulls the fields in the same order as inject. A field added to inject has to be cleared here
   * too, or target keeps a reference to the old view after reset.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.tipsView = null;
    target.etName = null;
    target.etPrice = null;
    target.etDesc = null;
    target.etStock = null;
    target.etAlertStock = null;
    target.etSupplyPrice = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.tvBrand = null;
    target.tvNav = null;
    target.tvTime = null;
    target.toolbar = null;
    target.brandView = null;
    target.navView = null;
    target.timeView = null;
    target.lvBrand = null;
    target.lvNav = null;
    target.lvTime = null;
    target.recyclerView = null;
  }
}
