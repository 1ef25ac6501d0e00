/*
 * Shows a list of brand categories as image tiles and reports taps by position to a listener given
 * at construction. Each bind resets the tile background, loads the category picture with Picasso
 * or clears it, and attaches a click handler. The list is held by reference and replaced through
 * setDataSet.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavedex.R;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CategoryEntity> brandList = new ArrayList<>();

    // for click listener
    private OnItemClickListener onItemClickListener;

    private ViewHolder vh;

    public StoreBrandAdapter(final Context ctx,
                             List<CategoryEntity> list,
                             OnItemClickListener onItemClickListener) {
        this.mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        this.onItemClickListener = onItemClickListener;

        // init data
        brandList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home, parent, false);

        // Set the view to the ViewHolder
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        vh = (ViewHolder) holder;
        // Reset on every bind so that a recycled tile starts from the same white background.
        vh.itemLayout.setBackgroundResource(R.drawable.function_bg_white);

        CategoryEntity entity = brandList.get(position);
        // An empty or missing picurl skips the load, and the image view is cleared.
        if (!StringUtils.isEmptyString(entity.picurl)) {
            Picasso.with(mContext).load(entity.picurl).into(vh.ivIco);
        } else {
            // Cancelling first stops an earlier Picasso load, started for the row this view showed
            // before, from landing after the image is cleared.
            Picasso.with(mContext).cancelRequest(vh.ivIco);
            vh.ivIco.setImageDrawable(null);
        }
        // Set visible on every bind, whether or not a picture was loaded.
        vh.ivIco.setVisibility(View.VISIBLE);

        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the listener maps it back to its own
                // list.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return brandList == null ? 0 : brandList.size();
    }

    /**
     * Replaces the reference only; tiles change once the RecyclerView is notified.
     */
    public void setDataSet(List<CategoryEntity> list) {
        brandList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIco;
        View itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIco = (ImageView) itemView.findViewById(R.id.imgViewThumb);
            itemLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
