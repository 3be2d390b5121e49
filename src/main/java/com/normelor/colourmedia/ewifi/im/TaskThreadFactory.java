/*
 * Names each new pool thread "RongCloudTask #" plus a number; the atomic counter keeps the numbers
 * unique when several threads create workers at once.
 */
package com.normelor.colourmedia.ewifi.im;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter;
	final IMContext context;

	TaskThreadFactory(IMContext context) {
		this.context = context;
		threadCounter = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable input) {
		// getAndIncrement returns the old value, so the first thread is #1.
		return new Thread(input, "RongCloudTask #"
				+ threadCounter.getAndIncrement());
	}
}
