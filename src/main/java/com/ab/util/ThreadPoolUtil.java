/*
 * One fixed pool of three threads, created on first request and shared by every caller.
 */
package com.ab.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共享的线程池，用于图片下载等后台任务
 */
public class ThreadPoolUtil {

	private static ExecutorService executor;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null) {
			// With all three threads busy, further tasks wait in the pool's queue.
			executor = Executors.newFixedThreadPool(3);
		}
		return executor;
	}
}
