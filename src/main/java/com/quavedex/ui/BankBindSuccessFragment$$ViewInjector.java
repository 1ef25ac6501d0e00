/*
 * Binds the three account text fields and the rebind button of BankBindSuccessFragment by id. It
 * routes taps on that button to the fragment's doClick. reset nulls all four view fields but
 * leaves the click listener on the button view.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class BankBindSuccessFragment$$ViewInjector<T extends BankBindSuccessFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous click listener below can capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountNumber = finder.castView(view, R.id.etAccountNumber, "field 'etAccountNumber'");
    view = finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'");
    target.etAccountName = finder.castView(view, R.id.etAccountName, "field 'etAccountName'");
    view = finder.findRequiredView(source, R.id.etOpenBank, "field 'etOpenBank'");
    target.etOpenBank = finder.castView(view, R.id.etOpenBank, "field 'etOpenBank'");
    view = finder.findRequiredView(source, R.id.btnRebind, "field 'btnRebind' and method 'doClick'");
    target.btnRebind = finder.castView(view, R.id.btnRebind, "field 'btnRebind'");
    // DebouncingOnClickListener ignores further clicks until a re-enable message posted to the
    // main thread has run, so a rapid double tap calls doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.doClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.etOpenBank = null;
    target.btnRebind = null;
  }
}
