/*
 * Broadcast receiver that hands every incoming intent to modifyProductEvent on the listener
 * supplied to its constructor.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 修改商品完成接收器
public class ModifyProductReceiver extends BroadcastReceiver {
	private OnModifyProductListener listener;

	public interface OnModifyProductListener {
		void modifyProductEvent(Intent intent);
	}

	public ModifyProductReceiver(OnModifyProductListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is invoked with no null check, so it must be set before the receiver is
		// registered.
		listener.modifyProductEvent(intent);
	}
}
