package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Runs on a worker thread; the toast itself is posted to the main thread's Looper.
 */
class ToastRunnable implements Runnable {

	private final String message;
	private final Context context;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		// 在一个没有Looper的线程中执行Toast会报错，因此交给主线程的Looper显示
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
