/*
 * Broadcast receiver that passes every intent it receives to haveNewOrderEvent on the listener
 * given at construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewOrderReceiver extends BroadcastReceiver {
	private OnNewOrderListener listener;

	public interface OnNewOrderListener {
		void haveNewOrderEvent(Intent intent);
	}

	public NewOrderReceiver(OnNewOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is forwarded unchanged; the listener must be non-null.
		listener.haveNewOrderEvent(intent);
	}
}
