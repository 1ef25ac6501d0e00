/*
 * Broadcast receiver that hands each incoming intent to modifyBrandEvent on the listener set at
 * construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 编辑品牌完成接收器
public class EditBrandReceiver extends BroadcastReceiver {
	private OnEditBrandListener listener;

	public interface OnEditBrandListener {
		void modifyBrandEvent(Intent intent);
	}

	public EditBrandReceiver(OnEditBrandListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is called on every broadcast this receiver is registered for, with the
		// intent unchanged.
		listener.modifyBrandEvent(intent);
	}
}
