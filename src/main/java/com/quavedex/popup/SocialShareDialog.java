/*
 * A title-less, screen-wide Dialog that shows a grid of share targets built by
 * ShareUtils.initShareData. All setup happens in the constructor through initView. Tapping a cell
 * passes the chosen ShareType, together with the ShareEntity given at construction, to the
 * Callback registered with setCallbackListener. Taps are ignored while no callback is registered,
 * and the dialog does not dismiss itself on selection.
 */
package com.quavedex.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.ShareEntity;
import com.quavedex.entity.ShareType;
import com.quavedex.listener.Callback;
import com.quavedex.utils.ShareUtils;

import java.util.List;

/**
 * 社交化分享对话框
 *
 */
public class SocialShareDialog extends Dialog implements
		AdapterView.OnItemClickListener {

	private Context context;
	private GridView gridView;
	private ShareAdapter adapter;
	private Callback callback;
	private ShareEntity shareEntity;

	public SocialShareDialog(Context context) {
		// The single-argument constructor leaves shareEntity null, so the callback then receives
		// null as its second argument.
		this(context, null);
	}

	public SocialShareDialog(Context context, ShareEntity shareEntity) {
		super(context);
		this.context = context;
		this.shareEntity = shareEntity;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_social_share, null);
		gridView = (GridView) view.findViewById(R.id.gridView);
		// The width is set to the full screen width so the dialog spans edge to edge.
		WindowManager.LayoutParams attr = this.getWindow().getAttributes();
		attr.width = AppContext.sScreenWidth;
		// Android requires requestFeature to run before content is added to the window, otherwise
		// it throws; here it precedes setContentView.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setAttributes(attr);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getWindow().setContentView(view);
		// A touch outside the dialog cancels it.
		this.setCanceledOnTouchOutside(true);
		adapter = new ShareAdapter(context, ShareUtils.initShareData(context));
		gridView.setOnItemClickListener(SocialShareDialog.this);
		gridView.setAdapter(adapter);
	}

	/**
	 * A grid adapter over a fixed list of ShareType entries, whose item ids are simply the
	 * positions.
	 */
	class ShareAdapter extends BaseAdapter {

		private Context context;
		private List<ShareType> shareTypes;

		ShareAdapter(Context context, List<ShareType> shareTypes) {
			this.context = context;
			this.shareTypes = shareTypes;
		}

		@Override
		public int getCount() {
			return shareTypes.size();
		}

		/**
		 * Returns the ShareType at position, and an out-of-range position throws from the list.
		 */
		public ShareType getShareType(int position) {
			return shareTypes.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getShareType(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated and its icon and name views are cached in a ViewHolder tag only
			// when there is no recycled view. Recycled cells reuse the tag and only rebind the
			// icon and name.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_social_share, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.ivPic);
				holder.name = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShareType type = shareTypes.get(position);
			holder.icon.setImageDrawable(type.ico);
			holder.name.setText(type.name);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;
		}
	}
	
	public void setCallbackListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The callback arguments are, in order, the ShareType and the ShareEntity.
		if (null != callback) {
			callback.callback(adapter.getShareType(position), shareEntity);
		}
	}

}
