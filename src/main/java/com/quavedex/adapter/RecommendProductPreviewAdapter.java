/*
 * Shows a horizontal preview strip of chosen products, each with a thumbnail and a delete icon.
 * Delete taps are not handled here: they are passed to the OnClickListener given to the
 * constructor, together with the tapped view's id and the product's current index. The owner of
 * the list does the removal and refreshes the adapter.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.listener.OnClickListener;
import com.quavedex.utils.ImageUtils;

import java.util.List;

public class RecommendProductPreviewAdapter extends RecyclerView.Adapter<RecommendProductPreviewAdapter.ViewHolder> {
	private Context context;
	private List<GoodsEntity> productList;
	private OnClickListener mOnClickListener;

	public RecommendProductPreviewAdapter(Context context, List<GoodsEntity> productList, OnClickListener onClickListener) {
		this.context = context;
		this.productList = productList;
		this.mOnClickListener = onClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_product_select_preview, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final GoodsEntity entity = productList.get(position);
		// The thumbnail is requested center-inside at 80dp square, using the pixel size stored in
		// AppContext.
		ImageUtils.showWithCenterInside(context, holder.imageView, entity.picurl, AppContext.s80dp2px, AppContext.s80dp2px, null);
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entity is captured instead of the position, so the index is looked up when
				// the icon is tapped, not when the row was bound.
				delete(v, entity);
			}
		});
	}

	@Override
	public int getItemCount() {
		return productList == null ? 0 : productList.size();
	}

	private void delete(View view, GoodsEntity entity) {
		// indexOf uses equals and returns -1 if the entity is no longer in the list; that -1 is
		// passed on to the listener as it is.
		int index = productList.indexOf(entity);
		mOnClickListener.onClick(view.getId(), index);
	}

	public void setDataSet(List<GoodsEntity> data) {
		this.productList = data;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private ImageView ivDelete;

		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.ivPic);
			ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
		}
	}
}
