/*
 * Collects an account number and name, saves them with the same save-account request the bank form
 * uses but with acc_type 1, and hands the account back to the caller as a PayAccountEntity. The
 * tvReg link opens the registration page from HttpAPI in OpenURLActivity. Since the save is the
 * only request this activity sends, every onSuccess or onFail call is handled as its reply without
 * checking the task id.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpAPI;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

import java.util.Map;

public class BindTengPayActivity extends BaseActivity implements ResponseListener, IBase {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @InjectView(R.id.etAccountName)
    EditText etAccountName;
    @InjectView(R.id.btnBind)
    Button btnBind;
    @InjectView(R.id.tvReg)
    TextView tvReg;

    @OnClick(R.id.btnBind)
    public void doClickBindView() {
        bindAccount();
    }

    @OnClick(R.id.tvReg)
    public void doClickTvRegView() {
        // This activity stays on the back stack under the opened page.
        Intent intent = new Intent(this, OpenURLActivity.class);
        intent.putExtra("url", HttpAPI.URL_REGISTER_TENGPAY);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_teng_pay);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.bind_teng_pay);
    }

    /**
     * Stops at the first empty field, number before name; the hub goes to LOAD_GOING before the
     * request is sent.
     */
    private void bindAccount() {
        if (StringUtils.isEmptyString(etAccountNumber.getText().toString())) {
            showPromot(R.string.pay_account_not_be_null);
        } else if (StringUtils.isEmptyString(etAccountName.getText().toString())) {
            showPromot(R.string.pay_account_name_not_be_null);
        } else {
            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.saving);
            // On dismissal the entity is rebuilt from the current field text and returned with
            // RESULT_OK; acc_type 1 matches the "1" sent in the request.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent();
                    PayAccountEntity entity = new PayAccountEntity();
                    entity.acc_type = 1;
                    entity.acc_name = etAccountName.getText().toString();
                    entity.acc_num = etAccountNumber.getText().toString();
                    intent.putExtra("entity", entity);
                    setResult(RESULT_OK, intent);
                    finishCurrentActivity();
                }
            });
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeID);
            map.put("acc_name", etAccountName.getText().toString());
            map.put("acc_num", etAccountNumber.getText().toString());
            map.put("acc_type", "1");
            BaseTask task = Task.getSavePayAccountTask();
            task.params = map;
            task.responseListener = this;
            task.exec();
        }
    }

    @Override
    public void onSuccess(Object... params) {
        // Only moves the hub to LOAD_SUCCESS; the returned entity is built in the dismiss listener
        // set in bindAccount.
        updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.pay_account_bind_success);
    }

    @Override
    public void onFail(Object... params) {
        // params[1] carries the failure reply; a network error stays on the hub as LOAD_FAIL, any
        // other closes the hub and prompts the server message.
        ResponseEntity entity = (ResponseEntity) params[1];
        if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
            updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
        } else {
            hideProgressHub();
            showPromot(entity.message);
        }
    }
}
