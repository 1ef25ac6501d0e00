/*
 * Feeds a GridView for picking pictures: position 0 is a camera tile, and each later position
 * shows one picture path, offset by one. Picture cells show a thumbnail. When showCheckBox is true
 * they also show a toggle and a state marker, which reflect and edit the selection list taken from
 * the hosting CustomAlbumActivity. The activity also supplies the selection limit, the prompt
 * shown when the limit is reached, and the confirm button refresh called after each change.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.ui.CustomAlbumActivity;
import com.quavedex.utils.ImageUtils;

import java.io.Serializable;
import java.util.List;

public class CustomAlbumGridViewAdapter extends BaseAdapter {

	private final int TYPE_CAMERA = 0, TYPE_PICTURE = 1;
	Context context;
	CustomAlbumActivity activity;
	private LayoutInflater inflater;
	private List<String> pictures;
	private boolean showCheckBox;
	private BitmapFactory.Options decodeOptions;
	List<String> selectedPictures;

	public CustomAlbumGridViewAdapter(Context context, List<String> pictures,
			boolean showCheckBox) {
		this.context = context;
		// The context must be a CustomAlbumActivity; any other context makes this cast throw.
		activity = (CustomAlbumActivity) this.context;
		this.pictures = pictures;
		this.showCheckBox = showCheckBox;
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 1;
		inflater = LayoutInflater.from(this.context);
		// Fetched once at construction; every later add and remove below acts on this list object.
		selectedPictures = activity.getSelectedPictureList();
	}

	@Override
	public int getCount() {
		// The extra one is the camera tile, so 3 pictures give a count of 4, and a null list still
		// gives the single camera tile.
		return pictures == null ? 1 : pictures.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the boxed position itself; any other position returns the path one
		// index back, e.g. position 2 returns pictures.get(1).
		return position <= 0 ? position : (Serializable) pictures
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the GridView recycle camera cells and picture cells separately, so a
		// convertView always has the layout for its own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_CAMERA) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_custom_album_grid_camera, parent, false);
			}

		} else {
			// Picture positions start at 1 because of the camera tile, hence the minus one.
			final String path = pictures.get(position - 1);

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_custom_album_grid,
						parent, false);

				holder.picView = (ImageView) convertView.findViewById(R.id.ivPic);
				holder.toggleView = (ImageView) convertView.findViewById(R.id.ivToggle);
				holder.stateView = (ImageView) convertView.findViewById(R.id.ivState);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (showCheckBox == false) {
				holder.toggleView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.GONE);
			} else {
				holder.toggleView.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.VISIBLE);
			}
			
			// Selection state is reapplied on every bind because a recycled cell may still show
			// another path's state.
			if (selectedPictures.contains(path)) {
				holder.toggleView.setSelected(true);
				holder.stateView.setSelected(true);
			} else
			{
				holder.toggleView.setSelected(false);
				holder.stateView.setSelected(false);
			}

			holder.toggleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!v.isSelected()){
						// Only adding is capped. With amount 9 and nine already selected, tapping
						// an unselected toggle shows the prompt and returns before selecting, so
						// showConfirmButton is skipped. Deselecting always goes ahead.
						if (selectedPictures.size() >= activity.picOptions.amount){
							activity.showPromot(
									String.format(
											context.getString(R.string.only_select_xx_num_picture),
											activity.picOptions.amount));
							return;
						}
						v.setSelected(true);
						holder.stateView.setSelected(true);
						selectedPictures.add(path);
					}
					else {
						v.setSelected(false);
						holder.stateView.setSelected(false);
						selectedPictures.remove(path);
					}

					activity.showConfirmButton();
				}
			});

			// Thumbnails are center-cropped to a square of AppContext.s100dp2px on each side, with
			// pic_default passed as the default drawable.
			ImageUtils.showWithCenterCrop(context, holder.picView, path,
					AppContext.s100dp2px, AppContext.s100dp2px,
					context.getResources().getDrawable(R.drawable.pic_default));
		}

		return convertView;
	}

	public void setDataList(List<String> pictures) {
		this.pictures = pictures;
	}

	static class ViewHolder {
		ImageView picView, toggleView, stateView;
	}
}
