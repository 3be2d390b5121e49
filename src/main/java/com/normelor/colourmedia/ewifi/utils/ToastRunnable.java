package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Runs on a worker thread; Looper.loop() keeps it processing messages, and nothing here quits it.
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
		// 注意下面一行，必须加上。否则在一个没有Looper的线程中执行Toast会报错
		Looper.prepare();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
