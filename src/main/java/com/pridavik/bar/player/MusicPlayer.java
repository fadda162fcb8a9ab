package com.pridavik.bar.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

/**
 * 全应用共用的音乐播放：一次放一首，经 BufferedPlayer 边下边播。
 * 再次播放同一首时从暂停处继续，换一首时停掉上一首。
 */
public class MusicPlayer {

	private static MusicPlayer instance;

	private final Context context;
	/** 记录下载进度 */
	private final ProgressBar progressBar;
	private BufferedPlayer player;
	private String url;

	private MusicPlayer(Context context) {
		this.context = context;
		this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		this.progressBar.setMax(100);
	}

	public static synchronized MusicPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayer(context.getApplicationContext());
		}
		return instance;
	}

	public void play(String url) {
		if (player != null && url.equals(this.url)) {
			player.resume();
			return;
		}
		release();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		this.url = url;
		player = new BufferedPlayer(context, progressBar, url);
		player.start();
	}

	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		url = null;
	}
}
