package com.quavedex.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.quavedex.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常写成日志文件放到 FileUtils.SDPATH_LOG_CRASH，下次启动时由
 * SplashingActivity 上传，再交给系统默认的处理。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		// 再次 init 时不把自己当成默认处理，以免循环调用
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLog(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(Thread thread, Throwable ex) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			pw.println("time: " + time);
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			pw.println("version: " + info.versionName + " (" + info.versionCode + ")");
			pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
			pw.println("thread: " + thread.getName());
			ex.printStackTrace(pw);
			pw.close();

			File dir = new File(FileUtils.SDPATH_LOG_CRASH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
			FileOutputStream out = new FileOutputStream(file);
			out.write(sw.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
