/*
 * Broadcast receiver that hands each intent it receives to updateOrderStateEvent on the listener
 * given at construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateOrderStateReceiver extends BroadcastReceiver {
	private OnUpdateOrderStateListener listener;

	public interface OnUpdateOrderStateListener {
		void updateOrderStateEvent(Intent intent);
	}

	public UpdateOrderStateReceiver(OnUpdateOrderStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is forwarded unchanged, with no null check on the listener.
		listener.updateOrderStateEvent(intent);
	}
}
