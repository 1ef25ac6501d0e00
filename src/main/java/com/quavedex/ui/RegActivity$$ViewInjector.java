/*
 * Binds the registration screen's views into the fields of a RegActivity and hooks up its
 * next-step button. ButterKnife's Finder looks up each view by id inside source and casts it to
 * the field's type. A click on that button is passed on to the activity's doClick. reset undoes
 * inject by nulling the same seven fields, so the activity no longer holds view references.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

/**
 * 注册页面
 *
 *
 */
public class RegActivity$$ViewInjector<T extends com.quavedex.ui.RegActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent from source, and the quoted
        // description is the text used in that error.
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
        // The same local view serves both the field and the click listener, so the listener must
        // be attached before view is reassigned to the toolbar.
        view = finder.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'doClick'");
        target.btnNextStep = finder.castView(view, R.id.btnNextStep, "field 'btnNextStep'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before the earlier one has
        // been handled, so a quick double tap leads to one doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.doClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Clears exactly the fields that inject set.
     */
    @Override public void reset(T target) {
        target.etMobile = null;
        target.etAuthCode = null;
        target.etNikeName = null;
        target.etPasswd = null;
        target.etPasswdAgain = null;
        target.btnNextStep = null;
        target.toolbar = null;
    }
}
