/*
 * Shows products in a RecyclerView with a select marker in each row, for picking goods. Selection
 * state lives in the caller's mSelected list: each bind marks the row selected when that list
 * contains the entity, and the adapter never changes the list itself. Taps on the thumbnail or the
 * marker go to the caller's AdapterView.OnItemClickListener with the entity's current index. The
 * caller then updates mSelected and must refresh the adapter before the marker changes.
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

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * The constructor replaces this initial list with the caller's list, which stays shared, so
     * changes the caller makes show on the next bind.
     */
    private List<ProductEntity> mSelected = new ArrayList<ProductEntity>();
    /**
     * Also replaced by the constructor's argument; a null list yields zero rows through
     * getItemCount.
     */
    List<ProductEntity> mDataSet = new ArrayList<ProductEntity>();

    public SelectGoodsAdapter(Context context, List<ProductEntity> objs, List<ProductEntity> chooses, AdapterView.OnItemClickListener listener) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOnItemClickListener = listener;
        mDataSet = objs;
        mSelected = chooses;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_goods, parent, false);
        RecyclerView.ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ProductEntity entity = mDataSet.get(position);
        // Set in both branches because a recycled holder may still carry the selected state of an
        // earlier row; contains compares entities with their equals method.
        if (mSelected.contains(entity))
            viewHolder.ivSelect.setSelected(true);
        else
            viewHolder.ivSelect.setSelected(false);

        ImageUtils.showWithCenterInsideAndFit(mContext, viewHolder.ivThumb, entity.picurl, null);
        viewHolder.tvName.setText(entity.name);
        viewHolder.tvtPrice.setText("￥" + entity.price);

        viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexOf = mDataSet.indexOf(entity);
                mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
            }
        });

        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can tell this tap from a thumbnail tap only by the view v. The
                // index is looked up now, and is -1 if the entity has left the list.
                int indexOf = mDataSet.indexOf(entity);
                mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Replaces the list without notifying the adapter, so call a notify method afterward.
     */
    public void setDataSet(List<ProductEntity> objs) {
        mDataSet = objs;
    }

    /**
     * ButterKnife binds the four views from item_select_goods when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivPic)
        ImageView ivThumb;
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.tvPrice)
        TextView tvtPrice;
        @InjectView(R.id.ivSelect)
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

}
