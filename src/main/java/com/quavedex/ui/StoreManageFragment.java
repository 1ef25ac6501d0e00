/*
 * Store management screen hosted by MainActivity. It shows the store's title, banner and info
 * line, a tab strip with one pager page per custom nav entry, and toolbar menus leading to store
 * tasks. init runs once the views are bound: it requests store info and the custom nav list and
 * registers two local broadcast receivers whose events repeat those requests. Both requests report
 * to this fragment, and onSuccess and onFail tell them apart by task id: 24 carries a StoreEntity,
 * 72 a custom nav response. Tapping the banner or modify icon opens an album picker, and its
 * result is uploaded as the new banner.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.BrandPagerAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.CustomNavResponseEnity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.PicOptions;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.EditCustomNavReceiver;
import com.quavedex.receiver.UpdateStoreInfoReceiver;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.ShareUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.MyTextView;
import com.quavedex.views.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreManageFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener, ResponseListener, EditCustomNavReceiver.Receiver,
        UpdateStoreInfoReceiver.OnUpdateListener, IBase {

	@InjectView(R.id.storeView)
	View storeView;
	@InjectView(R.id.ivPic)
	ImageView ivCover;
	@InjectView(R.id.ivModify)
	ImageView ivModify;
	@InjectView(R.id.tvPromotionTips)
	MyTextView tvPromotionTips;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.tabs)
	PagerSlidingTabStrip tabs;
	@InjectView(R.id.vPager)
	ViewPager viewPager;//页面滑动

	/**
	 * Any OK result is treated as the album picker's, whatever its request code. The "list" extra
	 * replaces picPaths and the first path is uploaded. Exceptions, such as a NullPointerException
	 * from a null data Intent, are caught and printed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				picPaths = (ArrayList<String>) data.getSerializableExtra("list");
				uploadPhoto();
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, this shows the no-network notice and stops. With no picked path it returns before
	 * any progress is shown. Otherwise the progress hub appears first and later changes to success
	 * or failure from the task's callbacks, or at once if the file can't be opened.
	 */
	private void uploadPhoto() {
		if (!NetWorkUtils.isNetConnect(context)) {
			baseActivity.showNoNetwork();
			return;
		}

		if (picPaths == null || picPaths.size() < 1)
			return;
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.upload_photo_going);

		try {
			BaseTask task = Task.getUploadStoreBannerTask();
			RequestParams params = new RequestParams();
			params.put("token", baseActivity.token);
			params.put("store_id", baseActivity.storeID);
			// Only the first picked image is sent. loopj's RequestParams throws
			// FileNotFoundException here when the file does not exist.
			params.put("picurl", new File(picPaths.get(0)), "application/octet-stream");
			task.requestParams = params;
			task.responseListener = new ResponseListener() {
				@Override
				public void onSuccess(Object... obj) {
					// The response's obj is a QueryEntity; its picurl becomes coverUrl and is
					// loaded into the banner.
					ResponseEntity entity = (ResponseEntity) obj[1];
					QueryEntity qenEntity = (QueryEntity) entity.obj;
					coverUrl = qenEntity.picurl;
					updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.upload_photo_success);
					ImageUtils.showWithCenterInsideAndFit(context, ivCover, coverUrl);
				}

				@Override
				public void onFail(Object... obj) {
					updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
				}
			};
			task.exec();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
		}
	}

	private UpdateStoreInfoReceiver updateReceiver;
	private EditCustomNavReceiver editNavReceiver;
	/**
	 * Set in onAttach; the cast throws ClassCastException when the host is not a MainActivity.
	 */
	private MainActivity mainActivity;
	private BrandPagerAdapter pagerAdapter;
	/**
	 * Starts empty and is replaced by the nav response; onHiddenChanged reloads the nav list while
	 * this is null or empty.
	 */
	private List<NavEntity> navList = new ArrayList<>();
	private UMSocialService socialService;
	String coverUrl;
	/**
	 * Stays null until store info arrives; onHiddenChanged treats null as not loaded.
	 */
	public StoreEntity mStoreEntity;
	private ArrayList<String> picPaths;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View mView = inflater.inflate(R.layout.fragment_store_manage, container, false);
		ButterKnife.inject(this, mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * When the fragment becomes visible again it retries whatever has not loaded. Missing store
	 * info is reloaded alone and the method returns, so a missing nav list waits until the next
	 * time the fragment is shown.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (mStoreEntity == null) {
				loadStoreInfo();
				return;
			}
			if (navList == null || navList.size() < 1)
				loadCustomNav();
		}
	}

	@Override
	public void init() {
		toolbar.inflateMenu(R.menu.menu_home_store);
		// The banner height is 5/12 of the screen width, e.g. 1080 px wide gives 450 px. This
		// matches the 12:5 crop asked of the picker in onClick.
		storeView.getLayoutParams().height = AppContext.sScreenWidth * 5 / 12;
		// Reads the share controller from the host, so onAttach must already have run.
		socialService = mainActivity.mController;
		ShareUtils.initSsoHandler(getActivity());
		ivModify.setOnClickListener(this);
		ivCover.setOnClickListener(this);
		toolbar.setOnMenuItemClickListener(this);
		loadStoreInfo();
		loadCustomNav();
		registerReceiver();
	}

	@Override
	public void onClick(View view) {
		// The banner and the modify icon both open the album picker with a 12:5 aspect; request
		// code 1 comes back through onActivityResult.
		if (view.equals(ivCover) || view.equals(ivModify)) {
			Intent intent = new Intent(getActivity(), CustomAlbumActivity.class);
			PicOptions options = baseActivity.getPicOptions();
			options.aspectX = 12;
			options.aspectY = 5;
			intent.putExtra("entity", options);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Returns true for the three handled items. The more item is still consumed when a fast double
	 * click suppresses its popup.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.action_menu_add) {
			startActivity(new Intent(getActivity(), AddProductActivity.class));
			return true;
		} else if (menuItem.getItemId() == R.id.action_menu_more) {
			if (!SystemUtils.isFastDoubleClick())
				showMoreMenu();
			return true;
		} else if (menuItem.getItemId() == R.id.action_menu_share) {
			doGetStoreShareContent(socialService);
			return true;
		}
		return false;
	}

	/**
	 * Offline this returns silently, unlike uploadPhoto; online the response reaches this
	 * fragment's onSuccess or onFail.
	 */
	private void loadStoreInfo() {
		if (NetWorkUtils.isNetConnect(context)) {
			Map<String, String> map = getTokenMap();
			map.put("store_id", baseActivity.storeID);
			BaseTask task = BaseTask.getStoreInfoTask();
			task.params = map;
			task.responseListener = this;
			task.exec();
		}
	}

	/**
	 * Works like loadStoreInfo but for the custom nav list; it is also called on each nav-edit
	 * broadcast.
	 */
	private void loadCustomNav() {
		if (NetWorkUtils.isNetConnect(context)) {
			Map<String, String> map = getTokenMap();
			map.put("store_id", baseActivity.storeID);
			BaseTask task = Task.getCustomNavTask();
			task.params = map;
			task.responseListener = this;
			task.exec();
		}
	}

	@Override
	public void onSuccess(Object... obj) {
		// obj[0] is the finished task and obj[1] its ResponseEntity; task.id selects the branch,
		// and other ids are ignored.
		BaseTask task = (BaseTask) obj[0];
		switch (task.id) {
			case 24:
				ResponseEntity entity = (ResponseEntity) obj[1];
				mStoreEntity = (StoreEntity) entity.obj;
				setToolbarTitle(toolbar, StringUtils.isEmptyString(mStoreEntity.name) ? "" : mStoreEntity.name);
				tvPromotionTips.setText(buildStoreInfoText(mStoreEntity));
				ImageUtils.showStoreBanner(context, ivCover, mStoreEntity.picurl);
				break;
			case 72:
				CustomNavResponseEnity ent = (CustomNavResponseEnity) ((ResponseEntity) obj[1]).obj;
				// selectNavList replaces navList even when it is null or empty. The early return
				// then leaves any existing pager untouched.
				navList = ent.selectNavList;
				if (navList == null || navList.size() < 1)
					return;

				// A limit equal to the count keeps all pages alive, e.g. 5 nav entries give a
				// limit of 5.
				viewPager.setOffscreenPageLimit(navList.size());
				pagerAdapter = new BrandPagerAdapter(baseActivity.getSupportFragmentManager(), navList);
				viewPager.setAdapter(pagerAdapter);
				tabs.setViewPager(viewPager);
				baseActivity.setTabsValue(tabs, AppContext.dm);
				break;
		}
	}

	@Override
	public void onFail(Object... obj) {
		// Uses the same dispatch as onSuccess: 72 shows the nav failure message and 24 the store
		// info failure; other ids show nothing.
		BaseTask task = (BaseTask) obj[0];
		switch (task.id) {
			case 72:
				showPromot(getString(R.string.get_nav_fail));
				break;
			case 24:
				showPromot(R.string.get_store_info_fail);
				break;
		}
	}

	/**
	 * 构建店铺信息字符串
	 */
	private String buildStoreInfoText(StoreEntity storeEntity) {
		// Joins three parts with two fixed space gaps. The first is the business hours after the
		// label, or a fixed placeholder when empty. Then come the promotion info and the delivery
		// condition, each left empty when unset, but the gaps are kept.
		StringBuffer sb = new StringBuffer();
		sb
				.append("营业时间:  ").append(StringUtils.isEmptyString(storeEntity.business_hours) ? "未设置" : storeEntity.business_hours)
				.append("           ")
				.append(StringUtils.isEmptyString(storeEntity.promotion_info) ? "" : storeEntity.promotion_info)
				.append("           ")
				.append(StringUtils.isEmptyString(storeEntity.distrib_con) ? "" : storeEntity.distrib_con);
		return sb.toString();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerReceiver() {
		// A second call first unregisters the previous pair, so each receiver is registered at
		// most once.
		if (updateReceiver != null) unregisterReceiver();
		updateReceiver = new UpdateStoreInfoReceiver(this);
		// These action strings must match the ones senders broadcast through
		// LocalBroadcastManager.
		IntentFilter intentFilter = new IntentFilter("receiver.update_storeinfo");
		LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).registerReceiver(updateReceiver, intentFilter);

		editNavReceiver = new EditCustomNavReceiver(this);
		IntentFilter intentFilter1 = new IntentFilter("receiver.edit.custom_nav");
		LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).registerReceiver(editNavReceiver, intentFilter1);
	}

	/**
	 * 注销广播接收器
	 */
	public void unregisterReceiver() {
		LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).unregisterReceiver(updateReceiver);
		LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).unregisterReceiver(editNavReceiver);
	}

	/**
	 * A store info broadcast reloads only the store info, not the nav list.
	 */
	@Override
	public void updateStoreInfoEvent(Intent intent) {
		loadStoreInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in init, so broadcasts stop reaching a destroyed
		// fragment.
		unregisterReceiver();
	}

	/**
	 * Anchors the popup to the toolbar's more item. Each of its seven entries starts its own
	 * activity, then the popup is dismissed and the click consumed.
	 */
	private void showMoreMenu() {
		final PopupMenu popupMenu = new PopupMenu(toolbar.getContext(), toolbar.findViewById(R.id.action_menu_more));
		popupMenu.getMenuInflater().inflate(R.menu.popup_menu_store_more, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				Intent intent = null;
				if (menuItem.getItemId() == R.id.action_menu_modify_storeinfo)
					intent = new Intent(getActivity(), EditStoreInfoActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_query_offline_product)
					intent = new Intent(getActivity(), OffSaleProductActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_query_product_totalclick)
					intent = new Intent(getActivity(), ProductClickDataActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_query_category)
					intent = new Intent(getActivity(),BrandListActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_define_nav_channel)
					intent = new Intent(getActivity(), NavDefineActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_edit_recommend)
					intent = new Intent(getActivity(), RecommendProductActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_add_category)
					intent = new Intent(getActivity(), AddCategoryActivity.class);
				startActivity(intent);
				popupMenu.dismiss();
				return true;
			}
		});
		popupMenu.show();
	}

	/**
	 * Follows the same pattern as showMoreMenu, for the add item's popup with three entries.
	 */
	private void showAddMenu() {
		final PopupMenu popupMenu = new PopupMenu(toolbar.getContext(), toolbar.findViewById(R.id.action_menu_add));
		popupMenu.getMenuInflater().inflate(R.menu.popup_menu_store_add, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				Intent intent = null;
				if (menuItem.getItemId() == R.id.action_men_add_product)
					intent = new Intent(getActivity(), AddProductActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_edit_recommend)
					intent = new Intent(getActivity(), RecommendProductActivity.class);
				else if (menuItem.getItemId() == R.id.action_menu_add_category)
					intent = new Intent(getActivity(), AddCategoryActivity.class);
				startActivity(intent);
				popupMenu.dismiss();
				return true;
			}
		});
		popupMenu.show();
	}

	/**
	 * A nav edit broadcast reloads the nav list, and a successful response rebuilds the pager and
	 * tabs.
	 */
	@Override
	public void onEditCustomNav(Intent intent) {
		loadCustomNav();
	}
}
