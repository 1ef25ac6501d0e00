/*
 * Binds the header holder of the home list: inject finds the store banner, the promotion text, the
 * go button and the favorite icon by resource id in the source, casts each to its field's type and
 * stores it on the target, and reset sets all four back to null. Every lookup is required, so a
 * layout without one of these ids fails at binding.
 */
package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class HomeAdapter$HeaderViewHolder$$ViewInjector<T extends HomeAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivStoreBanner, "field 'ivStoreBanner'");
    target.ivStoreBanner = finder.castView(view, R.id.ivStoreBanner, "field 'ivStoreBanner'");
    view = finder.findRequiredView(source, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    target.tvPromotionTips = finder.castView(view, R.id.tvPromotionTips, "field 'tvPromotionTips'");
    view = finder.findRequiredView(source, R.id.tvGo, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tvGo, "field 'tvGo'");
    view = finder.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.ivFavorite, "field 'ivFavorite'");
  }

  @Override public void reset(T target) {
    target.ivStoreBanner = null;
    target.tvPromotionTips = null;
    target.tvGo = null;
    target.ivFavorite = null;
  }
}
