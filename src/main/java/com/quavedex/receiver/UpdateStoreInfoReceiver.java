/*
 * Broadcast receiver that passes every received intent to updateStoreInfoEvent on the listener
 * supplied to its constructor.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateStoreInfoReceiver extends BroadcastReceiver {
	private OnUpdateListener listener;

	public interface OnUpdateListener {
		void updateStoreInfoEvent(Intent intent);
	}

	public UpdateStoreInfoReceiver(OnUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener must be non-null, as every broadcast calls it directly.
		listener.updateStoreInfoEvent(intent);
	}
}
