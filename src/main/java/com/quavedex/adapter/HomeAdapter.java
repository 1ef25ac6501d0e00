/*
 * Builds the home screen list as one store header row followed by one row per product.
 * getItemViewType marks position 0 as type 1 and every later position as type 2, and
 * onCreateViewHolder inflates the header or product layout to match. onBindViewHolder fills the
 * header from the StoreEntity and fills product rows from the list, shifted by one. Tapping the
 * header's banner or go button opens the store detail screen through the held activity, and
 * tapping a product row reports its index to the OnItemClickListener.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.quavedex.entity.StoreEntity;
import com.quavedex.ui.BaseActivity;
import com.quavedex.ui.StoreDetailActivity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.MyTextView;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    AdapterView.OnItemClickListener itemClickListener;
    private List<ProductEntity> entities;
    private BaseActivity activity;

    /**
     * May be null; the header then keeps its layout defaults and its taps do nothing.
     */
    private StoreEntity store;

    public HomeAdapter(BaseActivity activity, List<ProductEntity> entities, AdapterView.OnItemClickListener itemClickListener, StoreEntity store) {
        this.activity = activity;
        // Views are inflated with the application context, while the activity itself is kept for
        // starting the store detail screen.
        this.context = activity.getApplicationContext();
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(this.context);
        this.entities = entities;
        this.store = store;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is always at position 0, so with three products positions 1 to 3 are type 2.
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            final View itemView = inflater.inflate(R.layout.item_home_header, viewGroup, false);
            return new HomeAdapter.HeaderViewHolder(itemView);
        }
        final View itemView = inflater.inflate(R.layout.item_home, viewGroup, false);
        return new HomeAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreDetail();
                }
            });
            headerViewHolder.ivStoreBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreDetail();
                }
            });

            // Without a store the text and banner are left untouched; the listeners above are
            // still set and check the store themselves when tapped.
            if (store != null) {
                headerViewHolder.tvPromotionTips.setText(buildStoreInfo(store));
                ImageUtils.showStoreBanner(context, headerViewHolder.ivStoreBanner, store.picurl);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Product rows are offset by the header, so position 3 shows entities.get(2).
            final ProductEntity entity = entities.get(position - 1);
            ImageUtils.showWithCenterInsideAndFit(context, viewHolder.ivThumb, entity.picurl, null);
            viewHolder.tvName.setText(entity.name);
            // An empty or missing description is replaced by a fixed placeholder text.
            viewHolder.tvDesc.setText(StringUtils.isEmptyString(entity.desc) ? "暂无描述信息" : entity.desc);
            viewHolder.tvPrice.setText("\uffe5" + entity.price);

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the position captured at bind time minus the header, so
                    // position 3 reports 2.
                    itemClickListener.onItemClick(null, v, position - 1, position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so a null list still shows the header alone and five
        // products give six rows.
        return entities == null ? 1 : entities.size() + 1;
    }

    public void setDataSet(List<ProductEntity> entities) {
        this.entities = entities;
    }

    public void setStoreDate(StoreEntity store) {
        this.store = store;
    }

    final void openStoreDetail() {
        // Does nothing until a store is set; otherwise the whole StoreEntity goes to the new
        // screen as the "entity" extra.
        if(store != null) {
            Intent intent = new Intent(activity, StoreDetailActivity.class);
            intent.putExtra("entity", store);
            activity.startActivity(intent);
        }
    }

    /**
     * Puts business_hours, promotion_info and distrib_con after a fixed label, separated by runs
     * of spaces. Missing hours become a fixed placeholder and the other two fields become empty
     * strings, so with only the hours set the text ends in two runs of spaces.
     */
    private String buildStoreInfo(StoreEntity store) {
        StringBuffer sb = new StringBuffer();
        sb.append("营业时间:  ")
                .append(StringUtils.isEmptyString(store.business_hours) ? "未设置" : store.business_hours)
                .append("           ")
                .append(StringUtils.isEmptyString(store.promotion_info) ? "" : store.promotion_info)
                .append("           ")
                .append(StringUtils.isEmptyString(store.distrib_con) ? "" : store.distrib_con);
        return sb.toString();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivThumb;
        TextView tvName;
        TextView tvPrice;
        TextView tvDesc;
        View itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.ivPic);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivStoreBanner)
        ImageView ivStoreBanner;
        @InjectView(R.id.tvPromotionTips)
        MyTextView tvPromotionTips;
        @InjectView(R.id.tvGo)
        TextView tvGo;
        @InjectView(R.id.ivFavorite)
        ImageView ivFavorite;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

}
