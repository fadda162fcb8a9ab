/*
 * Receives the download outcome on the handler's thread and turns it into notifications. On code 1
 * it replaces the progress notification with one that opens the installer for the saved APK,
 * launches that installer, stops the service and ends the process. On code 2 it posts a failure
 * notification that reuses the service's existing pending intent. Any other code just stops the
 * service.
 */
package com.pridavik.bar.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.pridavik.bar.R;

import java.io.File;

class UpdateAppHandler extends Handler {
	UpdateAppHandler(UpdateAppService service) {
		this.service = service;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:// 下载完成
			File file = new File(service.apkPath);
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(268435456);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("酒吧助手").setContentText("下载成功，点击安装").setContentIntent(service.pendingIntent).build();
			service.notificationManager.notify(service.notificationId, service.notification);
			service.startActivity(intent);
			service.stopSelf();
			// Ending the process right after launching the installer means no later code in this
			// process runs once this case is reached.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;

		case 2:// 下载失败
			service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("酒吧助手").setContentText("下载失败").setContentIntent(service.pendingIntent).build();
			service.notificationManager.notify(service.notificationId, service.notification);
			break;

		default:
			service.stopSelf();
			break;
		}
	}

	final UpdateAppService service;
}
