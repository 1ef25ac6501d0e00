/*
 * Shows product thumbnails in a RecyclerView, each with a delete icon. Each row is inflated from a
 * preview layout and its holder finds its views by id. Binding loads the picture scaled inside a
 * square of AppContext.s80dp2px on each side. Only the delete icon gets a listener, and its tap
 * goes through handleItemClick to the OnClickListener passed in.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.ProductEntity;
import com.quavedex.listener.OnClickListener;
import com.quavedex.utils.ImageUtils;

import java.util.List;

public class GoodsPreviewAdapter extends RecyclerView.Adapter<GoodsPreviewAdapter.ViewHolder> {

    private List<ProductEntity> entities;
    private Context context;
    private OnClickListener listener;

    public GoodsPreviewAdapter(Context context, List<ProductEntity> entities, OnClickListener listener) {
        this.context = context;
        this.entities = entities;
        this.listener = listener;
    }

    @Override
    public GoodsPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_goods_preview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsPreviewAdapter.ViewHolder viewHolder, int i) {
        final ProductEntity entity = entities.get(i);
        ImageUtils.showWithCenterInside(context, viewHolder.ivThumb, entity.picurl, AppContext.s80dp2px, AppContext.s80dp2px, null);
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v, entity);
            }
        });
    }

    /**
     * Reports the tapped view's id together with the product's current position from indexOf,
     * which is -1 when the product is no longer in the list.
     */
    final void handleItemClick(View v, ProductEntity entity) {
        int index = entities.indexOf(entity);
        listener.onClick(v.getId(), index);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Only the list reference is replaced here.
     */
    public void setDataSet(List<ProductEntity> entities) {
        this.entities = entities;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivThumb;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.ivPic);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }

    }

}
