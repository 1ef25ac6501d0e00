/*
 * Binds the store home layout's views to StoreHomeFragment fields. inject looks up each view by
 * resource ID in the given source, casts it to the field's type and assigns it. reset sets the
 * same eight fields back to null. StoreHomeFragment.onCreateView triggers inject through
 * ButterKnife.inject, so the fields can be used only after that call.
 */
package com.quavedex.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.MyTextView;
import com.quavedex.views.PagerSlidingTabStrip;

public class StoreHomeFragment$$ViewInjector<T extends com.quavedex.ui.StoreHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // storeView is kept as a plain View, so unlike the other fields it needs no cast;
    // findRequiredView fails with the quoted field description if the layout lacks the ID.
    view = finder.findRequiredView(source, R.id.storeView, "field 'storeView'");
    target.storeView = view;
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivStoreLogo'");
    target.ivStoreLogo = (ImageView) finder.castView(view, R.id.ivLogo, "field 'ivStoreLogo'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.ivModify, "field 'ivModify'");
    target.ivModify = (ImageView) finder.castView(view, R.id.ivModify, "field 'ivModify'");
    view = finder.findRequiredView(source, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    target.tvPromotionTips = (MyTextView) finder.castView(view, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vPager, "field 'viewPager'");
  }

  /**
   * Nulls every field that inject sets, so the target no longer refers to views of a discarded
   * layout.
   */
  @Override public void reset(T target) {
    target.storeView = null;
    target.ivStoreLogo = null;
    target.ivCover = null;
    target.ivModify = null;
    target.tvPromotionTips = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
