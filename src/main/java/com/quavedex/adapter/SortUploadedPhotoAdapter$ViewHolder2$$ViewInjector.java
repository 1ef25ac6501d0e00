/*
 * Sets a SortUploadedPhotoAdapter.ViewHolder2's itemView field to the view with id R.id.itemLayout
 * under source, failing if it is absent, and reset clears it.
 */
package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class SortUploadedPhotoAdapter$ViewHolder2$$ViewInjector<T extends SortUploadedPhotoAdapter.ViewHolder2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemView'");
    target.itemView = view;
  }

  @Override public void reset(T target) {
    target.itemView = null;
  }
}
