/*
 * Binds GoodsDetailActivity's annotated view fields to views looked up by id, and wires the
 * product picture's click to the activity. inject must run after the content view is set, because
 * each lookup is required and fails if its id is absent. The string passed with each lookup names
 * the field it fills. reset clears the same seven fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class GoodsDetailActivity$$ViewInjector<T extends GoodsDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    // The scroll view is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'dataView'");
    target.dataView = view;
    view = finder.findRequiredView(source, R.id.ivProductPic, "field 'ivProductPic' and method 'doClick'");
    target.ivProductPic = finder.castView(view, R.id.ivProductPic, "field 'ivProductPic'");
    // The debouncing listener forwards the click to the target's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvProductPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvProductPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvProductDesc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.tvProductDesc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears every field that inject assigned, so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.tipsView = null;
    target.dataView = null;
    target.ivProductPic = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductDesc = null;
    target.toolbar = null;
  }
}
