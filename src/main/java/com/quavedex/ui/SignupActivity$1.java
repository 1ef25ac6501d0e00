package com.quavedex.ui;

import com.quavedex.dialog.ProgressHub;

/**
 * Runs when the sign-up success hub is dismissed. It stores the mobile number as "login_account"
 * first, then calls logout().
 */
class SignupActivity$1 implements ProgressHub.OnDismissListener {
    final SignupActivity activity;

    SignupActivity$1(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.userPreference.edit().putString("login_account",
                activity.etMobile.getText().toString()).apply();
        activity.logout();
    }
}
