/*
 * Fills a RecyclerView with a report table. Position 0 is a fixed header row. Each later position
 * shows one ReportEntity: clerk name, card-sent count, registration count, trading-user count and
 * turnover. getItemViewType, getItemCount and onBindViewHolder all rely on this one-row offset
 * between adapter positions and list indices. Each holder looks up its child views once, with
 * findViewById.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.ReportEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

/**
 * 报表适配器
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ReportEntity> mDataSet;

    public ReportAdapter(Context context, List<ReportEntity> entities) {
        super();
        this.mContext = context;
        this.mDataSet = entities;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header; every other position is type 2 and maps to a list entry.
        if (position == 0)
            return 1;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new ViewHolderHead(mInflater.inflate(R.layout.item_report_head, parent, false)) :
                new ViewHolder(mInflater.inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The header layout is static, so there is nothing to bind.
            return;
        }

        // Shifted by one for the header: with three entities the count is 4, and position 3 binds
        // the entity at index 2.
        ReportEntity entity = mDataSet.get(position - 1);
        ViewHolder viewHolder = (ViewHolder) holder;

        // When StringUtils.isEmptyString reports the name empty, the row shows 未知 in its place.
        viewHolder.tvName.setText(StringUtils.isEmptyString(entity.clerkName) ? "未知" : entity.clerkName);
        viewHolder.tvCardSentSum.setText(entity.cardSendNum + "");
        viewHolder.tvRegisterSum.setText(entity.regNum + "");
        viewHolder.tvTradeSum.setText(entity.tranUserNum + "");
        viewHolder.tvTradeMoneySum.setText("￥" + entity.turnoverNum);
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the header alone.
        return mDataSet == null ? 1 : mDataSet.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCardSentSum;
        TextView tvRegisterSum;

        TextView tvTradeSum;
        TextView tvTradeMoneySum;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCardSentSum = (TextView) view.findViewById(R.id.tvCardSentSum);
            tvRegisterSum = (TextView) view.findViewById(R.id.tvRegisterSum);
            tvTradeSum = (TextView) view.findViewById(R.id.tvTradeSum);
            tvTradeMoneySum = (TextView) view.findViewById(R.id.tvTradeMoneySum);

        }

    }

    /**
     * Holds no views; the header comes straight from item_report_head.
     */
    static class ViewHolderHead extends RecyclerView.ViewHolder {

        public ViewHolderHead(View view) {
            super(view);

        }
    }


}
