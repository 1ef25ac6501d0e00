/*
 * Binds the edit screen's name, mobile and password inputs and its toolbar to the activity's
 * fields. inject looks up each id through the ButterKnife finder, casts the view to the field's
 * type, and fails for an id the layout lacks. reset sets all four fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ModifyClerkActivity$$ViewInjector<T extends com.quavedex.ui.ModifyClerkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.etName = null;
    target.etMobile = null;
    target.etPasswd = null;
    target.toolbar = null;
  }
}
