/*
 * Collects feedback text and an optional mobile number and posts them along with the user's token
 * map. A click on the post button validates the content, shows a progress hub and starts the
 * request. onSuccess and onFail then update that hub, and its dismiss listener clears the content
 * field.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,ResponseListener,IBase{
	
	@InjectView(R.id.etContent) EditText etContent;//反馈内容
	@InjectView(R.id.etMobile) EditText etMobile;//手机号
	@InjectView(R.id.toolbar)Toolbar toolbar;//toolbar
	@InjectView(R.id.btnPost) Button btnPost;//反馈
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Fills the @InjectView fields, which init needs before it can set up the toolbar and
		// button.
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	public void init() {
		setToolbar(toolbar, R.string.feed_back);
		btnPost.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		hideSoftInputFromWindow();
		doPostFeedBack();
	}
	
	/**
	 * 执行提交反馈
	 */
	public void doPostFeedBack() {
		String content = etContent.getText().toString();
		String mobile = etMobile.getText().toString();
		// Empty content stops here with a prompt, and no request is made.
		if (StringUtils.isEmptyString(content)) {
			showPromot(R.string.content_not_be_null);
		} else {
			showProgressHub(ProgressHub.State.LOAD_GOING, R.string.feedback_post_going);
			// The typed message is cleared when the hub is dismissed; the mobile field keeps its
			// text.
			setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {

				@Override
				public void onDismiss() {
					etContent.setText("");
				}
			});
			
			Map<String,String> map = getTokenMap();
			map.put("info", content);
			// The mobile key is added only when the field has text.
			if(!StringUtils.isEmptyString(etMobile.getText().toString())){
				map.put("mobile", mobile);
			}
			BaseTask task = BaseTask.getPostFeedbackTask();
			task.params = map;
			task.responseListener = this;
			task.exec();
		}
	}

	@Override
	public void onSuccess(Object... objects) {
		updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.feedback_post_success);
	}

	@Override
	public void onFail(Object... objects) {
		ResponseEntity object = (ResponseEntity) objects[1];
		// A network error shows the no-network text; any other failure shows the generic failure
		// text.
		if (object.result == HttpResultCode.RESULT_NET_ERROR) {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.no_network);
		} else {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.feedback_post_fail);
		}
	}

}
