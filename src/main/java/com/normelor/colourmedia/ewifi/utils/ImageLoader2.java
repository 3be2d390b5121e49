package com.normelor.colourmedia.ewifi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads images from the memory cache first, then the disk cache under imageCachePath, then the
 * network on a pool of threadPoolSize workers. Network results reach callers through
 * ImageLoadCallback.
 */
public class ImageLoader2 {

	// singleton
	public static ImageLoader2 instance = null;

	// pre-defined cache-related path
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String appDirPath = storageRoot + "/.ewifi";
	public static String imageCachePath = appDirPath + "/ImageCache";
	public static String welcomePath=appDirPath +"/Welcome";

	// image cache dir
	private static File imageCacheDir = new File(ImageLoader2.imageCachePath);

	// memory cache
	SoftReferenceCache memoryCache = new SoftReferenceCache();

	// executor service to perform asynchronous requests.
	private final static int threadPoolSize = 5;
	private ExecutorService executor = Executors.newFixedThreadPool(ImageLoader2.threadPoolSize);

	// handler used for post-processing on main thread
	Handler mainHandler = new Handler();

	// app dir
	private File appDir = new File(appDirPath);

	// map to store pending image requests, we will make sure only ONE request
	// will be submitted for one URL.
	Hashtable<String, Object> pendingRequests = new Hashtable<String, Object>();

	/**
	 * Get instance
	 */
	public static ImageLoader2 getInstance() {
		if (instance == null) {
			// The first call creates mainHandler, which binds to the calling thread's Looper. That
			// thread must have one, and callbacks later run on it.
			instance = new ImageLoader2();
		}
		return instance;
	}

	/**
	 * Make sure the app dir and the image cache dir exist
	 */
	private void ensureDirs() {
		// appDir must exist before imageCacheDir because mkdir creates only the last path element.
		// A plain file at either path is deleted and replaced by a directory.
		if (!appDir.exists()) {
			appDir.mkdir();
		} else {
			if (!appDir.isDirectory()) {
				appDir.delete();
				appDir.mkdir();
			}
		}
		if (!imageCacheDir.exists()) {
			imageCacheDir.mkdir();
		} else {
			if (!imageCacheDir.isDirectory()) {
				imageCacheDir.delete();
				imageCacheDir.mkdir();
			}

		}
	}

	/**
	 * Load image asynchronously
	 */
	public Drawable loadImage(ImageView imageView, String url,
			ImageLoadCallback callback) {

		// ensure cache dirs
		ensureDirs();

		// get the drawable from memory cache
		Drawable d = null;
		synchronized (memoryCache) {
			d = (Drawable) memoryCache.get2(url);
		}
		// A hit in memory or on disk is returned at once. Otherwise the method returns null and
		// the result arrives later through the callback.
		if (d == null) {
			// try to load from disk and add to cache if the disk
			// data is OK.
			d = loadDiskDrawable(url);
			if (d != null) {
				synchronized (memoryCache) {
					memoryCache.put(url, d);
				}
			} else {
				// get the image asynchronously, and call back
				// for post-processing.
				// to ensure only one request is send for one URL
				// we should check the "pending" list.
				synchronized (pendingRequests) {
					// A second call for a URL already in flight returns null. Its callback and
					// view are never used; only the first caller is notified.
					if (pendingRequests.containsKey(url)) {
						return null;
					}
					pendingRequests.put(url, new Object());
				}
				// LoadTask removes the URL from pendingRequests when it finishes, whether or not
				// the download worked.
				executor.execute(new LoadTask(this,url, callback, imageView));
				return null;
			}
		}
		return d;
	}

