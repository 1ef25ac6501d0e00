/*
 * Forwards save-button clicks to ResetPasswdActivity.doClick. DebouncingOnClickListener only calls
 * doClick for clicks that are not too close to the previous one.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswdActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final ResetPasswdActivity$$ViewInjector injector;
  final ResetPasswdActivity target;

  ResetPasswdActivity$$ViewInjector$1(ResetPasswdActivity$$ViewInjector injector, ResetPasswdActivity target) {
    super();
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.doClick(view);
  }
}
