/*
 * Downloads the file at the URL passed in the start intent on a background thread and shows its
 * progress in an ongoing notification. On success it opens the saved file with a view intent typed
 * as an Android package archive. The worker thread reports its outcome by sending a message to a
 * handler bound to the thread that constructs the service. That handler retries a failed download,
 * shows a failure notice, or stops the service. The static isDownloading flag, checked under a
 * class lock, keeps a second download from starting while one runs.
 */
package com.quavedex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.quavedex.R;
import com.quavedex.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

public class UpdateBarService extends Service {

	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_FAILURE = -1;
	private String downloadUrl = "";
	private String fileName;
	static final Integer NOTIFICATION_ID = 123;
	/**
	 * Static, so it is shared by all instances and threads. It is set under the class lock in
	 * updateRunnable, and cleared in the catch block and in the handler's success, give-up and
	 * default branches.
	 */
	static volatile boolean isDownloading = false;
	/**
	 * Set by downloadFile before writing; the handler's success branch reads it to build the
	 * install intent.
	 */
	File downloadedFile;

	// 通知变量
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent contentIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent starts no download.
		if (intent == null) {
			return -1;
		}
		downloadUrl = intent.getStringExtra("url");
		// The network work runs off the calling thread; its result comes back only through
		// handler.
		new Thread(new updateRunnable()).start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sizes below 1048576 bytes are shown in KB and larger ones in MB, with up to two decimals and
	 * trailing zeros dropped, e.g. 1536 gives 1.5KB and 1572864 gives 1.5MB.
	 */
	public String calcuteSize(int size) {
		DecimalFormat df = new DecimalFormat("###.##");
		if (size < 1048576) {
			double f = (float) size / 1024;
			return df.format(Double.valueOf(f)) + "KB";
		} else {
			double f = (float) size / 1048576;
			return df.format(Float.valueOf((float) f)) + "MB";
		}
	}

	/**
	 * Counts failed attempts for this instance and is never reset, so with the check in the
	 * handler it allows three attempts in all.
	 */
	int retryCount = 0;

	class updateRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is built, so what starts at 0. If downloadFile
		 * returns 0 bytes, nothing sets it, and the handler's default branch stops the service.
		 */
		Message message = handler.obtainMessage();

		public void run() {
			try {
				// The check and the set share one lock so two threads can't both start a download;
				// a thread that finds one running returns without sending any message.
				synchronized (UpdateBarService.class) {
					if (isDownloading) {
						return;
					}
					isDownloading = true;
				}
				long fileSize = downloadFile(downloadUrl);
				if (fileSize > 0) {
					message.what = WHAT_SUCCESS;
				}
			} catch (Exception e) {
				message.what = WHAT_FAILURE;
				isDownloading = false;
				e.printStackTrace();
			}
			handler.sendMessage(message);
		}
	}

	/**
	 * Created in a field initializer with no Looper argument, so messages are handled on the
	 * thread that constructs the service, not on the download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SUCCESS:
				isDownloading = false;
				notificationManager.cancel(NOTIFICATION_ID.intValue());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Needed because the activity is started from a service context rather than from
				// an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(downloadedFile.getAbsoluteFile()), "application/vnd.android.package-archive");
				startActivity(intent);
				stopSelf();
				break;
			case WHAT_FAILURE:
				// Trace: the first failure makes retryCount 1 and the second makes it 2, and both
				// start a new thread; the third makes it 3 and gives up. The catch block has
				// already cleared isDownloading, so a retry passes the lock check.
				retryCount++;
				if (retryCount < 3) {
					new Thread(new updateRunnable()).start();
				} else {
					isDownloading = false;
					// notification stays null if no attempt got past the content-length check, and
					// then the service stops without a failure notice.
					if (notification != null) {
						notification.contentView.setViewVisibility(R.id.tvInfo, View.VISIBLE);
						notification.contentView.setViewVisibility(R.id.downloadLayout, View.GONE);
						notification.contentView.setTextViewText(R.id.tvInfo, "下载失败，请重试！");
						notification.defaults = Notification.DEFAULT_ALL;
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notificationManager.notify(NOTIFICATION_ID.intValue(), notification);
					}
					stopSelf();
				}
				break;
			default:
				isDownloading = false;
				stopSelf();
				break;
			}
		}
	};

	// 下载apk方法
	private Long downloadFile(String downloadUrl) throws IOException {

		// 根据URL获取文件名
		fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		// 连接服务器
		URL url = new URL(downloadUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Asks for an unencoded body, so the reported length matches the bytes read and can drive
		// the percentage.
		connection.setRequestProperty("Accept-Encoding", "identity");
		connection.setConnectTimeout(2000);
		connection.setReadTimeout(20000);
		connection.connect();
		int contentLength = connection.getContentLength();
		// A missing (-1) or zero length throws, which the runnable turns into WHAT_FAILURE and a
		// possible retry.
		if (contentLength <= 0) {
			connection.disconnect();
			throw new RuntimeException("没获取到数据大小");
		}
		String size = calcuteSize(contentLength);

		// 创建NotificationManager
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ico_notification, "开始下载", System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// 创建Notification视图
		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.updata_nitification);
		notification.contentView = rv;
		notification.contentView.setProgressBar(R.id.progressBar, 100, 0, false);
		notification.contentView.setTextViewText(R.id.tvProgress, "0%");
		notification.contentView.setTextViewText(R.id.tvSize, size);
		notification.contentView.setTextViewText(R.id.tvAppName, fileName);
		Date date = new Date(System.currentTimeMillis());
		// Hours and minutes are not zero-padded, so 9:05 shows as 9:5.
		notification.contentView.setTextViewText(R.id.tvTime, "" + date.getHours() + ":" + date.getMinutes());
		// 开始下载
		notification.number++;
		notificationManager.notify(NOTIFICATION_ID.intValue(), notification);
		isDownloading = true;
		InputStream input = null;
		FileOutputStream output = null;
		long total = 0;
		try {
			input = connection.getInputStream();
			if (input != null) {
				// The file name is the URL text after the last slash; an existing file with that
				// name is truncated by the FileOutputStream below even when createNewFile returns
				// false.
				downloadedFile = new File(FileUtils.SDPATH_DOWNLOAD + fileName);
				downloadedFile.createNewFile();
				output = new FileOutputStream(downloadedFile);

				byte[] buffer = new byte[1024];
				int len = 0;
				int index = 0;
				while ((len = input.read(buffer)) > 0) {

					output.write(buffer, 0, len);
					total += len;
					// 计算当前下载百分比，并更新界面信息
					int progress = (int) ((total * 100) / contentLength);
					// The first chunk always updates, and index grows by one per update, so each
					// later update needs progress of at least index+2. After the first update, the
					// next one waits for 3%, then 4%, and so on, which limits how often notify is
					// called.
					if (index == 0 || progress - 1 > index) {
						index++;
						notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
						notificationManager.notify(NOTIFICATION_ID.intValue(), notification);
						notification.contentView.setTextViewText(R.id.tvProgress, progress + "%");
						notificationManager.notify(NOTIFICATION_ID.intValue(), notification);
					}
				}
			} else {
				throw new RuntimeException("stream is null");
			}
		} finally {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
			connection.disconnect();
		}
		// The byte count goes back to the runnable, which treats only a positive count as success.
		return total;
	}
}
