/*
 * Binds the fragment's three view fields from an inflated view and clears them again;
 * ButterKnife.inject(this, view) in the fragment dispatches to inject, and reset sets the fields
 * back to null.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavedex.R;

public class TengPayBindSuccessFragment$$ViewInjector<T extends TengPayBindSuccessFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws when an id is missing from source, and castView casts the found view
   * to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.btnRebind = finder.castView((View) finder.findRequiredView(source, R.id.btnRebind, "field 'btnRebind'"), R.id.btnRebind, "field 'btnRebind'");
    target.etAccountNumber = finder.castView((View) finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'"), R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountName = finder.castView((View) finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'"), R.id.etAccountName, "field 'etAccountName'");
  }

  @Override public void reset(T target) {
    target.btnRebind = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
  }
}
