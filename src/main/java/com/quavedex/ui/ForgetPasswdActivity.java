/*
 * Runs the forgot-password flow: the user enters a mobile number, requests an SMS code, types it
 * or has it filled from an incoming SMS, and has it checked before the reset screen opens. doClick
 * validates the inputs and calls doGetAutoCode or doCheckAuthCode; each builds a parameter map and
 * runs a BaseTask with this activity as its listener. onSuccess and onFail then tell the two tasks
 * apart by id 4 and 5. After a code is sent, a countdown thread relabels the resend button until
 * it may be used again, and onDestroy stops those threads and the SMS receiver.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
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
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.SMSBroadcastReceiver;
import com.quavedex.utils.CountdownThread;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPasswdActivity extends BaseActivity implements ResponseListener, IBase {
	@InjectView(R.id.btnNextStep)
	Button btnNextStep;
	@InjectView(R.id.btnGetAuthcode)
	Button btnGetAuthCode;
	@InjectView(R.id.etMobile)
	EditText etMobile;
	@InjectView(R.id.etAuthCode)
	EditText etAuthCode;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Registered in init and unregistered in onDestroy; it writes the text handed to its listener
	 * into the code field.
	 */
	private SMSBroadcastReceiver smsReceiver;
	private final int countdownSeconds = 60;// 短信验证码重发等待时间
	/**
	 * Every countdown started is kept here so onDestroy can stop it; entries are never removed, so
	 * each successful send adds another thread.
	 */
	private List<CountdownThread> countdownThreads = new ArrayList<CountdownThread>();

	@OnClick({ R.id.btnNextStep, R.id.btnGetAuthcode })
	public void doClick(View view) {
		// Repeated taps inside SystemUtils' double-click window are ignored before any other work
		// is done.
		if (SystemUtils.isFastDoubleClick()) {
			return;
		}
		hideSoftInputFromWindow();
		// Empty fields are reported in order, mobile first, so no check is sent until both are
		// filled; requesting a code needs only the mobile.
		if (view.equals(btnNextStep)) {
			if (StringUtils.isEmptyString(etMobile.getText().toString())) {
				showPromot(R.string.please_input_mobile);
			} else if (StringUtils.isEmptyString(etAuthCode.getText().toString())) {
				showPromot(R.string.please_input_sms_authcode);
			} else {
				doCheckAuthCode();
			}
		} else if (view.equals(btnGetAuthCode)) {
			if (StringUtils.isEmptyString(etMobile.getText().toString())) {
				showPromot(R.string.please_input_bind_mobile);
			} else {
				doGetAutoCode();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_passwd);
		// Views must be bound before init, which uses the toolbar and wires a listener that writes
		// to etAuthCode.
		ButterKnife.inject(this);
		init();
	}

	@Override
	public void init() {
		setToolbar(toolbar, R.string.find_passwd);
		// 收到短信时自动填入验证码
		smsReceiver = new SMSBroadcastReceiver();
		smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
			@Override
			public void OnReceived(String message) {
				etAuthCode.setText(message);
			}
		});
		registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	/**
	 * 
	 * 获取手机验证码
	 */
	public void doGetAutoCode() {
		if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
			showNoNetwork();
		} else {
			showProgressHub(ProgressHub.State.LOAD_GOING, R.string.get_authcode_going);
			// Stays disabled until the send fails in onFail or its countdown reaches zero, so a
			// second code cannot be requested meanwhile.
			btnGetAuthCode.setEnabled(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", etMobile.getText().toString());
			params.put("type", "1");
			BaseTask sendSMS = BaseTask.getAuthcodeTask();
			sendSMS.params = params;
			sendSMS.responseListener = this;
			sendSMS.exec();
		}
	}

	/**
	 * 
	 * 验证手机验证码
	 */
	public void doCheckAuthCode() {
		if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
			showNoNetwork();
		} else {
			showProgressHub(ProgressHub.State.LOAD_GOING, R.string.check_autocode_going);
			// The listener is handed to the base class's progress hub; when it fires,
			// ResetPasswdActivity starts with the entered phone and code as extras.
			setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
				@Override
				public void onDismiss() {
					Intent intent = new Intent(ForgetPasswdActivity.this, ResetPasswdActivity.class);
					intent.putExtra("authcode", etAuthCode.getText().toString());
					intent.putExtra("phone", etMobile.getText().toString());
					startActivity(intent);
				}
			});
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", etMobile.getText().toString());
			params.put("code", etAuthCode.getText().toString());
			BaseTask checkAutoCode = BaseTask.getCheckAuthcodeTask();
			checkAutoCode.params = params;
			checkAutoCode.responseListener = this;
			checkAutoCode.exec();
		}
	}

	@Override
	public void onSuccess(Object... info) {
		// Id 4 marks the send-code task and id 5 the check task; info[0] must be the finished
		// BaseTask.
		if (((BaseTask) info[0]).id == 4) {// 发送验证码
			updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.authcode_sent_please_check_sms);
			// The thread counts down from countdownSeconds; for example, a tick of 45 shows 45(S),
			// and a tick at or below 0 re-enables the button with its normal label.
			CountdownThread countdownThread = CountdownThread.newInstance(countdownSeconds, new CountdownThread.OnCountdownListener() {
				@Override
				public void onCountdown(final int seconds) {
					// Ticks arrive on the countdown thread, so the button is changed on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seconds <= 0) {
								btnGetAuthCode.setEnabled(true);
								btnGetAuthCode.setText(getString(R.string.get_authcode));
							} else {
								btnGetAuthCode.setText(seconds + "(S)");
							}
						}
					});

				}
			});
			countdownThreads.add(countdownThread);
			countdownThread.start();
		} else if (((BaseTask) info[0]).id == 5) {// 校验验证码
			updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.check_autocode_sucess);
		}
	}

	@Override
	public void onFail(Object... info) {
		// onFail expects the task first and its ResponseEntity second; the server's message is
		// shown as the failure text.
		BaseTask baseTask = (BaseTask) info[0];
		ResponseEntity responseEntity = (ResponseEntity) info[1];
		if (baseTask.id == 4) {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, responseEntity.message);
			// Only a send-code failure re-enables the button, because no countdown was started to
			// do it.
			btnGetAuthCode.setEnabled(true);
		} else if (baseTask.id == 5) {
			updateProgressHub(ProgressHub.State.LOAD_FAIL, responseEntity.message);
		}
	}

	@Override
	public void onBackPressed() {
		finishCurrentActivity();
	}

	@Override
	protected void onDestroy() {
		if (countdownThreads != null && countdownThreads.size() > 0) {
			for (CountdownThread countdownThread : countdownThreads) {
				countdownThread.stopMe();
			}
		}
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
