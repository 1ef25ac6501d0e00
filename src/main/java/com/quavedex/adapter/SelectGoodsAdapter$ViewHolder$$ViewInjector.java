package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SelectGoodsAdapter$ViewHolder$$ViewInjector<T extends SelectGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.ivPic, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvtPrice'");
    target.tvtPrice = finder.castView(view, R.id.tvPrice, "field 'tvtPrice'");
    view = finder.findRequiredView(source, R.id.ivSelect, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.ivSelect, "field 'ivSelect'");
  }

  @Override public void reset(T target) {
    target.ivThumb = null;
    target.tvName = null;
    target.tvtPrice = null;
    target.ivSelect = null;
  }
}
