/*
 * Binds the three views of a BrandListAdapter.ViewHolder to their IDs in the inflated item view,
 * and clears them on reset.
 */
package com.quavedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class BrandListAdapter$ViewHolder$$ViewInjector<T extends BrandListAdapter.ViewHolder> implements ButterKnife.Injector<T>
	{
		@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
			// findRequiredView fails with an error naming the field if the ID is missing; castView
			// casts the found view to the field's type.
			target.ivIco = finder.castView((View) finder.findRequiredView(source, R.id.ivPic, "field 'ivIco'"), R.id.ivPic, "field 'ivIco'");
			target.itemLayout = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
			target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
		}

		@Override public void reset(T target) {
			target.ivIco = null;
			target.itemLayout = null;
			target.tvName = null;
		}
	}
