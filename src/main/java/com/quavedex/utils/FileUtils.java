package com.quavedex.utils;

import android.os.Environment;

import java.io.File;

/**
 * App directories on the SD card, under SDcard.ROOT_DIR. Each path ends with a separator, because
 * callers append file names directly.
 */
public class FileUtils {

	private static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + SDcard.ROOT_DIR + File.separator;

	public static final String SDPATH_IMAGE = SDPATH + "image" + File.separator;
	public static final String SDPATH_DOWNLOAD = SDPATH + "download" + File.separator;
	public static final String SDPATH_TEMP = SDPATH + "temp" + File.separator;
	public static final String SDPATH_TEMP_IMAGE = SDPATH_TEMP + "image" + File.separator;
	public static final String SDPATH_LOG_CRASH = SDPATH + "log" + File.separator + "crash" + File.separator;
}
