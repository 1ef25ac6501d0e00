/*
 * Binds the three view fields of NavAdapter.ViewHolder from an inflated brand item.
 * findRequiredView throws when an id is absent, and the quoted text names the field in that error.
 * Note that the ivPic id fills the ivIco field.
 */
package com.quavedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class NavAdapter$ViewHolder$$ViewInjector<T extends NavAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivIco'");
    target.ivIco = finder.castView(view, R.id.ivPic, "field 'ivIco'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  /**
   * Releases every view reference taken in inject.
   */
  @Override public void reset(T target) {
    target.ivIco = null;
    target.itemLayout = null;
    target.tvName = null;
  }
}
