/*
 * An overlay FrameLayout with a dimmed background and a bottom panel that holds a grid of share
 * targets and a cancel button. initView inflates the layout into this frame, fills the grid from
 * ShareUtils.initShareData and wires the handlers. show and hide animate the panel in and out
 * while fading the background. Choosing a cell reports its ShareType to the OnCallbackListener, if
 * one is set, without hiding the panel. Cancel, or a touch released above the panel, hides it.
 */
package com.quavedex.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.ShareType;
import com.quavedex.utils.ShareUtils;

import java.util.List;

/**
 * 社交化分享视图
 */
public class SocialShareView extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private GridView gridView;
	private ShareAdapter adapter;
	private TextView cancelView;

	private View bgView;
	private View dataView;
	private OnCallbackListener callbackListener;

	public SocialShareView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SocialShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// attachToRoot true adds the layout to this frame and returns the frame, so the touch
		// handler below sees every touch on the overlay.
		final View view = LayoutInflater.from(context).inflate(
				R.layout.view_social_share, this, true);
		gridView = (GridView) view.findViewById(R.id.gridView);
		cancelView = (TextView) view.findViewById(R.id.tvCancel);
		bgView = view.findViewById(R.id.bgView);
		dataView = view.findViewById(R.id.dataView);
		// A touch released above dataView's top hides the panel. For example, with the panel top
		// at 1100 px, a release at y = 500 hides it and one at y = 1300 does not. Returning true
		// consumes every touch so the screen behind does not react.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = view.findViewById(R.id.dataView).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top){
						hide();
					}
				}
				return true;
			}
		});
		adapter = new ShareAdapter(context, ShareUtils.initShareData(context));
		gridView.setOnItemClickListener(SocialShareView.this);
		gridView.setAdapter(adapter);
		cancelView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel view is registered with this listener, so other views never reach this
		// method.
		if (v.equals(cancelView)) {
			hide();
		}
	}

	/**
	 * Works like the adapter in SocialShareDialog, with position-based ids and a ShareType icon
	 * and name in each cell.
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
			// A new cell is inflated and its views are cached in a ViewHolder tag only when no
			// recycled view is supplied.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selections are dropped while no listener is set. The panel stays open after a selection,
		// so the listener must call hide to close it.
		if (null != callbackListener) {
			callbackListener.onItemSelelcted(adapter.getShareType(position));
		}
	}

	/**
	 * Skipped when already VISIBLE. Otherwise the panel starts one screen height down with a
	 * transparent background, then both animate together for 400 ms to translationY 0 and alpha
	 * 0.7.
	 */
	public void show() {
		if (!isVisiable()) {
			this.setVisibility(View.VISIBLE);
			this.bgView.setAlpha(0f);
			this.dataView.setY(AppContext.sScreenHeight);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(bgView, "alpha", 0.7f);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataView, "translationY", 0);
			AnimatorSet animSet = new AnimatorSet();
			animSet.setDuration(400);
			animSet.setInterpolator(new LinearInterpolator());
			animSet.playTogether(anim2, anim3);
			animSet.start();
		}
	}

	/**
	 * Animates from the current values back to alpha 0 and a screen-height offset, and becomes
	 * GONE only in onAnimationEnd. A show call during the slide-out does nothing, because the view
	 * is still VISIBLE at that point.
	 */
	public void hide() {
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bgView, "alpha", 0f);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataView, "translationY", AppContext.sScreenHeight);
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(anim2, anim3);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				SocialShareView.this.setVisibility(View.GONE);
			}
		});
		animSet.start();
	}

	/**
	 * True only for VISIBLE, so both INVISIBLE and GONE count as hidden for show.
	 */
	public boolean isVisiable() {
		return this.getVisibility() == View.VISIBLE ? true : false;
	}

	public void setCallbackListener(OnCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	/**
	 * Receives the ShareType of the tapped grid cell.
	 */
	public interface OnCallbackListener {
		public void onItemSelelcted(ShareType type);
	}


}
