/*
 * Binds the crop screen's container, toolbar and two ratio radio buttons of CropPictureActivity.
 * inject finds each id in the source as a required view and casts it into its field; the dataView
 * id fills containnerLayout. reset nulls those four fields again. The crop view and the radio
 * group are not bound here.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class CropPictureActivity$$ViewInjector<T extends com.quavedex.ui.CropPictureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dataView, "field 'containnerLayout'");
    target.containnerLayout = finder.castView(view, R.id.dataView, "field 'containnerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rbFix, "field 'rbFix'");
    target.rbFix = finder.castView(view, R.id.rbFix, "field 'rbFix'");
    view = finder.findRequiredView(source, R.id.rbFlex, "field 'rbFlex'");
    target.rbFlex = finder.castView(view, R.id.rbFlex, "field 'rbFlex'");
  }

  @Override public void reset(T target) {
    target.containnerLayout = null;
    target.toolbar = null;
    target.rbFix = null;
    target.rbFlex = null;
  }
}
