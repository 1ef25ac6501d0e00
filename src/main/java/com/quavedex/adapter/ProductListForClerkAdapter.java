/*
 * Shows products in a RecyclerView using the clerk row layout, with a thumbnail, name and price in
 * each row. Only a tap on the thumbnail is forwarded, with the entity's current index, to the
 * caller's AdapterView.OnItemClickListener. The supply-price view exists in the layout but is
 * hidden on every bind. Rows read the caller-owned mDataSet, which setDataSet replaces without
 * notifying the adapter.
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
import com.quavedex.utils.StringUtils;

import java.util.List;

public class ProductListForClerkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    AdapterView.OnItemClickListener mOnItemClickListener;
    List<ProductEntity> mDataSet;

    public ProductListForClerkAdapter(Context context, List<ProductEntity> objs, AdapterView.OnItemClickListener listener) {
        super();
        mContext = context;
        mOnItemClickListener = listener;
        mInflater = LayoutInflater.from(mContext);

        mDataSet = objs;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_product_list_clerk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        final ProductEntity entity = mDataSet.get(pos);

        ImageUtils.showWithCenterInsideAndFit(mContext, viewHolder.ivThumb, entity.picurl, null);
        viewHolder.tvProductName.setText(entity.name);

        // When StringUtils.isEmptyString reports the price empty, the row shows just the currency
        // sign.
        String price = StringUtils.isEmptyString(entity.price) ? "" : entity.price;
        viewHolder.tvProductPrice.setText("￥" + price);

        viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is resolved from the shared list at tap time and is -1 if the entity
                // is gone. It is passed as both position and id, with a null AdapterView.
                int indexOf = mDataSet.indexOf(entity);
                mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
            }
        });

        // Hidden on every bind, so no row ever shows a supply price.
        viewHolder.tvSupplyPrice.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setDataSet(List<ProductEntity> objs) {
        mDataSet = objs;
    }

    /**
     * Uses the same view ids as the manager list's holder, under different field names.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivPic)
        ImageView ivThumb;

        @InjectView(R.id.tvName)
        TextView tvProductName;
        @InjectView(R.id.tvPrice)
        TextView tvProductPrice;
        @InjectView(R.id.tvSupplyPrice)
        TextView tvSupplyPrice;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

}
