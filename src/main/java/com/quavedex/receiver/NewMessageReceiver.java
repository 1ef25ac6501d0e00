/*
 * Broadcast receiver that signals its listener each time a broadcast arrives, without passing on
 * any data from it.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接收消息
public class NewMessageReceiver extends BroadcastReceiver {

	private OnReceiveNewMessageListener listener;

	public interface OnReceiveNewMessageListener {
		void onReceiveNewMessage(Object... objects);
	}

	public NewMessageReceiver(OnReceiveNewMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is dropped here: the varargs call hands the listener an empty array.
		listener.onReceiveNewMessage();
	}

}
