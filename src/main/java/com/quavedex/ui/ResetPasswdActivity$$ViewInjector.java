/*
 * Binds ResetPasswdActivity's two password fields, save button and toolbar through ButterKnife,
 * and attaches the debounced click forwarder to the save button. reset nulls the four fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ResetPasswdActivity$$ViewInjector<T extends ResetPasswdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.etNewPasswd = finder.castView(finder.findRequiredView(source, R.id.etNewPasswd, "field 'etNewPasswd'"), R.id.etNewPasswd, "field 'etNewPasswd'");
    target.etNewPasswdAgain = finder.castView(finder.findRequiredView(source, R.id.etNewPasswdAgain, "field 'etNewPasswdAgain'"), R.id.etNewPasswdAgain, "field 'etNewPasswdAgain'");
    View view;
    // The view is looked up once and used for both the field and the click listener. The
    // description names both uses, so a missing id is reported against each of them.
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'doClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new ResetPasswdActivity$$ViewInjector$1(this, target));
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.etNewPasswd = null;
    target.etNewPasswdAgain = null;
    target.btnSave = null;
    target.toolbar = null;
  }
}
