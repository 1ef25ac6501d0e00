/*
 * Asks the launcher, by broadcast, to add a home-screen shortcut that starts the app's launch
 * activity, with the app's label and icon.
 */
package com.quavedex.utils;

import android.content.Context;
import android.content.Intent;

public class ShortcutUtils {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * 在桌面创建启动本应用的快捷方式
	 */
	public static void createShortcut(Context context) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch activity there is nothing for the shortcut to open, so no broadcast
		// goes out.
		if (launchIntent == null) {
			return;
		}
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		// 不重复创建
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
