/*
 * Prints to standard output whether a received broadcast carries a success result code.
 */
package com.quavedex.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsSendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // getResultCode reads the code set for this broadcast: RESULT_OK prints ok, any other
            // value prints fail, and any exception is printed with its stack trace.
            switch (getResultCode()) {
            case Activity.RESULT_OK:
                System.out.println("ok=============");
                break;

            default:
                System.out.println("fail==========");
                break;
            }
        } catch (Exception e) {
            System.out.println("error================");
            e.printStackTrace();
        }
    }

}
