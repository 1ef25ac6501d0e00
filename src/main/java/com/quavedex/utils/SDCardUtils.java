/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.quavedex.utils;

import android.os.Environment;

public class SDCardUtils {

	/**
	 * SD 卡是否已挂载（可读写）
	 */
	public static boolean chekSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
