/*
 * Renders a list of products as cards showing a thumbnail, name and price, with edit and delete
 * icons. Tapping the thumbnail or the name opens a detail screen for that product. The delete and
 * edit icons hand the product back to the owning fragment, which shows the off-sale dialog or
 * starts editing. The adapter keeps the caller's list by reference, so changes to it, or a swap
 * through setDataSet, appear only after the RecyclerView is notified.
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
import com.quavedex.entity.ProductEntity;
import com.quavedex.ui.ProductDetailsActivity;
import com.quavedex.ui.ServiceProductFragment;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean setItemHeightFinished = false;

    private Context mContext;
    private ServiceProductFragment fragment;

    private LayoutInflater mInflater;
    private List<ProductEntity> mProductList = new ArrayList<>();

    /**
     * Reassigned on every bind, so it refers only to the most recently bound row; the click
     * listeners capture the entity, not this field.
     */
    private ViewHolder vh;
    private int lastPosition = -1;

    public ServiceProductsAdapter(ServiceProductFragment fragment, Context ctx, List<ProductEntity> list) {
        this.mContext = ctx;
        this.fragment = fragment;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        vh = (ViewHolder) holder;
        final ProductEntity entity = mProductList.get(position);

        // Passes pic_default as the drawable for the image helper, so a row has a picture to show
        // before or without the product's own.
        ImageUtils.showWithCenterInsideAndFit(mContext, vh.ivProductThumb, entity.picurl, mContext.getResources().getDrawable(R.drawable.pic_default));
        vh.tvProductName.setText(entity.name);
        // Prefixes the yuan sign to the price as given; for example, a price of 25 is shown as
        // "￥25".
        vh.tvProductPrice.setText("￥" + entity.price);
        vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail and the name share one action, so either tap opens the same detail
                // screen.
                lauchProductDetail(entity);
            }
        });
        vh.tvProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lauchProductDetail(entity);
            }
        });

        vh.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time with indexOf, which compares by equals and
                // gives -1 if the product has since left the list.
                fragment.showOffSaleDialog(entity, mProductList.indexOf(entity));
            }
        });
        vh.ivModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entity goes to the fragment here, unlike the off-sale dialog, which
                // also receives the index.
                fragment.lauchModifyProduct(entity);
            }
        });
    }

    /**
     * Sends the product to the detail screen under the "entity" key, so putExtra needs
     * ProductEntity to be Parcelable or Serializable; the fragment starts the activity.
     */
    public void lauchProductDetail(ProductEntity entity) {
        Intent intent=new Intent(fragment.getActivity(),ProductDetailsActivity.class);
        intent.putExtra("entity",entity);
        fragment.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView.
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
