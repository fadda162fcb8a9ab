/*
 * Runs the update download off the main thread and reports the outcome through the given handler
 * by setting the message code. Code 1 means the file had bytes and its signatures equal those of
 * the installed package. Code 2 covers an empty download, a signature mismatch or any exception.
 * The one Message passed in is filled in and sent once per run.
 */
package com.pridavik.bar.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

class DownloadTask implements Runnable {
	final UpdateAppService service;
	DownloadTask(UpdateAppService service, Message message, Handler handler) {
		this.service = service;
		this.message = message;
		this.handler = handler;
	}

	public void run() {
		try {
			long downloadedSize = service.downloadFile(service.downloadUrl, service.apkPath);
			// A zero-byte download is reported as code 2.
			if (downloadedSize > 0L) {
				this.message.what = hasAppSignature(service.apkPath) ? 1 : 2;
				this.handler.sendMessage(this.message);
			} else {
				this.message.what = 2;
				this.handler.sendMessage(this.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message.what = 2;
			this.handler.sendMessage(this.message);

		}
	}

	/**
	 * Returns false when the archive can't be read or carries no signatures; otherwise compares
	 * the signature arrays element by element with those of the running app.
	 */
	private boolean hasAppSignature(String apkPath) throws PackageManager.NameNotFoundException {
		PackageManager pm = service.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0)
			return false;
		PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
		return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
	}

	private final Message message;
	private final Handler handler;
}
