/*
 * Binds three views of a CategoryListActivity to its fields: each one is looked up by id in the
 * source as a required view and cast to the field's type. The reset method nulls the same three
 * fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class CategoryListActivity$$ViewInjector<T extends CategoryListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is passed to the finder to describe the field in its error
        // reporting.
        view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");

        view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
        target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void reset(T target) {
        target.ptrRecyclerView = null;
        target.tipsView = null;
        target.toolbar = null;
    }
}
