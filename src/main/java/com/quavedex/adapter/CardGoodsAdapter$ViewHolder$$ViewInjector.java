/*
 * Binds the four views of a CardGoodsAdapter.ViewHolder to their IDs in the inflated product cell,
 * and clears them on reset.
 */
package com.quavedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class CardGoodsAdapter$ViewHolder$$ViewInjector<T extends CardGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T>
	{
		@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
			target.ivPic = finder.castView((View) finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'"), R.id.ivPic, "field 'ivPic'");
			target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
			// The holder declares its own itemView field, which hides
			// RecyclerView.ViewHolder.itemView; this sets that field to the itemLayout view and
			// leaves the inherited one unchanged.
			target.itemView = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemView'");
			target.ivDelete = finder.castView((View) finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'"), R.id.ivDelete, "field 'ivDelete'");
		}

		@Override public void reset(T target) {
			target.ivPic = null;
			target.tvName = null;
			target.itemView = null;
			target.ivDelete = null;
		}
	}