	/**
	 * Download and load image drawable from Internet
	 */
	private Drawable downloadDrawable(String url) {
		// Unlike downloadImage, this writes nothing to the disk cache. Any failure yields null.
		Drawable d = null;
		InputStream stream = null;
		try {
			stream = new URL(url).openStream();
			d = Drawable.createFromStream(stream, "image.png");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return d;
	}

	/**
	 * Load drawable from local disk cache file, which has been already
	 * downloaded before.
	 */
	private Drawable loadDiskDrawable(String url) {
		// Returns null both when no cache file exists and when its content cannot be decoded.
		File f = findCacheFile(toCacheFileName(url));
		if (f != null) {
			FileInputStream inputStream = null;
			Drawable d = null;
			try {
				inputStream = new FileInputStream(f);
				d = Drawable.createFromStream(inputStream, null);
			} catch (Exception e) {
				e.printStackTrace();
				d = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	/**
	 * Fetch "Content-Length" of HTTP headers from URL
	 * @return content length
	 */
	private long fetchContentLength(String url) {
		// Returns 0 on a non-200 status or any exception. HttpEntity reports a negative length
		// when the server sends none.
		long contentLength = 0;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			InputStream stream = response.getEntity().getContent();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				contentLength = response.getEntity().getContentLength();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	/**
	 * Convert the image URL to the file name
	 * @return cache file name corresponding to url
	 */
	public static String toCacheFileName(String url) {
		// Keeps only the last directory and the file name, so x/a/b.png gives a_b.png. URLs that
		// share both map to one cache file. A non-empty url must contain '/', or substring throws.
		if (url != null && !url.equals("")) {
			String temp1 = url.substring(0, url.lastIndexOf("/"));
			String temp2 = url.substring(url.lastIndexOf("/") + 1);
			String temp3 = temp1.substring(temp1.lastIndexOf("/") + 1);
			StringBuffer sb = new StringBuffer(temp3);
			sb.append("_");
			sb.append(temp2);
			return sb.toString();
		}
		return null;
	}

	/**
	 * Find local cached file with file name
	 * @return cached file
	 */
	public static File findCacheFile(String fileName) {
		// Linear scan of the cache directory. Returns null when the directory is missing or
		// fileName is null.
		File[] files = imageCacheDir.listFiles();
		if (files != null) {
			File f = null;
			for (int i = 0; i < files.length; i++) {
				f = files[i];
				if (f.getName().equals(fileName)) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Download image drawable from specified URL.
	 * @return Drawable downloaded from URL
	 */
	public Drawable downloadImage(String url) {

		HttpClient client = null;
		HttpResponse response = null;
		InputStream is = null;
		FileInputStream is2 = null;
		FileOutputStream os = null;
		Drawable drawable = null;
		String fileName = toCacheFileName(url);

		try {
			client = new DefaultHttpClient();
			response = client.execute(new HttpGet(url));
			is = response.getEntity().getContent();
			// A non-200 response returns null without touching the cache file.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				File file = new File(ImageLoader2.imageCacheDir, fileName);
				// The old copy is deleted first because the stream below opens in append mode and
				// would otherwise add to it.
				if (file.exists()) {
					file.delete();
				}
				os = new FileOutputStream(file, true);
				byte[] buf = new byte[1024];
				int count = 0;
				while ((count = is.read(buf)) != -1) {
					os.write(buf, 0, count);
				}
				is2 = null;
				try {
					is2 = new FileInputStream(file);
					drawable = Drawable.createFromStream(is2, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (is2 != null) {
						try {
							is2.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partly written file so a later disk lookup does not find truncated data.
			File file = new File(ImageLoader2.imageCacheDir, fileName);
			if (file.exists()) {
				file.delete();
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Each call builds its own client, so shutting down its connection manager releases
			// that call's connections.
			if (client != null && client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return drawable;
	}

	/**
	 * Image loading callback
	 */
	public static interface ImageLoadCallback {
		public void onImageLoaded(ImageView view, Drawable drawable, String url);
	}

	/**
	 * To get Bitmap from the memory cache from Drawable.
	 */
	public Bitmap getBitmap(String url, Drawable drawable) {
		Bitmap d = null;
		// Bitmaps share memoryCache with drawables under URL keys. A URL passed here must not also
		// go through loadImage, or the cast fails.
		synchronized (memoryCache) {
			d = (Bitmap) memoryCache.get2(url);
		}
		if (d == null) {
			d = new AvatarUtil().toBitmap(drawable);
			if (d != null) {
				synchronized (memoryCache) {
					memoryCache.put(url, d);
				}
			}
		}
		return d;
	}

	/**
	 * Load cache content as bytes
	 */
	public byte[] readCacheBytes(String url) {
		File f = findCacheFile(toCacheFileName(url));
		if (f != null) {
			FileInputStream inputStream = null;
			byte[] d = null;
			try {
				inputStream = new FileInputStream(f);
				d = new byte[inputStream.available()];
				inputStream.read(d);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// An empty file is treated like a missing one and yields null.
			if (d != null && d.length > 0) {
				return d;
			}
		}
		return null;
	}


	/**
	 * Decode image bitmap from local file.
	 */
	public Bitmap decodeBitmapFile(String path) {
		Bitmap bitmap = null;
		try {
			// BitmapFactory returns null when the file is missing or cannot be decoded.
			bitmap = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * load file drawable from local disk
	 */
	public Drawable loadFileDrawable(String path) {
		File f = new File(path);
		if (f != null) {
			FileInputStream inputStream = null;
			Drawable d = null;
			try {
				inputStream = new FileInputStream(f);
				d = Drawable.createFromStream(inputStream, null);
			} catch (Exception e) {
				e.printStackTrace();
				d = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (d != null) {
				return d;
			}
		}
		return null;
	}


	/**
	 * remove all files in the specified dir
	 */
	public void clearDirectory(String dirPath) {
		try {
			File file = new File(dirPath);
			if (file.exists() && file.isDirectory()) {
				File[] files = file.listFiles();
				// Removes direct children only. A subdirectory that still holds files stays,
				// because delete fails on it.
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One factor taken from the width scales both axes, keeping the aspect ratio. For example,
		// 200x300 with newWidth 100 gives 0.5 and a 100x150 result.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newWidth) / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}
}
