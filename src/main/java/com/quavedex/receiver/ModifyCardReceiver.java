/*
 * Broadcast receiver that passes each intent it receives to onModifyCardReceive on the listener
 * given at construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 修改卡券
public class ModifyCardReceiver extends BroadcastReceiver {
	private Receiver listener;

	public interface Receiver {
		void onModifyCardReceive(Intent intent);
	}

	public ModifyCardReceiver(Receiver listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is forwarded unchanged; the listener must be non-null.
		listener.onModifyCardReceive(intent);
	}
}
