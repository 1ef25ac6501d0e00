/*
 * Binds ChangeOrderAmountActivity's toolbar, order number and date labels, and amount field.
 * inject fetches each id from the source as a required view and casts it to the field's type.
 * reset sets all four fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * ChangeOrderAmountActivity view injector for ButterKnife.
 */
public class ChangeOrderAmountActivity$$ViewInjector<T extends com.quavedex.ui.ChangeOrderAmountActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails if its id is missing from the source, so init can fill all four views
     * without null checks.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tvOrderNumb, "field 'tvOrderNumb'");
        target.tvOrderNumb = finder.castView(view, R.id.tvOrderNumb, "field 'tvOrderNumb'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
        target.etAmount = finder.castView(view, R.id.etAmount, "field 'etAmount'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.tvOrderNumb = null;
        target.tvDate = null;
        target.etAmount = null;
    }
}
