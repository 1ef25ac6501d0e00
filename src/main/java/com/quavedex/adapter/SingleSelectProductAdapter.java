/*
 * Shows products as selectable cards with a thumbnail and name, for a screen where the user picks
 * one product. Tapping either the picture or the name passes that product to the owning activity's
 * exitActivity, which ends the selection. The image size is derived from the screen width and the
 * column count resource, so each thumbnail is sized to one column.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.base.AppContext;
import com.quavedex.entity.ProductEntity;
import com.quavedex.ui.SingleSelectProductActivity;
import com.quavedex.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private SingleSelectProductActivity singleSelectProductActivity;

    private LayoutInflater mInflater;
    private List<ProductEntity> mProductList = new ArrayList<>();

    private ViewHolder vh;

    public SingleSelectProductAdapter(SingleSelectProductActivity activity, List<ProductEntity> list) {
        this.singleSelectProductActivity = activity;
        // The application context is used for inflating and image loading, while the activity
        // reference is kept only to report the choice.
        this.mContext = activity.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);

        mProductList = list;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_single_select_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        vh = (ViewHolder) holder;
        final ProductEntity entity = mProductList.get(position);

        // Width and height are both the screen width divided by the column count with integer
        // division; for example, 1080 / 3 gives a 360 by 360 target, and no fallback drawable is
        // passed.
        ImageUtils.showWithCenterInside(mContext, vh.ivProductThumb, entity.picurl, AppContext.sScreenWidth / mContext.getResources().getInteger(R.integer.column), AppContext.sScreenWidth / mContext.getResources().getInteger(R.integer.column), null);
        vh.tvProductName.setText(entity.name);
        vh.ivProductThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the entity captured at bind time, so the choice does not depend on
                // the row's current position.
                singleSelectProductActivity.exitActivity(entity);
            }
        });
        vh.tvProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectProductActivity.exitActivity(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView.
     */
    public void setDataSet(List<ProductEntity> list) {
        mProductList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductThumb;
        TextView tvProductName;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductThumb = (ImageView) itemView.findViewById(R.id.ivProductThumb);
            tvProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }
}
