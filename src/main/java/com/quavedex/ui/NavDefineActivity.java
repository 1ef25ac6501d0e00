/*
 * Screen where the user moves navigation channels between a selected grid and an unselected grid
 * and saves the selection. After injection, init hides the grids and starts the load; this
 * activity is the load listener, so onSuccess builds both adapters and onFail shows a tip whose
 * retry reloads. A tap snapshots the item, appends it to the other adapter, and after 50 ms
 * animates the snapshot on a window overlay toward the other grid. The shared animating flag
 * blocks taps and saving until the animation ends. Saving sends the selected order as JSON and
 * broadcasts locally when the hub is dismissed.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.quavedex.R;
import com.quavedex.adapter.DragAdapter;
import com.quavedex.adapter.OtherAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.CustomNavResponseEnity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.DragGridView;
import com.quavedex.views.OtherGridView;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ResponseListener for the load task only; the save task gets its own anonymous
 * listener.
 */
public class NavDefineActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseListener, IBase, TipsView.NetErrorCallback {
	
	/**
	 * Filled by the generated injector inside ButterKnife.inject; null before onCreate runs it.
	 */
	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.otherGridView) OtherGridView otherGridView;
	@InjectView(R.id.dragGridView) DragGridView dragGridView;
	@InjectView(R.id.scrollView) ScrollView scrollView;
	@InjectView(R.id.tipsView) TipsView tipsView;
	
	/**
	 * Created in onSuccess; each successful reload replaces both.
	 */
	DragAdapter dragAdapter;
	OtherAdapter otherAdapter;
	private List<NavEntity> unselectNavList;
	/**
	 * Filled in onSuccess; the order of selectNavList is the order saveCustomNav sends as sort.
	 */
	private List<NavEntity> selectNavList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_define);
		// Must follow setContentView so the ids exist, and precede init, which uses the injected
		// views.
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	public void init() {
		// The grids stay hidden until onSuccess reveals them.
		scrollView.setVisibility(View.GONE);
		setToolbar(toolbar, R.string.define_nav_channel);
		otherGridView.setOnItemClickListener(this);
		dragGridView.setOnItemClickListener(this);
		// A retry from the tips view reruns the load through netErrorCallback.
		tipsView.setNetErrorCallback(this);
		loadCustomNav();
	}

	@Override
	public void netErrorCallback() {
		loadCustomNav();
	}
	
	/** 加载自定义导航频道 */
	private void loadCustomNav() {
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		// The request carries the base class's token parameters plus the store id.
		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);
		BaseTask baseTask = Task.getCustomNavTask();
		baseTask.params = params;
		// Results return to this activity's onSuccess or onFail.
		baseTask.responseListener = this;
		baseTask.exec();
	}
	
	/** 保存已选频道 */
	private void saveCustomNav() {
		// Ignored while an item move is animating and the adapters are still being updated.
		if (animating) {
			return;
		}
		// An empty or not yet loaded selection is rejected with a prompt instead of being sent.
		if (selectNavList == null || selectNavList.size() < 1) {
			showPromot(R.string.please_select_nav);
			return;
		}
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
		// The local broadcast comes from this dismiss listener, registered before the request
		// starts.
		setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
			@Override
			public void onDismiss() {
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("receiver.edit.custom_nav"));
			}
		});
		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);
		Gson gson = new Gson();
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		// The list position becomes a 1-based sort: the third selected channel is sent with sort
		// "3".
		for(int i=0, size=selectNavList.size();i<size;i++) {
			NavEntity entity = selectNavList.get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("nav_id", entity.id);
			map.put("sort", (i+1)+"");
			list.add(map);
		}
		// The whole ordering travels as one string parameter, a JSON array of the nav_id/sort
		// maps.
		params.put("nav_list", gson.toJson(list));
		BaseTask baseTask = Task.getSaveCustomNavTask();
		baseTask.params = params;
		// Save results only update the progress hub and never reach the load handlers.
		baseTask.responseListener = new ResponseListener() {
			@Override
			public void onSuccess(Object... objects) {
				updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
			}
			@Override
			public void onFail(Object... objects) {
				updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
			}
		};
		baseTask.exec();
	}

	@Override
	public void onSuccess(Object... objects) {
		scrollView.setVisibility(View.VISIBLE);
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		// objects[1] must hold a ResponseEntity whose obj is a CustomNavResponseEnity carrying
		// both lists.
		ResponseEntity entity = (ResponseEntity) objects[1];
		selectNavList = ((CustomNavResponseEnity)entity.obj).selectNavList;
		unselectNavList = ((CustomNavResponseEnity)entity.obj).unselectNavList;
		dragAdapter = new DragAdapter(getApplicationContext(), selectNavList);//初始化已选频道适配器
		otherAdapter = new OtherAdapter(getApplicationContext(), unselectNavList);//初始化其他频道适配器
		dragGridView.setAdapter(dragAdapter);
		otherGridView.setAdapter(otherAdapter);
	}

	@Override
	public void onFail(Object... objects) {
		ResponseEntity entity = (ResponseEntity) objects[1];
		// Only RESULT_NET_ERROR gets the network-error tip with its retry; any other failure shows
		// the generic load-fail state.
		if(entity.result==HttpResultCode.RESULT_NET_ERROR) {//无网络
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		}else {
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
		}
	}
	
	/**
	 * Set from the tap until the move animation ends; it blocks clicks and saving.
	 */
	boolean animating = false;

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		if (animating) {
			return;// 重要，点击一个以后不能同时点击
		}
		// Taken before any adapter change, so it shows the item as currently drawn.
		final ImageView imageView = captureItemView(view);
		switch (parent.getId()) {
		case R.id.dragGridView:// 已选频道
			if (imageView == null) {
				return;
			}
			// Read through the tapped grid's adapter before setRemove or remove touches it.
			final NavEntity navEntity = ((DragAdapter) parent.getAdapter()).getItem(position);//点击ITEM位置
			final TextView navNameTv = (TextView) view.findViewById(R.id.tvName);
			final int[] startLocation = new int[2];//起始位置数组
			// The start point is the name label's window position, not the whole cell's.
			navNameTv.getLocationInWindow(startLocation);
			// Set before the delay, so a second tap during the 50 ms wait is already blocked.
			animating = true;
			otherAdapter.setVisible(false);
			// Appended while hidden; the 50 ms delay lets the grid lay out the new last child
			// before its location is read below.
			otherAdapter.addItem(navEntity);// 添加到最后一个
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dragAdapter.setRemove(position);
					// 获取终点的坐标
					final int[] endLocation = new int[2];
					// The end point is the window position of the other grid's last visible child,
					// where the appended item should appear.
					otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
					animateItemMove(dragGridView, imageView, navEntity, startLocation, endLocation);
				}
			}, 50);// 0.05秒后执行
			break;
		// Same steps as above in the other direction, from the unselected grid into the selected
		// one.
		case R.id.otherGridView: // 其它频道
			if (imageView == null) {
				return;
			}
			final NavEntity navEntity2 = ((OtherAdapter) parent.getAdapter()).getItem(position);//点击ITEM位置
			final TextView navNameTv2 = (TextView) view.findViewById(R.id.tvName);
			final int[] startLocation2 = new int[2];// 起始位置数组
			navNameTv2.getLocationInWindow(startLocation2);
			animating = true;
			dragAdapter.setVisible(false);
			dragAdapter.addItem(navEntity2);// 添加到最后一个
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					otherAdapter.setRemove(position);
					// 获取终点的坐标
					final int[] endLocation2 = new int[2];
					dragGridView.getChildAt(dragGridView.getLastVisiblePosition()).getLocationInWindow(endLocation2);
					animateItemMove(otherGridView, imageView, navEntity2, startLocation2, endLocation2);
				}
			}, 50);// 0.05秒后执行
			break;
		default:
			break;
		}
	}

	/** 获得所点位置对应的View的截图 */
	private ImageView captureItemView(final View view) {
		// Dropping the old cache first makes getDrawingCache rebuild from the view's current look.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);//启用DrawingCache并创建位图
		// Copied because disabling the cache on the next line can recycle the cached bitmap.
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache()); //创建一个DrawingCache的拷贝
		view.setDrawingCacheEnabled(false); //禁用DrawingCache
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}
	
	/**
	 * Flies the snapshot over 400 ms, then removes the overlay and finishes the adapter updates;
	 * parent2 is the grid the item left. For a start of (40, 300) and an end of (200, 900), it
	 * moves 160 px right and 600 px down.
	 */
	final void animateItemMove(final GridView parent2, final View imageView, final NavEntity item, final int[] startLocation, final int[] endLocation) {
		final ViewGroup viewGroup = createOverlayLayout();
		final View movingItem = addViewToGroup(viewGroup, imageView);
		TranslateAnimation animation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		animation.setDuration(400L);
		AnimationSet set = new AnimationSet(true);
		// The snapshot does not keep its end position, since it is removed on end anyway.
		set.setFillAfter(false);
		set.addAnimation(animation);
		movingItem.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Both the snapshot and its overlay are detached, so repeated moves do not pile
				// layers onto the decor view.
				viewGroup.removeView(movingItem);
				((ViewGroup) getWindow().getDecorView()).removeView(viewGroup);
				// parent2 gives the direction: leaving OtherGridView reveals the selected grid and
				// calls remove on the other adapter, and the else branch does the reverse.
				if (parent2 instanceof OtherGridView) {
					dragAdapter.setVisible(true);
					dragAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				} else {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					dragAdapter.remove();
				}
				// Cleared only after both adapters are updated, so taps and saving resume on
				// settled lists.
				animating = false;
			}
		});
	}

	/** 把视图添加到动画图层 */
	private View addViewToGroup(ViewGroup viewGroup, View view) {
		// WRAP_CONTENT keeps the snapshot at its own size at the overlay's top-left, which is why
		// window coordinates serve directly as translation offsets.
		viewGroup.addView(view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/** 动画图层 */
	private ViewGroup createOverlayLayout() {
		// Added straight to the decor view, so it covers the whole window and is not clipped by
		// the scroll view or grids.
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(rlParams);
		viewGroup.addView(linearLayout);
		return linearLayout;
	}
	
	/**
	 * Replaces both lists with 18 fixed entries each, ids u1 to u18 and o1 to o18.
	 */
	private void fillTestNavData() {
		selectNavList = new ArrayList<NavEntity>();
		unselectNavList = new ArrayList<NavEntity>();
		selectNavList.add(new NavEntity("u1", "推荐u1", 1, true));
		selectNavList.add(new NavEntity("u2", "热点u2", 2, true));
		selectNavList.add(new NavEntity("u3", "娱乐u3", 3, true));
		selectNavList.add(new NavEntity("u4", "时尚u4", 4, true));
		selectNavList.add(new NavEntity("u5", "科技u5", 5, true));
		selectNavList.add(new NavEntity("u6", "体育u6", 6, true));
		selectNavList.add(new NavEntity("u7", "军事u7", 7, true));
		selectNavList.add(new NavEntity("u8", "财经u8", 8, true));
		selectNavList.add(new NavEntity("u9", "汽车u9", 9, true));
		selectNavList.add(new NavEntity("u10", "房产u10", 10, true));
		selectNavList.add(new NavEntity("u11", "社会u11", 11, true));
		selectNavList.add(new NavEntity("u12", "情感u12", 12, true));
		selectNavList.add(new NavEntity("u13", "女人u13", 13, true));
		selectNavList.add(new NavEntity("u14", "旅游u14", 14, true));
		selectNavList.add(new NavEntity("u15", "健康u15", 15, true));
		selectNavList.add(new NavEntity("u16", "美女u16", 16, true));
		selectNavList.add(new NavEntity("u17", "游戏u17", 17, true));
		selectNavList.add(new NavEntity("u18", "数码u18", 18, true));
		unselectNavList.add(new NavEntity("o1", "推荐o1", 1, false));
		unselectNavList.add(new NavEntity("o2", "热点o2", 2, false));
		unselectNavList.add(new NavEntity("o3", "娱乐o3", 3, false));
		unselectNavList.add(new NavEntity("o4", "时尚o4", 4, false));
		unselectNavList.add(new NavEntity("o5", "科技o5", 5, false));
		unselectNavList.add(new NavEntity("o6", "体育o6", 6, false));
		unselectNavList.add(new NavEntity("o7", "军事o7", 7, false));
		unselectNavList.add(new NavEntity("o8", "财经o8", 8, false));
		unselectNavList.add(new NavEntity("o9", "汽车o9", 9, false));
		unselectNavList.add(new NavEntity("o10", "房产o10", 10, false));
		unselectNavList.add(new NavEntity("o11", "社会o11", 11, false));
		unselectNavList.add(new NavEntity("o12", "情感o12", 12, false));
		unselectNavList.add(new NavEntity("o13", "女人o13", 13, false));
		unselectNavList.add(new NavEntity("o14", "旅游o14", 14, false));
		unselectNavList.add(new NavEntity("o15", "健康o15", 15, false));
		unselectNavList.add(new NavEntity("o16", "美女o16", 16, false));
		unselectNavList.add(new NavEntity("o17", "游戏o17", 17, false));
		unselectNavList.add(new NavEntity("o18", "数码o18", 18, false));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the save action that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		// Home closes the screen without saving; save can still be ignored during an animation or
		// with an empty selection.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.action_menu_save) {
			saveCustomNav();
		} else {
			// Any other item goes to the base class, and its result is returned.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
}
