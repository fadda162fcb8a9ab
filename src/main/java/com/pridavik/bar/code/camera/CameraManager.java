package com.pridavik.bar.code.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/关闭、预览、取一帧，以及屏幕上取景框对应到预览画面里的区域。
 * 页面是竖屏，相机画面转 90 度显示：屏幕的 x 对应预览的 y，屏幕的 y 对应预览的 x。
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIDE = 200;
	private static final int MAX_FRAME_SIDE = 700;

	private final Context context;
	private final PreviewCallback previewCallback;
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
		this.previewCallback = new PreviewCallback(this);
	}

	/** 打开相机并把预览画到 holder 上；没有相机时抛 IOException */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		initFromCameraParameters();
	}

	/** 选最接近屏幕（横过来）大小的预览尺寸 */
	private void initFromCameraParameters() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		int wantWidth = Math.max(dm.widthPixels, dm.heightPixels);
		int wantHeight = Math.min(dm.widthPixels, dm.heightPixels);
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null && !sizes.isEmpty()) {
			Camera.Size best = null;
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				int diff = Math.abs(size.width - wantWidth) + Math.abs(size.height - wantHeight);
				if (diff < bestDiff) {
					best = size;
					bestDiff = diff;
				}
			}
			parameters.setPreviewSize(best.width, best.height);
			camera.setParameters(parameters);
		}
		camera.setDisplayOrientation(90);
		Camera.Size size = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
		framingRect = null;
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** 下一帧预览画面以 message（arg1 宽，arg2 高，obj 数据）发给 handler */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}

	/** 屏幕上居中的正方形取景框 */
	public Rect getFramingRect() {
		if (framingRect == null && screenResolution != null) {
			int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			side = Math.max(MIN_FRAME_SIDE, Math.min(MAX_FRAME_SIDE, side));
			side = Math.min(side, Math.min(screenResolution.x, screenResolution.y));
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** 取景框在预览画面里的区域 */
	Rect getFramingRectInPreview() {
		Rect rect = getFramingRect();
		int left = rect.top * cameraResolution.x / screenResolution.y;
		int right = rect.bottom * cameraResolution.x / screenResolution.y;
		int top = rect.left * cameraResolution.y / screenResolution.x;
		int bottom = rect.right * cameraResolution.y / screenResolution.x;
		return new Rect(left, top, right, bottom);
	}

	/** 预览数据（YUV，前 width*height 字节是亮度）中取景框部分的亮度源 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		int left = Math.max(0, Math.min(rect.left, width));
		int top = Math.max(0, Math.min(rect.top, height));
		int right = Math.max(left, Math.min(rect.right, width));
		int bottom = Math.max(top, Math.min(rect.bottom, height));
		return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
	}
}
