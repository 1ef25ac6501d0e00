/*
 * Runs the sign-up screen: the user asks for an SMS auth code for a mobile number, then submits
 * the mobile number, code, password and a recommender value to register. Each injected click
 * handler hides the keyboard and calls doGetAutoCode or doApply, which validate the input and
 * start a BaseTask with this activity as its listener. Replies come back through onSuccess and
 * onFail, which branch on the task id. An auth-code success starts a countdown thread that
 * relabels the button and later re-enables it, and a sign-up success shows a success state whose
 * dismissal stores the account and logs out. Countdown threads are kept in a list so onDestroy can
 * stop them.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.CountdownThread;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignupActivity extends BaseActivity implements ResponseListener, IBase {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.btnGetAuthcode)
    Button btnGetAuthCode;

    @InjectView(R.id.etMobile)
    EditText etMobile;

    @InjectView(R.id.etAuthCode)
    EditText etAuthCode;

    @InjectView(R.id.btnApply)
    Button btnApply;

    @InjectView(R.id.etPasswd)
    EditText etPasswd;

    @InjectView(R.id.etPasswdAgain)
    EditText etPasswdAgain;

    @InjectView(R.id.etQQ)
    EditText etRecommendedQQ;

    @InjectView(R.id.checkBox)
    CheckBox checkBox;

    @InjectView(R.id.tvProtocol)
    TextView tvProtocol;

    // 认证码获取倒计时(秒)
    private final int countdownSeconds = 60;
    // 认证码获取倒计时线程集合
    private List<CountdownThread> countdownThreads = new ArrayList<>();

    @OnClick(R.id.btnGetAuthcode)
    public void doClickGetAuthcodeView() {
        hideSoftInputFromWindow();
        doGetAutoCode();
    }

    @OnClick({R.id.btnApply})
    public void doClick(View view) {
        hideSoftInputFromWindow();
        doApply();
    }

    @OnClick({R.id.tvProtocol})
    public void doOpenProtocol() {
        Intent intent = new Intent(this, OpenURLActivity.class);
        intent.putExtra("url",
                StringUtils.formatApi("%s/static/help/service.html"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Injection must come after setContentView so the views exist, and before init, which
        // reads toolbar.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.sign_up);
    }

    // 获取认证码
    public void doGetAutoCode() {
        if (StringUtils.isEmptyString(etMobile.getText().toString())) {
            showPromot(R.string.please_input_bind_mobile);
        } else if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.get_authcode_going);
            // Disabled before the request so it cannot be sent twice; onFail re-enables it, and
            // after a success it stays off until the countdown reaches zero.
            btnGetAuthCode.setEnabled(false);

            // 向服务器发起发送认证码的请求
            Map<String, String> params = new HashMap<>();
            params.put("phone", etMobile.getText().toString());

            BaseTask task = BaseTask.getSignupAuthcodeTask();
            task.params = params;
            task.responseListener = this;
            task.exec();
        }
    }

    // 提交注册
    public void doApply() {
        if (StringUtils.isEmptyString(etMobile.getText().toString())) {
            showPromot(R.string.please_input_mobile);
        } else if (StringUtils.isEmptyString(etAuthCode.getText().toString())) {
            showPromot(R.string.please_input_sms_authcode);
        } else if (StringUtils.isEmptyString(etPasswd.getText().toString())
                || StringUtils.isEmptyString(etPasswdAgain.getText().toString())) {
            showPromot(R.string.passwd_not_be_empty);
        } else if (!etPasswd.getText().toString()
                .equals(etPasswdAgain.getText().toString())) {
            showPromot(R.string.passwd_both_input_differ);
        } else if (etPasswd.getText().toString().length() < 6) {
            showPromot(R.string.passwd_length_error);
        } else if (!checkBox.isChecked()) {
            showPromot(R.string.should_select_service_protocol);
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
            // Registered before the request is sent. When the success state set in onSuccess is
            // dismissed, the mobile number is saved as login_account in userPreference and
            // logout() is called.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    userPreference.edit().putString("login_account", etMobile.getText().toString()).apply();
                    logout();
                }
            });

            Map<String, String> params = new HashMap<>();
            params.put("username", etMobile.getText().toString());
            params.put("code", etAuthCode.getText().toString());
            params.put("password", etPasswd.getText().toString());
            // None of the checks above covers the recommender field, so whatever it holds is sent,
            // including an empty string when it is left blank.
            params.put("recid", etRecommendedQQ.getText().toString());

            BaseTask task = BaseTask.getSignupTask();
            task.params = params;
            task.responseListener = this;
            task.exec();
        }
    }

    @Override
    public void onSuccess(Object... args) {
        BaseTask task = (BaseTask) args[0];
        // Case 4 is handled as the auth-code reply, which starts the countdown, and case 23 as the
        // sign-up reply; any other id is ignored.
        switch (task.id) {
            case 4:
                hideProgressHub();
                showPromot(R.string.authcode_sent_please_check_sms);
                CountdownThread countdownThread = CountdownThread.newInstance(countdownSeconds,
                        new CountdownThread.OnCountdownListener() {
                            @Override
                            public void onCountdown(final int seconds) {
                                // The listener may be called from the countdown thread, so view
                                // updates are posted to the main thread. With 42 seconds left the
                                // button reads 42(S), and at zero it gets its original label back
                                // and is enabled again.
                                SignupActivity.this.runOnUiThread(new Runnable() {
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

                break;
            case 23:
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.sign_up_success);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Object... args) {
        BaseTask task = (BaseTask) args[0];
        // In both cases the reply's message is shown as it is. Only the auth-code branch
        // re-enables a button, since doApply never disables btnApply.
        ResponseEntity responseEntity = (ResponseEntity) args[1];

        switch (task.id) {
            case 4:
                hideProgressHub();
                showPromot(responseEntity.message);
                btnGetAuthCode.setEnabled(true);
                break;
            case 23:
                hideProgressHub();
                showPromot(responseEntity.message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each countdown is told to stop through stopMe before the activity is torn down.
        if (countdownThreads != null && countdownThreads.size() > 0) {
            for (CountdownThread thread : countdownThreads) {
                thread.stopMe();
            }
        }

        super.onDestroy();
    }
}
