/*
 * Shows a list of orders in a RecyclerView, with a blank spacer view of fixed height at position
 * 0, so every order sits one slot after its list index. getItemViewType marks position 0 as type 1
 * and every other position as type 2. onCreateViewHolder builds a spacer holder or inflates an
 * order row for that type, and onBindViewHolder fills only type-2 rows from orderList.get(position
 * - 1). getItemCount adds one for the spacer, and clicks on a row or its price-change view report
 * the order's index in orderList to the shared item listener. setDataSet swaps the list without
 * notifying, so callers refresh the adapter themselves.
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

public class OrderListAdapter_xx extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the value 2 has an effect here: it shows the price-change view on unpaid orders.
     */
    private int mode;
    private Context context;
    List<OrderEntity> orderList;
    private LayoutInflater inflater;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Height in pixels given to the spacer at position 0.
     */
    private int headerHeight;

    public OrderListAdapter_xx(Context context, List<OrderEntity> orderList, int mode, AdapterView.OnItemClickListener onItemClickListener, int headerHeight) {
        this.context = context;
        this.itemClickListener = onItemClickListener;
        this.orderList = orderList;
        this.mode = mode;
        this.headerHeight = headerHeight;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the spacer, even when the list is empty; with three orders,
        // positions 1 to 3 are type 2.
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 1) {
            View view = new View(context);
            // Full width, and the explicit height below replaces WRAP_CONTENT, so the spacer is
            // exactly headerHeight tall.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = headerHeight;
            view.setLayoutParams(layoutParams);
            return new ViewHolder2(view);
        } else
            return new ViewHolder(inflater.inflate(R.layout.item_order_list, viewGroup, false));
    }

    /**
     * Holder for the spacer; it has no fields because onBindViewHolder skips type 1.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View view) {
            super(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tvNumb)
        TextView tvOrderNumb;                   //订单号
        @InjectView(R.id.tvDate)
        TextView tvOrderDate;                   //交易日期
        @InjectView(R.id.tvName)
        TextView tvProductName;                 //商品名称
        @InjectView(R.id.tvCount)
        TextView tvProductCount;                //商品数量
        @InjectView(R.id.tvTotalPrice)
        TextView tvProductTotalPrice;           //商品总价
        @InjectView(R.id.tvTotalPayAmount)
        TextView tvTotalPayAmount;              //实际付款
        @InjectView(R.id.tvFreeAmount)
        TextView tvFreeAmount;                  //免费券抵消部分
        @InjectView(R.id.tvReceiver)
        TextView tvOrderReceiver;               //负责人
        @InjectView(R.id.tvState)
        TextView tvOrderState;                  //订单状态
        @InjectView(R.id.ivPic)
        ImageView ivProductThumb;               //商品图片
        @InjectView(R.id.itemLayout)
        View itemLayout;
        @InjectView(R.id.tvChangeAmount)
        TextView tvChangeAmount;                //改价

        /**
         * ButterKnife.inject fills the annotated fields from the inflated row through the injector
         * class above.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        if (getItemViewType(i) == 2) {
            ViewHolder viewHolder = (ViewHolder) h;

            // Offset by one for the spacer: adapter position 1 shows orderList index 0.
            final OrderEntity entity = orderList.get(i - 1);
            viewHolder.tvOrderNumb.setText(String.format("订单号 %s", entity.ordernum));
            viewHolder.tvOrderDate.setText("" + entity.datetime);
            viewHolder.tvProductName.setText("" + entity.productEntity.name);
            // Negative counts display as 0; a count of -1 shows "总计 : 0件商品 ".
            viewHolder.tvProductCount.setText(String.format("总计 : %d件商品 ", (entity.count > 0) ? entity.count : 0));
            viewHolder.tvProductTotalPrice.setText("总价 : ￥" + entity.amount);
            // Falls back to "无" when StringUtils reports the receiver as empty.
            String receiver = "无";
            if (!StringUtils.isEmptyString(entity.receiver)) receiver = entity.receiver;
            viewHolder.tvOrderReceiver.setText(String.format("负责人 : %s", receiver));
            // Reset to GONE on every bind because holders are recycled; otherwise a view shown for
            // an unpaid order would stay visible on a reused row.
            viewHolder.tvChangeAmount.setVisibility(View.GONE);
            String order_state;
            // Maps state codes 2, 3, 4, 9 and 10 to string resources; any other code shows the
            // unknown text.
            switch (entity.state) {
                case 2:
                    order_state = context.getResources().getString(R.string.order_unpay);
                    if (mode == 2) viewHolder.tvChangeAmount.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    order_state = context.getResources().getString(R.string.order_paid);
                    break;
                case 4:
                    order_state = context.getResources().getString(R.string.order_deliver);
                    break;
                case 9:
                    order_state = context.getResources().getString(R.string.order_cancle);
                    break;
                case 10:
                    order_state = context.getResources().getString(R.string.order_complete);
                    break;
                default:
                    order_state = context.getString(R.string.unkown);
                    break;
            }
            viewHolder.tvOrderState.setText(order_state);

            // With cash details, the free and paid amounts come from cash; without them, free is
            // "0" and the paid amount equals the order amount.
            if (entity.cash != null) {

                viewHolder.tvFreeAmount.setText("" + entity.cash.deduc_cash_amount);
                viewHolder.tvTotalPayAmount.setText("￥" + entity.cash.deduc_amount);
            } else {
                viewHolder.tvFreeAmount.setText("0");
                viewHolder.tvTotalPayAmount.setText("￥" + entity.amount);
            }

            // Loads the product picture into the thumbnail at AppContext.s80dp2px on both sides,
            // passing the picture drawable as the last argument.
            ImageUtils.showWithCenterCrop(context, viewHolder.ivProductThumb, entity.productEntity.picurl,
                    AppContext.s80dp2px, AppContext.s80dp2px,
                    context.getResources().getDrawable(R.drawable.picture));

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up by entity at click time, not taken from i, so it
                    // is the order's index in orderList with no spacer offset. Both listeners send
                    // the same index, so the receiver tells them apart by the clicked view.
                    int position = orderList.indexOf(entity);
                    itemClickListener.onItemClick(null, view, position, position);
                }
            });

            viewHolder.tvChangeAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = orderList.indexOf(entity);
                    itemClickListener.onItemClick(null, view, position, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the spacer; a null list still yields the spacer alone.
        return orderList == null ? 1 : orderList.size() + 1;
    }

    public void setDataSet(List<OrderEntity> orderList) {
        this.orderList = orderList;
    }

}
