/*
 * A PopupWindow that lists the given rows (string maps) so the user can pick one. The constructor
 * inflates the layout, builds the list in init, and dims the host activity window to 0.8 alpha,
 * which the dismiss listener restores to 1. Tapping a row reports its position through the nested
 * Callback and then dismisses the popup. The Context must be a BaseActivity, because the
 * constructor casts it to reach the window.
 */
package com.quavedex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.CustomAlbumListAdapter;
import com.quavedex.ui.BaseActivity;
import com.quavedex.ui.IBase;

import java.util.HashMap;
import java.util.List;

public class SelectAlbumPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, IBase {

	BaseActivity activity;
	private Context context;
	private List<HashMap<String, String>> data;
	/**
	 * Passed unchanged to CustomAlbumListAdapter as its starting index.
	 */
	private int index = 0;
	private CustomAlbumListAdapter adapter;
	private Callback callback;
	private ListView listView;
	View contentView;

	public SelectAlbumPopupWindow(Context context, List<HashMap<String, String>> data, Callback callback, int index) {
		super(context);
		this.context = context;
		this.activity = (BaseActivity) this.context;
		this.data = data;
		this.callback = callback;
		this.index = index;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.ppw_album_select, null);
		init();
		setContentView(contentView);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The dismiss listener captures this same attributes object and sets its alpha back to 1.
		// The dimming is applied here at construction, not when the popup is shown.
		final WindowManager.LayoutParams attributes = activity.getWindow()
				.getAttributes();
		attributes.alpha = 0.8f;
		activity.getWindow().setAttributes(attributes);
		// Releasing a touch above the top of pop_layout dismisses the popup, and all touches on
		// the content are consumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int top = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				attributes.alpha = 1f;
				activity.getWindow().setAttributes(attributes);
			}
		});
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setAnimationStyle(R.style.PopupAnimation_bottom);
		setBackgroundDrawable(dw);
	}

	@Override
	public void init() {
		listView = (ListView) contentView.findViewById(R.id.listView);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin is a fifth of the screen height, for example 384 px on a 1920 px screen.
		// The bottom margin is a fixed 75 px.
		params.setMargins(0, AppContext.sScreenHeight / 5, 0, 75);
		listView.setLayoutParams(params);
		adapter = new CustomAlbumListAdapter(context, data, index);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		callback.callback(position);
		dismiss();
	}

	/**
	 * A nested callback, separate from com.quavedex.listener.Callback, that carries only the
	 * selected row index.
	 */
	public interface Callback {
		public void callback(int selectIndex);
	}

}
