package com.quavedex.utils;

import android.util.Log;

/**
 * App log: writes through android.util.Log only while the debug state is on (AppContext sets it
 * at startup).
 */
public class Mylog {

	private static final String TAG = "quavedex";

	private static boolean debug = false;

	public static void setDebugState(boolean state) {
		debug = state;
	}

	public static void e(String msg) {
		if (debug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		if (debug) {
			Log.i(TAG, String.valueOf(msg));
		}
	}
}
