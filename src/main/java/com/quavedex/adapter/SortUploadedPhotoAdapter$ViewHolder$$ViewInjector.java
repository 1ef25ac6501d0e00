/*
 * Fills a SortUploadedPhotoAdapter.ViewHolder's ivPic and itemView fields from views found by id
 * under source, and reset sets both back to null.
 */
package com.quavedex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SortUploadedPhotoAdapter$ViewHolder$$ViewInjector<T extends SortUploadedPhotoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if source has no view with this id;
    // castView then casts the view to the field's ImageView type.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemView'");
    target.itemView = view;
  }

  @Override public void reset(T target) {
    target.ivPic = null;
    target.itemView = null;
  }
}
