/*
 * Hands each received broadcast intent to the listener given at construction. AddCategoryActivity
 * sends local broadcasts with action receiver.modify_category, a type extra of 1 and an entity
 * extra, which a listener must unpack itself.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分类更新广播
 */
public class ModifyCategoryReceiver extends BroadcastReceiver {

	private OnModifyCategoryListener onModifyCategoryListener;
	public ModifyCategoryReceiver(OnModifyCategoryListener onModifyCategoryListener) {
		this.onModifyCategoryListener = onModifyCategoryListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		onModifyCategoryListener.modifyCategoryEvent(intent);
	}

	public interface OnModifyCategoryListener{
		public void modifyCategoryEvent(Intent intent);
	}
}
