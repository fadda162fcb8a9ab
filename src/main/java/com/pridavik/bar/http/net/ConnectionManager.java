package com.pridavik.bar.http.net;

import com.pridavik.bar.command.CommandKeys;

import java.util.ArrayList;

/**
 * 请求队列：最多同时执行MAX_CONNECTIONS个请求，其余排队；
 * 请求结束时（didComplete）启动下一个。CommandKeys.activeRequests记录进行中的请求数。
 */
public class ConnectionManager {
	public static final int MAX_CONNECTIONS = 5;

	private static ConnectionManager instance;

	private final ArrayList<Runnable> active = new ArrayList<Runnable>();
	private final ArrayList<Runnable> queue = new ArrayList<Runnable>();

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public synchronized void push(Runnable runnable) {
		queue.add(runnable);
		if (active.size() < MAX_CONNECTIONS) {
			startNext();
		}
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			Runnable next = queue.remove(0);
			active.add(next);
			CommandKeys.activeRequests = active.size();
			new Thread(next).start();
		}
	}

	public synchronized void didComplete(Runnable runnable) {
		active.remove(runnable);
		CommandKeys.activeRequests = active.size();
		startNext();
	}
}
