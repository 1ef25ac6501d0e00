/*
 * Shows BrandEntity items in a RecyclerView, each cell showing either the brand picture or, when
 * there is no picture URL, the brand name. A click on a cell reports the item's current index
 * through an AdapterView.OnItemClickListener.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.BrandEntity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private LayoutInflater inflater;
	List<BrandEntity> dataSet = new ArrayList<BrandEntity>();
	private Context context;
	AdapterView.OnItemClickListener itemClickListener;

	public BrandListAdapter(Context context, List<BrandEntity> dataSet, AdapterView.OnItemClickListener itemClickListener)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.itemClickListener = itemClickListener;
		this.dataSet = dataSet;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		View view = inflater.inflate(R.layout.item_brand_list, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		ViewHolder vh = (ViewHolder) viewHolder;
		vh.itemLayout.setBackgroundResource(R.drawable.white);
		final BrandEntity item = dataSet.get(position);
		// Image and name are exclusive: a picture URL shows the image and hides the name;
		// otherwise the name shows, as an empty string when the name is empty.
		if (!StringUtils.isEmptyString(item.picurl))
		{
			ImageUtils.showWithCenterInsideAndFit(context, vh.ivIco, item.picurl);
			vh.ivIco.setVisibility(View.VISIBLE);
			vh.tvName.setVisibility(View.GONE);
		} else
		{
			vh.tvName.setText(StringUtils.isEmptyString(item.name) ? "" : item.name);
			vh.tvName.setVisibility(View.VISIBLE);
			vh.ivIco.setVisibility(View.GONE);
		}
		vh.itemLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Looking the index up at click time keeps it right after the list changes; it is
				// the first equal element, or -1 if the item is gone, and goes out as both
				// position and id with a null parent.
				int i = dataSet.indexOf(item);
				itemClickListener.onItemClick(null, view, i, i);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return dataSet == null ? 0 : dataSet.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.itemLayout)
		View itemLayout;

		@InjectView(R.id.ivPic)
		ImageView ivIco;

		@InjectView(R.id.tvName)
		TextView tvName;

		public ViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Only swaps the list reference; the view updates after a notify call.
	 */
	public void setDataSet(List<BrandEntity> dataSet)
	{
		this.dataSet = dataSet;
	}
}
