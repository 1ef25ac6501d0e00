/*
 * Shows a read-only list of RecordEntity details in a RecyclerView, one row per record with
 * receiver number, sender name, message content and send time. Rows get no click handling. The
 * receiver column reads receive_mobile rather than mobile. The list reference is kept as passed in
 * and can be replaced with setDataSet.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.RecordEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class CardSentRecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordEntity> records;
    private LayoutInflater inflater;
    private Context context;

    public CardSentRecordDetailAdapter(Context context,
                                 List<RecordEntity> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_card_sent_record_detail, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RecordEntity record = records.get(position);
        // An empty receiver or sender falls back to a fixed placeholder, while empty content below
        // becomes a blank string.
        viewHolder.receiverText.setText(StringUtils.isEmptyString(record.receive_mobile) ? "未知" : record.receive_mobile);
        viewHolder.senderText.setText(StringUtils.isEmptyString(record.name) ? "未知" : record.name);
        String contentMessage;
        // isEmptyString decides here, so whatever it treats as empty is shown as nothing rather
        // than as the raw value.
        if(StringUtils.isEmptyString(record.content)){
            contentMessage="";
        }else{
            contentMessage=record.content;
        }
        viewHolder.contentText.setText(contentMessage);
        // datetime is set with no fallback, unlike the other columns, so an empty value leaves the
        // cell blank.
        viewHolder.sendTimeText.setText(record.datetime);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView receiverText;
        TextView senderText;
        TextView contentText;
        TextView sendTimeText;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.findById infers the target type from the assignment, so no explicit
            // TextView cast is written.
            receiverText=ButterKnife.findById(view,R.id.tvReceiver);
            senderText=ButterKnife.findById(view,R.id.tvSender);
            sendTimeText=ButterKnife.findById(view,R.id.tvSendTime);
            // itemLayout is looked up, but this adapter attaches no listener to it.
            itemLayout=ButterKnife.findById(view,R.id.itemLayout);
            contentText=ButterKnife.findById(view,R.id.tvContent);
        }
    }

    public void setDataSet(List<RecordEntity> records) {
        this.records = records;
    }
}
