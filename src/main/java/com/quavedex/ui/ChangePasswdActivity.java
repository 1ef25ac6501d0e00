/*
 * Screen where the user changes their password. onCreate inflates the layout, injects the views
 * and sets the toolbar title. Pressing save hides the keyboard, drops rapid repeat clicks,
 * validates the three inputs and sends the old and new password through the change-password task,
 * with this activity as listener. On success the new password's MD5 is cached in userPreference
 * and the progress hub shows success; dismissing that hub logs the user out. On failure, a network
 * error stays in the hub as a fail state, and any other error hides the hub and shows a prompt.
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
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

import java.util.Map;

/**
 * 修改密码页面
 */
public class ChangePasswdActivity extends BaseActivity implements ResponseListener, IBase {
    //region variable
    @InjectView(R.id.etOldPasswd)
    EditText etOldPasswd;
    @InjectView(R.id.etNewPasswd)
    EditText etNewPasswd;
    @InjectView(R.id.etNewPasswdAgain)
    EditText etNewPasswdAgain;
    @InjectView(R.id.btnSave)
    Button btnSave;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick({R.id.btnSave})
    public void doClick(View view) {
        hideSoftInputFromWindow();
        // 防止过快点击多次触发响应
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        // Only btnSave is bound to this handler, so the check just guards against other callers.
        if (view.equals(btnSave)) {
            doChangePassword();
        }
    }
    //endregion

    //<editor-fold desc="Lifecycles">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        // Injection must come before init, because init reads the toolbar field.
        ButterKnife.inject(this);
        init();
    }
    //</editor-fold>

    @Override
    public void init() {
        setToolbar(toolbar, R.string.change_passwd);
    }

    //region service
    public void doChangePassword() {
        String oldPasswd = etOldPasswd.getText().toString();
        String newPasswd = etNewPasswd.getText().toString();
        String anotherPasswd = etNewPasswdAgain.getText().toString();
        // Checks run in order and only the first failing one is shown. For example, old "abc" with
        // "12345" typed twice passes the match check, then fails the length check (5 < 6) with
        // passwd_length_error. The length is checked on the repeated entry, which equals the new
        // password at that point.
        if (StringUtils.isEmptyString(oldPasswd)) {
            showPromot(R.string.please_input_old_passwd);
        } else if (StringUtils.isEmptyString(newPasswd)) {
            showPromot(R.string.please_input_new_passwd);
        } else if (StringUtils.isEmptyString(anotherPasswd)) {
            showPromot(R.string.please_input_new_passwd_again);
        } else if (!newPasswd.equals(anotherPasswd)) {
            showPromot(R.string.new_passwd_differ);
        } else if (anotherPasswd.length() < 6) {
            showPromot(R.string.passwd_length_error);
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.change_passwd_going, "");
            // The dismiss listener is registered before the request starts, so the logout runs
            // only after the success hub is dismissed.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 修改密码后自动退出当前用户账号
                    logout();
                }
            });
            Map<String, String> map = getTokenMap();
            map.put("password", etOldPasswd.getText().toString());
            map.put("newpassowd", etNewPasswd.getText().toString());
            BaseTask task = BaseTask.getChangePasswdTask();
            task.params = map;
            task.responseListener = this;
            task.exec();
        }
    }
    //endregion

    //region listener
    @Override
    public void onSuccess(Object... param) {
        // 缓存密码
        userPreference.edit().putString("login_password", MD5Utils.md5(etNewPasswd.getText().toString())).apply();
        // 修改密码成功
        updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.change_success);
    }

    /**
     * param[1] carries the ResponseEntity, whose result code picks between keeping the hub in fail
     * state and replacing it with a prompt.
     */
    @Override
    public void onFail(Object... param) {
        ResponseEntity retBean = (ResponseEntity) param[1];
        if (retBean.result == HttpResultCode.RESULT_NET_ERROR) {
            updateProgressHub(ProgressHub.State.LOAD_FAIL, retBean.message);
        } else {
            hideProgressHub();
            showPromot(retBean.message);
        }
    }
    //endregion

}
