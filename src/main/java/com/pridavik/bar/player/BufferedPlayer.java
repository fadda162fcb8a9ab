package com.pridavik.bar.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 边下边播：后台把音频下载到缓存文件，攒够 120 KB 后复制一份开始播放；
 * 当前这份快播完时换成下载得更多的一份，从原位置接着播；下载完再换最后一次并删掉下载文件。
 */
public class BufferedPlayer {

	private static final String TAG = "BufferedPlayer";

	private final Context context;
	private final String url;
	final ProgressBar progressBar;
	final Handler handler;

	MediaPlayer mediaPlayer;
	/** 已下载的长度（KB） */
	int downloadedLength;
	/** 文件总长度（KB），服务器没给出时为 0 */
	int mediaLength;
	/** 正在下载的文件 */
	File bufferedFile;

	private int bufferCount;
	private volatile boolean stopped;
	private boolean paused;

	public BufferedPlayer(Context context, ProgressBar progressBar, String url) {
		this.context = context;
		this.progressBar = progressBar;
		this.url = url;
		this.handler = new PlayerHandler2(this);
		this.bufferedFile = new File(context.getCacheDir(), "downloadingMedia_" + System.currentTimeMillis() + ".dat");
	}

	/** 在新线程里开始下载 */
	public void start() {
		new Thread(new BufferStartTask(this)).start();
	}

	/** 下载 url 到 bufferedFile，每读一段就在主线程检查能否开播并更新进度 */
	void startBuffering() {
		InputStream stream = null;
		FileOutputStream out = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.connect();
			stream = connection.getInputStream();
			mediaLength = connection.getContentLength() / 1000;
			out = new FileOutputStream(bufferedFile);
			byte[] buf = new byte[16384];
			int totalBytesRead = 0;
			int numread;
			while (!stopped && (numread = stream.read(buf)) > 0) {
				out.write(buf, 0, numread);
				out.flush();
				totalBytesRead += numread;
				downloadedLength = totalBytesRead / 1000;
				handler.post(new BufferCheckTask2(this));
				handler.post(new BufferProgressTask(this));
			}
			if (!stopped) {
				handler.post(new CleanupTask(this));
			}
		} catch (IOException e) {
			Log.e(TAG, "Unable to download " + url, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "Error closing streams", e);
			}
		}
	}

	/** 复制已下载的部分并开始播放（暂停中只准备不播放） */
	void startMediaPlayer() throws IOException {
		if (stopped) {
			return;
		}
		mediaPlayer = createMediaPlayer(copyBuffer());
		if (!paused) {
			mediaPlayer.start();
		}
	}

	/** 换成下载得更多的一份，从当前位置接着播 */
	void transferBufferToMediaPlayer() {
		if (stopped) {
			return;
		}
		try {
			if (mediaPlayer == null) {
				startMediaPlayer();
				return;
			}
			MediaPlayer old = mediaPlayer;
			int position = old.getCurrentPosition();
			boolean keepPlaying = !paused;
			old.pause();
			mediaPlayer = createMediaPlayer(copyBuffer());
			mediaPlayer.seekTo(position);
			if (keepPlaying) {
				mediaPlayer.start();
			}
			old.release();
		} catch (Exception e) {
			Log.e(TAG, "Error updating to newly loaded content.", e);
		}
	}

	private File copyBuffer() throws IOException {
		File copy = new File(context.getCacheDir(), "playingMedia" + (bufferCount++) + ".dat");
		FileInputStream in = new FileInputStream(bufferedFile);
		FileOutputStream out = new FileOutputStream(copy);
		try {
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		copy.deleteOnExit();
		return copy;
	}

	private MediaPlayer createMediaPlayer(File file) throws IOException {
		MediaPlayer player = new MediaPlayer();
		player.setOnErrorListener(new PlayerErrorListener(this));
		FileInputStream fis = new FileInputStream(file);
		try {
			player.setDataSource(fis.getFD());
		} finally {
			fis.close();
		}
		player.prepare();
		return player;
	}

	public void pause() {
		paused = true;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void resume() {
		paused = false;
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	/** 停止下载并释放播放器 */
	public void release() {
		stopped = true;
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
