/*
 * Binds the three views that CardSentRecordActivity marks with @InjectView. inject looks up each
 * id in the source as a required view, casts it to the field's type and assigns it to the target.
 * reset sets the same three fields back to null so the target keeps no view references.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

/**
 * CardSentRecordActivity view injector for ButterKnife.
 */
public class CardSentRecordActivity$$ViewInjector<T extends com.quavedex.ui.CardSentRecordActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so an id missing from the layout fails here instead of leaving a
     * null field for init to hit later.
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
