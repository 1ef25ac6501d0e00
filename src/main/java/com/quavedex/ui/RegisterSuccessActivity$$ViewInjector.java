/*
 * Binds the success screen's login button, account and password labels and toolbar into a
 * RegisterSuccessActivity, and clears them in reset. The login button also gets a click listener
 * that forwards to the target's doClick.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class RegisterSuccessActivity$$ViewInjector<T extends RegisterSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'doClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The debouncing listener drops clicks that arrive in quick succession and passes the rest to
    // doClick with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls the fields only; the click listener set on the button is left in place.
   */
  @Override public void reset(T target) {
    target.btnLogin = null;
    target.tvAccount = null;
    target.tvPassword = null;
    target.toolbar = null;
  }
}
