/*
 * Loads the store's verification record and shows the fragment that matches its audit status,
 * offering a save menu item only for the unsubmitted state. onCreate injects the views and calls
 * init, which starts the load. tipsView shows the loading state, and its network-error callback
 * loads again. On success the status is written to preferences and AppContext, and a status from 0
 * to 3 picks the fragment placed in R.id.container. The save item forwards to
 * StoreDataUnVerifyFragment.save.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.VerifyEnity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.Map;

public class StoreDataVerifyActivity extends BaseActivity implements ResponseListener, IBase, TipsView.NetErrorCallback {
	@InjectView(R.id.toolbar)
	Toolbar			toolbar;
	@InjectView(R.id.tipsView)
	TipsView		tipsView;

	public Fragment	mFragment;
	/**
	 * Read in onPrepareOptionsMenu, and every change is followed by invalidateOptionsMenu so the
	 * menu is prepared again.
	 */
	private boolean	showSaveMenu	= false;
	private VerifyEnity verifyEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storedata_verify);
		ButterKnife.inject(this);

		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.store_data);
		tipsView.setNetErrorCallback(this);
		loadVerifyData();
	}
	
	@Override
	public void netErrorCallback() {
		loadVerifyData();
	}

	private void loadVerifyData() {
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);

		BaseTask task = Task.getStoreVerifyDataTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	@Override
	public void onSuccess(Object... params) {
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		ResponseEntity res = (ResponseEntity) params[1];
		verifyEntity = (VerifyEnity) res.obj;
		// The status is stored before the switch, so it is kept even when it matches no case.
		userPreference.edit().putInt("audit_status", verifyEntity.audit_status).apply();
		AppContext.sAudit_status = verifyEntity.audit_status;
		// For example, status 0 shows the editable fragment and the save item, while 1, 2 and 3
		// pass the record to their fragments. Any other status leaves mFragment as it was, null on
		// a first load, so no fragment is placed.
		switch (verifyEntity.audit_status) {
		case 0:
			mFragment = StoreDataUnVerifyFragment.newInstance();
			showSaveMenu = true;
			invalidateOptionsMenu();
			break;
		case 1:
			mFragment = StoreDataVerifyGoingFragment.newInstance(verifyEntity);
			break;
		case 2:
			mFragment = StoreDataVerifyFailFragment.newInstance(verifyEntity);
			break;
		case 3:
			mFragment = StoreDataVerifySuccessFragment.newInstance(verifyEntity);
			break;
		}

		if (mFragment != null) {
			// commitAllowingStateLoss lets the replace proceed even when the response arrives
			// after the activity has saved its state.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onFail(Object... params) {
		ResponseEntity res = (ResponseEntity) params[1];
		// Only network errors get the NET_ERROR mode, and every other failure shows the general
		// load-fail mode.
		if (res.result == HttpResultCode.RESULT_NET_ERROR) {
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		} else {
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
		}
	}

	public void setNeedShowSaveMenu(boolean show) {
		try {
			this.showSaveMenu = show;
			// The flag is set before invalidateOptionsMenu, so it is kept even if that call throws
			// the swallowed IllegalStateException.
			invalidateOptionsMenu();
		} catch (IllegalStateException ex) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (showSaveMenu) {
			// Relies on menu_save putting the save item at index 0.
			menu.getItem(0).setVisible(true);
		} else {
			menu.getItem(0).setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_menu_save) {
			// Only the unsubmitted fragment can save, but the item is reported as handled in every
			// state.
			if (mFragment != null && mFragment instanceof StoreDataUnVerifyFragment) {
				StoreDataUnVerifyFragment fragment = (StoreDataUnVerifyFragment) mFragment;
				fragment.save();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
