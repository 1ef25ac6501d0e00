/*
 * Binds FeedbackActivity's four view fields to their layout views by id and clears them again.
 * inject looks up each view as required and casts it to the field's type. reset sets all four
 * fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavedex.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries its field name, so a view that is missing or of the wrong type fails
    // with that field named in the message.
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnPost, "field 'btnPost'");
    target.btnPost = finder.castView(view, R.id.btnPost, "field 'btnPost'");
  }

  @Override public void reset(T target) {
    target.etContent = null;
    target.etMobile = null;
    target.toolbar = null;
    target.btnPost = null;
  }
}
