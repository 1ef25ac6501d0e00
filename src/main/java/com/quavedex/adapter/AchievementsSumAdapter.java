/*
 * Shows a per-clerk totals list under a single header row in a RecyclerView. Position 0 is always
 * the header type, and every later position shows the entity at that position minus one.
 * getItemViewType, onCreateViewHolder, onBindViewHolder and getItemCount all rely on that same
 * one-row offset.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.AchievementsEntity;
import com.quavedex.utils.StringUtils;

import java.util.List;

public class AchievementsSumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AchievementsEntity> mAchievementsList;

	public AchievementsSumAdapter(Context context,List<AchievementsEntity> list) {
		mContext = context;
		this.mAchievementsList = list;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getItemViewType(int position) {
		// View type 1 is the header and 2 is a data row. Callers test only for 1, so any other
		// value is treated as a data row.
		return position == 0 ? 1 : 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// The header layout gets a holder with no fields, since nothing is bound into it.
		return viewType == 1 ? new ViewHolderHead(mInflater.inflate(R.layout.item_achievement_head, parent, false)) : 
						new ViewHolder(mInflater.inflate(R.layout.item_common_achievements_total, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		// The header has no data, so only data rows are filled.
		if (getItemViewType(position) != 1) {
			// Shifts by one for the header, so adapter position 3 reads list index 2.
			final AchievementsEntity entity = mAchievementsList.get(position - 1);
			ViewHolder holder = (ViewHolder) h;
			holder.tvName.setText(StringUtils.isEmptyString(entity.clerkName) ? "未知" : entity.clerkName);
			// Concatenating an empty string passes text to setText. A bare int would be taken as a
			// string resource id.
			holder.tvCardSentSum.setText(entity.cardSendNum + "");
			holder.tvRegisterSum.setText(entity.regNum + "");
			holder.tvTradeSum.setText(entity.tranUserNum + "");
			// The turnover value is prefixed with a yuan sign, so 1200 shows as "￥1200".
			holder.tvTradeMoneySum.setText("￥" + entity.turnoverNum);
		}

	}

	@Override
	public int getItemCount() {
		// A null list still yields the header row alone, and a list of 4 entries gives 5 rows.
		return mAchievementsList == null ? 1 : 1 + mAchievementsList.size();
	}

	static class ViewHolderHead extends RecyclerView.ViewHolder {
		public ViewHolderHead(View itemView) {
			super(itemView);
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;// 店员
		TextView tvCardSentSum;// 名片发送汇总
		TextView tvRegisterSum;// 注册用户
		TextView tvTradeSum;// 交易用户量
		TextView tvTradeMoneySum;// 交易额

		public ViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvCardSentSum = (TextView) itemView.findViewById(R.id.tvCardSentSum);
			tvRegisterSum = (TextView) itemView.findViewById(R.id.tvRegisterSum);
			tvTradeSum = (TextView) itemView.findViewById(R.id.tvTradeSum);
			tvTradeMoneySum = (TextView) itemView.findViewById(R.id.tvTradeMoneySum);
		}

	}
}
