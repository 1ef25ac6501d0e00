/*
 * Broadcast receiver that passes each intent it receives straight to the listener given at
 * construction; it keeps no other state.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AddClerkReceiver extends BroadcastReceiver {
	private OnAddClerkListener listener;

	public interface OnAddClerkListener {
		void addClerkEvent(Intent intent);
	}

	public AddClerkReceiver(OnAddClerkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constructor takes the listener as given, so it must be non-null before any broadcast
		// arrives.
		listener.addClerkEvent(intent);
	}

}
