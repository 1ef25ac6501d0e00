/*
 * Device helpers: a click throttle kept in one static timestamp shared by every caller,
 * dp-to-pixel conversion, and the parameter map for a version check.
 */
package com.quavedex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class SystemUtils {

	private static final long DOUBLE_CLICK_INTERVAL = 500;

	private static long lastClickTime;

	/**
	 * 距上次点击不到 500 毫秒时为重复点击，返回 true，这次点击不处理
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// Example: after a click accepted at 1000 ms, a click at 1300 is dropped and one at 1600
		// is accepted, because dropped clicks leave lastClickTime alone. An interval of 0 or less
		// also counts as a new click.
		if (0 < interval && interval < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static int dp2pxInt(Context context, int dp) {
		// The cast truncates, so 4.5 px becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 检查新版本的参数：version 为本机的 versionCode，client_type 1 为 Android 客户端
	 */
	public static Map<String, String> getAppVersionMap(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			params.put(Properties.VERSION, String.valueOf(info.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put(Properties.CLIENT_TYPE, "1");
		return params;
	}
}
