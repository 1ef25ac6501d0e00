/*
 * Backs the album chooser list. Each entry is a map with "path", "name" and "count" keys, shown as
 * a cover thumbnail, a folder label and a picture count. The selected marker follows the host
 * CustomAlbumActivity's mCurrentAlbumSelectedPosition, which is read on each getView call. The
 * context passed in must therefore be that activity, or the constructor cast throws.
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
import com.quavedex.ui.CustomAlbumActivity;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAlbumListAdapter extends BaseAdapter {

	private Context context;
	private CustomAlbumActivity activity;
    private List<HashMap<String,String>> albums;
	private LayoutInflater inflater;

	private int initialSelection;

    public CustomAlbumListAdapter(Context context,List<HashMap<String,String>> albums, int initialSelection) {
        this.context = context;
        activity=(CustomAlbumActivity)context;
        this.albums=albums;
        this.initialSelection=initialSelection;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return albums==null?0:albums.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the position instead of an album map.
        return albums==null?position:(Serializable)albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Map<String,String> map=albums.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_album_select_ppw, parent, false);
            holder.picView=(ImageView)convertView.findViewById(R.id.ivPic);
            holder.stateView=(ImageView)convertView.findViewById(R.id.ivState);
            holder.nameText=(TextView)convertView.findViewById(R.id.tvName);
            holder.countText=(TextView)convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// The marker is re-evaluated against the activity's field on every bind, so redrawing the
		// list after that field changes moves the marker.
		if (position == activity.mCurrentAlbumSelectedPosition) {
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			holder.stateView.setVisibility(View.GONE);
		}

        ImageUtils.showWithCenterCrop(context,holder.picView,map.get("path"),100,100,context.getResources().getDrawable(R.drawable.pic_default));
		// An empty name gets a fixed label in place of a folder name.
		if (StringUtils.isEmptyString(map.get("name"))) {
			holder.nameText.setText("所有图片");
		}else {
			// Only the last segment is shown when the split gives more than two parts.
			// "/storage/DCIM" splits into "", "storage" and "DCIM" and shows "DCIM", while
			// "DCIM/Camera" gives two parts and is shown whole.
			String strings[]=map.get("name").split("/");
			if(strings.length>2){
				holder.nameText.setText(strings[strings.length-1]);
			}else{
				holder.nameText.setText(map.get("name"));
			}
		}
        // The count string gets a unit suffix, so "25" shows as "25张".
        holder.countText.setText(map.get("count")+"张");
        return convertView;
    }

    static class ViewHolder{
        ImageView picView,stateView;
        TextView nameText,countText;
    }
}
