/*
 * Application subclass that runs once per process, before any activity starts. It stores itself in
 * a static instance and configures the global ImageLoader with disk and memory caches. It then
 * initialises the RongIM SDK, RongCloudEvent and IMContext in that order. It also provides a
 * lazily created ChannelDbHelper, which onTerminate closes if it was created.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Application;
import android.graphics.Bitmap;

import com.normelor.colourmedia.dragnews.ChannelDbHelper;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.im.IMContext;
import com.normelor.colourmedia.ewifi.im.RongCloudEvent;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

import java.io.File;

public class IssAppContext extends Application {
	/**
	 * Set in onCreate; getInstance returns null before that point.
	 */
	private static IssAppContext instance;
	private ChannelDbHelper dragNewsManager;

	public static IssAppContext getInstance() {
		return instance;
	}

	public ChannelDbHelper getDragNewsManager() {
		// Created on the first call and reused afterwards. It is built from the static instance,
		// so onCreate must already have run.
		if (dragNewsManager == null)
			dragNewsManager = new ChannelDbHelper(instance);
		return dragNewsManager;
	}

	@Override
	public void onTerminate() {
		if (dragNewsManager != null) {
			dragNewsManager.close();
		}
		super.onTerminate();
	}

	public void clearPending() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		File cacheDir=new File(ImageHelper.imageCacheDir);
		com.nostra13.universalimageloader.cache.disc.DiskCache diskCache;
		try {
			// Tries a size-bounded disk cache of 50 * 1024 * 1024 = 52,428,800 bytes and at most
			// 1000 files. If construction throws IOException, the same directory is used with no
			// size limit.
			diskCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
					new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(), 50 * 1024 * 1024, 1000);
		} catch (java.io.IOException e) {
			diskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir);
		}
	
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheInMemory(true) 
				.cacheOnDisk(true) 
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.image_null)
							.build();
		
		// The memory cache is 2097152 bytes, which is 2 MB. LIFO processing loads the most
		// recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).threadPoolSize(3).memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2097152)).memoryCacheSize(2097152).memoryCacheSizePercentage(13)
				.diskCache(diskCache).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(1000)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs().build();
		
		// Must run before any displayImage call, such as the avatar load in the user detail
		// screen.
		ImageLoader.getInstance().init(config);
		
		//初始化融云SDK
		RongIM.init(this);
		//初始化RongCloud事件
		RongCloudEvent.init(this);
		IMContext.init(this);
		
	}
}
