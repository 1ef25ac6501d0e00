/*
 * Shows products that can be picked in RecommendProductSelectActivity, each with a thumbnail, a
 * name and a toggle icon. The activity's mSelectedProductList is the single record of what is
 * selected; the adapter reads it when binding and changes it when the toggle is tapped. After each
 * accepted tap it calls the activity's showConfirmButton and showRecommendProductPreview so the
 * rest of the screen stays in step.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.ui.RecommendProductSelectActivity;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private RecommendProductSelectActivity activity;
	private Context mContext;
	private List<GoodsEntity> mProductList = new ArrayList<>();

	private LayoutInflater mInflater;

	public RecommendProductSelectAdapter(RecommendProductSelectActivity activity, List<GoodsEntity> productList) {
		this.activity = activity;
		// The application context is used both for inflating rows and for loading images, so row
		// views are not tied to the activity context.
		mContext = activity.getApplicationContext();
		mInflater = LayoutInflater.from(mContext);
		mProductList = productList;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_recommend_product_select, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder vh = (ViewHolder) holder;
		final GoodsEntity productEntity = mProductList.get(position);
		// The toggle state is set again from the shared selection list on every bind, because a
		// recycled holder still carries the selected flag of its previous row.
		if (activity.mSelectedProductList.contains(productEntity)) {
			vh.ivToggle.setSelected(true);
		} else {
			vh.ivToggle.setSelected(false);
		}
		ImageUtils.showWithCenterInsideAndFit(mContext, vh.ivProductThumb, productEntity.picurl, null);
		vh.tvProductName.setText(productEntity.name);

		vh.ivToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view's selected flag serves as the current state. Deselecting always
				// succeeds and removes the entity from the activity's list.
				if (v.isSelected()) {
					v.setSelected(false);
					activity.mSelectedProductList.remove(productEntity);
				} else {
					// The limit is checked before adding. With mLimitNum 3 and three products
					// already chosen, a fourth tap only shows the prompt and returns, so the
					// toggle, the list and the refresh calls all stay unchanged.
					if (activity.mSelectedProductList.size() >= activity.mLimitNum) {
						activity.showPromot(String.format(mContext.getString(R.string.only_select_xx_num_product), activity.mLimitNum));
						return;
					}
					v.setSelected(true);
					activity.mSelectedProductList.add(productEntity);
				}
				// Runs after both a removal and an accepted addition, but never after a refused
				// one.
				activity.showConfirmButton();
				activity.showRecommendProductPreview();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mProductList == null ? 0 : mProductList.size();
	}

	/**
	 * Only replaces the reference; notifying the RecyclerView is left to the caller.
	 */
	public void setDataSet(List<GoodsEntity> dataSet) {
		this.mProductList = dataSet;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivProductThumb;
		TextView tvProductName;
		ImageView ivToggle;
		View dataView;

		public ViewHolder(View itemView) {
			super(itemView);

			ivProductThumb = (ImageView) itemView.findViewById(R.id.ivProductThumb);
			tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
			ivToggle = (ImageView) itemView.findViewById(R.id.ivToggle);
			dataView = itemView.findViewById(R.id.dataView);

		}

	}
}
