/*
 * Broadcast receiver that forwards each intent it receives to modifyRecommendProductEvent on the
 * listener passed in at construction.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ModifyRecommendProductReceiver extends BroadcastReceiver {
	private OnModifyRecmmendProductListener listener;

	public interface OnModifyRecmmendProductListener {
		void modifyRecommendProductEvent(Intent intent);
	}

	public ModifyRecommendProductReceiver(OnModifyRecmmendProductListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast calls the listener directly with the intent unchanged; the listener must
		// be non-null.
		listener.modifyRecommendProductEvent(intent);
	}
}
