/*
 * Shows a bound pay account read-only, with the first two characters of its number masked, and
 * lets the user rebind it after confirming the login password. onCreate reads the account from the
 * arguments, onCreateView injects the views, and onActivityCreated calls init, which needs both
 * earlier steps. A correct password swaps the activity's container to PayListFragment and retitles
 * the host toolbar. A wrong one reveals an error line in the dialog.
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

import com.quavedex.R;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;

public class TengPayBindSuccessFragment extends BaseFragment implements View.OnClickListener, IBase {
    MyPayAccountActivity payAccountActivity;
    private PayAccountEntity payAccount;
    @InjectView(R.id.btnRebind)
    Button btnRebind;
    @InjectView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @InjectView(R.id.etAccountName)
    EditText etAccountName;
    Dialog passwdDialog;
    /**
     * The account travels as a Serializable argument under "entity", so it is restored with the
     * fragment when the system recreates it.
     */
    public static TengPayBindSuccessFragment newInstance(PayAccountEntity payAccount) {
        TengPayBindSuccessFragment f = new TengPayBindSuccessFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity",payAccount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyPayAccountActivity, otherwise this cast throws ClassCastException;
        // its toolbar is used after a successful password check.
        payAccountActivity=(MyPayAccountActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without newInstance, and this line
        // would then throw.
        payAccount=(PayAccountEntity)getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_tengpay_success, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        // With no account both fields stay empty, but the rebind listener is still attached.
        if(null!=payAccount) {
            String accNum="";
            if (!StringUtils.isEmptyString(payAccount.acc_num)) {
                char[] array = payAccount.acc_num.toCharArray();
                // Masks at most the first two characters: "6222123" becomes "**22123", and a
                // one-character number "7" becomes "*".
                for (int i = 0; i < 2 && i < array.length; i++)
                    array[i] = '*';
                accNum = new String(array);
            }
            etAccountNumber.setText(accNum);
            etAccountName.setText(StringUtils.isEmptyString(payAccount.acc_name)?"":payAccount.acc_name);
        }
        btnRebind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that SystemUtils reports as a fast double click are ignored.
        if (!SystemUtils.isFastDoubleClick()) {
            if (v.equals(btnRebind))
                showPasswdDialog();
        }
    }
    private void showPasswdDialog() {
        // Cancels a dialog still on screen before building another, so repeated taps do not stack
        // two dialogs.
        if (null != passwdDialog && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }
        passwdDialog = DialogUtils.getPasswdConfirmtDialog(getActivity(), getString(R.string.tips));
        // The factory has already set the content view and shown the dialog, so these lookups find
        // the layout's controls.
        final EditText etPasswd = (EditText) passwdDialog.findViewById(R.id.etContent);
        Button btnCancel = (Button) passwdDialog.findViewById(R.id.btnCancel);
        Button btnOK = (Button) passwdDialog.findViewById(R.id.btnOK);
        final TextView tvState = (TextView) passwdDialog.findViewById(R.id.tvState);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwdDialog.cancel();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmptyString(etPasswd.getText().toString())) {
                    showPromot(R.string.please_input_login_passwd);
                } else {
                    // The typed password is accepted only when MD5Utils.md5 of it equals the
                    // "login_password" value stored in the activity's preferences.
                    String password = baseActivity.userPreference.getString("login_password", "");
                    if (MD5Utils.md5(etPasswd.getText().toString()).equals(password)) {
                        tvState.setVisibility(View.GONE);
                        dismissPasswdDialog();
                        // The transaction is committed without adding it to the back stack, so
                        // Back does not return to this screen.
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.container, PayListFragment.newInstance()).commit();
                        ((TextView) payAccountActivity.toolbar.findViewById(R.id.toolbar_title)).setText(R.string.my_account);
                    } else {
                        // A wrong password keeps the dialog open and shows tvState so the user can
                        // retry.
                        tvState.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        passwdDialog.show();
    }
    final void dismissPasswdDialog() {
        if (null != passwdDialog && passwdDialog.isShowing()) {
            passwdDialog.cancel();
        }
    }

}
