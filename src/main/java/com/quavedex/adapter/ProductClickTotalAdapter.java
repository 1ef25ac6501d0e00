/*
 * Shows per-product click statistics in a RecyclerView, one row per entry: name, page views, trade
 * count and conversion rate. onBindViewHolder copies the entity at the same position into views
 * that the holder looks up once, in its constructor. getItemCount treats a null list as empty.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.ProductClickEntity;

import java.util.List;

public class ProductClickTotalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductClickEntity> dataSet;
    private Context context;
    private LayoutInflater inflater;

    public ProductClickTotalAdapter(Context context, List<ProductClickEntity> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_click_total, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ProductClickEntity entity = dataSet.get(i);
        ViewHolder holder = (ViewHolder) h;
        holder.nameView.setText(entity.name);
        // Concatenating with "" turns the counts into strings, so setText shows them as text and
        // never reads an int as a string resource id.
        holder.pageViewView.setText("" + entity.pageView);
        holder.tradeView.setText("" + entity.num);
        holder.rateView.setText(entity.convRate);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rateView;
        TextView nameView;
        TextView pageViewView;
        TextView tradeView;

        /**
         * Views are found once per holder, so binding does no lookups.
         */
        public ViewHolder(View view) {
            super(view);
            rateView = (TextView) view.findViewById(R.id.tvRate);
            nameView = (TextView) view.findViewById(R.id.tvName);
            pageViewView = (TextView) view.findViewById(R.id.tvProductBrowse);
            tradeView = (TextView) view.findViewById(R.id.tvProductTrade);
        }

    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public void setDataSet(List<ProductClickEntity> productClickEntities) {
        // Does not notify; callers refresh the adapter themselves.
        this.dataSet = productClickEntities;
    }
}
