/*
 * Login screen. init fills the account and password from the launching intent, and doClick sends
 * the login button to doLogin and the three links to their own screens. doLogin checks the form
 * and runs the login task with this activity as its listener. onSuccess stores the returned user
 * data and the account in userPreference, sets AppContext.sAudit_status, opens MainActivity and
 * finishes. onFail shows a failure state on the progress hub for a net error, and otherwise hides
 * the hub and shows the server's message.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.LoginUserEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements ResponseListener, IBase {
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.etAccount)
	EditText etAccount;// 账号(手机号)
	@InjectView(R.id.etPasswd)
	EditText etPasswd;// 密码
	@InjectView(R.id.btnLogin)
	Button btnLogin;// 登录
	@InjectView(R.id.tvForgetPasswd)
	TextView tvForgetPasswd;// 忘记密码
	@InjectView(R.id.tvRegister)
	TextView tvRegister;// 注册
	@InjectView(R.id.tvSignup)
	TextView tvSignup;// 商家入驻

	/**
	 * Set from the intent in init and overwritten from the form in doLogin. onSuccess saves these
	 * values, so they must still hold what was sent when the response arrives.
	 */
	private String account, password;

	@OnClick({ R.id.btnLogin, R.id.tvForgetPasswd, R.id.tvRegister, R.id.tvSignup })
	public void doClick(View view) {
		// Returns before the keyboard is hidden, so a rejected click changes nothing.
		if (SystemUtils.isFastDoubleClick()) {
			return;
		}
		hideSoftInputFromWindow();
		// View does not override equals, so this compares identity with the injected fields. A
		// view not in the list falls through, and the only effect is the hidden keyboard.
		if (view.equals(btnLogin)) {
			doLogin();
		} else if (view.equals(tvForgetPasswd)) {
			setIntentFormTo(this, ForgetPasswdActivity.class);
		} else if (view.equals(tvRegister)) {
			setIntentFormTo(this, RegisterActivity.class);
		} else if (view.equals(tvSignup)) {
			setIntentFormTo(this, SignupActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// inject must run after setContentView, because it looks the views up in the inflated
		// layout, and before init, which writes into etAccount and etPasswd.
		ButterKnife.inject(this);
		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.login);
		// 退出登录、注册成功后带回的账号和密码
		account = getIntent().getStringExtra("login_account");
		password = getIntent().getStringExtra("login_password");
		if (!StringUtils.isEmptyString(account)) {
			etAccount.setText(account);
		}
		if (!StringUtils.isEmptyString(password)) {
			etPasswd.setText(password);
		}
	}

	/**
	 * 登录
	 */
	public void doLogin() {
		// The account is trimmed but the password is kept exactly as typed. The account is checked
		// first, so with both fields empty only the account prompt appears.
		account = etAccount.getText().toString().trim();
		password = etPasswd.getText().toString();
		if (StringUtils.isEmptyString(account)) {
			showPromot(R.string.please_input_account);
		} else if (StringUtils.isEmptyString(password)) {
			showPromot(R.string.passwd_not_be_empty);
		} else {
			// The hub is shown before the task starts; onSuccess hides it and onFail either hides
			// it or updates it.
			showProgressHub(ProgressHub.State.LOAD_GOING, R.string.login_going);
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", account);
			params.put("password", password);
			BaseTask<LoginUserEntity> task = BaseTask.getLoginTask();
			task.params = params;
			// With this activity as responseListener, the response comes back through onSuccess or
			// onFail.
			task.responseListener = this;
			task.exec();
		}
	}

	@Override
	public void onSuccess(Object... objects) {
		// objects[1] is the response, and its obj must be a LoginUserEntity; any other payload
		// throws ClassCastException here.
		ResponseEntity entity = (ResponseEntity) objects[1];
		// The preference chain below stores the password as MD5Utils.md5 of what was typed, not
		// the raw text, while login_account keeps the account as entered.
		LoginUserEntity user = (LoginUserEntity) entity.obj;
		// 保存登录信息，其他页面从 "quavedex" 读取
		userPreference.edit()
				.putString("token", user.token)
				.putString("uid", user.uid)
				.putInt("role", user.identity)
				.putString("store_id", user.store_id)
				.putString("card_id", user.card_id)
				.putString("card_name", user.card_name)
				.putString("card_url", user.cardUrl)
				.putInt("recomm_goods_num", user.recomm_goods_num)
				.putInt("audit_status", user.audit_status)
				.putString("login_user_name", user.name)
				.putString("login_account", account)
				.putString("login_password", MD5Utils.md5(password))
				.apply();
		// 门店审核状态
		AppContext.sAudit_status = user.audit_status;

		hideProgressHub();
		// MainActivity is started only after the edit has been applied, and finish removes the
		// login screen from the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onFail(Object... objects) {
		ResponseEntity entity = (ResponseEntity) objects[1];
		// The result code alone decides between the two ways of showing entity.message.
		if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
		} else {
			hideProgressHub();
			showPromot(entity.message);
		}
	}
}
