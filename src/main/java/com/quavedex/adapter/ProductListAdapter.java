/*
 * Shows products in a RecyclerView, one row per ProductEntity with its picture, name, price and
 * supply price. Every tap goes to a single AdapterView.OnItemClickListener that the caller
 * supplies. ViewHolder finds each row's child views once, and onBindViewHolder fills them from the
 * shared mDataSet list. The mode set at construction decides whether rows also show and wire their
 * edit and off-sale buttons. The listener gets the tapped view and the entity's current index, so
 * it tells the buttons apart by the view it receives.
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

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives taps from every row and every button; it is always called with a null AdapterView,
     * so handlers must not use that argument.
     */
    AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Kept by reference and shared with the caller; setDataSet swaps it without notifying the
     * adapter, so callers must call a notify method afterward for rows to refresh.
     */
    List<ProductEntity> mDataSet;
    /**
     * Only compared with 0: zero hides the edit and off-sale buttons, and any other value shows
     * and wires them.
     */
    private int mMode;


    public ProductListAdapter(Context context, List<ProductEntity> objs, int mode,
                              AdapterView.OnItemClickListener listener) {
        super();
        mContext = context;
        mOnItemClickListener = listener;
        mMode = mode;
        mInflater = LayoutInflater.from(mContext);

        mDataSet = objs;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_product_list_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        final ProductEntity entity = mDataSet.get(pos);

        ImageUtils.showWithCenterInsideAndFit(mContext, viewHolder.ivPic, entity.picurl, null);
        viewHolder.tvName.setText(entity.name);
        viewHolder.tvPrice.setText("￥" + entity.price);
        viewHolder.tvSupplyPrice.setText("￥" + entity.supply_price);

        viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time rather than taken from pos, so it matches the
                // list as it is when tapped. It is -1 if the entity has since left the list, and
                // the first match if equal entries repeat. It is passed as both position and id.
                int indexOf = mDataSet.indexOf(entity);
                mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
            }
        });

        // 模式0：隐藏编辑和下架按钮
        if (mMode == 0) {
            viewHolder.ivEdit.setVisibility(View.GONE);
            viewHolder.ivOffSale.setVisibility(View.GONE);
        } else {
            // Only in nonzero mode does the row layout itself get a listener, so in mode 0 a tap
            // on the row outside its buttons reports nothing.
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
            viewHolder.ivOffSale.setVisibility(View.VISIBLE);

            //下架
            viewHolder.ivOffSale.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int indexOf = mDataSet.indexOf(entity);
                            mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
                        }
                    }
            );

            //编辑
            viewHolder.ivEdit.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int indexOf = mDataSet.indexOf(entity);
                            mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
                        }
                    }
            );

            //跳转编辑
            viewHolder.itemLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int indexOf = mDataSet.indexOf(entity);
                            mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
                        }
                    }
            );
        }

        // Share is wired in every mode, unlike edit and off-sale.
        viewHolder.ivShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int indexOf = mDataSet.indexOf(entity);
                        mOnItemClickListener.onItemClick(null, v, indexOf, indexOf);
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setDataSet(List<ProductEntity> objs) {
        mDataSet = objs;
    }

    /**
     * ButterKnife binds the child views from the ids in item_product_list_manager when the holder
     * is built, so a recycled row never looks them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivPic)
        ImageView ivPic;
        @InjectView(R.id.ivEdit)
        ImageView ivEdit;
        @InjectView(R.id.ivOffSale)
        ImageView ivOffSale;
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.tvPrice)
        TextView tvPrice;
        @InjectView(R.id.tvSupplyPrice)
        TextView tvSupplyPrice;
        @InjectView(R.id.itemLayout)
        View itemLayout;
        @InjectView(R.id.ivShare)
        ImageView ivShare;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
