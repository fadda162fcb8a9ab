/*
 * Lazily creates one fixed pool of seven threads on the first call and hands back that same
 * executor on every later call.
 */
package com.pridavik.bar.http.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static ExecutorService limitedTaskExecutor;

	/**
	 * 获取固定线程数量的线程池
	 * 
	 * @return ExecutorService
	 */
	public static ExecutorService getIntance() {
		if (limitedTaskExecutor == null)
			limitedTaskExecutor = Executors.newFixedThreadPool(7);

		return limitedTaskExecutor;
	}
}
