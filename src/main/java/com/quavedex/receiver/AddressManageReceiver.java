/*
 * Broadcast receiver that relays each intent it gets to the listener passed to its constructor
 * through onAddressChange.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接收地址变化接收器
public class AddressManageReceiver extends BroadcastReceiver {
	private OnAddressChangeListener listener;

	public interface OnAddressChangeListener {
		void onAddressChange(Intent intent);
	}

	public AddressManageReceiver(OnAddressChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is called directly, with no null check, so a receiver built with a null
		// listener would fail here.
		listener.onAddressChange(intent);
	}
}
