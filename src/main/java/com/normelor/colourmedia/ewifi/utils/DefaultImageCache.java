/*
 * Volley image cache that stores and reads bitmaps through the static ImageHelper.bitmapCache, so
 * every loader using it shares one disk cache.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class DefaultImageCache implements ImageLoader.ImageCache{
	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		ImageHelper.bitmapCache.put(key, bitmap);
	}

	@Override
	public Bitmap getBitmap(String key) {
		return ImageHelper.bitmapCache.get(key);
	}
}
