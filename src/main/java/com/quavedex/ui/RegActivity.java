/*
 * Collects a mobile number, SMS code, nickname and a password entered twice, and submits a
 * registration task. On success it opens the success screen, carrying the account and password. A
 * click on the next-step button goes through doClick and onClick to doRegister. doRegister calls
 * checkParams, which copies the field texts into the m-fields and sets mParamsValid. Only if the
 * input is valid and the device is online is a Task queued through BZD. The task names this
 * activity as its callback, so the outcome returns through onRefreshUI, onRefreshUIFail or
 * onNetError. An SMS receiver fills the code field when a message arrives.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.receiver.SMSBroadcastReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.HashMap;

public class RegActivity extends BaseActivity implements IBaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.etMobile)
    EditText etMobile;

    @InjectView(R.id.etAuthCode)
    EditText etAuthCode;

    @InjectView(R.id.etNikeName)
    EditText etNikeName;

    @InjectView(R.id.etPasswd)
    EditText etPasswd;

    @InjectView(R.id.etPasswdAgain)
    EditText etPasswdAgain;

    @InjectView(R.id.btnNextStep)
    Button btnNextStep;

    private String mMobile;
    private String mNikename;
    private String mPasswd;
    private String mPasswdAgain;
    /**
     * A password of 5 characters is rejected and one of 6 is accepted.
     */
    private int PASSWD_MIN_LENGTH = 6;
    // set by checkParams(): true only when every input passed validation
    private boolean mParamsValid;

    /**
     * Built in initViews; its listener writes each received message into etAuthCode.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must come before initViews, because initViews uses toolbar and etAuthCode.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar, R.string.register);

        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void OnReceived(String message) {
                // The whole message text goes into the field unchanged.
                etAuthCode.setText(message);
            }
        });
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.btnNextStep})
    public void doClick(View v) {
        onClick(v);
    }

    private void onClick(View v) {
        // Only btnNextStep is bound to doClick, so this test picks out that button.
        if (v.equals(btnNextStep)) {
            hideSoftInputFromWindow();//隐藏键盘
            doRegister();
        }
    }

    public void doRegister() {
        // Must run first: it refreshes mMobile, mNikename and mPasswd, which both the request map
        // and onRefreshUI read.
        checkParams();
        if (!mParamsValid) {
            return;
        }
        // With no connection nothing is queued and only a notice is shown.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The mobile number is sent as the username.
            map.put("username", mMobile);
            map.put("nickname", mNikename);
            map.put("password", mPasswd);
            Task task = Task.createRegTask();
            task.taskParams = map;
            // The task keeps this activity as its callback target, so the result comes back
            // through the IBaseActivity methods below.
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }


    /**
     * Checks run in a fixed order and only the first failure is shown. For example, an empty
     * mobile number together with a 3-character password shows only the mobile message.
     */
    public void checkParams() {
        mMobile = etMobile.getText().toString();
        mNikename = etNikeName.getText().toString();
        mPasswd = etPasswd.getText().toString();
        mPasswdAgain = etPasswdAgain.getText().toString();

        // Reset before the checks so that an earlier successful check cannot leave the flag true
        // after the user edits a field.
        mParamsValid = false;
        if (StringUtils.isEmptyString(mMobile)) {
            showPromot(R.string.mobile_nunber_not_be_null);
        } else if (StringUtils.isEmptyString(mPasswd) || StringUtils.isEmptyString(mPasswdAgain)) {
            showPromot(R.string.passwd_not_be_empty);
        } else if (StringUtils.isEmptyString(mNikename)) {
            showPromot(R.string.nike_name);
        } else if (mPasswd.length() < PASSWD_MIN_LENGTH) {
            showPromot(R.string.passwd_length_error);
        } else if (!mPasswd.equals(mPasswdAgain)) {
            showPromot(R.string.passwd_both_input_differ);
        } else {
            mParamsValid = true;
        }
    }

    @Override
    public void onRefreshUI(Object... params) {
        Intent intent = new Intent(this, RegSuccessActivity.class);
        // These extra keys are the ones RegSuccessActivity reads back.
        intent.putExtra("login_account", mMobile);
        intent.putExtra("login_password", mPasswd);
        setIntentFormTo(intent);
        finishCurrentActivity();
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        // Expects params[1] to be a ResponseEntity. A shorter array or another type throws instead
        // of showing a prompt.
        ResponseEntity response = (ResponseEntity) params[1];
        showPromot(response.message);
    }

    @Override
    public void onNetError(Object... params) {
        // Every network error shows the same generic registration-failure text.
        showPromot(R.string.reg_fail);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchKeyEvent;
        // Only the key-down of Back closes the screen and is consumed. All other key events go to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishCurrentActivity();
            dispatchKeyEvent = true;
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(event);
        }
        return dispatchKeyEvent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // The toolbar's home arrow closes the screen, the same as Back.
        if (item.getItemId() == android.R.id.home) {
            finishCurrentActivity();
            onOptionsItemSelected = true;
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }
}
