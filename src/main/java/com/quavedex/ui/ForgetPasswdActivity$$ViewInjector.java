/*
 * Connects the password-recovery layout to its activity. Each required view is looked up by id in
 * the source, cast and stored in the matching field. Both buttons get a click listener that
 * forwards to the activity's single doClick handler, and reset clears the same fields again.
 */
package com.quavedex.ui;

import android.view.View;

import com.quavedex.R;

public class ForgetPasswdActivity$$ViewInjector<T extends com.quavedex.ui.ForgetPasswdActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'doClick'");
    target.btnNextStep = finder.castView(view, R.id.btnNextStep, "field 'btnNextStep'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. The same handler serves both buttons and tells them apart by the view passed
    // in.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnGetAuthcode, "field 'btnGetAuthCode' and method 'doClick'");
    target.btnGetAuthCode = finder.castView(view, R.id.btnGetAuthcode, "field 'btnGetAuthCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etAuthCode, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.etAuthCode, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulling the fields lets the views be released once the target no longer uses its layout.
   */
  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.btnGetAuthCode = null;
    target.etMobile = null;
    target.etAuthCode = null;
    target.toolbar = null;
  }
}
