/*
 * Lets the user set a new password using the auth code and phone passed in the starting intent. A
 * save click goes through submit, which validates the two fields and then hides the keyboard
 * before doresetPassword is called. doresetPassword shows a progress hub, registers a dismiss
 * handler and sends code, phone and password. onSuccess moves the hub to success, and the dismiss
 * handler then stores the hashed password and logs out. onFail keeps the hub in a fail state for
 * network errors; otherwise it hides the hub and shows the server message.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswdActivity extends BaseActivity implements ResponseListener, IBase
{
	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.etNewPasswd) EditText etNewPasswd;
	@InjectView(R.id.etNewPasswdAgain) EditText etNewPasswdAgain;
	@InjectView(R.id.btnSave) Button btnSave;
	
	private String authCode, phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_passwd);
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	public void init()
	{
		setToolbar(toolbar, R.string.reset_passwd);
		authCode = getIntent().getStringExtra("authcode");
		phone = getIntent().getStringExtra("phone");
	}

	@OnClick(R.id.btnSave)
	public void doClick(View v)
	{
		submit(v);
	}
	
	private void submit(View view)
	{
		// Returns early when SystemUtils reports a rapid repeat click.
		if (SystemUtils.isFastDoubleClick())
			return ;
		
		if (view.equals(btnSave))
		{
			String newPassword = etNewPasswd.getText().toString();
			String passwordAgain = etNewPasswdAgain.getText().toString();
			// Checks run in order and stop at the first failure: empty new password, empty repeat,
			// mismatch, then length. For example, "abc" typed twice passes the equality check but
			// fails the length check because 3 is less than 6.
			if (StringUtils.isEmptyString(newPassword))
				showPromot(R.string.please_input_new_passwd);
			else if (StringUtils.isEmptyString(passwordAgain))
				showPromot(R.string.please_input_new_passwd_again);
			else if (!newPassword.equals(passwordAgain))
				showPromot(R.string.new_passwd_differ);
			else if (passwordAgain.length() < 6)
				showPromot(R.string.passwd_length_error);
			else
			{
				hideSoftInputFromWindow();
				doresetPassword(newPassword);
			}
		}
	}
	
	public void doresetPassword(String password)
	{
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.reset_passwd_going);
		// Registered before the request starts, so the handler is in place whenever the success
		// state is shown.
		setOnSuccessDismissListener(new ResetPasswdActivity$1(this));
		
		// A fresh map is used here, unlike the report and client requests, which start from
		// getTokenMap.
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", authCode);
		params.put("phone", phone);
		params.put("pwd", password);
		BaseTask task = BaseTask.getResetPasswdTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}
	
	@Override
	public void onSuccess(Object... params)
	{
		updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.passwd_reset_success);
	}
	
	@Override
	public void onFail(Object... params)
	{
		ResponseEntity result = (ResponseEntity) params[1];
		// Only params[1] is read, and result decides how the failure is shown.
		if (result.result == HttpResultCode.RESULT_NET_ERROR)
			updateProgressHub(ProgressHub.State.LOAD_FAIL, result.message);
		else
		{
			hideProgressHub();
			showPromot(result.message);
		}
	}
}
