/*
 * Finds the seven views of the login screen in source and assigns them to target's fields of the
 * same names. It hooks btnLogin, tvForgetPasswd, tvRegister and tvSignup to target.doClick, and
 * reset nulls all seven fields again. The fields match LoginActivity's @InjectView ids one to one,
 * and the four clickable ids are exactly those listed in its @OnClick.
 */
package com.quavedex.ui;

import android.view.View;

import com.quavedex.R;

/**
 * Binds views by id. The button and the three links go through one debouncing listener each to
 * doClick, which tells them apart by comparing the view.
 */
public class LoginActivity$$ViewInjector<T extends com.quavedex.ui.LoginActivity> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Every view is cast to its field's type. A missing id or a mismatched type throws and leaves
   * the remaining fields unbound. The clicked view v is passed through unchanged, which is what
   * lets doClick compare it with the injected fields.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'doClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // DebouncingOnClickListener holds back clicks until a runnable it posts after the first click
    // has run, so a rapid double tap reaches doClick once even before doClick's own
    // isFastDoubleClick check.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgetPasswd, "field 'tvForgetPasswd' and method 'doClick'");
    target.tvForgetPasswd = finder.castView(view, R.id.tvForgetPasswd, "field 'tvForgetPasswd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'doClick'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSignup, "field 'tvSignup' and method 'doClick'");
    target.tvSignup = finder.castView(view, R.id.tvSignup, "field 'tvSignup'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
  }

  /**
   * Clears only the fields. The anonymous listeners set in inject stay on the views and still hold
   * target.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.etAccount = null;
    target.etPasswd = null;
    target.btnLogin = null;
    target.tvForgetPasswd = null;
    target.tvRegister = null;
    target.tvSignup = null;
  }
}
