/*
 * Loads images into ImageViews through Volley's ImageLoader, backed by one shared disk cache. Also
 * fetches the advertise list, whose reply AdvertiseListener stores in preferences. Both cache
 * adapters write to and read from the static bitmapCache, so images fetched by either load method
 * are shared.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.request.cache.BitmapDiskCache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;

public class ImageHelper {
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes, passed as the size limit when the disk cache is opened.
	 */
	private static int cacheSize = 10*1024 * 1024;// 10MB 指定缓存大小
	/**
	 * Opened once, when the class initialises, in the directory given by the activity.image
	 * ImageHelper's imageCacheDir.
	 */
	public static final BitmapDiskCache bitmapCache = BitmapDiskCache.open(
			new File(com.normelor.colourmedia.ewifi.activity.image.ImageHelper.imageCacheDir), cacheSize);

	public static void loadImage(String imageUrl, ImageView imageView, RequestQueue requestQueue) {
		try {
			ImageLoader.ImageCache imageCache = new DefaultImageCache();
			// The view's tag must equal imageUrl before a request is made. A missing or different
			// tag only sets the video_null image.
			if (imageView.getTag() != null	&& imageView.getTag().equals(imageUrl)) {
				ImageLoader imageLoader = new ImageLoader(requestQueue,imageCache);
				// download is shown while the request runs, and video_null is shown if it fails.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,R.drawable.download, R.drawable.video_null);
				imageLoader.get(imageUrl, listener); // 开始异步线程请求数据
			} else {
				imageView.setImageResource(R.drawable.video_null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loadImageWithPlaceholder(String imageUrl, ImageView imageView, RequestQueue requestQueue, int placeholderId) {
		try {
			ImageLoader.ImageCache imageCache = new PlaceholderImageCache();
			if (imageView.getTag() != null	&& imageView.getTag().equals(imageUrl)) {
				ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
				// The same placeholderId is shown both while loading and on failure.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, placeholderId, placeholderId);
				imageLoader.get(imageUrl, listener); // 开始异步线程请求数据
			} else {
				imageView.setImageResource(placeholderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void requestAdvertiseList(Context context, RequestQueue requestQueue){	
		String url = ApiUrls.resolveUrl("json/advertiseList.json");
		JsonObjectRequest request = new JsonUtf8Request(Request.Method.GET, url, null, new AdvertiseListener(context), new AdvertiseErrorListener());
		// 30000 ms timeout and one retry. The backoff multiplier 1.0 keeps the same timeout for
		// the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
		request.setShouldCache(false);//必须设置不缓存，否则Volley会取到缓存中的数据，而不是服务器新下发的数据！！！
		requestQueue.add(request);	
	}
}
