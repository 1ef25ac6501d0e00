/*
 * Binds PhotoViewActivity's view fields from the layout and wires up the back button. inject looks
 * up each required view by id and casts it to the field's type before storing it, and reset nulls
 * the same four fields.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class PhotoViewActivity$$ViewInjector<T extends com.quavedex.ui.PhotoViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'doClickBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The same view just bound to ivBack gets the debouncing listener, which routes its clicks to
    // doClickBack.
    view.setOnClickListener(new PhotoViewActivity$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvCount, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.topOperateView, "field 'topOperateView'");
    target.topOperateView = view;
  }

  @Override public void reset(T target) {
    target.vPager = null;
    target.ivBack = null;
    target.tvNum = null;
    target.topOperateView = null;
  }
}
