/*
 * Lets the user create a category by entering a name, picking an icon image from the album screen
 * and choosing a nav entry from a popup list, then uploads it. Clicking navView opens the popup
 * and, while the cached nav list is empty, requests it as a BZD task. That task's result arrives
 * in onRefreshUI and refills the popup. Saving checks network, name, picture and selection in that
 * order, then runs HttpClientUtils.addCategory on a new thread. On success, addCategory broadcasts
 * the new entity locally and finishes. The back key and the toolbar home button close an open
 * popup before leaving the screen.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.net.BZD;
import com.quavedex.net.BZDApi;
import com.quavedex.net.Task;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.PopupListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加分类
 */
public class AddCategoryActivity extends BaseActivity implements IBaseActivity,BZDApi.AddCategoryListener,AdapterView.OnItemClickListener{
	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.addPhotoView) View addPhotoView;
	@InjectView(R.id.navView) View navView;
	@InjectView(R.id.tvNav) TextView txtNav;
	@InjectView(R.id.etName) EditText etName;
	@InjectView(R.id.ivIco) ImageView ivIco;
	@InjectView(R.id.rootLayout) RelativeLayout rootLayout;
	
	private TextView tvSave;
	/**
	 * These are the image paths returned by the album screen; only the first is shown and
	 * uploaded.
	 */
	private List<String> picList;
	private PopupListView<NavEntity> popupListView;
	private List<NavEntity> mNavList = new ArrayList<>();
	/**
	 * This is set by onItemClick, and saving is refused while it is null.
	 */
	private NavEntity selectedChannelEntity;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			try{
				picList = (ArrayList<String>) data.getSerializableExtra("list");
				if(picList != null){
					File file = new File(picList.get(0)); 
					Picasso.with(getApplicationContext())
					.load(file)
					.config(Bitmap.Config.RGB_565)
					.centerCrop()
					.resize(AppContext.s100dp2px, AppContext.s100dp2px)
					.into(ivIco);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	@OnClick({R.id.addPhotoView, R.id.navView})
	public void doClick(View v){
		hideSoftInputFromWindow();
		if(v.equals(addPhotoView)){
			Intent intent = new Intent(this, CustomAlbumActivity.class);
			intent.putExtra("entity", getPicSizeEntity(600, 300, 2, 1));
			startActivityForResult(intent, 1);
		}else if(v.equals(navView)){
			showPopupWindow();
			// The popup is updated at once with the current list, which may be empty. A fetched
			// list arrives later through onRefreshUI.
			if(mNavList == null || mNavList.size() == 0){
				doGetNavList();
			}
			popupListView.update(mNavList);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_category);
		ButterKnife.inject(this);
		initViews();
		init();
	}

	@Override
	public void initViews() {
		// The save button is built in code and added to the toolbar, so it is not injected.
		tvSave = new TextView(this);
		setToolbar(toolbar, R.string.add_category);
		addMenutoToolbar(toolbar, tvSave, getString(R.string.save));
		// The popup starts with the empty mNavList, which onRefreshUI later replaces.
		popupListView = new PopupListView<NavEntity>(this, getString(R.string.select_category), mNavList, "name", this);
		addListPopupView(rootLayout, popupListView);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAddCategory();
			}
		});
	}

	@Override
	public void init() {
	}

	
	/**
	 * Checks stop at the first failure. For example, with an empty name and no picture, only the
	 * name prompt is shown.
	 */
	private void doAddCategory(){
		if(!NetWorkUtils.isNetConnect(getApplicationContext())){
			showNoNetwork();
		}else{
			if(StringUtils.isEmptyString(etName.getText().toString())){
				showPromot(R.string.please_input_category_name);
			}else if(picList == null || picList.size() <= 0){
				showPromot(R.string.please_add_category_ico);
			}else if(selectedChannelEntity == null){
				showPromot(R.string.please_select_ownto_nav);
			}else{
				showProgressDialog(this, "", getString(R.string.saving));
				// The upload runs off the UI thread; its result comes back through addCategory on
				// that same worker thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						HttpClientUtils.addCategory(token, storeId, etName.getText().toString(), selectedChannelEntity.id, picList.get(0), AddCategoryActivity.this);
					}
				}).start();
			}
		}
	}

	@Override
	public void addCategory(final ResponseEntity response) {
		// HttpClientUtils calls back on the upload thread, so the views are updated on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		hideProgressDialog();
		// Success needs a non-null response whose result equals HttpResultCode.RESULT_OK; anything
		// else shows the failure prompt and keeps the screen open.
		if(response != null && response.result == HttpResultCode.RESULT_OK){
			showPromot(R.string.add_category_success);
			// 通知品牌列表新增了品牌(type 1)，entity 为服务器返回的品牌
			Intent intent = new Intent("receiver.modify_category");
			intent.putExtra("type", 1);
			// response.obj is re-serialised and parsed by Gson, so whatever object type it holds
			// becomes a BrandEntity.
			intent.putExtra("entity", new Gson().fromJson(new Gson().toJson(response.obj), BrandEntity.class));
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			finish();
		}else{
			showPromot(R.string.add_category_fail);
		}
			}
		});
	}
	
	private void doGetNavList(){
		if(!NetWorkUtils.isNetConnect(getApplicationContext())){
			showNoNetwork();
		}else{
			Map<String, String> map = getTokenMap();
			map.put("type", "0");
			Task task = Task.createGetNavListTask();
			task.taskParams = map;
			// Setting iBaseActivity routes the task's outcome to onRefreshUI, onRefreshUIFail or
			// onNetError.
			task.iBaseActivity = this;
			BZD.addTask(task);
		}
	}

	@Override
	public void onRefreshUI(Object... params) {
		// params[1] is expected to be the nav list response, and params[0] is not used. mNavList
		// is replaced, so onItemClick indexes the same list the popup shows.
		ResponseListEntity<NavEntity> reponse = (ResponseListEntity<NavEntity>)params[1];
		mNavList = reponse.list;
		popupListView.update(mNavList);
	}

	@Override
	public void onRefreshUIFail(Object... params) { }

	@Override
	public void onNetError(Object... params) { }
	
	private void showPopupWindow(){
		if(popupListView != null && !popupListView.isVisiable()){
			popupListView.show();
		}
	}
	
	private void hidePopupWindow(){
		if(popupListView != null && popupListView.isVisiable()){
			popupListView.hide();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		if (item.getItemId() == android.R.id.home) {
			// Home first closes an open popup instead of leaving the screen.
			if(popupListView.isVisiable()){
				popupListView.hide();
			}else{
				finishCurrentActivity();
			}
		} else {
			retval = super.onOptionsItemSelected(item);
		}
		return retval;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean retval = true;
		// Only the back key's down event is intercepted; it is consumed when it closes the popup,
		// and every other event goes to the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(popupListView != null && popupListView.isVisiable()){
				hidePopupWindow();
			}else{
				retval = super.dispatchKeyEvent(event);
			}
		}else{
			retval = super.dispatchKeyEvent(event);
		}
		return retval;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is hidden here so it is not left showing after the activity is destroyed.
		hidePopupWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mNavList, the same list last passed to the popup.
		selectedChannelEntity = mNavList.get(position);
		txtNav.setText(selectedChannelEntity.name);
	}

}
