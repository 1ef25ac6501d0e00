/*
 * Shows the cash coupon use rule fetched from the server. init hides dataView and calls
 * loadUseRule, which shows the loading state and runs the rule task with
 * CashCouponUseRuleActivity$1 as its listener. That listener either shows the rule or sets a
 * failure state, and the tips view's net-error retry calls loadUseRule again.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.http.BaseTask;
import com.quavedex.views.TipsView;

import java.util.Map;

/**
 * 代金券使用规则
 */
public class CashCouponUseRuleActivity extends BaseActivity implements IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.dataView)
    View dataView;
    @InjectView(R.id.tvRule)
    TextView tvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashcoupon_use_rule);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.use_rule);
        // Stays hidden until a successful response, so a failed load shows only the tips view.
        dataView.setVisibility(View.GONE);
        tipsView.setNetErrorCallback(this);
        loadUseRule();
    }

    @Override
    public void netErrorCallback() {
        loadUseRule();
    }

    private void loadUseRule() {
        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
        // Only the token entries are sent; this request has no paging or other parameters.
        Map<String, String> params = getTokenMap();
        BaseTask task = BaseTask.getCashCouponUseRuleTask();
        task.params = params;
        task.responseListener = new CashCouponUseRuleActivity$1(this);
        task.exec();
    }
}
