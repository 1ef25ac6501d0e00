package com.quavedex.ui;

import com.quavedex.R;

/**
 * Applies one countdown tick on the UI thread. At 0 or below it enables the button and restores
 * its label, otherwise it shows e.g. "30(S)".
 */
class SignupActivity$2$1 implements Runnable {
    final SignupActivity$2 outer;
    final int seconds;

    SignupActivity$2$1(SignupActivity$2 listener, int seconds) {
        this.outer = listener;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (this.seconds <= 0) {
            this.outer.activity.btnGetAuthCode.setEnabled(true);
            this.outer.activity.btnGetAuthCode.setText(this.outer.activity.getString(R.string.get_authcode));
            return;
        }
        this.outer.activity.btnGetAuthCode.setText(this.seconds + "(S)");
    }
}
