/*
 * Binds the seven views that StoreManageFragment marks for injection from the fragment's inflated
 * view, and clears them on reset. inject finds each required view by id through the Finder and
 * casts it to the field's type, except storeView, which stays a plain View; reset nulls every
 * field.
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

public class StoreManageFragment$$ViewInjector<T extends com.quavedex.ui.StoreManageFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.storeView, "field 'storeView'");
    // storeView is a plain View, so no cast is needed.
    target.storeView = view;
    // The id and field name differ here and for vPager; the quoted string names the field for
    // error messages.
    view = (View) finder.findRequiredView(source, R.id.ivPic, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivPic, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.ivModify, "field 'ivModify'");
    target.ivModify = finder.castView(view, R.id.ivModify, "field 'ivModify'");
    view = (View) finder.findRequiredView(source, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    target.tvPromotionTips = finder.castView(view, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.vPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vPager, "field 'viewPager'");
  }

  /**
   * Clears all seven fields so the fragment no longer holds its views.
   */
  public void reset(T target) {
    target.storeView = null;
    target.ivCover = null;
    target.ivModify = null;
    target.tvPromotionTips = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
