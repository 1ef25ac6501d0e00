/*
 * Binds the four view fields of AddClerkActivity to views found by id in the given source, and
 * clears them again on reset. inject must run after the layout is set, or the lookups find
 * nothing.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class AddClerkActivity$$ViewInjector<T extends AddClerkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is first fetched by findRequiredView, which throws with the quoted description if
    // the id is absent. castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Drops every bound reference, so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.etName = null;
    target.etMobile = null;
    target.etPasswd = null;
    target.toolbar = null;
  }
}
