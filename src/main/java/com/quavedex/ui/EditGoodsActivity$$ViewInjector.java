/*
 * Binds EditGoodsActivity's view fields to the views in its layout and attaches its click
 * handling, following ButterKnife's Injector contract. inject looks up each id in the source,
 * casts the view to the field's type and stores it on the target. Five of the views (btnPost,
 * btnCancel and the category, navigation and time rows) also get a listener that forwards to
 * target.doClick. reset clears every field that inject set.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

/**
 * Typed on T so it serves EditGoodsActivity and any subclass; it writes the target's fields
 * directly, which works because they are package-private and this class is in the same package.
 */
public class EditGoodsActivity$$ViewInjector<T extends EditGoodsActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from source, so a
   * layout mismatch surfaces here instead of as a later null field. The single local view is
   * reused for every lookup, and castView then checks it against the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.etDesc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.etStock, "field 'etStock'");
    target.etStock = finder.castView(view, R.id.etStock, "field 'etStock'");
    view = finder.findRequiredView(source, R.id.etAlertStock, "field 'etAlertStock'");
    target.etAlertStock = finder.castView(view, R.id.etAlertStock, "field 'etAlertStock'");
    // The btnPost id fills the btnSave field; the description names both the field and the click
    // method, so one lookup error covers both bindings.
    view = finder.findRequiredView(source, R.id.btnPost, "field 'btnSave' and method 'doClick'");
    target.btnSave = finder.castView(view, R.id.btnPost, "field 'btnSave'");
    // Each debouncing listener, a ButterKnife class that ignores clicks arriving too close after
    // one it has just passed on, hands the view to the single doClick, which tells the views apart
    // by identity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'doClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    // The tvBrand field is bound to the tvCategory id, not to an id of the same name.
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tvCategory, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tvNav, "field 'tvNav'");
    target.tvNav = finder.castView(view, R.id.tvNav, "field 'tvNav'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.categoryView, "field 'categoryView' and method 'doClick'");
    // The three row containers are kept as plain View, so no cast is needed; they act as click
    // targets for doClick.
    target.categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.navView, "field 'navView' and method 'doClick'");
    target.navView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.timeView, "field 'timeView' and method 'doClick'");
    target.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.selectPhotoLayout, "field 'selectPhotoLayout'");
    target.selectPhotoLayout = finder.castView(view, R.id.selectPhotoLayout, "field 'selectPhotoLayout'");
    view = finder.findRequiredView(source, R.id.photoScrollView, "field 'photoScrollView'");
    target.photoScrollView = finder.castView(view, R.id.photoScrollView, "field 'photoScrollView'");
  }

  /**
   * Undoes inject by clearing every bound field; the click listeners already set on the views are
   * left in place.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.tipsView = null;
    target.etName = null;
    target.etPrice = null;
    target.etDesc = null;
    target.etStock = null;
    target.etAlertStock = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.tvBrand = null;
    target.tvNav = null;
    target.tvTime = null;
    target.toolbar = null;
    target.rootLayout = null;
    target.categoryView = null;
    target.navView = null;
    target.timeView = null;
    target.selectPhotoLayout = null;
    target.photoScrollView = null;
  }
}
