/*
 * Logs ACTION_CLOSE_SYSTEM_DIALOGS broadcasts together with the reason extra that comes with them,
 * using separate log text for the home key, recent apps, lock and assist reasons. The two static
 * helpers keep one receiver in a static field and register it, or unregister it, with a filter for
 * that single action.
 */
package com.quavedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavedex.utils.Mylog;

// 监听Home键
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String EXTRA_REASON = "reason";
	private static final String REASON_RECENT_APPS = "recentapps";
	private static final String REASON_HOME_KEY = "homekey";
	private static final String REASON_LOCK = "lock";
	private static final String REASON_ASSIST = "assist";
	private static HomeWatcherReceiver instance = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Mylog.e("onReceive: action: " + action);
		// Broadcasts with other actions are logged and then ignored.
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(EXTRA_REASON);
			Mylog.e("reason: " + reason);
			// A reason that matches none of the four strings, or a null reason, produces only the
			// reason log line.
			if (REASON_HOME_KEY.equals(reason)) {
				Mylog.e("homekey-------");
			} else if (REASON_RECENT_APPS.equals(reason)) {
				Mylog.e("long press home key or activity switch");
			} else if (REASON_LOCK.equals(reason)) {
				Mylog.e("lock");
			} else if (REASON_ASSIST.equals(reason)) {
				Mylog.e("assist");
			}
		}
	}

	private static void registerHomeKeyReceiver(Context context) {
		Mylog.e("registerHomeKeyReceiver");
		instance = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(instance, homeFilter);
	}

	private static void unregisterHomeKeyReceiver(Context context) {
		Mylog.e("unregisterHomeKeyReceiver");
		// The null check lets unregister run before any register without passing null to
		// unregisterReceiver.
		if (null != instance) {
			context.unregisterReceiver(instance);
		}
	}
}
