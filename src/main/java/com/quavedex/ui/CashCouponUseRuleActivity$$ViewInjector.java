/*
 * Binds four views of CashCouponUseRuleActivity. The toolbar, tips view and rule text are looked
 * up as required views and cast to their field types. dataView is assigned without a cast because
 * its field is a plain View. reset sets all four fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

/**
 * CashCouponUseRuleActivity view injector for ButterKnife.
 */
public class CashCouponUseRuleActivity$$ViewInjector<T extends com.quavedex.ui.CashCouponUseRuleActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
        target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
        // No cast is needed here, because findRequiredView already returns a View, which is the
        // field's type.
        view = finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
        target.dataView = view;
        view = finder.findRequiredView(source, R.id.tvRule, "field 'tvRule'");
        target.tvRule = finder.castView(view, R.id.tvRule, "field 'tvRule'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.tipsView = null;
        target.dataView = null;
        target.tvRule = null;
    }
}
