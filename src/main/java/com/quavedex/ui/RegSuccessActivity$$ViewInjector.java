/*
 * Binds the success screen's login button, account and password text views and toolbar into a
 * RegSuccessActivity's fields through ButterKnife's Finder. It also routes clicks on the login
 * button to the activity's doClick. reset nulls the same four fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

/**
 * 注册成功
 *
 *
 */
public class RegSuccessActivity$$ViewInjector<T extends com.quavedex.ui.RegSuccessActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If btnLogin is absent, the failure message names both the field and the doClick method.
        view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'doClick'");
        target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
        // Attached while view still refers to btnLogin, before view is reused for the text views.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.doClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
        target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
        view = finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'");
        target.tvPassword = finder.castView(view, R.id.tvPassword, "field 'tvPassword'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void reset(T target) {
        target.btnLogin = null;
        target.tvAccount = null;
        target.tvPassword = null;
        target.toolbar = null;
    }
}
