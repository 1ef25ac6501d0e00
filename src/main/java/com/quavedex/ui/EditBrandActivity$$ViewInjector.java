/*
 * Looks up nine views of the brand editing screen in source by id and stores each in the field of
 * the same name on target. The four clickable ones, addPhotoView, navView, btnDelete and
 * btnCancel, get a debouncing listener that passes the clicked view to target.doClick, so one
 * method receives every click and has to tell the views apart by the view it is given. reset nulls
 * the same nine fields again and leaves the listeners attached to the views.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;
import com.quavedex.views.PopupListView;

/**
 * Binds EditBrandActivity's views by id and wires addPhotoView, btnDelete, navView and btnCancel
 * to doClick. ButterKnife.inject in onCreate invokes it.
 */
public class EditBrandActivity$$ViewInjector<T extends com.quavedex.ui.EditBrandActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view is
   * not of the field's declared type; the quoted string only names the binding in that error, and
   * a throw leaves every later field unset. The local view is reused for each binding, so every
   * setOnClickListener call must stay directly after the find it belongs to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNav, "field 'tvNav'");
    target.tvNav = finder.castView(view, R.id.tvNav, "field 'tvNav'");
    // addPhotoView and navView are stored as plain View with no cast, so any view type under these
    // ids satisfies the binding.
    view = finder.findRequiredView(source, R.id.addPhotoView, "field 'addPhotoView' and method 'doClick'");
    target.addPhotoView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.navView, "field 'navView' and method 'doClick'");
    target.navView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // ivIco is filled from the view whose id is ivPic.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivIco'");
    target.ivIco = finder.castView(view, R.id.ivPic, "field 'ivIco'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'doClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'doClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lvNav, "field 'lvNav'");
    target.lvNav = finder.castView(view, R.id.lvNav, "field 'lvNav'");
  }

  @Override public void reset(T target) {
    target.tvNav = null;
    target.addPhotoView = null;
    target.navView = null;
    target.toolbar = null;
    target.ivIco = null;
    target.etName = null;
    target.btnDelete = null;
    target.btnCancel = null;
    target.lvNav = null;
  }
}
