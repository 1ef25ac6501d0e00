/*
 * Shows products in a browse-only RecyclerView list built on the store-products row layout, with
 * that layout's modify and delete icons hidden. Each row shows a thumbnail, a name and a price. A
 * tap on the thumbnail or name calls the item listener with the row position, without a null
 * check, so the listener must be non-null. setDataSet swaps the list, and callers notify the view
 * themselves.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.ProductEntity;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.ImageUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProductEntity> mProductList;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    public RecommendAdapter(Context context, List<ProductEntity> list, OnItemClickListener listener) {
        mContext = context;
        this.mOnItemClickListener = listener;
        mInflater = LayoutInflater.from(mContext);
        mProductList = list;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_store_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        ProductEntity entity = mProductList.get(position);
        // The row layout is shared with an editable list, so its modify and delete icons are
        // hidden on every bind here.
        vh.ivModify.setVisibility(View.GONE);
        vh.ivDelete.setVisibility(View.GONE);

        // No fallback drawable is passed, so what shows for a missing picture is left to
        // ImageUtils.
        ImageUtils.showWithCenterInsideAndFit(mContext, vh.ivProductThumb, entity.picurl, null);

        vh.tvProductName.setText(entity.name);
        // The price follows a yuan sign, so a price of 99 shows as "￥99".
        vh.tvProductPrice.setText("￥" + entity.price);

        vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one fixed when the row was bound, not read at click time.
                mOnItemClickListener.onItemClick(position);
            }
        });

        vh.tvProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mProductList == null ? 0 : mProductList.size();
    }

    public void setDataSet(List<ProductEntity> arrayList) {
        // Replaces the reference only. The caller must notify the RecyclerView for the new list to
        // show.
        this.mProductList = arrayList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductThumb;
        ImageView ivModify;
        ImageView ivDelete;
        TextView tvProductName;
        TextView tvProductPrice;

        public ViewHolder(View view) {
            super(view);
            ivProductThumb = (ImageView) view.findViewById(R.id.ivProductThumb);
            ivModify = (ImageView) view.findViewById(R.id.ivModify);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            tvProductName = (TextView) view.findViewById(R.id.txtProductName);
            tvProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
        }
    }
}
