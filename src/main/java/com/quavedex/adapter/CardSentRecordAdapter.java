/*
 * Fills a RecyclerView with one row per RecordEntity, showing mobile, name, a send count and a
 * time. Row taps go to an AdapterView.OnItemClickListener that the caller supplies.
 * onCreateViewHolder inflates a row and caches its views in ViewHolder, and onBindViewHolder
 * copies one record's fields into them. The list reference is kept as given and can be replaced
 * through setDataSet.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.RecordEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class CardSentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordEntity> records;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called for every row tap with a null parent view, the tapped view, and the bound position
     * passed as both position and id.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public CardSentRecordAdapter(Context context,
                                 List<RecordEntity> records, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.records = records;
        this.itemClickListener=itemClickListener;
        // Built once from the context so that each onCreateViewHolder call reuses it.
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_card_sent_record, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RecordEntity record = records.get(position);
        // An empty mobile, name or datetime falls back to the same fixed placeholder text, so no
        // cell is left blank.
        viewHolder.receiverText.setText(StringUtils.isEmptyString(record.mobile) ? "未知" : record.mobile);
        viewHolder.senderText.setText(StringUtils.isEmptyString(record.name) ? "未知" : record.name);
        // The count gets a unit suffix appended, so a total of 3 renders as "3次".
        viewHolder.countText.setText(record.total+"次");
        viewHolder.sendTimeText.setText(StringUtils.isEmptyString(record.datetime)
                ? "未知"
                : record.datetime);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position used here is the one this holder was bound with, and the listener
                // is called without a null check.
                itemClickListener.onItemClick(null,v,position,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows.
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView receiverText;
        TextView senderText;
        TextView countText;
        TextView sendTimeText;

        public ViewHolder(View view) {
            super(view);
            receiverText = (TextView) view.findViewById(R.id.tvReceiver);
            senderText = (TextView) view.findViewById(R.id.tvSender);
            sendTimeText = (TextView) view.findViewById(R.id.tvSendTime);
            itemLayout = view.findViewById(R.id.itemLayout);
            countText = (TextView) view.findViewById(R.id.tvCount);
        }
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows change when the
     * adapter is next notified or rebound.
     */
    public void setDataSet(List<RecordEntity> records) {
        this.records = records;
    }
}
