/*
 * Runnable that LoadTask posts to the loader's handler, so the callback gets the view, the
 * downloaded drawable (which may be null) and the url on that handler's thread instead of the
 * download thread.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Task to display image on the main thread.
 */
class DisplayTask implements Runnable {

	private final LoadTask loadTask;
	private final String url;
	private final Drawable drawable;
	private final ImageView view;
	private final ImageLoader2.ImageLoadCallback callback;

	DisplayTask(final LoadTask loadTask1,
				final ImageLoader2.ImageLoadCallback callback1, final ImageView view1,
				final Drawable drawable1, final String url1) {
		super();
		this.loadTask = loadTask1;
		this.callback = callback1;
		this.view = view1;
		this.drawable = drawable1;
		this.url = url1;
	}

	@Override
	public void run() {
		callback.onImageLoaded(view, drawable, url);
	}
}
