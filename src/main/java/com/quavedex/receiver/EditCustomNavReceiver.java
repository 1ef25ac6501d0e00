/*
 * Broadcast receiver that forwards each intent it receives to the Receiver callback given at
 * construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 自定义导航
public class EditCustomNavReceiver extends BroadcastReceiver {
	private Receiver listener;

	public interface Receiver {
		void onEditCustomNav(Intent intent);
	}

	public EditCustomNavReceiver(Receiver listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener must be non-null, as it is invoked without a check on every broadcast.
		listener.onEditCustomNav(intent);
	}
}
