/*
 * Shows a grid of products in SelectProductActivity, where a single tap picks one product and
 * hands it back. It reuses the row layout of the multi-select screen but hides the toggle icon.
 * Tapping either the thumbnail or the name calls the activity's exitActivity with that row's
 * entity. Rows are inflated with the application context held in mContext.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.ui.SelectProductActivity;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private SelectProductActivity activity;
	private Context mContext;
	private List<GoodsEntity> mProductList = new ArrayList<GoodsEntity>();

	private LayoutInflater mInflater;

	public SelectProductAdapter(SelectProductActivity activity, List<GoodsEntity> productList) {
		this.activity = activity;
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
		// The shared layout includes a toggle that has no use in single-pick mode, so it is hidden
		// on every bind.
		vh.ivToggle.setVisibility(View.GONE);
		// The thumbnail is requested as a square one column wide: the screen width divided by the
		// integer resource column, so 1080 px over 3 columns asks for 360 by 360. A column value
		// of zero would make this integer division throw.
		ImageUtils.showWithCenterInside(mContext, vh.ivProductThumb, productEntity.picurl, AppContext.sScreenWidth / mContext.getResources().getInteger(R.integer.column), AppContext.sScreenWidth / mContext.getResources().getInteger(R.integer.column));
		vh.tvProductName.setText(productEntity.name);
		// The image and the name get the same action, so a tap on either one picks the product.
		vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.exitActivity(productEntity);
			}
		});
		vh.tvProductName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.exitActivity(productEntity);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mProductList == null ? 0 : mProductList.size();
	}

	/**
	 * Swaps the list reference without notifying; the caller refreshes the view.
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
