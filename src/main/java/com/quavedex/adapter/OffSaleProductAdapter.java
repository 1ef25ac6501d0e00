/*
 * Lists off-sale products in a RecyclerView with each product's picture, name, price and supply
 * price. Four views in each row report to the same OnItemClickListener with the product's current
 * index: the picture, the on-sale button, the edit button and the row layout. The listener
 * therefore tells the actions apart by the clicked view. Row views are looked up by id once, in
 * the holder's constructor, rather than through an injector.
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

import com.quavedex.R;
import com.quavedex.entity.ProductEntity;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OffSaleProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's argument; it may end up null, which getItemCount treats as
     * empty.
     */
    List<ProductEntity> products = new ArrayList<ProductEntity>();
    private Context context;
    AdapterView.OnItemClickListener itemClickListener;

    private LayoutInflater inflater;

    public OffSaleProductAdapter(Context context, List<ProductEntity> products, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.products = products;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_off_sale, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final ProductEntity entity = products.get(position);
        ImageUtils.showWithCenterInsideAndFit(context, holder.thumbnail, entity.picurl);
        holder.nameView.setText(entity.name);
        // Prices are shown as stored after a yuan sign; for example, a price of 12.5 shows
        // "￥12.5", and a null value shows "￥null".
        holder.priceView.setText("￥" + entity.price);
        holder.supplyPriceView.setText("￥" + entity.supply_price);
        // The four listeners below are identical; only the view they pass on differs.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is found by equals at click time, and is -1 if the product has left
                // the list.
                int index = products.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });

        // The same index reaches the listener for every action, so only the view identifies the
        // on-sale button.
        holder.onSaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = products.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = products.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = products.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Swaps only the reference; nothing here notifies the RecyclerView.
     */
    public void setDataSet(final List<ProductEntity> data) {
        this.products = data;
    }



    /**
     * Caches a row's views once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameView;
        TextView priceView;
        TextView supplyPriceView;
        View layout;

        TextView editButton;
        TextView onSaleButton;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.findById is a cast findViewById, so a missing id leaves the field null
            // here instead of throwing.
            thumbnail = (ImageView) ButterKnife.findById(itemView, R.id.ivPic);
            editButton = (TextView) ButterKnife.findById(itemView, R.id.btnEdit);
            onSaleButton = (TextView) ButterKnife.findById(itemView, R.id.btnOnSale);

            nameView = (TextView) ButterKnife.findById(itemView, R.id.tvName);
            priceView = (TextView) ButterKnife.findById(itemView, R.id.tvPrice);
            supplyPriceView = (TextView) ButterKnife.findById(itemView, R.id.tvSupplyPrice);
            // Kept as a plain View because it only takes clicks.
            layout = ButterKnife.findById(itemView, R.id.itemLayout);

        }
    }
}
