package com.quavedex.ui;

import com.quavedex.utils.CountdownThread;

/**
 * Receives countdown ticks and moves each onto the UI thread before the button is touched.
 */
class SignupActivity$2 implements CountdownThread.OnCountdownListener {
    final SignupActivity activity;

    SignupActivity$2(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdown(int seconds) {
        this.activity.runOnUiThread(new SignupActivity$2$1(this, seconds));
    }
}
