/*
 * Binds the change-password screen's views to the activity. inject looks up each view by resource
 * id, casts it and stores it in the matching field on the target. It also routes save-button
 * clicks to the activity's doClick. reset sets the same five fields back to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class ChangePasswdActivity$$ViewInjector<T extends ChangePasswdActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message if the layout lacks
        // this id, so a renamed or removed view breaks injection at startup rather than later.
        view = finder.findRequiredView(source, R.id.etOldPasswd, "field 'etOldPasswd'");
        target.etOldPasswd = finder.castView(view, R.id.etOldPasswd, "field 'etOldPasswd'");
        view = finder.findRequiredView(source, R.id.etNewPasswd, "field 'etNewPasswd'");
        target.etNewPasswd = finder.castView(view, R.id.etNewPasswd, "field 'etNewPasswd'");
        view = finder.findRequiredView(source, R.id.etNewPasswdAgain, "field 'etNewPasswdAgain'");
        target.etNewPasswdAgain = finder.castView(view, R.id.etNewPasswdAgain, "field 'etNewPasswdAgain'");
        view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'doClick'");
        target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
        // The debouncing wrapper filters rapid repeat clicks before they reach target.doClick; the
        // activity adds its own fast-double-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void reset(T target) {
        target.etOldPasswd = null;
        target.etNewPasswd = null;
        target.etNewPasswdAgain = null;
        target.btnSave = null;
        target.toolbar = null;
    }
}
