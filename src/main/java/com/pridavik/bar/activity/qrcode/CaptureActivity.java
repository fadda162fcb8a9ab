/*
 * Scans barcodes through the camera and acts on the decoded text. onResume raises brightness,
 * locks portrait, builds a CameraManager and opens the camera once the preview surface exists,
 * either at once or from surfaceCreated. initCamera then creates the CaptureActivityHandler, and
 * handleDecode takes each result. A result beeps and vibrates; http text opens a web page, other
 * text opens order details, and the activity finishes. onPause stops decoding, closes the camera
 * and restores brightness.
 */
package com.pridavik.bar.activity.qrcode;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.customer.CustomerOrderDetailActivity;
import com.pridavik.bar.activity.web.WebBrowserActivity;
import com.pridavik.bar.code.camera.CameraManager;
import com.pridavik.bar.code.decoding.CaptureActivityHandler;
import com.pridavik.bar.code.decoding.InactivityTimer;
import com.pridavik.bar.code.view.ViewfinderView;
import com.pridavik.bar.utils.CommonUtil;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final long VIBRATE_DURATION_MS = 200L;
    /**
     * Null until the camera opens and again after onPause; initCamera and restartPreviewAfterDelay
     * check it.
     */
    private CaptureActivityHandler decodeHandler;

    CameraManager cameraManager;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; tells onResume whether the camera can
     * be opened at once.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * False when the ringer is silent or vibrate-only, which also keeps initBeepSound from
     * building a player.
     */
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Brightness read in onResume and written back in onPause.
     */
    private int savedBrightness = 0;

    /**
     * This class only ever sets these to null before passing them to CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    public static final String EXTRA_RESULT = "RESULT";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        setReturnButtonVisible(true);
        setTitle2(activity.getString(R.string.qrcode));
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current brightness is saved before it is raised to 250 so onPause can put it back.
        savedBrightness = CommonUtil.getBrightness(activity);
        CommonUtil.setBrightness(activity, 250);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A new CameraManager is built on each resume, since onPause closes the previous driver;
        // the viewfinder gets the same instance.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the last pause, the camera opens now; otherwise the callback is
        // registered and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding stops before the camera driver closes, and the handler is nulled so the next
        // initCamera builds a fresh one.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        cameraManager.closeDriver();
        CommonUtil.setBrightness(activity, savedBrightness);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the camera on the given surface; if that throws IOException or RuntimeException it
     * returns with no handler, so nothing is decoded. An existing handler is kept rather than
     * replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            return;
        }

        if (decodeHandler == null) {
            decodeHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return decodeHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Takes a decoded result: tells the inactivity timer of activity, plays the beep and
     * vibration, then acts on the text.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleDecodeInternal(rawResult, barcode);
    }

    private void handleDecodeInternal(Result rawResult, Bitmap barcode) {

        // A null result restarts the preview at once, with a delay of 0.
        if (rawResult != null) {
            processResultText(rawResult.getText());
        } else {
            restartPreviewAfterDelay(0L);
        }
    }

    /**
     * Opens a web page for http links, otherwise reads the order number and
     * password from "key=value&key=value" text and opens the order details.
     */
    private void processResultText(String resultText) {
        Bundle bundle = new Bundle();
        // Any text starting with http, https included, goes to the web page.
        if (resultText.startsWith("http")) {
            bundle.putString("url", resultText);
            startPage(activity, WebBrowserActivity.class, bundle);
        } else {
            String orderNo = "";
            String orderPwd = "";
            // Order text is read by position, not by key: "no=123&pwd=abc" gives orderNo 123 and
            // orderPwd abc, text without & leaves both empty, and pairs after the second are
            // ignored.
            String[] temp = resultText.split("&");
            if (temp.length > 1) {
                String[] temp2 = temp[0].split("=");
                if (temp2.length > 1) {
                    orderNo = temp2[1];
                }
                String[] temp3 = temp[1].split("=");
                if (temp3.length > 1) {
                    orderPwd = temp3[1];
                }
            }
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderPwd", orderPwd);
            startPageWithFlags(activity, CustomerOrderDetailActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both branches close the scanner, so one scan ends the screen.
        finish();
    }

    /**
     * Sends message 8 to decodeHandler after delayMS milliseconds; with no handler, as after
     * onPause, nothing happens.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(8, delayMS);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Builds and prepares the beep player once, only when playBeep is set, from asset qrbeep.ogg
     * on the music stream at volume 0.1. An IOException leaves mediaPlayer null, so
     * playBeepAndVibrate stays silent.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file;
            try {
                file = getAssets().openFd("qrbeep.ogg");

                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);

                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // Sound needs both playBeep and a prepared player; vibration runs for VIBRATE_DURATION_MS
        // whenever vibrate is set.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * Rewinds the player after each beep so the next start plays it again.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new CaptureCompletionListener(this);

    /**
     * Back cancels and closes the scanner; focus and camera keys return true, so they are
     * consumed; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // focus and camera keys are consumed
        } else {
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
}
