/*
 * Shows a list of brands in a RecyclerView, where each row shows the brand's picture if it has a
 * picture URL and its name otherwise. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. A tap on a row is passed to the AdapterView.OnItemClickListener given to the
 * constructor.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.BrandEntity;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<BrandEntity> mCategoryList = new ArrayList<BrandEntity>();

	private LayoutInflater mInflater;
	private ViewHolder vh;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it show up on the
	 * next bind; a null list gives an item count of zero.
	 */
	public CategoryProductAdapter(Context context, List<BrandEntity> categoryList, AdapterView.OnItemClickListener onItemClickListener) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mOnItemClickListener = onItemClickListener;
		mCategoryList = categoryList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_brand_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		vh = (ViewHolder) holder;
		BrandEntity entity = mCategoryList.get(position);
		// Because holders are recycled, each branch must reset everything the other branch set:
		// the image branch hides the name, and the text branch clears the image and shows the name
		// again.
		if (!StringUtils.isEmptyString(entity.picurl)) {
			Picasso.with(mContext).load(entity.picurl).into(vh.ivThumb);
			vh.tvName.setVisibility(View.GONE);
		} else {
			// Cancelling a pending Picasso load on this recycled ImageView stops an earlier row's
			// picture from arriving after the row has been rebound as text-only.
			Picasso.with(mContext).cancelRequest(vh.ivThumb);
			vh.ivThumb.setImageDrawable(null);
			vh.tvName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
			vh.tvName.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so the position it reports is the one captured at
		// the last bind.
		vh.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// There is no AdapterView here, so the parent is null, and the position is passed
				// as both position and id.
				mOnItemClickListener.onItemClick(null, view, position, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mCategoryList == null ? 0 : mCategoryList.size();
	}

	/**
	 * Only swaps the list reference; the adapter does not call notifyDataSetChanged itself.
	 */
	public void setDataSet(List<BrandEntity> categoryList) {
		this.mCategoryList = categoryList;
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView ivThumb;
		private View itemLayout;
		private TextView tvName;

		public ViewHolder(View itemView) {
			super(itemView);

			ivThumb = (ImageView) itemView.findViewById(R.id.ivIco);
			itemLayout = itemView.findViewById(R.id.rootLayout);
			tvName = (TextView) itemView.findViewById(R.id.tvName);
		}

	}
}
