/*
 * Binds the registration screen's widgets into the fields of a RegisterActivity and clears them
 * again. inject looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it, and reset nulls the same nine fields so the target stops holding
 * the views. inject has to run before the activity reads any of these fields.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the id is absent from source, and the quoted text names the field
    // in that failure; each id is looked up and then cast before the next one.
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etAuthCode, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.etAuthCode, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.etNikeName, "field 'etNikeName'");
    target.etNikeName = finder.castView(view, R.id.etNikeName, "field 'etNikeName'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.etPasswdAgain, "field 'etPasswdAgain'");
    target.etPasswdAgain = finder.castView(view, R.id.etPasswdAgain, "field 'etPasswdAgain'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
  }

  /**
   * Undoes inject field by field, leaving every bound widget reference null.
   */
  @Override public void reset(T target) {
    target.etMobile = null;
    target.etAuthCode = null;
    target.etNikeName = null;
    target.etPasswd = null;
    target.etPasswdAgain = null;
    target.btnNext = null;
    target.toolbar = null;
    target.checkBox = null;
    target.tvProtocol = null;
  }
}
