/*
 * Downloads an updated APK from a URL passed in the start intent and shows progress in a custom
 * notification. onStartCommand reads the URL, resolves the cache path, posts the progress
 * notification and only then starts the download, so the notification fields exist before
 * downloadFile updates them. The download runs on a new thread through DownloadTask. That task
 * reads this service's URL and path fields and reports back to UpdateAppHandler, which rewrites
 * the shared notification fields.
 */
package com.pridavik.bar.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.utils.CacheDirectory;
import com.pridavik.bar.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {
	private Context context;
	NotificationManager notificationManager;
	Notification notification;
	private RemoteViews contentView;
	private Intent mainIntent;
	PendingIntent pendingIntent;
	/**
	 * These match the message codes 1 and 2 that DownloadTask sets and UpdateAppHandler handles as
	 * literals.
	 */
	private final static int DOWNLOAD_COMPLETE = 1;
	private final static int DOWNLOAD_FAIL = 2;
	private String packageName;
	private final String tag = this.getClass().getSimpleName();
	int notificationId = CommandKeys.UPDATE_APP_NOTIFICATION_ID;

	private String apkName = "donteatfat.apk";
	String apkPath;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves downloadUrl unchanged, which is null on the first start.
		if (intent != null) {
			downloadUrl = StringUtils.trimNullToEmpty(intent.getStringExtra("downloadUrl"));
		}
		context = getApplicationContext();
		packageName = this.getPackageName();
		// The relative name passed is the package name, a path separator and the APK name.
		apkPath = CacheDirectory.getApkCacheFile(context, packageName + File.separator + apkName);
		this.showProgressNotification();
		this.startDownload();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void showProgressNotification() {
		this.notificationManager = ((NotificationManager) getSystemService("notification"));
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "酒吧助手---开始下载";
		contentView = new RemoteViews(packageName, R.layout.notification_update_app);
		contentView.setTextViewText(R.id.notification_update_app_title, "酒吧助手---正在下载");
		contentView.setTextViewText(R.id.notification_update_app_percent, "0%");
		// The bar's maximum is 100, so downloadFile can pass its percent step straight in.
		contentView.setProgressBar(R.id.notification_update_app_progress, 100, 0, false);
		notification.contentView = contentView;
		mainIntent = new Intent(this, MainActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Until the download ends, tapping the notification brings MainActivity forward; the
		// failure notification later reuses this same pending intent.
		pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	public void startDownload() {
		UpdateAppHandler handler = new UpdateAppHandler(this);
		// A fresh message is created per start; DownloadTask sets its code and sends it once.
		Message message = new Message();
		new Thread(new DownloadTask(this, message, handler)).start();
	}

	public long downloadFile(String fileUrl, String savePath)
			throws Exception {
		long downloadedSize = 0L;
		int totalSize = 0;
		int downloadPercent = 0;
		URL url = new URL(fileUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(600000);
			// This is -1 when the server sends no length; then the percent below is negative, so
			// after the first read sets 5% the check always skips and the display stays at 5%.
			int contentLength = connection.getContentLength();
			// Only a 404 is turned into a failure here; other error statuses fail when
			// getInputStream throws.
			if (connection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			inputStream = connection.getInputStream();
			// Opening with append false truncates any earlier APK at this path.
			outputStream = new FileOutputStream(savePath,
					false);
			byte[] buffer = new byte[1024];
			while (true) {
				int readLength = inputStream.read(buffer);
				if (readLength == -1)
					break;
				outputStream.write(buffer, 0, readLength);
				// totalSize mirrors downloadedSize as an int; the percent check casts it to long
				// so multiplying by 100 cannot overflow for files above about 21 MB.
				totalSize += readLength;
				downloadedSize += readLength;
				// update the notification only every 5 percent
				if ((downloadPercent != 0) && ((long) totalSize * 100 / contentLength - 5 < downloadPercent))
					continue;
				// Reached on the first read and whenever the real percent is at least 5 above the
				// shown step. The display moves by only 5 per read, so it can trail: with
				// contentLength 10240 and full 1024-byte reads, after the second read the real
				// value is 20, and 20-5=15 is not below 5, so the display moves only to 10%.
				downloadPercent = downloadPercent + 5;
				contentView.setTextViewText(R.id.notification_update_app_percent, downloadPercent + "%");
				contentView.setProgressBar(R.id.notification_update_app_progress, 100, downloadPercent,
						false);
				notificationManager.notify(notificationId, notification);
			}
			return downloadedSize;
		} finally {
			// The nested finally makes the connection disconnect and the input close even if
			// closing the output throws.
			try {
				if (outputStream != null)
					outputStream.close();
			} finally {
				connection.disconnect();
				if (inputStream != null)
					inputStream.close();
			}
		}
	}

	/**
	 * Set from the start intent on the main thread and read by DownloadTask on its own thread.
	 */
	String downloadUrl;
}
