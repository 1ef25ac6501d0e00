/*
 * Shows a store's products as cards with picture, name, price and edit and delete icons, and
 * forwards every tap to two listeners supplied by the owner. Taps on the picture or name go to the
 * item listener with the bind-time position. The edit and delete icons go to the click listener
 * with the view id and the product's current index. Unlike the other product adapters it holds no
 * screen reference, so the owner decides what each tap does.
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
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.ImageUtils;

import java.util.List;

public class StoreProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProductEntity> mProductList;

    /**
     * Receives taps on the picture and the name, identified only by position.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives both icon taps; the view id passed along tells edit from delete.
     */
    private OnClickListener mOnClickListener;

    public StoreProductsAdapter(Context ctx,
                                List<ProductEntity> list,
                                OnItemClickListener onItemClickListener,
                                OnClickListener onClickListener) {
        mContext = ctx;
        mOnItemClickListener = onItemClickListener;
        mOnClickListener = onClickListener;

        mInflater = LayoutInflater.from(mContext);
        mProductList = list;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_store_products, parent, false);

        // Set the view to the ViewHolder
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final ProductEntity entity = mProductList.get(position);

        // Loads the picture with no fallback drawable, unlike the service adapter, which passes
        // pic_default.
        ImageUtils.showWithCenterInsideAndFit(mContext, vh.ivProductThumb, entity.picurl, null);
        vh.tvProductName.setText(entity.name);
        // For example, a price of 9.9 is shown as "￥9.9".
        vh.tvProductPrice.setText("￥" + entity.price);

        // set onItemClickListener
        vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from this bind, which can differ from the list index if items
                // moved without a rebind.
                mOnItemClickListener.onItemClick(position);
            }
        });
        vh.tvProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        vh.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the index at tap time through indexOf, which compares by equals and
                // yields -1 if the product is gone; here v.getId() is R.id.ivDelete.
                mOnClickListener.onClick(v.getId(), mProductList.indexOf(entity));
            }
        });
        vh.ivModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same call as delete, but v.getId() is R.id.ivModify, which is how the listener
                // tells the two apart.
                mOnClickListener.onClick(v.getId(), mProductList.indexOf(entity));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * Replaces only the reference; the RecyclerView redraws once a notify method is called.
     */
    public void setDataSet(List<ProductEntity> list) {
        mProductList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductThumb;
        TextView tvProductName;
        TextView tvProductPrice;
        ImageView ivModify;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductThumb = (ImageView) itemView.findViewById(R.id.ivProductThumb);
            ivModify = (ImageView) itemView.findViewById(R.id.ivModify);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            tvProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            tvProductPrice = (TextView) itemView.findViewById(R.id.txtProductPrice);
        }
    }
}
