/*
 * Fills a ListView of photo albums from maps keyed "id", "name", "count" and "path". getView
 * reuses recycled row views through a ViewHolder stored in the view's tag, so findViewById runs
 * only once per inflated row. getCount and getItem both treat a null list as empty.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.R;

import java.util.HashMap;
import java.util.List;

public class CustomAlbumListViewAdapter extends BaseAdapter {
	private static final String TAG = CustomAlbumListViewAdapter.class.getSimpleName();
	private Context mContext;
	private List<HashMap<String, String>> mList;

	public CustomAlbumListViewAdapter(Context context, List<HashMap<String, String>> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder vh;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder is attached with setTag; otherwise the holder is read back from the tag.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.item_custom_album_list, null);
			vh = new ViewHolder();
			vh.ivClassImage = (ImageView) v.findViewById(R.id.iv_class_image);
			vh.tvClassId = (TextView) v.findViewById(R.id.tv_class_id);
			vh.tvClassName = (TextView) v.findViewById(R.id.tv_class_name);
			vh.tvClassCount = (TextView) v.findViewById(R.id.tv_class_count);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		vh.tvClassId.setText(mList.get(position).get("id"));
		// Show only the last path segment for nested album names
		String[] nameStr = mList.get(position).get("name").split("/");
		// More than two segments shows only the last one: "a/b/c" splits into 3 parts and shows
		// "c", while "a/b" has only 2 parts and is shown whole.
		if (nameStr.length > 2) {
			vh.tvClassName.setText(nameStr[nameStr.length - 1]);
		} else {
			vh.tvClassName.setText(mList.get(position).get("name"));
		}
		// The count text is put into a format string resource, so the resource has to contain a
		// placeholder that accepts a String.
		String count = String.format(mContext.getString(R.string.custom_album_pic_count), mList.get(position).get("count"));
		vh.tvClassCount.setText(count);

		String path;
		// When the list is missing or the position is out of range, the path falls back to
		// "camera_default".
		if (mList != null && mList.size() > position) {
			path = mList.get(position).get("path");
		} else {
			path = "camera_default";
		}
		if (path.contains("default")) {
		}


		return v;
	}

	class ViewHolder {
		ImageView ivClassImage;
		TextView tvClassId;
		TextView tvClassName;
		TextView tvClassCount;
	}

	public void setDataSet(List<HashMap<String, String>> list) {
		mList = list;
	}
}
