/*
 * Lists products in a RecyclerView, each row showing a thumbnail with a default picture, a name
 * and a price. Taps on the thumbnail or name go to the item listener. Taps on the two action icons
 * go to the click listener, tagged with that icon's view id so one callback can tell them apart.
 * Neither listener is null-checked, so both must be non-null. setDataSet replaces the list and
 * leaves the refresh to the caller.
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
import com.quavedex.entity.ProductEntity;
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OffSaleProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Overwritten in the constructor. A null list is accepted there and gives zero rows.
	 */
	private List<ProductEntity> mProductList = new ArrayList<ProductEntity>();
	private LayoutInflater mInflater;
	private Context mContext;
	private OnClickListener clickListener;
	private OnItemClickListener itemClickListener;
	public OffSaleProductsAdapter(Context context, List<ProductEntity> list, OnClickListener clickListener, OnItemClickListener itemClickListener) {
		mContext = context;
		this.clickListener = clickListener;
		this.itemClickListener = itemClickListener;
		mProductList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return new ViewHolder(mInflater.inflate(R.layout.item_off_sale, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder vh = (ViewHolder) holder;
		ProductEntity entity = mProductList.get(position);
        // The default picture drawable is passed along with the URL, so a row has something to
        // show besides the remote image.
        ImageUtils.showWithCenterInsideAndFit(mContext, vh.ivProductThumb, entity.picurl, mContext.getResources().getDrawable(R.drawable.pic_default));
		vh.tvProductName.setText(entity.name);
		// The price follows a yuan sign, so a price of 12.5 shows as "￥12.5".
		vh.tvProductPrice.setText("￥" + entity.price);
		vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Thumbnail and name trigger the same action and report the same position, the one
				// captured when the row was bound.
				itemClickListener.onItemClick(position);
			}
		});
		vh.tvProductName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position);
			}
		});
		vh.ivOnsale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sending the icon's own view id lets a single onClick method tell the two icons
				// apart.
				clickListener.onClick(R.id.ivOnsale, position);
			}
		});
		vh.ivModify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListener.onClick(R.id.ivModify, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mProductList == null ? 0 : mProductList.size();
	}

	/**
	 * Only swaps the reference. Nothing is redrawn until the caller notifies the RecyclerView.
	 */
	public void setDataSet(List<ProductEntity> arrayList) {
		this.mProductList = arrayList;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivProductThumb;
		ImageView ivModify;
		ImageView ivOnsale;
		TextView tvProductName;
		TextView tvProductPrice;

		public ViewHolder(View view) {
			super(view);
			ivProductThumb = (ImageView) view.findViewById(R.id.ivProductThumb);
			ivModify = (ImageView) view.findViewById(R.id.ivModify);
			ivOnsale = (ImageView) view.findViewById(R.id.ivOnsale);
			tvProductName = (TextView) view.findViewById(R.id.txtProductName);
			tvProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
		}
	}
}
