/*
 * Registered as the success dismiss handler in doresetPassword. It stores the MD5 of the new
 * password text under login_password, then logs the user out.
 */
package com.quavedex.ui;

import com.quavedex.dialog.ProgressHub;
import com.quavedex.utils.MD5Utils;

class ResetPasswdActivity$1 implements ProgressHub.OnDismissListener {
  final ResetPasswdActivity activity;

  ResetPasswdActivity$1(ResetPasswdActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onDismiss(
    
  ) {
    activity.userPreference.edit().putString("login_password", MD5Utils.md5(activity.etNewPasswd.getText().toString())).apply();
    activity.logout();
  }
}
