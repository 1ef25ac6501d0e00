/*
 * Binds the single itemLayout view of a CardGoodsAdapter.ViewHolder2 and clears it on reset.
 */
package com.quavedex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;

public class CardGoodsAdapter$ViewHolder2$$ViewInjector<T extends CardGoodsAdapter.ViewHolder2> implements ButterKnife.Injector<T>
	{
		@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
			// As in ViewHolder, this field hides the inherited itemView.
			target.itemView = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemView'");
		}

		@Override public void reset(T target) {
			target.itemView = null;
		}
	}
