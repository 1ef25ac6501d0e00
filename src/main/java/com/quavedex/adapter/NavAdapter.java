/*
 * Shows brands in a RecyclerView, one cell per entry. A cell shows the brand's logo image when it
 * has a picture URL, and its name text otherwise. A click on a cell goes to the
 * OnItemClickListener supplied by the caller, with the position looked up again at click time. The
 * list is shared by reference with the caller, and setDataSet swaps it without sending any change
 * notification.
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

/**
 * 品牌导航Adapter
 */
public class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's argument, which may be null; getItemCount treats null as
     * empty.
     */
    List<BrandEntity> brands = new ArrayList<BrandEntity>();
    AdapterView.OnItemClickListener itemClickListener;

    private Context context;

    public NavAdapter(Context context, List<BrandEntity> brands, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = itemClickListener;
        this.brands = brands;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_nav, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Holders are reused, so the background is reset on every bind.
        holder.itemLayout.setBackgroundResource(R.drawable.white);
        final BrandEntity entity = brands.get(position);
        // Exactly one of the image and the name is visible; for example, a picurl of "" hides the
        // image and shows the name text instead.
        if (!StringUtils.isEmptyString(entity.picurl)) {
            ImageUtils.showWithCenterInsideAndFit(context, holder.ivIco, entity.picurl);
            holder.ivIco.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivIco.setVisibility(View.GONE);
            holder.tvName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf matches the entity by equals when the click happens, so the index
                // follows later list changes. It is -1 if the entity is no longer in the list, and
                // the first match when equal entries repeat.
                int index = brands.indexOf(entity);
                // The parent is null, and the index is passed as both the position and the id.
                itemClickListener.onItemClick(null, view, index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    /**
     * Swaps only the reference; a null list shows as empty.
     */
    public void setDataSet(final List<BrandEntity> brands) {
        this.brands = brands;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ivPic)
        ImageView ivIco;

        @InjectView(R.id.itemLayout)
        View itemLayout;

        @InjectView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
