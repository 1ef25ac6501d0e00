/*
 * Fills the toolbar, account number and name fields, bind button and tvReg link of a
 * BindTengPayActivity from the source, and attaches debounced click listeners that call
 * doClickBindView and doClickTvRegView; reset clears those five fields again.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class BindTengPayActivity$$ViewInjector<T extends com.quavedex.ui.BindTengPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountNumber = finder.castView(view, R.id.etAccountNumber, "field 'etAccountNumber'");
    view = finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'");
    target.etAccountName = finder.castView(view, R.id.etAccountName, "field 'etAccountName'");
    // One view gets both the field and the listener, so the error text names both for a missing
    // btnBind.
    view = finder.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'doClickBindView'");
    target.btnBind = finder.castView(view, R.id.btnBind, "field 'btnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doClickBindView();
      }
    });
    view = finder.findRequiredView(source, R.id.tvReg, "field 'tvReg' and method 'doClickTvRegView'");
    target.tvReg = finder.castView(view, R.id.tvReg, "field 'tvReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.doClickTvRegView();
      }
    });
  }

  /**
   * Only the fields are cleared; listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.btnBind = null;
    target.tvReg = null;
  }
}
