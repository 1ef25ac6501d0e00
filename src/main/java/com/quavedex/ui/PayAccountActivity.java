/*
 * Lets the store view and bind its payout account name and number. onCreate hides the input area,
 * the post button and the registration prompt, then fetches the saved account. onGetPayAccount
 * reveals the form, pre-fills it, and picks the button label and whether to show the registration
 * prompt. On submit both fields must be non-empty. If an account number is already bound, the user
 * must first enter the login password, whose MD5 is compared with the stored login_password
 * preference, before the save request goes out. A successful save fetches the account again to
 * refresh the form.
 */
package com.quavedex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.Map;

public class PayAccountActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener,
        BZDApi.OnSavePayAccountListener, BZDApi.OnGetPayAccountListener {

    /**
     * Opened by btnRegister in whatever app handles ACTION_VIEW for this URI.
     */
    private final String URL_REGISTER_TENGPAY = "https://www.tenpay.com/v2/register/reg_index.shtml";

    private android.support.v7.widget.Toolbar toolbar;
    private EditText etAccountName;
    private EditText etAccountNumber;
    private Button btnPost;
    private View inputView;
    private View registerView;
    private Button btnRegister;

    /**
     * Holds at most one password dialog: showPasswdConfirmDialog cancels a showing one before
     * building a new one, and onDestroy cancels it.
     */
    private Dialog passwdDialog;

    /**
     * Null until the first fetch succeeds. A non-empty accountNumber here is what requires
     * password confirmation.
     */
    private PayAccountEntity mPayAccountEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);

        initFindView();
        initViewValue();
        initViewEvent();

        doGetPayAccount();
    }

    @Override
    public void initFindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etAccountName = (EditText) findViewById(R.id.etAccountName);
        etAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
        btnPost = (Button) findViewById(R.id.btnPost);
        inputView = findViewById(R.id.inputLayout);
        registerView = findViewById(R.id.registerView);
        btnRegister = (Button) findViewById(R.id.btnRegister);
    }

    @Override
    public void initViewValue() {
        inputView.setVisibility(View.GONE);
        btnPost.setVisibility(View.GONE);
        registerView.setVisibility(View.GONE);
        setToolbar(toolbar, "我的账户");
    }

    @Override
    public void initViewEvent() {
        btnPost.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before any of the checks run.
        hideSoftInputFromWindow();

        if (view.equals(btnPost)) {
            String accountName = etAccountName.getText().toString();
            String accountNumber = etAccountNumber.getText().toString();

            if (StringUtils.isEmptyString(accountName)) {
                showPromot("请输入账户名称");
            } else if (StringUtils.isEmptyString(accountNumber)) {
                showPromot("请输入账户");
            } else {
                // Rebinding an existing account needs the password. A first bind, or a submit made
                // before the fetch returns, is sent directly.
                if (mPayAccountEntity != null && !StringUtils.isEmptyString(mPayAccountEntity.accountNumber)) {
                    // 显示输入密码确认对话框
                    showPasswdConfirmDialog();
                } else {
                    // 直接提交
                    doSavePayAccount(accountName, accountNumber);
                }
            }
        } else if (view.equals(btnRegister)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(URL_REGISTER_TENGPAY));
            startActivity(intent);
        }
    }

    private void showPasswdConfirmDialog() {
        if (passwdDialog != null && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }

        // The dialog's layout is expected to contain edtContent, btnCancel and btnOK, and the
        // lookups below depend on those ids.
        passwdDialog = DialogUtils.getCustomInputDialog(this, "输入登录密码");
        final EditText edtContent = (EditText) passwdDialog.findViewById(R.id.edtContent);
        Button btnCancel = (Button) passwdDialog.findViewById(R.id.btnCancel);
        Button btnOK = (Button) passwdDialog.findViewById(R.id.btnOK);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwdDialog.cancel();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmptyString(edtContent.getText().toString())) {
                    showPromot("请输入密码!");
                } else {
                    // The typed password is hashed with MD5Utils.md5 and compared as a string, so
                    // the preference must hold the hash in that same format.
                    String oldPasswd = userPreference.getString("login_password", "");

                    if (MD5Utils.md5(edtContent.getText().toString()).equals(oldPasswd)) {
                        // The account fields are read again at confirm time rather than captured
                        // when the user submitted.
                        doSavePayAccount(etAccountName.getText().toString(), etAccountNumber.getText().toString());

                        // The dialog closes only after a correct password; a wrong one keeps it
                        // open for another try.
                        hidePasswdConfirmDialog();
                    } else {
                        showPromot("密码不正确,请重新输入!");
                    }
                }
            }
        });

        passwdDialog.show();
    }

    private void hidePasswdConfirmDialog() {
        if (passwdDialog != null && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }
    }

    /**
     * 获取收款账户信息
     */
    private void doGetPayAccount() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String, String> map = getTokenMap();
            // storeId comes from the base class and scopes both the fetch and the save to that
            // store.
            map.put("store_id", storeId);
            BZD.doGetPayAccount(map, this);
        }
    }

    private void doSavePayAccount(String name, String number) {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeId);
            map.put("acc_name", name);
            map.put("acc_num", number);
            BZD.doSavePayAccount(map, this);
        }
    }

    @Override
    public void onGetPayAccount(PayAccountEntity payAccountEntity) {
        // A null entity is the failure signal; the form then stays hidden and a prompt is shown.
        if (payAccountEntity != null) {
            mPayAccountEntity = payAccountEntity;

            inputView.setVisibility(View.VISIBLE);
            btnPost.setVisibility(View.VISIBLE);

            // 填充已有的账户信息
            etAccountName.setText(StringUtils.isEmptyString(payAccountEntity.accountName) ? "" :
                    payAccountEntity.accountName);
            etAccountNumber.setText(StringUtils.isEmptyString(payAccountEntity.accountNumber) ? "" :
                    payAccountEntity.accountNumber);

            // A saved account name switches the button to rebind and hides the registration
            // prompt. With no saved name, the button reads confirm-bind and the prompt is shown.
            if (!StringUtils.isEmptyString(mPayAccountEntity.accountName)) {
                btnPost.setText(R.string.reset_bind);
                registerView.setVisibility(View.GONE);
            } else {
                btnPost.setText(R.string.confirm_bind);
                registerView.setVisibility(View.VISIBLE);
            }
        } else {
            showPromot("账户信息获取失败!");
        }
    }

    @Override
    public void onSavePayAccount(ResponseEntity baseEntity) {
        // On success the account is fetched again, so the fields and button label reflect the
        // bound account. On failure the server's message is shown when there is a response, or a
        // fixed text when there is none.
        if (baseEntity != null && baseEntity.result == HttpResultCode.RESULT_OK) {
            showPromot("账号绑定成功!");
            doGetPayAccount();
        } else {
            showPromot(baseEntity == null ? "账号绑定失败!" : baseEntity.message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;

        // Home finishes the activity and hides the keyboard; every other item is passed to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            finish();

            hideSoftInputFromWindow();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a password dialog that is still showing, so it does not outlive the activity.
        hidePasswdConfirmDialog();
    }
}
