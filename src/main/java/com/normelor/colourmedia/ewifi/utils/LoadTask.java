/*
 * Downloads one URL on the loader's executor, stores the result in the memory cache, clears the
 * URL's pending entry and posts a DisplayTask so the callback runs on the handler's thread.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Separate thread task to load image from remote URL.
 */
class LoadTask implements Runnable {

	private final String url;
	private final ImageView view;
	private final ImageLoader2.ImageLoadCallback callback;
	final ImageLoader2 imageLoader;

	LoadTask(final ImageLoader2 imageLoader, String url,
			 final ImageLoader2.ImageLoadCallback callback1, final ImageView view1) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.callback = callback1;
		this.view = view1;
	}

	@Override
	public void run() {
		// download the drawable from URL
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		final Drawable drawable = imageLoader.downloadImage(url);
		// The cache is filled before the pending entry is removed, so a loadImage call that no
		// longer sees the URL as pending finds the result instead of submitting another download.
		synchronized (imageLoader.memoryCache) {
			imageLoader.memoryCache.put(url, drawable);
		}
		synchronized (imageLoader.pendingRequests) {
			imageLoader.pendingRequests.remove(url);
		}
		imageLoader.mainHandler.post(new DisplayTask(this, callback, view,
				drawable, url));
	}
}
