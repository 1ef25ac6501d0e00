/*
 * Binds the four views of a featured-goods row holder: inject looks each one up by resource id in
 * the source, casts it to the field's type and stores it on the target, and reset sets all four
 * fields back to null.
 */
package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class FeaturedGoodsAdapter$ViewHolder$$ViewInjector<T extends FeaturedGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ivThumb field is filled from the view with id ivPic, matching the annotation on the
    // holder.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.ivPic, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
  }

  @Override public void reset(T target) {
    target.ivThumb = null;
    target.tvName = null;
    target.tvPrice = null;
    target.ivDelete = null;
  }
}
