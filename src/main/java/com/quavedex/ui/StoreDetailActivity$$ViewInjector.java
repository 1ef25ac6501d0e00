/*
 * Binds the four views that StoreDetailActivity marks for injection, then clears them again.
 * inject looks up each view by id in source through the Finder and casts it to the field's type;
 * in ButterKnife a missing required view makes this throw. reset nulls the same four fields so the
 * activity stops holding its views.
 */
package com.quavedex.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.PagerSlidingTabStrip;
import com.quavedex.views.TipsView;

public class StoreDetailActivity$$ViewInjector<T extends com.quavedex.ui.StoreDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  /**
   * After this runs, all four fields read null until inject is called again.
   */
  public void reset(T target) {
    target.toolbar = null;
    target.vPager = null;
    target.tabs = null;
    target.tipsView = null;
  }
}
