/*
 * Binds the report list and its status view into a ReportFragment by resource id and nulls both in
 * reset.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class ReportFragment$$ViewInjector<T extends ReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsView = finder.castView(view, R.id.tipsView, "field 'tipsView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.tipsView = null;
  }
}
