/*
 * Lets the user set a new password in one of two modes, chosen by the "type" intent extra. In type
 * 0 the user enters the old password and the request goes out with the token map. In type 1 the
 * authcode and phone extras are sent instead and no old password is asked for. onClick checks the
 * fields, then doChangePassword sends the matching BZD request. The matching callback stores the
 * MD5 of the new password under login_password and calls cancel() one second later.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener, BZDApi.OnChangePasswordListener, BZDApi.OnUpdatePasswordListener {

    private Button btnMenuSave;
    private EditText mEtNewPasswd;
    private EditText mEtNewPasswdAgain;
    private EditText mEtOldPassed;
    /**
     * Created with the activity on the main thread, so the delayed cancel() calls below run on
     * that thread.
     */
    private Handler loginOutHander = new Handler();
    private String authcode;
    private String phoneNumber;
    private int type;//type=0 修改密码   type=1 忘记密码，通过手机修改密码
    private Toolbar toolbar;
    private View oldPasswdLayout;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        initFindView();
        initViewValue();
        initViewEvent();
    }

    @Override
    public void initFindView() {
        btnMenuSave = (Button) this.findViewById(R.id.btnNext);
        mEtOldPassed = (EditText) this.findViewById(R.id.etOldPasswd);
        mEtNewPasswd = (EditText) this.findViewById(R.id.etNewPasswd);
        mEtNewPasswdAgain = (EditText) this.findViewById(R.id.etNewPasswdAgain);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        oldPasswdLayout = findViewById(R.id.oldPasswdLayout);
        line = findViewById(R.id.line);
    }

    @Override
    public void initViewEvent() {
        btnMenuSave.setOnClickListener(this);
        addHideSoftInputListener(findViewById(R.id.scrollview));
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.change_passed);
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" selects the
        // old-password mode.
        type = getIntent().getExtras().getInt("type");
        if (type == 0) {
            oldPasswdLayout.setVisibility(View.VISIBLE);
        } else {
            // Read only in type 1; in type 0 authcode and phoneNumber stay null and are not used.
            authcode = getIntent().getStringExtra("authcode");
            phoneNumber = getIntent().getStringExtra("phone");
            oldPasswdLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnMenuSave)) {
            final String oldPassword = mEtOldPassed.getText().toString();
            final String newPassword = mEtNewPasswd.getText().toString();
            final String newPasswordAgain = mEtNewPasswdAgain.getText().toString();
            // Checks run in order and only the first failure is shown. The old password is
            // required only in type 0, where its field is visible. For example, "abc" and "abd"
            // pass the empty checks and stop at the mismatch prompt.
            if (type == 0 && StringUtils.isEmptyString(oldPassword)) {
                showPromot("请输入旧密码");
            } else if (StringUtils.isEmptyString(newPassword)) {
                showPromot("请输入新的密码");
            } else if (StringUtils.isEmptyString(newPasswordAgain)) {
                showPromot("请再次输入新密码");
            } else if (!newPassword.equals(newPasswordAgain)) {
                showPromot("新密码两次输入不一致,请重新输入");
            } else {
                hideSoftInputFromWindow();
                doChangePassword();
            }
        }
    }

    public void doChangePassword() {
        checkNetworkNoReturn(getApplicationContext());
        if (type == 0) {
            // Type 0 sends the old password as "password" and the new one as "newpassowd" on top
            // of the token map, and the answer comes back in onChangePassword.
            Map<String, String> map = getTokenMap();
            map.put("password", mEtOldPassed.getText().toString());
            map.put("newpassowd", mEtNewPasswd.getText().toString());
            BZD.doChangePassword(map, this);
        } else {
            // Type 1 builds a fresh map with no token and sends code, phone and pwd, and the
            // answer comes back in onUpdatePassword.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("code", authcode);
            map.put("phone", phoneNumber);
            map.put("pwd", mEtNewPasswd.getText().toString());
            BZD.doUpdatePassword(map, this);
        }
    }

    @Override
    public void onChangePassword(ResponseEntity entity) {
        hideProgressDialog();
        if (entity != null) {
            if (entity.result == HttpResultCode.RESULT_OK) {
                showPromot(getString(R.string.change_password_success));
                // The hash is taken from the new-password field when the response arrives, not
                // from the value that was sent.
                userPreference.edit().putString("login_password", MD5Utils.md5(mEtNewPasswd.getText().toString())).apply();
                // cancel() runs 1000 ms later, so the success prompt is shown before it.
                loginOutHander.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cancel();
                    }
                }, 1000);
            } else {
                // A non-OK result code means the server refused the change, while a null entity is
                // reported as a network error.
                showPromot(getString(R.string.change_password_fail));
            }
        } else {
            showPromot(getString(R.string.network_error));
        }
    }

    @Override
    public void onUpdatePassword(ResponseEntity entity) {
        // Handles the type 1 reply the same way onChangePassword handles the type 0 reply.
        hideProgressDialog();
        if (entity != null) {
            if (entity.result == HttpResultCode.RESULT_OK) {
                showPromot(getString(R.string.change_password_success));
                userPreference.edit().putString("login_password", MD5Utils.md5(mEtNewPasswd.getText().toString())).apply();
                loginOutHander.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cancel();
                    }
                }, 1000);
            } else {
                showPromot(getString(R.string.change_password_fail));
            }
        } else {
            showPromot(getString(R.string.network_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
