/*
 * Binds CardSentRecordDetailActivity's toolbar, pull-to-refresh list and tips view. inject finds
 * each id in the source as a required view and casts it to the field's type. reset nulls the same
 * three fields so no view references outlive the binding.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

/**
 * CardSentRecordDetailActivity view injector for ButterKnife.
 */
public class CardSentRecordDetailActivity$$ViewInjector<T extends com.quavedex.ui.CardSentRecordDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when an id is absent, so every field is non-null once inject returns.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
        target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.ptrRecyclerView = null;
        target.tipsView = null;
    }
}
