/*
 * Lists ClerkEntity rows in a RecyclerView with a name, a phone number and a state badge whose
 * look follows is_able. The badge and the whole row both report taps to the same
 * AdapterView.OnItemClickListener. Each report carries the tapped view, so the listener can tell
 * which one was pressed. onCreateViewHolder inflates and caches the row views, and
 * onBindViewHolder fills them and rebinds both listeners on each bind.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class ClerkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ClerkEntity> records;
    private LayoutInflater inflater;
    /**
     * Shared by badge and row clicks; it receives a null parent, the clicked view, and the
     * position as both position and id.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public ClerkAdapter(Context context,
                        List<ClerkEntity> records, AdapterView.OnItemClickListener itemClickListener
                        ) {
        this.records = records;
        this.itemClickListener=itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_clerk, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ClerkEntity record = records.get(position);
        // An empty name or mobile falls back to a fixed placeholder string.
        viewHolder.nameText.setText(StringUtils.isEmptyString(record.name) ? "未知" : record.name);
        viewHolder.phoneText.setText(StringUtils.isEmptyString(record.mobile) ? "未知" : record.mobile);
        // Only is_able equal to 1 gets the gray badge with the close label. Every other value,
        // including 0 or an unexpected code, gets the red badge with the open label.
        if(record.is_able==1){
            viewHolder.stateText.setBackgroundResource(R.drawable.round_gray);
            viewHolder.stateText.setText(R.string.close);
        }else{
            viewHolder.stateText.setBackgroundResource(R.drawable.round_red_n);
            viewHolder.stateText.setText(R.string.open);
        }


        // Both listeners are set again on every bind because holders are recycled and must forward
        // the position they now show.
        viewHolder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null,v,position,position);
            }
        });

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null,v,position,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView nameText;
        TextView phoneText;
        TextView stateText;

        public ViewHolder(View view) {
            super(view);
            nameText=ButterKnife.findById(view,R.id.tvName);
            phoneText=ButterKnife.findById(view,R.id.tvPhone);
            stateText=ButterKnife.findById(view,R.id.tvState);
            itemLayout=ButterKnife.findById(view,R.id.itemLayout);
        }
    }

    /**
     * Replaces the list reference only; no change notification is sent from here.
     */
    public void setDataSet(List<ClerkEntity> records) {
        this.records = records;
    }
}
