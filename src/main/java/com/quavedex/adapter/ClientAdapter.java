/*
 * Binds ClientEntity rows to a RecyclerView with name, mobile, last login time and a visit count.
 * A send-message button appears only for clients whose status is not 1. Taps on that button and on
 * the row both go to one AdapterView.OnItemClickListener along with the tapped view, so the caller
 * tells them apart by view. The context is kept to read the string resource used when the login
 * time is empty.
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
import com.quavedex.entity.ClientEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<ClientEntity> clients;
    private LayoutInflater inflater;
    /**
     * Invoked with a null parent view, the tapped view, and the position in both the position and
     * id slots.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public ClientAdapter(Context context, List<ClientEntity> clients,AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.clients = clients;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener=itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_client, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        ClientEntity client = clients.get(position);
        // Visibility is set in both branches because a recycled holder keeps whatever the previous
        // client left. For example, status 1 hides the button, and status 0 or any other value
        // shows it.
        if (client.status == 1) {//已激活用户
            viewHolder.sendMessageText.setVisibility(View.GONE);
        } else {
            viewHolder.sendMessageText.setVisibility(View.VISIBLE);
        }
        // The count gets a unit suffix, so a total of 12 renders as "12次".
        viewHolder.countText.setText(client.total+"次");
        viewHolder.mobileText.setText(StringUtils.isEmptyString(client.mobile) ? "未知" : client.mobile);
        viewHolder.nameText.setText(StringUtils.isEmptyString(client.name) ? "未知" : client.name);
        // Mobile and name fall back to a literal placeholder, but the login time falls back to the
        // R.string.unkown resource.
        viewHolder.dateText.setText(StringUtils.isEmptyString(client.lastLoginTime) ? context.getString(R.string.unkown) : client.lastLoginTime);
        // A GONE button takes no clicks, so this path only fires for clients whose status is not
        // 1.
        viewHolder.sendMessageText.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty.
        return clients == null ? 0 : clients.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView nameText;
        TextView mobileText;
        TextView dateText;
        TextView sendMessageText;
        TextView countText;

        public ViewHolder(View view) {
            super(view);
            nameText = ButterKnife.findById(view, R.id.tvName);
            mobileText = ButterKnife.findById(view, R.id.tvMobile);
            dateText = ButterKnife.findById(view, R.id.tvDate);
            sendMessageText = ButterKnife.findById(view, R.id.tvSendMessage);
            countText=ButterKnife.findById(view,R.id.tvCount);
            itemLayout=ButterKnife.findById(view,R.id.itemLayout);
        }
    }

    /**
     * Only swaps the list reference; nothing here refreshes the view.
     */
    public void setDataSet(List<ClientEntity> clients) {
        this.clients = clients;
    }
}
