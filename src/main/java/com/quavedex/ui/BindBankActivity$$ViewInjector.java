/*
 * Binds the views of a BindBankActivity layout to its fields and wires its click handlers. inject
 * looks up each view by id in the source, casts it into the matching field, and for btnBind,
 * tvProvince and tvCity attaches a DebouncingOnClickListener that calls the target's click method.
 * reset nulls the same ten fields so the target holds no view references afterwards. inject must
 * run after the layout is set, since findRequiredView throws when an id is not found in it.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class BindBankActivity$$ViewInjector<T extends com.quavedex.ui.BindBankActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field, and the method if any, in the error raised
    // when that view is missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountNumber = finder.castView(view, R.id.etAccountNumber, "field 'etAccountNumber'");
    view = finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'");
    target.etAccountName = finder.castView(view, R.id.etAccountName, "field 'etAccountName'");
    view = finder.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'doClickBindView'");
    target.btnBind = finder.castView(view, R.id.btnBind, "field 'btnBind'");
    // The listener goes on the view just found; debouncing drops clicks that follow too closely,
    // so one double tap does not run doClickBindView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doClickBindView();
      }
    });
    view = finder.findRequiredView(source, R.id.etBankName, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.etBankName, "field 'etBankName'");
    view = finder.findRequiredView(source, R.id.etBankBranch, "field 'etBankBranch'");
    target.etBankBranch = finder.castView(view, R.id.etBankBranch, "field 'etBankBranch'");
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'doClickProvinceView'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doClickProvinceView();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'doClickCityView'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doClickCityView();
      }
    });
    view = finder.findRequiredView(source, R.id.lvProvince, "field 'lvProvince'");
    target.lvProvince = finder.castView(view, R.id.lvProvince, "field 'lvProvince'");
    view = finder.findRequiredView(source, R.id.lvCity, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lvCity, "field 'lvCity'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.btnBind = null;
    target.etBankName = null;
    target.etBankBranch = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.lvProvince = null;
    target.lvCity = null;
  }
}
