package com.quavedex.ui;

import com.quavedex.listener.ResponseListener;

import java.io.File;

/**
 * Crash-log upload callback. On success it deletes files[0] and checks again for the next file. On
 * failure it does nothing, so the file stays.
 */
class SplashingActivity$2 implements ResponseListener {
    final SplashingActivity activity;
    final File[] files;

    SplashingActivity$2(SplashingActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onSuccess(Object... args) {
        this.files[0].delete();
        this.activity.checkCrashLogs();
    }

    @Override
    public void onFail(Object... args) {
    }
}
