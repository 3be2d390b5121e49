/*
 * Gathers static helpers that read and write image files under a fixed folder tree on external
 * storage, plus bitmap capture from views and video. Folder paths are built from the storage root
 * once, when the class loads. The screen-capture helper writes into the image cache folder, and
 * the other file helpers take any path.
 */
package com.normelor.colourmedia.ewifi.activity.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ImageHelper {
	public static final String PORTRAIT_NAME = "portrait.jpg";
	public static final String CAPTURE_NAME = "/capture.png";
	/**
	 * appRootDir and the folders after it are joined from this value at class load, so reassigning
	 * it later leaves them unchanged.
	 */
	public static String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static String appRootDir = externalStorageDir + "/.ewifi";
	public static final String portraitDir = appRootDir + "/Portrait/";
	public static String imageCacheDir = appRootDir + "/ImageCache";
	public static String welcomeDir = appRootDir + "/Welcome";
	// 日志文件夹
	public static String logDir = appRootDir + "/Log";
	// 崩溃文件夹
	public static String crashDir = appRootDir + "/Crash/";

	public static ImageHelper instance;

	public static ImageHelper getInstance() {
		if (instance == null)
			instance = new ImageHelper();
		return instance;
	}

	/**
	 * Returns null when the file cannot be opened or decoded; the stream is closed in finally
	 * either way.
	 */
	public static Drawable loadDrawable(String filePath) {
		File file = new File(filePath);
		if (file != null) {
			Drawable drawable = null;
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				drawable = Drawable.createFromStream(inputStream, null);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null)
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			if (drawable != null)
				return drawable;
		}
		return null;
	}

	/**
	 * Joins the last path segment to its parent folder with an underscore: "img/news/a.jpg" gives
	 * "news_a.jpg". Null or empty input returns null; with no slash, lastIndexOf is -1 and
	 * substring throws.
	 */
	public static String buildCacheName(String URL) {
		String buffer = null;
		if (URL == null || URL.equals(""))
			return null;
		else {
			String catalog = URL.substring(0, URL.lastIndexOf("/"));
			String fileName = URL.substring(URL.lastIndexOf("/") + 1);
			catalog = catalog.substring(catalog.lastIndexOf("/") + 1);
			buffer = new StringBuffer().append(catalog).append("_")
					.append(fileName).toString();
		}

		return buffer;
	}

	/**
	 * Deletes only the folder's direct entries; subfolders that still hold files stay, and any
	 * exception is printed, not thrown.
	 */
	public void clearDirectory(String dir) {
		try {
			File targetDir = new File(dir);
			if (targetDir.exists() && targetDir.isDirectory()) {
				File[] files = targetDir.listFiles();
				for (int i = 0, length = files.length; i < length; i++) {
					files[i].delete();
				}
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	public static Bitmap captureActivityScreen(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);

		// The bitmap kept from here on is the decor view's drawing cache, enabled just above.
		bitmap = decorView.getDrawingCache();
		String savePath = "";
		File path = null;

		savePath = ImageHelper.imageCacheDir;
		path = new File(savePath);

		// 文件
		String filepath = savePath + ImageHelper.CAPTURE_NAME;
		// Written to imageCacheDir plus "/capture.png"; folder and file are created when absent.
		File file = new File(filepath);
		try {
			if (!path.exists()) {
				path.mkdirs();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if (null != fos) {
				try {
					// PNG is lossless, so quality 90 does not change the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}

				Toast.makeText(
						activity,
						"截屏文件已保存至SDCard/ADASiteMaps/ScreenImage/下",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Captures the whole window the view sits in, not just the view, from the root view's drawing
	 * cache.
	 */
	public static Bitmap getViewBitmap(View view) {
		View rootView = view.getRootView();
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		return rootView.getDrawingCache();
	}

	/**
	 * Takes a frame with getFrameAtTime and no time argument; the retriever is released in finally
	 * even when setDataSource throws.
	 */
	public static Bitmap getVideoFrame(String uri, int w, int h) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// From API 14, the two-argument form with an empty header map is used; older versions
			// use the single-argument form.
			if (Build.VERSION.SDK_INT >= 14)
				retriever.setDataSource(uri, new HashMap<String, String>());
			else
				retriever.setDataSource(uri);
			bitmap = retriever.getFrameAtTime();
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
