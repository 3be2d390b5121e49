/*
 * Stores bitmaps as compressed files in one directory, keyed by strings that
 * ImageHelper.buildCacheName turns into file names. An access-ordered map from key to file path
 * tracks the entries, along with a running count and byte total. put writes the file, records it,
 * then evicts the least recently used entries while either limit is exceeded. get and isCached
 * also adopt a file that is already on disk but unknown to the map, so files left by an earlier
 * instance are reused. Static helpers choose the cache directory, delete cache files and compute a
 * decode sample size.
 */
package com.normelor.colourmedia.request.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache{
  
  private static final String TAG = "DiskLruCache";
  private static final boolean DEBUG = false;
  
  //文件名前缀
  private static final String FILE_PREFIX = "cache_";
  /**
   * Caps the number of removals per put at four, so the cache can remain over its limits after a
   * put until later puts trim it further.
   */
  private static final int MAX_EVICTIONS = 4;
  private static final int INITIAL_CAPACITY = 32;
  private static final float LOAD_FACTOR = 0.75f;
  private static final int BUFFER_SIZE = 8192;
  //图片缓存过滤器器
  private static final FilenameFilter CACHE_FILTER = new CacheFilenameFilter();
  //缓存键值对
  private final Map<String, String> entries;	
  private final File cacheDir;
  private int entryCount=0;
  /**
   * Sum in bytes of the file lengths of the recorded entries; it is compared with maxBytes to
   * trigger eviction.
   */
  private int cacheSize=0;
  private final int maxEntries = 8192;
  private long maxBytes = 16L*1024*1024;
  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
  private int quality = 70;

  /**
   * Instances come only from open, which checks the directory first.
   */
  private BitmapDiskCache(final File cacheDir, final long maxSize) {
    // accessOrder is true, so each get or put moves the key to the end and iteration starts at the
    // least recently used entry. The map also serves as the lock for the compound operations
    // below.
    entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(INITIAL_CAPACITY, LOAD_FACTOR, true));
    this.cacheDir = cacheDir;
    this.maxBytes = maxSize;
  }

  /**
   * Creates the directory if it is missing, and returns null unless it is a writable directory
   * with more free space than maxSize, so callers must handle null. Example: 1000 free blocks of
   * 4096 bytes give 4,096,000 bytes, too little for a 16 MB cache.
   */
  public static BitmapDiskCache open(final File cacheDir, final long maxSize) {
    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
      Log.e(TAG, "ERROR: Cannot create dir " + cacheDir.toString() + "!!!");
    }
    if (cacheDir.isDirectory() && cacheDir.canWrite() && availableBytes(cacheDir) > maxSize) {
      Log.i(TAG, "cacheDir :" + cacheDir.toString());
      return new BitmapDiskCache(cacheDir, maxSize);
    }
    return null;
  }
  //把bitmap写到硬盘
  public void put(String key, Bitmap value) {
	 synchronized (entries) {
	     // A key already in the map is left alone, so an existing file is never rewritten; this
	     // lookup also marks the key as recently used.
	     if (entries.get(key) == null) {
			try {
			    final String path = buildFilePath(cacheDir, key);
			    final boolean ok = writeBitmap(value, path);
			    // Only a successful compress records the entry; a null bitmap or a failed write
			    // records nothing.
			    if (ok) {
				//将entry放入链表
				recordEntry(key, path);
				evictOldest();
		    	}
			} catch (final FileNotFoundException e) {
				Log.e(TAG, "Error in put: " + e.getMessage());
			} catch (final IOException e) {
				Log.e(TAG, "Error in put: " + e.getMessage());
			}
	     }
	 }
  }
  //将哈希映射放入一个内部链表
  private void recordEntry(final String key, final String path) {
      // Adds the file's current length to cacheSize. Calling it for a key already present would
      // count that file twice, so every caller checks the map first.
      entries.put(key, path);
      entryCount = entries.size();
      cacheSize += new File(path).length();
  }
  //删除链表开头的旧的文件
  private void evictOldest() { 
      for (int evictions = 0; evictions < MAX_EVICTIONS
                       && (entryCount > maxEntries || cacheSize >maxBytes); evictions++) {
         // The first entry in iteration order is the least recently used one; its file is deleted
         // and its length subtracted from the total.
         final Map.Entry<String, String> eldest = entries.entrySet().iterator().next();
                   final File toEvict = new File(eldest.getValue());
                   final long length = toEvict.length();
                   entries.remove(eldest.getKey());
                   toEvict.delete();
                   entryCount = entries.size();
                   cacheSize -= length;
      }
  }
  //从硬盘上得到图片
  public Bitmap get(String key) {
	  final BitmapFactory.Options options = new BitmapFactory.Options();
	  try {
		  // A sample size of 1 decodes the file at full resolution.
		  options.inSampleSize=1;
		  synchronized (entries) {
		      final String path = entries.get(key);
		      // A known key is decoded directly. If its file has gone, FileNotFoundException is
		      // caught and printed, and null is returned.
		      if (path != null) {
				return decodeFile(path, options);
		      }
		      final String existingFile = buildFilePath(cacheDir, key);
		      // A file already on disk under the key's name is added to the map before decoding,
		      // without running eviction.
		      if (new File(existingFile).exists()) {
				recordEntry(key, existingFile);
				return decodeFile(existingFile, options);
		      }
		   }
	  } catch (FileNotFoundException e) {
		  e.printStackTrace();
	  }
      return null;
  }

  private static Bitmap decodeFile(final String path, final BitmapFactory.Options options) throws FileNotFoundException {
	final FileInputStream in = new FileInputStream(new File(path));
	try {
	    return BitmapFactory.decodeStream(in, null, options);
	} finally {
	    try {
		in.close();
	    } catch (final IOException e) {
		Log.e(TAG, "Error in get: " + e.getMessage());
	    }
	}
  }

	/**
	 * Same lookup as get, but without decoding: true for a known key, or for an unknown key whose
	 * file exists, which is then recorded.
	 */
	public boolean isCached(final String key) {
	  synchronized (entries) {
	    if ( !entries.containsKey(key) ) {
	      final String existingFile = buildFilePath(cacheDir, key);
	      if ( new File(existingFile).exists() ) {
		recordEntry(key, existingFile);
		return true;
	      }
	      return false;
	    }
	    return true;
	  }
  }
	
	/**
	 * Deletes only files accepted by CacheFilenameFilter, and forgets all entries.
	 */
	public void clear() {
		// Only files that pass the cache_ prefix filter are deleted; then the map and both totals
		// are reset.
		deleteAllFiles(this.cacheDir);
		entries.clear();
		entryCount = 0;
		cacheSize = 0;
	}
	
	//清除缓存目录
    public static void clearCacheDir(Context context, String cacheName) {
        File cacheDir = getDiskCacheDir(context, cacheName);
        deleteAllFiles(cacheDir);
    }
    //删除所有该过滤器下的文件
    private static void deleteAllFiles(File dir) {
        final File[] files = dir.listFiles(CACHE_FILTER);
        // listFiles returns null when the directory is missing or unreadable, so there is nothing
        // to delete.
        if (files == null) {
            return;
        }
        for (int n = 0; n < files.length; n++) {
            files[n].delete();
        }
    }
    
  public static File getDiskCacheDir(Context context, String uniqueName) {
      // Uses the app's internal cache directory when external storage is not mounted, and
      // otherwise the external cache directory from resolveCacheDir.
      final String cachePath =
                !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                && canUseExternal() ? context.getCacheDir().getPath() : resolveCacheDir(context).getPath();
      
      return new File(cachePath + File.separator + uniqueName);
  }
  
  public static String buildFilePath(final File cacheDir, final String key) {
	return cacheDir.getAbsolutePath() + File.separator + ImageHelper.buildCacheName(key);
  }
  
  public String pathFor(final String key) {
	return buildFilePath(cacheDir, key);
  }
  
  public void setCompression(final Bitmap.CompressFormat format, final int quality) {
      compressFormat = format;
      this.quality = quality;
  }
  //写图片
  private boolean writeBitmap(Bitmap bitmap, String path) throws IOException, FileNotFoundException {
	if (bitmap == null)
	    return false;
	   OutputStream out = null;
      // The stream is closed in finally even if compress throws; the return value is compress's
      // own success flag.
      try {
	      out = new BufferedOutputStream(new FileOutputStream(path), BUFFER_SIZE);
	      return bitmap.compress(compressFormat, quality, out);
      } finally {
	 if (out != null) {
	     out.close();
	 }
      }
  }
  //返回存储器上的可用字节
  private static long availableBytes(final File cacheDir) {
      final StatFs stats = new StatFs(cacheDir.getPath());
      final long blockSize = stats.getBlockSize();
      final long blocks = stats.getAvailableBlocks();
      // Free bytes are the available blocks times the block size, both held as long so the product
      // does not overflow int.
      return blocks * blockSize;
  }

  private static boolean canUseExternal() {
      return true;
  }
  @SuppressWarnings({ "deprecation", "unused" })
  private static File resolveCacheDir(Context context) {
      final File externalCacheDir;
      // On API 8 and later the system supplies the external cache directory; earlier versions
      // build the same path under external storage by hand.
      if ( isFroyoOrLater() ) {
    	  externalCacheDir = context.getExternalCacheDir();
      } else {
                final String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
                externalCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
      }
      return externalCacheDir;
  }
  private static boolean isFroyoOrLater() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
  }
  
	/**
	 * Example: an estimate of 3 rounds up to the power of two 4, and 5 rounds up to 8. Estimates
	 * above 8 round up to a multiple of 8, so 12 becomes 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	   int inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);
	   if (inSampleSize <= 8) {
		int powerOfTwoSampleSize = 1;
		while (powerOfTwoSampleSize < inSampleSize) {
		    powerOfTwoSampleSize <<= 1;
		}
		return powerOfTwoSampleSize;
	   }
	   return (inSampleSize + 7) / 8 * 8;
	}
	
	/**
	 * Derives a decode divisor from the image size in options. The pixel cap sets a lower bound:
	 * 4000×3000 with a 1,000,000 cap gives ceil(sqrt(12)) = 4. The side length sets an upper
	 * bound: a side of 500 gives min(8, 6) = 6. A value of -1 turns off either bound. If the upper
	 * bound is below the lower one, the lower wins; otherwise the upper bound is used when set.
	 */
	private static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	   final double w = options.outWidth;
	   final double h = options.outHeight;
	   int lowerBound = 1;
	   if (maxNumOfPixels == -1) {
	       lowerBound = 1;
	   } else {
	       int b = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	       lowerBound = b;
	   }

	   int upperBound = 128;
	   if (minSideLength == -1) {
	       upperBound = 128;
	   } else {
	       int c = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
	       upperBound = c;
	   }

	   if (upperBound < lowerBound) {
	       return lowerBound;
	   }

	   if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	       return 1;
	   } else if (minSideLength == -1) {
	       return lowerBound;
	   } else {
	       return upperBound;
	   }
	}
  
}
