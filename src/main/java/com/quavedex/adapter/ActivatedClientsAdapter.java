/*
 * Lists client entries in a RecyclerView, one row each, showing name, mobile, visit count and last
 * login, with placeholders for empty fields. Row taps and taps on the send-message text go to two
 * optional listeners passed to the constructor, each receiving the bound position. The type flag
 * decides whether the send-message text appears. setDataSet swaps the backing list but does not
 * notify the RecyclerView, so the caller must do that.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.ClientEntity;
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class ActivatedClientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ClientEntity> mClientList;
	private OnClickListener clickListener;
	private OnItemClickListener itemClickListener;
	// 1 时隐藏发送短信按钮
	private int mType;

	public ActivatedClientsAdapter(Context context, List<ClientEntity> list, int type, OnItemClickListener itemlistener, OnClickListener listener) {
		mContext = context;
		this.mClientList = list;
		mType = type;
		mInflater = LayoutInflater.from(mContext);
		itemClickListener = itemlistener;
		clickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_clients_total, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		ViewHolder holder = (ViewHolder) h;
		ClientEntity entity = mClientList.get(position);
		// Visibility is set both ways on every bind, so a recycled row follows mType whatever
		// state it was left in. Any type other than 1, including 0, shows the send-message text.
		if (mType == 1) {
			holder.tvSendMessage.setVisibility(View.GONE);
		} else {
			holder.tvSendMessage.setVisibility(View.VISIBLE);
		}
		// The count gets a trailing unit character, so a total of 3 shows as "3次".
		holder.tvCount.setText(entity.total + "次");
		holder.tvMobile.setText(StringUtils.isEmptyString(entity.mobile) ? "未知" : entity.mobile);
		holder.tvName.setText(StringUtils.isEmptyString(entity.name) ? "未知" : entity.name);
		// Unlike the other fields, an empty login time falls back to a string resource rather than
		// an inline literal.
		holder.tvDate.setText(StringUtils.isEmptyString(entity.lastLoginTime) ? mContext.getString(R.string.unkown) : entity.lastLoginTime);

		// Listeners are replaced on each bind and capture the position being bound. The
		// send-message tap reports id 0 with that position.
		holder.tvSendMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(0, position);
				}
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either listener may be null, and a tap then does nothing.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list means no rows rather than a crash.
		return mClientList == null ? 0 : mClientList.size();
	}

	/**
	 * This only replaces the reference. The RecyclerView sees the new data only after the caller
	 * notifies it.
	 */
	public void setDataSet(List<ClientEntity> arrayList) {
		this.mClientList = arrayList;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;// 名字
		TextView tvMobile;// 手机号码
		TextView tvDate;// 上次登陆日期
		TextView tvSendMessage;// 发送短信
		TextView tvCount;
		View itemLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
			tvDate = (TextView) itemView.findViewById(R.id.tvDate);
			tvSendMessage = (TextView) itemView.findViewById(R.id.tvSendMessage);
			tvCount = (TextView) itemView.findViewById(R.id.tvCount);
			itemLayout  = itemView.findViewById(R.id.itemLayout);
		}
	}
}
