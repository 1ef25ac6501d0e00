/*
 * Binds the card-send totals fragment's data container, tips view and four count text views to its
 * fields by resource id from the given source, and clears them again in reset. dataView is only
 * required to be present, while the other five views are also checked against their field types by
 * castView; any missing id makes findRequiredView fail.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class CardSendTotalFragment$$ViewInjector<T extends CardSendTotalFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.dataView = (View) finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
        target.tipsView = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
        target.tvToday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvToday, "field 'tvToday'"), R.id.tvToday, "field 'tvToday'");
        target.tvYesterday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvYesterday, "field 'tvYesterday'"), R.id.tvYesterday, "field 'tvYesterday'");
        target.tvWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek'"), R.id.tvWeek, "field 'tvWeek'");
        target.tvMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'"), R.id.tvMonth, "field 'tvMonth'");
    }

    /**
     * Clears all six view fields so the fragment keeps no views after unbinding.
     */
    @Override public void reset(T target) {
        target.dataView = null;
        target.tipsView = null;
        target.tvToday = null;
        target.tvYesterday = null;
        target.tvWeek = null;
        target.tvMonth = null;
    }
}
