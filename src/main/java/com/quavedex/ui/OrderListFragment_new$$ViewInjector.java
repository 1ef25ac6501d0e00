/*
 * Binds the fragment's annotated view fields to views found under a source view, and clears them
 * again. inject looks up each id with findRequiredView, and castView converts it to the field's
 * type for typed fields; searchLayout, bgView and dataView are stored as plain View objects. reset
 * sets the same eleven fields to null, so any field inject fills must also be listed there.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.views.TipsView;

public class OrderListFragment_new$$ViewInjector<T extends OrderListFragment_new> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails fast. The quoted description names the field in ButterKnife's error
        // when the id is missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        target.ptrRecyclerView = finder.castView(view, R.id.ptrRecyclerView, "field 'ptrRecyclerView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
        target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
        // The tvState id is bound to the field tvOrderState, so renaming either side means
        // changing both the description and the assignment.
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvOrderState'");
        target.tvOrderState = finder.castView(view, R.id.tvState, "field 'tvOrderState'");
        view = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate'");
        target.tvStartDate = finder.castView(view, R.id.tvStartDate, "field 'tvStartDate'");
        view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate'");
        target.tvEndDate = finder.castView(view, R.id.tvEndDate, "field 'tvEndDate'");
        view = finder.findRequiredView(source, R.id.tvQuery, "field 'tvQuery'");
        target.tvQuery = finder.castView(view, R.id.tvQuery, "field 'tvQuery'");
        view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
        target.searchLayout = view;
        view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
        target.bgView = view;
        view = finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
        target.dataView = view;
        view = finder.findRequiredView(source, R.id.tvCondition, "field 'tvCondition'");
        target.tvCondition = finder.castView(view, R.id.tvCondition, "field 'tvCondition'");
    }

    /**
     * Drops every view reference so the fragment holds no views after unbinding; a field left out
     * here would keep its old view alive.
     */
    @Override public void reset(T target) {
        target.ptrRecyclerView = null;
        target.toolbar = null;
        target.tipsView = null;
        target.tvOrderState = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvQuery = null;
        target.searchLayout = null;
        target.bgView = null;
        target.dataView = null;
        target.tvCondition = null;
    }
}
