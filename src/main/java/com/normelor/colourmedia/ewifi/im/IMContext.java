/*
 * Process-wide holder for an application Context, the last RongIM location callback and a small
 * thread pool for background tasks. init must run before getInstance, which returns null until
 * then; every init call replaces the instance and builds a new pool into the static executor.
 */
package com.normelor.colourmedia.ewifi.im;

import android.content.Context;

import io.rong.imkit.RongIM;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class IMContext {

	private static IMContext self;
	public Context mContext;
	private BlockingQueue<Runnable> mWorkQueue;// 工作队列
	private ThreadFactory mThreadFactory;// 线程工厂
	private static ThreadPoolExecutor sExecutor;// 线程池
	private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

	public static IMContext getInstance() {
		return self;
	}

	private IMContext() {

	}

	private IMContext(Context context) {
		mContext = context;
		self = this;
		initHttp();
	}

	/**************** 初始化 ***************/
	public static void init(Context context) {
		self = new IMContext(context);
	}

	public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	public void setLastLocationCallback(
			RongIM.LocationProvider.LocationCallback lastLocationCallback) {
		this.mLastLocationCallback = lastLocationCallback;
	}
	
	void initHttp() {
		// Queued Runnables are taken in their natural ordering, so tasks that wait in the queue
		// must be Comparable; 25 is only the initial capacity and the queue grows without limit.
		mWorkQueue = new PriorityBlockingQueue<Runnable>(25);
		mThreadFactory = new TaskThreadFactory(this);
		// Two core threads and at most three in all, with idle extra threads ending after one
		// second; since the queue never fills, work beyond two running tasks waits in the queue.
		sExecutor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS,
				mWorkQueue, mThreadFactory);
		sExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
	}


}
