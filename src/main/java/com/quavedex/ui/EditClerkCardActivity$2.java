/*
 * Runs when the progress hub shown after a successful save is dismissed: it sends a local
 * "receiver.modify_card" broadcast with result 1, then closes the activity.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quavedex.dialog.ProgressHub;

class EditClerkCardActivity$2 implements ProgressHub.OnDismissListener {
    final EditClerkCardActivity activity;


    EditClerkCardActivity$2(EditClerkCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent("receiver.modify_card");
        intent.putExtra("result", 1);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        this.activity.finish();
    }
}
