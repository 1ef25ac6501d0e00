/*
 * Common base for the app's activities. It loads the signed-in user's session values from
 * userPreference in onCreate and builds the token parameter map that requests start from. It also
 * offers logout and exit, which finish every activity listed in AppContext.sActivities, plus the
 * store audit check and its prompt dialog. AppContext.sAudit_status is shared across screens: -1
 * means not yet loaded.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.http.BaseTask;
import com.quavedex.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends BzdActivity {
    /**
     * Session fields are filled by checkToken, so they are valid only after onCreate has run.
     */
    protected int role;
    protected String uid;
    protected String token;
    protected String storeID;
    // The net-layer screens' name for storeID.
    protected String storeId;
    protected String cardId;
    protected int recomm_goods_num;
    /**
     * Paging state for list screens; page starts at 1 and each request asks for PAGE_SIZE (20)
     * rows.
     */
    protected int page = 1;
    protected int PAGE_SIZE = 20;
    protected int scrollThreshold;

    Dialog auditDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scroll threshold is a dimension resource turned into whole pixels for the current
        // screen density.
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.scroll_threshold);
        checkToken();
    }

    /**
     * Missing keys fall back to defaults: empty strings, role 1 and recomm_goods_num 10.
     */
    public void checkToken() {
        token = userPreference.getString("token", "");
        uid = userPreference.getString("uid", "");
        role = userPreference.getInt("role", 1);
        storeID = userPreference.getString("store_id", "");
        storeId = storeID;
        cardId = userPreference.getString("card_id", "");
        recomm_goods_num = userPreference.getInt("recomm_goods_num", 10);

        // The audit status is read from preferences only while it is still -1. A value already
        // set, for example by another screen, is kept.
        if (AppContext.sAudit_status == -1) {
            // 门店审核状态
            AppContext.sAudit_status = userPreference.getInt("audit_status", 0);
        }
    }

    /**
     * Returns a new map on each call, so callers can add their own parameters without touching
     * other requests.
     */
    public Map<String, String> getTokenMap() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        return paramMap;
    }

    /**
     * closeJpush runs before the preferences are cleared, while the token field is still set.
     * login_account is saved first so the login screen can prefill it after the clear.
     */
    public void logout() {
        closeJpush();

        final String login_account = userPreference.getString("login_account", "");
        userPreference.getString("login_password", "");
        userPreference.edit().clear().apply();

        // Every listed activity is finished and the shared list is emptied, so only the new
        // LoginActivity remains.
        for (Activity activity : AppContext.sActivities) {
            activity.finish();
        }
        AppContext.sActivities.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_account", login_account);
        setIntentFormTo(intent);
        finish();
    }

    public void exit() {
        closeJpush();
        for (Activity activity : AppContext.sActivities) {
            activity.finish();
        }
        AppContext.sActivities.clear();
    }

    public void closeJpush() {
        BaseTask closeJpushTask = BaseTask.getCancelJpushTask();
        closeJpushTask.params = getTokenMap();
        closeJpushTask.exec();
        JPushInterface.setAliasAndTags(this.getApplicationContext(), "", null, null);

    }

    /**
     * Any visible audit dialog is cancelled and a new one built. Its OK button opens
     * StoreDataVerifyActivity, then closes the dialog.
     */
    public void showAuditDialog() {
        if (auditDialog != null && auditDialog.isShowing()) {
            auditDialog.cancel();
        }
        auditDialog = DialogUtils.getStoreDataUnverifyDialog(this);
        Button btnOk = (Button) auditDialog.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentFormTo(BaseActivity.this, StoreDataVerifyActivity.class);
                auditDialog.dismiss();
            }
        });
        auditDialog.show();
    }

    /**
     * Only status 3 counts as passed. Any other value, including the default 0, returns false.
     */
    public boolean checkAuditStatus() {
        return AppContext.sAudit_status == 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
