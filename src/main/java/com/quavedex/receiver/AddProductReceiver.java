/*
 * Broadcast receiver that forwards every received intent, unchanged, to the listener supplied when
 * it was created.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 添加完成接收器
public class AddProductReceiver extends BroadcastReceiver {
	private OnAddProductListener listener;

	public interface OnAddProductListener {
		void addProductEvent(Intent intent);
	}

	public AddProductReceiver(OnAddProductListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent reaches the listener as received, so the caller registering this receiver
		// decides which actions arrive here.
		listener.addProductEvent(intent);
	}
}
