/*
 * Edits a clerk passed in through the intent extra "entity". init fills the name and mobile fields
 * from it. The save menu action reads the fields, rejects an empty name, and otherwise sends the
 * clerk's uid, the new name and the store id. On success the new name is written back to the
 * clerk, which is returned to the caller with RESULT_OK once the success hub is dismissed.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

import java.util.Map;

/**
 * <p>修改店员信息</p>
 */
public class ModifyClerkActivity extends BaseActivity implements ResponseListener, IBase {
	@InjectView(R.id.etName) EditText etName;
	@InjectView(R.id.etMobile) EditText etMobile;
	@InjectView(R.id.etPasswd) EditText etPasswd;
	@InjectView(R.id.toolbar) Toolbar toolbar;

	/**
	 * Name read from the field when save is pressed; onSuccess copies this value, not the field's
	 * current text, into clerk.
	 */
	String clerkName;
	ClerkEntity clerk;
	private String clerkMobile;
	private String clerkPasswd;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_clerk);
		ButterKnife.inject(this);

		init();
	}

	/** {@link IBase}接口 */
	@Override public void init() {
		setToolbar(toolbar, R.string.modify_clerk);
		// The caller must supply this extra, since its name and mobile are read right away.
		clerk = (ClerkEntity) getIntent().getSerializableExtra("entity");
		etName.setText(StringUtils.isEmptyString(clerk.name) ? "" : clerk.name);
		etMobile.setText(StringUtils.isEmptyString(clerk.mobile) ? "" : clerk.mobile);
	}

	public void doSaveClerkInfo() {
		showProgressHub(ProgressHub.State.LOAD_GOING, getString(R.string.saving));

		Map<String, String> params = getTokenMap();
		params.put("clerk_uid", clerk.uid);
		params.put("name", clerkName);
		params.put("store_id", storeID);

		BaseTask task = Task.getModifyClerkTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	/** {@link ResponseListener}接口实现 */
	@Override public void onSuccess(Object... params) {
		// Setting the result and finishing wait until the success hub is dismissed, so the user
		// sees the confirmation first.
		setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
			@Override public void onDismiss() {
				clerk.name = clerkName;

				Intent intent = new Intent();
				intent.putExtra("entity", clerk);
				setResult(RESULT_OK, intent);

				finish();
				overridePendingTransition(R.anim.zoom_in, R.anim.right_out);
			}
		});
		updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
	}

	/**
	 * A network error keeps the hub open with the failure message; any other failure closes the
	 * hub and shows the server message as a prompt instead.
	 */
	@Override public void onFail(Object... params) {
		ResponseEntity entity = (ResponseEntity) params[1];

		if (entity.result == HttpResultCode.RESULT_NET_ERROR)
			updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
		else {
			hideProgressHub();
			showPromot(entity.message);
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_menu_save) {
			clerkName = etName.getText().toString();
			clerkMobile = etMobile.getText().toString();
			clerkPasswd = etPasswd.getText().toString();

			// Only the name is checked; an empty name stops the save with a prompt, and no request
			// is sent.
			if (StringUtils.isEmptyString(clerkName))
				showPromot(getString(R.string.name_not_be_null));
			else {
				doSaveClerkInfo();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
