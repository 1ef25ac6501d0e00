/*
 * Registration screen: reads mobile number, nickname and the password typed twice, checks them in
 * a fixed order and, if all checks pass, sends them as a register request. While the request runs
 * a progress hub is shown. onSuccess only turns the hub to its success state, and the dismiss
 * listener set before the request then opens RegisterSuccessActivity with the mobile and password
 * and closes this screen. onFail either leaves the hub showing the failure or hides it and shows
 * the server's message. A second link opens the service agreement page.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.HashMap;

/**
 * des: 注册页面 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ResponseListener, IBase {

	@InjectView(R.id.etMobile)
	EditText etMobile; // 手机号码

	@InjectView(R.id.etAuthCode)
	EditText etAuthCode; // 验证码

	@InjectView(R.id.etNikeName)
	EditText etNikeName; // 昵称

	@InjectView(R.id.etPasswd)
	EditText etPasswd; // 密码

	@InjectView(R.id.etPasswdAgain)
	EditText etPasswdAgain; // 确认密码

	@InjectView(R.id.btnNext)
	Button btnNext; // 提交注册

	@InjectView(R.id.toolbar)
	Toolbar toolbar; // 自定义标题

	@InjectView(R.id.checkBox)
	CheckBox checkBox;

	@InjectView(R.id.tvProtocol)
	TextView tvProtocol;

	/**
	 * Left package-visible and read later by the dismiss listener, so they keep the values from
	 * the last submitted attempt.
	 */
	String mobile;
	String password;
	private String nickName;

	private String passwordAgain;

	/**
	 * Inclusive lower bound: a 6-character password passes, a 5-character one is rejected.
	 */
	private final int minPasswordLength = 6;

	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏显示
		setContentView(R.layout.activity_register);
		// Must come after setContentView, because the ids are looked up in the layout it inflated.
		ButterKnife.inject(this);
		init();
	}

	public void init() {
		setToolbar(toolbar, R.string.register);
		// 注册
		btnNext.setOnClickListener(this);
		// 跳转服务协议
		tvProtocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before the double-click check, so even a click that is then
		// ignored still closes it.
		hideSoftInputFromWindow();
		if (SystemUtils.isFastDoubleClick())
			return;
		if (v.equals(btnNext)) {
			doRegister();
		} else if (v.equals(tvProtocol)) {
			Intent intent = new Intent(this, OpenURLActivity.class);
			intent.putExtra("url", StringUtils.formatApi("%s/static/help/service.html"));
			startActivity(intent);
		}
	}

	/**
	 * Only the first failing check shows a prompt. For example, an empty mobile with a 3-character
	 * password reports only the missing mobile number. The request is sent only when every check
	 * passes and the agreement box is ticked.
	 */
	public void doRegister() {

		mobile = etMobile.getText().toString();
		nickName = etNikeName.getText().toString();

		password = etPasswd.getText().toString();
		passwordAgain = etPasswdAgain.getText().toString();

		// 非空判断
		if (StringUtils.isEmptyString(mobile)) {
			showPromot(R.string.mobile_nunber_not_be_null);
		}
		// 密码
		else if (StringUtils.isEmptyString(password) || StringUtils.isEmptyString(passwordAgain)) {
			showPromot(R.string.passwd_not_be_empty);
		} else if (StringUtils.isEmptyString((nickName))) {
			showPromot(R.string.nikename_not_be_empty);
		}
		// 密码长度
		else if (password.length() < minPasswordLength) {
			showPromot(R.string.passwd_length_error);
		}
		// 密码比较
		else if (!password.equals(passwordAgain)) {
			showPromot(R.string.passwd_both_input_differ);
		}
		// 服务协议
		else if (!checkBox.isChecked()) {
			showPromot(R.string.should_select_service_protocol);
		} else {
			// 提交注册
			showProgressHub(ProgressHub.State.LOAD_GOING, R.string.reg_going);
			// Registered before the task starts so it is already in place when onSuccess moves the
			// hub to its success state; navigation happens on dismissal, not in onSuccess.
			setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
				@Override public void onDismiss() {
					Intent intent = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
					intent.putExtra("login_account", mobile);
					intent.putExtra("login_password", password);
					setIntentFormTo(intent);
					finish();
				}
			});

			// The mobile number is sent as the username; the confirmation password is not sent.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", mobile);
			params.put("nickname", nickName);
			params.put("password", password);

			BaseTask task = BaseTask.getRegTask();
			task.params = params;
			task.responseListener = this;
			task.exec();
		}

	}

	/**
	 * Receives no data from msgs; it only switches the hub, and the listener set in doRegister
	 * does the rest.
	 */
	@Override
	public void onSuccess(Object... msgs) {
		updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.reg_success);
	}

	@Override
	public void onFail(Object... msgs) {
		// The second argument is taken to be a ResponseEntity. A network error keeps the hub up in
		// its fail state with the message; any other failure hides the hub and shows the message
		// as a prompt.
		ResponseEntity response = (ResponseEntity) msgs[1];
		if (response.result == HttpResultCode.RESULT_NET_ERROR) {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, response.message);
		} else {
			hideProgressHub();
			showPromot(response.message);
		}
	}
	
}
