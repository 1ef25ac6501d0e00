/*
 * Binds the toolbar, tips view and pull-to-refresh list of a MyStoreFragment to their layout views
 * by id, and clears them again. Each required lookup plus cast passes a field description, so
 * ButterKnife can name the field in the error it raises when a view is missing or has the wrong
 * type.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class MyStoreFragment$$ViewInjector<T extends MyStoreFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
        target.tipsView = (TipsView) finder.castView(view, R.id.tipsView, "field 'tipsView'");
        view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        target.ptrRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
    }

    /**
     * Nulls the three view fields so the target holds no views after unbinding; the field set must
     * match inject.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.tipsView = null;
        target.ptrRecyclerView = null;
    }
}
