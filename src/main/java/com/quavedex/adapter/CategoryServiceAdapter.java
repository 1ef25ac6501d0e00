/*
 * Shows categories as RecyclerView rows, each displaying the category picture through Picasso when
 * it has a URL and otherwise its name. Tapping a row starts the modify-category screen from the
 * activity passed in, carrying the whole entity as an intent extra. Inflation and image loading
 * use that activity's application context. setDataSet swaps the list without notifying the view.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.ui.CategoryForServiceActivity;
import com.quavedex.ui.ModifyCategoryActivity;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ViewHolder vh;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The empty initial list is overwritten by the constructor argument, which may be null.
	 * getItemCount counts null as zero rows.
	 */
	private List<CategoryEntity> brandList = new ArrayList<CategoryEntity>();
	public boolean setItemHeightFinished = false;
	private CategoryForServiceActivity categoryForServiceActivity;

	public CategoryServiceAdapter(CategoryForServiceActivity categoryForServiceActivity, List<CategoryEntity> list) {
		this.categoryForServiceActivity = categoryForServiceActivity;
		// Inflation and Picasso use this context. The activity reference itself is kept for
		// starting the modify screen.
		mContext = categoryForServiceActivity.getApplicationContext();
		mInflater = LayoutInflater.from(mContext);
		brandList = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_brand_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		vh = (ViewHolder) holder;
		final CategoryEntity entity = brandList.get(position);
		// With a picture, the name text is hidden and only the image is shown.
		if (!StringUtils.isEmptyString(entity.picurl)) {
			Picasso.with(mContext).load(entity.picurl).into(vh.ivThumb);
			vh.tvName.setVisibility(View.GONE);
		} else {
			// Cancelling the pending load and clearing the drawable keep a recycled row from
			// showing an image requested for an earlier category.
			Picasso.with(mContext).cancelRequest(vh.ivThumb);
			vh.ivThumb.setImageDrawable(null);
			// An empty name falls back to a fixed placeholder label.
			vh.tvName.setText(StringUtils.isEmptyString(entity.name) ? "未知分类" : entity.name);
			vh.tvName.setVisibility(View.VISIBLE);
		}
		vh.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The entity is final so the click handler can capture the category bound to this
                // row.
                Intent intent = new Intent(categoryForServiceActivity, ModifyCategoryActivity.class);
                // Putting the entity in the Intent requires CategoryEntity to be Serializable or
                // Parcelable.
                intent.putExtra("entity", entity);
                categoryForServiceActivity.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return brandList == null ? 0 : brandList.size();
	}

	/**
	 * Replaces the list reference only. The caller must notify the RecyclerView to redraw.
	 */
	public void setDataSet(List<CategoryEntity> arrayList) {
		this.brandList = arrayList;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivThumb;
		View itemLayout;
		TextView tvName;

		public ViewHolder(View view) {
			super(view);
			ivThumb = (ImageView) view.findViewById(R.id.imgViewThumb);
			itemLayout = view.findViewById(R.id.rootLayout);
			tvName = (TextView) view.findViewById(R.id.tvName);
		}
	}
}
