/*
 * Lets the user enter an account number and name and save them as the store's settlement account.
 * The bind button checks both inputs and the connection, then queues a save task through BZD with
 * this activity as callback. On success the caller receives a PayAccountEntity as the activity
 * result and the screen closes; a failure or network error only shows a prompt. The register link
 * opens OpenURLActivity on a fixed registration URL.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.net.ApiURL;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.Map;

public class TengPayBindActivity extends BaseActivity implements IBaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar  toolbar;
    @InjectView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @InjectView(R.id.etAccountName)
    EditText etAccountName;
    @InjectView(R.id.btnBind)
    Button   btnBind;
    @InjectView(R.id.tvReg)
    TextView tvReg;

    @OnClick(R.id.tvReg)
    public void doClickTvRegView() {
        Intent intent = new Intent(this,OpenURLActivity.class);
        intent.putExtra("url", ApiURL.URL_REGISTER_TENGPAY);
        startActivity(intent);
    }

    @OnClick(R.id.btnBind)
    public void doClickBindView(){
        doSavePayAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teng_pay_bind);
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar,R.string.bind_teng_pay);
    }

    @Override
    public void init() {

    }

    /**
     * 保存结算账号
     */
    private void doSavePayAccount(){
        // Checks run in the order number, name, connection; the first failing check shows its
        // prompt and stops, and no progress dialog appears until all pass.
        if(StringUtils.isEmptyString(etAccountNumber.getText().toString())){
            showPromot(R.string.pay_account_not_be_null);
            return;
        }

        if(StringUtils.isEmptyString(etAccountName.getText().toString())){
            showPromot(R.string.pay_account_name_not_be_null);
            return;
        }

        if(!NetWorkUtils.isNetConnect(getApplicationContext())){
            showNoNetwork();
            return;
        }
        showProgressDialog(this,"",getString(R.string.saving));
        Map<String,String> params = getTokenMap();
        params.put("store_id",storeId);
        params.put("acc_name",etAccountName.getText().toString());
        params.put("acc_num",etAccountNumber.getText().toString());
        // acc_type is sent as "1" and matched by acc_type = 1 in the result entity built in
        // onRefreshUI.
        params.put("acc_type","1");
        Task task = Task.createSavePayAccountTask();
        task.taskParams = params;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    /**
     * Builds the returned entity from the text fields' current contents rather than from the
     * server response.
     */
    @Override
    public void onRefreshUI(Object... params) {
        hideProgressDialog();
        showPromot(R.string.pay_account_bind_success);
        Intent intent = new Intent();
        PayAccountEntity accountEntity = new PayAccountEntity();
        accountEntity.acc_type = 1;
        accountEntity.acc_name = etAccountName.getText().toString();
        accountEntity.acc_num = etAccountNumber.getText().toString();
        intent.putExtra("entity",accountEntity);
        // Hands the entity back under the entity extra with RESULT_OK, so the launching screen can
        // read the new account before this one finishes.
        setResult(Activity.RESULT_OK,intent);
        finishCurrentActivity();
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        hideProgressDialog();
        showPromot(R.string.pay_account_bind_fail);
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors take the same path as server failures: the dialog is hidden and the
        // bind-failed prompt is shown.
        onRefreshUIFail(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int id = item.getItemId();

        // The home arrow finishes the screen and hides the keyboard; all other items go to the
        // superclass.
        if (id == android.R.id.home) {//返回键
            finish();
            hideSoftInputFromWindow();
            flag = true;
        }
        if(!flag) {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard again on destroy, which covers exits other than the home arrow.
        hideSoftInputFromWindow();
    }
}
