/*
 * Binds SplashingActivity's ivSplashing field to the view with id ivPic in the given source, and
 * reset sets that field back to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SplashingActivity$$ViewInjector<T extends com.quavedex.ui.SplashingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivSplashing'");
    target.ivSplashing = finder.castView(view, R.id.ivPic, "field 'ivSplashing'");
  }

  @Override public void reset(T target) {
    target.ivSplashing = null;
  }
}
