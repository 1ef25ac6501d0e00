/*
 * Forwards every received broadcast intent, unparsed, to the listener given at construction. Which
 * intents arrive depends entirely on the filter used when registering it, and the listener must
 * read any extras itself.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 地址广播
 */
public class AreaAddressSelectReceiver extends BroadcastReceiver {
	
	private OnAreaSelectListener onAreaSelectListener;
	public AreaAddressSelectReceiver(OnAreaSelectListener onAreaSelectListener) {
		this.onAreaSelectListener = onAreaSelectListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		onAreaSelectListener.onAreaSelectFinishedEvent(intent);
	}
	
	public interface OnAreaSelectListener{
		public void onAreaSelectFinishedEvent(Intent intent);
	}
}
