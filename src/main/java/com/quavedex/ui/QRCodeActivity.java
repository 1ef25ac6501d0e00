/*
 * Shows the store's QR code image, fetched from the server. onCreate injects the views and calls
 * init, which sets the title, registers this activity as the tips view's retry callback and starts
 * loadQRCode. The request reports back here: onSuccess loads the returned image URL into the image
 * view, onFail picks a network or generic failure state, and netErrorCallback loads again.
 */
package com.quavedex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class QRCodeActivity extends BaseActivity implements ResponseListener, IBase, TipsView.NetErrorCallback {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.ivPic)
	ImageView ivPic;
	@InjectView(R.id.tipsView)
	TipsView tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		// Must run before init, which uses the injected toolbar and tipsView.
		ButterKnife.inject(this);

		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.my_QRCode);
		tipsView.setNetErrorCallback(this);
		loadQRCode();
	}

	@Override
	public void netErrorCallback() {
		loadQRCode();
	}

	private void loadQRCode() {
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		BaseTask task = Task.getQRCodeTask();
		Map<String, String> params = getTokenMap();
		params.put("store_id", storeID);
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	@Override
	public void onSuccess(Object... args) {
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		// The response entity arrives as the second argument.
		ResponseEntity<QueryEntity> entity = (ResponseEntity<QueryEntity>) args[1];
		// With an empty URL the view stays blank even though success is shown. Otherwise the image
		// is fitted inside the view as RGB_565, bypassing Picasso's memory cache.
		if (!StringUtils.isEmptyString(entity.obj.img))
			Picasso.with(getApplicationContext()).load(entity.obj.img).centerInside().fit().config(Bitmap.Config.RGB_565).skipMemoryCache().into(ivPic);
	}

	@Override
	public void onFail(Object... args) {
		ResponseEntity entity = (ResponseEntity) args[1];
		if (entity.result == HttpResultCode.RESULT_NET_ERROR)
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		else
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
	}
}
