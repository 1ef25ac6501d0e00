/*
 * Lists orders in a RecyclerView, one row per order. Each row shows the order number, date,
 * product, count, totals, receiver, state, discount and thumbnail. The type given at construction
 * matters only for unpaid orders, where it decides whether the change-amount button is shown. The
 * row layout and the change-amount button both report to one OnItemClickListener with the order's
 * current index, so the listener tells them apart by the clicked view.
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

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.OrderEntity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    List<OrderEntity> orders;
    AdapterView.OnItemClickListener itemClickListener;

    private Context context;
    /**
     * Set once in the constructor; only the value 2 changes how rows are bound.
     */
    private int type;

    public OrderListAdapter(Context context, List<OrderEntity> orders, int type, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.orders = orders;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 搜索列表用：type 0，不显示修改价格按钮
     */
    public OrderListAdapter(Context context, List<OrderEntity> orders, AdapterView.OnItemClickListener itemClickListener) {
        this(context, orders, 0, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // entity.productEntity is read without a null check, so each order needs a product.
        final OrderEntity entity = orders.get(i);
        holder.tvOrderNumb.setText(String.format("订单号 %s", entity.ordernum));
        // Concatenating with "" turns a null datetime into the text "null".
        holder.tvOrderDate.setText("" + entity.datetime);
        holder.tvProductName.setText("" + entity.productEntity.name);
        // Negative counts show as 0; for example, a count of -3 gives "总计 : 0件商品 ".
        holder.tvProductCount.setText(String.format("总计 : %d件商品 ", entity.count >0? entity.count : 0));
        holder.tvProductTotalPrice.setText("总价 : ￥" + entity.amount);
        // An empty or null receiver is replaced by a fixed placeholder text.
        holder.tvOrderReceiver.setText(String.format("负责人 : %s", StringUtils.isEmptyString(entity.receiver) ? "无" : entity.receiver));

        // Hidden first because holders are reused; only the unpaid case below can show it again.
        holder.tvChangeAmount.setVisibility(View.GONE);
        String state;
        // Codes not listed, such as 1 or 5, fall through to the unknown-state text.
        switch (entity.state) {
            case 2://待支付

                state = context.getResources().getString(R.string.order_unpay);
                if(this.type == 2){//只有类型为2的列表显示修改价格按钮
                    holder.tvChangeAmount.setVisibility(View.VISIBLE);
                }
                break;
            case 3://已支付
                state = context.getResources().getString(R.string.order_paid);
                break;
            case 4://已发货
                state = context.getResources().getString(R.string.order_deliver);
                break;
            case 9://已取消
                state = context.getResources().getString(R.string.order_cancle);
                break;
            case 10://已完成
                state = context.getResources().getString(R.string.order_complete);
                break;
            default:
                state = context.getString(R.string.unkown);
        }
        holder.tvOrderState.setText(state);

        // With a cash record, the discount and the amount to pay both come from it. Without one,
        // the discount shows "0" and the amount to pay is entity.amount; for example, an amount of
        // 99 shows "￥99".
        if (entity.cash != null) {
            holder.tvFreeAmount.setText(""+entity.cash.deduc_cash_amount);
            holder.tvTotalPayAmount.setText("￥"+entity.cash.deduc_amount);
        } else {
            holder.tvFreeAmount.setText("0");
            holder.tvTotalPayAmount.setText("￥" + entity.amount);
        }

        // The thumbnail is loaded with center crop at a square size of AppContext.s80dp2px on each
        // side, with the R.drawable.picture drawable passed along.
        ImageUtils.showWithCenterCrop(context, holder.ivProductThumb, entity.productEntity.picurl, AppContext.s80dp2px, AppContext.s80dp2px, context.getResources().getDrawable(R.drawable.picture));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf uses equals at click time, so the index tracks list changes and is -1
                // once the order is gone.
                int index = orders.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });

        // Set on every row even while the button is hidden; a hidden view receives no clicks.
        holder.tvChangeAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = orders.indexOf(entity);
                itemClickListener.onItemClick(null, view, index, index);
            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list, possible through the constructor or setDataSet, counts as empty.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Swaps only the reference; no change notification is sent here.
     */
    public void setDataSet(final List<OrderEntity> data) {
        this.orders = data;
    }


    /**
     * Holds one row's views, filled by ButterKnife.inject through the matching injector.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.tvNumb)
        TextView tvOrderNumb;

        @InjectView(R.id.tvDate)
        TextView tvOrderDate;

        @InjectView(R.id.tvName)
        TextView tvProductName;

        @InjectView(R.id.tvCount)
        TextView tvProductCount;

        @InjectView(R.id.tvTotalPrice)
        TextView tvProductTotalPrice;

        @InjectView(R.id.tvReceiver)
        TextView tvOrderReceiver;

        @InjectView(R.id.tvState)
        TextView tvOrderState;

        @InjectView(R.id.ivPic)
        ImageView ivProductThumb;

        @InjectView(R.id.itemLayout)
        View itemLayout;

        @InjectView(R.id.tvChangeAmount)
        TextView tvChangeAmount;


        @InjectView(R.id.tvFreeAmount)
        TextView tvFreeAmount;

        @InjectView(R.id.tvTotalPayAmount)
        TextView tvTotalPayAmount;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
