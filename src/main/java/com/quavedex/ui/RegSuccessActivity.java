/*
 * Shows the account and password just registered, which RegActivity passes in as intent extras.
 * Its login button finishes the other activities listed in AppContext.sActivities, empties that
 * list, and opens the login screen with the same credentials. The IBaseActivity callbacks are left
 * empty.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.utils.StringUtils;

/**
 * 注册成功
 */
public class RegSuccessActivity extends BaseActivity implements IBaseActivity {

    @InjectView(R.id.tvAccount)
    TextView tvAccount;

    @InjectView(R.id.tvPassword)
    TextView tvPassword;

    @InjectView(R.id.btnLogin)
    Button btnLogin;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private String mAccount;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_success);
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar, R.string.reg_success);

        // getExtras returns null when the intent carries no extras, so starting this screen
        // without them throws here.
        mAccount = getIntent().getExtras().getString("login_account");
        mPassword = getIntent().getExtras().getString("login_password");
        // A null or empty value shows just the label, with nothing after it.
        tvAccount.setText(String.format("账号:  %s", StringUtils.isEmptyString(mAccount) ? "" : mAccount));
        tvPassword.setText(String.format("密码:  %s", StringUtils.isEmptyString(mPassword) ? "" : mPassword));
    }

    @Override
    public void init() {

    }

    @Override
    public void onRefreshUI(Object... params) {

    }

    @OnClick({R.id.btnLogin})
    public void doClick(View v) {
        onClick(v);
    }

    private void onClick(View v) {
        if (v.equals(btnLogin)) {
            try {
                for (Activity activity : AppContext.sActivities) {
                    // Every listed activity except this one is finished, so the login screen does
                    // not open on top of the registration screens.
                    if (!(activity instanceof RegSuccessActivity)) {
                        activity.finish();
                    }
                }
                // The list is cleared after the loop rather than inside it, because the loop is
                // still iterating over it.
                AppContext.sActivities.clear();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("login_account", mAccount);
                intent.putExtra("login_password", mPassword);
                setIntentFormTo(intent);
                finishCurrentActivity();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {

    }

    @Override
    public void onNetError(Object... params) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow only closes this screen; it skips the activity cleanup that the login
            // button does.
            case android.R.id.home:
                finishCurrentActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
