/*
 * ButterKnife binder for SettingActivity: inject fills the six annotated fields from the layout
 * and reset nulls them again. The three row views are assigned as plain View, so no cast is needed
 * for them.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView aborts injection with the field name in its message if the id is
        // missing from activity_setting.
        view = finder.findRequiredView(source, R.id.btnExit, "field 'btnExit'");
        target.btnExit = finder.castView(view, R.id.btnExit, "field 'btnExit'");
        view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
        target.btnLogout = finder.castView(view, R.id.btnLogout, "field 'btnLogout'");
        view = finder.findRequiredView(source, R.id.changePasswdView, "field 'changePasswdView'");
        // The field is declared as View, so the found view is stored without castView; any layout
        // type works for this row.
        target.changePasswdView = view;
        view = finder.findRequiredView(source, R.id.feedbackView, "field 'feedbackView'");
        target.feedbackView = view;
        view = finder.findRequiredView(source, R.id.aboutView, "field 'aboutView'");
        target.aboutView = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * After reset, any click routed to SettingActivity.onClick would compare against null fields
     * and match none of them.
     */
    @Override public void reset(T target) {
        target.btnExit = null;
        target.btnLogout = null;
        target.changePasswdView = null;
        target.feedbackView = null;
        target.aboutView = null;
        target.toolbar = null;
    }
}
