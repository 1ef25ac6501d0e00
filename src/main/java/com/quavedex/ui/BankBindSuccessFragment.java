/*
 * Shows a bound pay account read-only inside MyPayAccountActivity, with the account number partly
 * masked. Rebinding first asks for the login password in a dialog. The typed value's MD5 is
 * compared with the stored "login_password" preference. On a match, the host's container is
 * replaced with PayListFragment and the toolbar title is changed.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.StringUtils;

/**
 * 绑定银行成功Fragment
 */
public class BankBindSuccessFragment extends BaseFragment {
    /**
     * Set in onAttach. The host must be a MyPayAccountActivity, or the cast throws
     * ClassCastException.
     */
    MyPayAccountActivity payActivity;
    @InjectView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @InjectView(R.id.etAccountName)
    EditText etAccountName;
    @InjectView(R.id.etOpenBank)
    EditText etOpenBank;
    @InjectView(R.id.btnRebind)
    Button btnRebind;

    /**
     * Only one password dialog is tracked at a time; showPasswdConfirmDialog cancels a visible one
     * before replacing it.
     */
    Dialog passwdDialog;

    private PayAccountEntity payAccount;

    /**
     * The account travels in the arguments bundle under "entity", and onCreate reads it back. That
     * lets it survive the fragment being recreated by the system.
     */
    public static BankBindSuccessFragment newInstance(PayAccountEntity payAccount) {
        BankBindSuccessFragment fragment = new BankBindSuccessFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", payAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btnRebind)
    public void doClick(View view) {
        showPasswdConfirmDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        payActivity = (MyPayAccountActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payAccount = (PayAccountEntity) getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_bank_success, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Fields are filled here, not in onCreateView, because baseActivity and the preferences in
     * BaseFragment are only set in its onActivityCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty or missing values show as an empty string rather than as null text.
        String acc_num = "";
        if (!StringUtils.isEmptyString(payAccount.acc_num)) {
            char[] nums = payAccount.acc_num.toCharArray();
            // Numbers longer than 8 characters keep only their first and last four. For example,
            // "6222020200112233" (16 characters) stars indices 4 to 11 and shows
            // "6222********2233". A 9-character number stars only index 4. Numbers of 8 or fewer
            // characters are shown unmasked.
            if (nums.length > 8) {
                for (int i = 4; i < nums.length - 4; i++) {
                    nums[i] = '*';
                }
            }
            acc_num = new String(nums);
        }
        etAccountNumber.setText(acc_num);
        String acc_name = StringUtils.isEmptyString(payAccount.acc_name) ? "" : payAccount.acc_name;
        etAccountName.setText(acc_name);
        String banks = StringUtils.isEmptyString(payAccount.acc_open_bank) ? "" : payAccount.acc_open_bank;
        etOpenBank.setText(banks);
    }

    /**
     * The dialog's views are looked up by id, so the layout from
     * DialogUtils.getPasswdConfirmtDialog must contain etContent, btnCancel, btnOK and tvState.
     */
    private void showPasswdConfirmDialog() {
        if (passwdDialog != null && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }
        passwdDialog = DialogUtils.getPasswdConfirmtDialog(getActivity(), getString(R.string.tips));
        final EditText etContent = (EditText) passwdDialog.findViewById(R.id.etContent);
        Button btnCancel = (Button) passwdDialog.findViewById(R.id.btnCancel);
        Button btnOk = (Button) passwdDialog.findViewById(R.id.btnOK);
        final TextView tvState = (TextView) passwdDialog.findViewById(R.id.tvState);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwdDialog.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry only shows a toast. The dialog stays open and tvState is left as
                // it was.
                if (StringUtils.isEmptyString(etContent.getText().toString())) {
                    showPromot(R.string.please_input_login_passwd);
                } else {
                    String passwd = baseActivity.userPreference.getString("login_password", "");
                    // The stored preference is compared against the MD5 of the typed text, so the
                    // preference must hold the hash in the same form that MD5Utils.md5 produces.
                    if (MD5Utils.md5(etContent.getText().toString()).equals(passwd)) {
                        tvState.setVisibility(View.GONE);
                        dismissPasswdDialog();
                        // The swap is committed on the host's fragment manager, so this fragment
                        // is removed from R.id.container.
                        payActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, PayListFragment.newInstance()).commit();
                        TextView tvTitle = (TextView) payActivity.toolbar.findViewById(R.id.toolbar_title);
                        tvTitle.setText(R.string.my_account);
                    } else {
                        // A wrong password only reveals tvState and leaves the dialog open for
                        // another try.
                        tvState.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        passwdDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already closed; cancel runs only on a showing
     * dialog.
     */
    final void dismissPasswdDialog() {
        if (passwdDialog != null && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }
    }
}
