/*
 * Broadcast receiver that forwards each received intent to openOrCloseClerkEvent on the listener
 * supplied to its constructor.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenOrCloseClerkReceiver extends BroadcastReceiver {
	private OnOpenOrCloseClerkListener listener;

	public interface OnOpenOrCloseClerkListener {
		void openOrCloseClerkEvent(Intent intent);
	}

	public OpenOrCloseClerkReceiver(OnOpenOrCloseClerkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is invoked directly on every broadcast, so it must not be null.
		listener.openOrCloseClerkEvent(intent);
	}
}
