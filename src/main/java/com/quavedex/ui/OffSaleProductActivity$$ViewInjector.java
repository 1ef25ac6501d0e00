/*
 * Binds OffSaleProductActivity's list, toolbar and tips view fields to views found by id in the
 * activity and casts each to its field type. reset clears all three fields so the activity holds
 * no views after unbinding.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class OffSaleProductActivity$$ViewInjector<T extends com.quavedex.ui.OffSaleProductActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so the activity_offsale_product layout must contain all three ids
    // or injection fails at this point.
    target.ptrRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source,
        R.id.ptrRecyclerView, "field 'ptrRecyclerView'"), R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
        R.id.toolbar, "field 'toolbar'");
    target.tipsView = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.tipsView,
        "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
  }

  /**
   * Nulls every bound field, in the same set that inject fills.
   */
  @Override public void reset(T target) {
    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.tipsView = null;
  }
}
