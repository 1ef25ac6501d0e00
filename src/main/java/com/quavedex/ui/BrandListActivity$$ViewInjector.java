/*
 * Binds the brand list screen's pull-to-refresh list, tips view and toolbar to the matching fields
 * of a BrandListActivity by resource id, and clears them again in reset. findRequiredView fails if
 * an id is missing from the source, and castView checks the found view against the field's type
 * before the field is set.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class BrandListActivity$$ViewInjector<T extends BrandListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.ptrRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'"), R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        target.tipsView = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Nulls the three fields, leaving the activity with no references to its views.
     */
    @Override public void reset(T target) {
        target.ptrRecyclerView = null;
        target.tipsView = null;
        target.toolbar = null;
    }
}
