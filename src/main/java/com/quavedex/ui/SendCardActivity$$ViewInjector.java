/*
 * ButterKnife binder for SendCardActivity: inject looks up each annotated view by id in source and
 * assigns it to the matching target field, and reset clears those fields again. The target fields
 * must stay package-visible so this class, in the same package, can write them.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SendCardActivity$$ViewInjector<T extends SendCardActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is absent from the
        // inflated layout, so a layout lacking any of these six ids stops injection at that point.
        view = finder.findRequiredView(source, R.id.btnPost, "field 'btnPost'");
        // castView converts the found View to the field's declared type and reports the field name
        // if the view is of another class.
        target.btnPost = finder.castView(view, R.id.btnPost, "field 'btnPost'");
        view = finder.findRequiredView(source, R.id.btnSeeHistory, "field 'btnSeeHistory'");
        target.btnSeeHistory = finder.castView(view, R.id.btnSeeHistory, "field 'btnSeeHistory'");
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Nulling every bound field drops the references to the view hierarchy; any handler using them
     * after reset would hit a NullPointerException.
     */
    @Override public void reset(T target) {
        target.btnPost = null;
        target.btnSeeHistory = null;
        target.etContent = null;
        target.etMobile = null;
        target.etName = null;
        target.toolbar = null;
    }
}
