package com.pridavik.bar.code.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 把相机的一帧交给请求它的 handler，只交一次。
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraManager.getCameraResolution();
		Handler handler = previewHandler;
		if (handler != null && resolution != null) {
			previewHandler = null;
			handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
		}
	}
}
