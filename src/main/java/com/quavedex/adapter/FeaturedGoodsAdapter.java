/*
 * Shows a list of products as RecyclerView rows, each with a picture, a name, a price and a delete
 * icon. Each row is inflated from one layout, its holder gets its views bound through ButterKnife,
 * and binding fills them from the product at that position. Taps on the picture and taps on the
 * delete icon both go to the single OnItemClickListener passed in, with the product's current list
 * index as both position and id. The listener can tell the two taps apart only by the view it
 * receives.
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
import com.quavedex.entity.ProductEntity;
import com.quavedex.utils.ImageUtils;

import java.util.List;

public class FeaturedGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    AdapterView.OnItemClickListener itemClickListener;
    List<ProductEntity> entities;

    public FeaturedGoodsAdapter(Context context, List<ProductEntity> entities, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(this.context);
        this.entities = entities;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = inflater.inflate(R.layout.item_featured_goods, viewGroup, false);
        return new FeaturedGoodsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The list is read directly; setDataSet swaps the reference without sending any change
        // notification.
        final ProductEntity entity = entities.get(position);
        ImageUtils.showWithCenterInsideAndFit(context, viewHolder.ivThumb, entity.picurl, null);
        viewHolder.tvName.setText(entity.name);
        // The price is shown after a fixed one-character prefix, in the value's default string
        // form.
        viewHolder.tvPrice.setText("\uffe5" + entity.price);

        viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than taken from the bound position,
                // so it follows the product if the list has shifted. indexOf gives -1 if the
                // product is no longer in the list, and gives the earlier index if an equal
                // product sits before it.
                int index = entities.indexOf(entity);
                itemClickListener.onItemClick(null, v, index, index);
            }
        });
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = entities.indexOf(entity);
                itemClickListener.onItemClick(null, v, index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return entities == null ? 0 : entities.size();
    }

    public void setDataSet(List<ProductEntity> entities) {
        this.entities = entities;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivPic)
        ImageView ivThumb;
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.tvPrice)
        TextView tvPrice;
        @InjectView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

}
