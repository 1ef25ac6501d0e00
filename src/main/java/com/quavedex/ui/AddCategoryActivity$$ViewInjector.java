/*
 * Fills AddCategoryActivity's view fields by finding each required id in the source and casting it
 * to the field's type. It also routes clicks on addPhotoView and navView to the activity's doClick
 * through ButterKnife's debouncing listener. inject must run after the layout is set, because
 * findRequiredView fails for an id that is not present. reset nulls the same seven fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class AddCategoryActivity$$ViewInjector<T extends AddCategoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = (RelativeLayout) finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    // The view id tvNav is bound to the field txtNav.
    view = (View) finder.findRequiredView(source, R.id.tvNav, "field 'txtNav'");
    target.txtNav = (TextView) finder.castView(view, R.id.tvNav, "field 'txtNav'");
    view = (View) finder.findRequiredView(source, R.id.addPhotoView, "field 'addPhotoView' and method 'doClick'");
    // Plain View fields need no castView step.
    target.addPhotoView = view;
    // The same doClick handles both clickable views; it tells them apart by comparing the view
    // against the injected fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.navView, "field 'navView' and method 'doClick'");
    target.navView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.ivIco, "field 'ivIco'");
    target.ivIco = (ImageView) finder.castView(view, R.id.ivIco, "field 'ivIco'");
    view = (View) finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.etName, "field 'etName'");
  }

  @Override public void reset(T target) {
    target.rootLayout = null;
    target.txtNav = null;
    target.addPhotoView = null;
    target.navView = null;
    target.toolbar = null;
    target.ivIco = null;
    target.etName = null;
  }
}
