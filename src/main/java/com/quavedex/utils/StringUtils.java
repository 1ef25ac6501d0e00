/*
 * String helpers: null-or-empty checks, API URLs built on a server base that a system property can
 * override, trimmed view text, clipboard copy and a debug print of a location fix.
 */
package com.quavedex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.quavedex.http.BaseAPI;

public class StringUtils {

	/**
	 * 服务器地址：系统属性 quavedex.api 优先，否则为 BaseAPI.API
	 */
	public static final String API_PROPERTY = "quavedex.api";

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 把接口地址中的 %s 换成服务器地址，如 "%s/api/user/dologin"
	 */
	public static String formatApi(String pattern) {
		// Example: "%s/api/user/dologin" with the property unset gives BaseAPI.API plus
		// "/api/user/dologin". A pattern without %s comes back unchanged.
		return String.format(pattern, System.getProperty(API_PROPERTY, BaseAPI.API));
	}

	/**
	 * 取输入框的文字，去掉首尾空白，不为 null
	 */
	public static String getText(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * 调试日志：打印一次定位结果
	 */
	public static void logLocationInfo(AMapLocation location) {
		// Prints only while Mylog's debug state is on.
		Mylog.e("location: latitude=" + location.getLatitude() + " longitude=" + location.getLongitude()
				+ " accuracy=" + location.getAccuracy() + " provider=" + location.getProvider()
				+ " time=" + location.getTime());
	}
}
