/*
 * Inflates the list of account types and keeps its two option views. Once the activity exists, it
 * registers itself as their click listener. onClick then opens the matching bind screen for a
 * result through the host activity.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * 选择收款帐号类型：财付通或银行卡。绑定页由 MyPayAccountActivity 以请求码 12 打开，
 * 绑定成功后返回的 "entity" 由 MyPayAccountActivity.onActivityResult 接收并刷新页面。
 */
public class PayListFragment extends BaseFragment implements View.OnClickListener, IBase {
    View tengPayView;
    View bankView;

    public static PayListFragment newInstance() {
        return new PayListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are only found here; listeners are set in init, called from onActivityCreated,
        // which runs after onCreateView, so both fields are set by then.
        View view = inflater.inflate(R.layout.fragment_pay_list, container, false);
        tengPayView = ButterKnife.findById(view, R.id.tengPayView);
        bankView = ButterKnife.findById(view, R.id.bankView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        // Both views share this fragment as their listener. onClick tells them apart by identity
        // and does nothing for any other view.
        tengPayView.setOnClickListener(this);
        bankView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 由 Activity 发起,请求码 12 的结果才会回到 MyPayAccountActivity
        if (v.equals(tengPayView)) {
            getActivity().startActivityForResult(new Intent(getActivity(), BindTengPayActivity.class), 12);
        } else if (v.equals(bankView)) {
            getActivity().startActivityForResult(new Intent(getActivity(), BindBankActivity.class), 12);
        }
    }
}
