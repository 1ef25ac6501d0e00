/*
 * Shows the store's pay account. On creation it puts TipsView in the loading state and requests
 * the account for storeID, and the reply decides which fragment fills the container.
 * showPayAccountFragment picks the TengPay or bank bind fragment, or the pay list when acc_type is
 * neither 1 nor 2, and retitles the toolbar to match. A failed request shows a network-error or
 * load-fail state, where TipsView's retry calls loadPayAccount again. An activity result can also
 * supply a new account and redraw.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.Map;

public class MyPayAccountActivity extends BaseActivity implements ResponseListener ,IBase,TipsView.NetErrorCallback{
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.tipsView) TipsView tipsView;

    /**
     * Holds the latest account from the server or from an activity result; while it is null,
     * nothing is shown.
     */
    private PayAccountEntity payAccount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 12 with RESULT_OK. The new account arrives as the serializable
        // "entity" extra and replaces the current one.
        if(requestCode == 12 && resultCode == RESULT_OK){
            payAccount = (PayAccountEntity) data.getSerializableExtra("entity");
            showPayAccountFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_account);
        ButterKnife.inject(this);

        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.my_account);

        tipsView.setNetErrorCallback(this);
        loadPayAccount();
    }

    @Override
    public void netErrorCallback() {
        loadPayAccount();
    }

    private void loadPayAccount(){
        // Every call, retries included, resets TipsView to loading before sending, and storeID is
        // added to the token parameters.
        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
        Map<String,String> params = getTokenMap();
        params.put("store_id",storeID);
        BaseTask task = Task.getPayAccountTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... obj) {
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        final ResponseEntity entity = (ResponseEntity) obj[1];
        payAccount = (PayAccountEntity) entity.obj;

        showPayAccountFragment();
    }

    @Override
    public void onFail(Object... obj) {
        final ResponseEntity entity = (ResponseEntity) obj[1];
        // RESULT_NET_ERROR shows the network-error state whose callback retries, and any other
        // result code shows the plain load failure.
        if(entity.result == HttpResultCode.RESULT_NET_ERROR){
            tipsView.show(TipsView.Mode.STATE_NET_ERROR);
        }else{
            tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
        }
    }

    private void showPayAccountFragment(){
        // Returns without touching the toolbar or container while no account is held.
        if(payAccount == null) return;

        BaseFragment fragment;
        if(payAccount.acc_type == 1){//腾讯支付
            setToolbar(toolbar, R.string.bind_teng_pay);
            fragment = TengPayBindSuccessFragment.newInstance(payAccount);
        }else if(payAccount.acc_type == 2){//银行绑定
            setToolbar(toolbar, R.string.bind_bank);
            fragment = BankBindSuccessFragment.newInstance(payAccount);
        }else{
            setToolbar(toolbar, R.string.my_account);
            fragment = PayListFragment.newInstance();
        }
        // commit throws IllegalStateException when called after the activity has saved its state.
        // The exception is caught and printed, so the container keeps its previous fragment.
        try {
            if (!isFinishing()) {
                // If the manager already lists a fragment, the container is replaced; otherwise
                // the fragment is added. For example, the first response adds PayListFragment, and
                // a later result with acc_type 2 replaces it with BankBindSuccessFragment.
                if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() >= 1) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }
}
