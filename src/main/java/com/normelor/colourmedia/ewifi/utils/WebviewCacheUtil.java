/*
 * Reports on and clears the app's cache directory. clearCache deletes two WebView databases and
 * then the whole directory returned by getCacheDir. getCacheSizeText and getCacheFileCount walk
 * that directory recursively, summing file lengths or counting files. The walking helpers throw on
 * a path that is not a listable directory; the public wrappers catch that and return null or 0.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class WebviewCacheUtil {
	
	private static final String TAG = "WebviewCacheUtil";
	private static final String CACHE_DIR_NAME = "/webviewCache";
	Context context;
	
	public WebviewCacheUtil(Context pContext) {
		context = pContext;
	}
	
	public void clearCache(){
		
		try{
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
			
			// The whole cache directory is removed, including the directory itself, not only
			// WebView files.
			File webviewCacheDir = new File(context.getCacheDir() +"");
			Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
			//删除webview 缓存目录
			if (webviewCacheDir.exists()) {
				deleteRecursively(webviewCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getCacheSizeText(){
		String cacheSizeText = null;
		File dir = new File(context.getCacheDir() +"");
		try{
			long cacheSize = getDirSize(dir);
			cacheSizeText = formatSize(cacheSize);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cacheSizeText;
	}
	
	public long getCacheFileCount(){
		long count = 0;
		File dir = new File(context.getCacheDir() +"");
		try{
			count = countFiles(dir);
		}catch (Exception e){
			e.printStackTrace();
		}
		return count;
	}

	private int deleteFilesOlderThan(File dir, long time) {
		int count = 0;
		// Recurses into a subdirectory first, then checks that entry's own modified time. A
		// subdirectory is therefore removed only if it is empty by then and older than time, and
		// such deleted subdirectories add to the count.
		if(dir == null || !dir.isDirectory()){
			return count;
		}
		try{
			File[] oldFiles = dir.listFiles();
			for(File f : oldFiles){
				Log.i("info", "child==========" + f.getName());
				if(f.isDirectory()){	// 删除子文件夹
					count += deleteFilesOlderThan(f, time);
				}
				//单个文件的过期判断，如果没有过期，跳过，处理下一个
				final long timeLastModified = f.lastModified();
				// Entries modified at or after time are kept.
				if (timeLastModified >= time) {
	                continue;
	            }
				if(f.delete()){
					count += 1;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return count;
	}
	
	public void deleteRecursively(File file) {
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// Children are deleted before their directory, because a directory can be deleted
				// only once it is empty.
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteRecursively(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}
	
	/**
	 * Size is the file's length; a missing file is created empty and 0 is returned.
	 */
	public long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			try {
				size = file.length();
			} finally {
				fis.close();
			}
		}else{
		    file.createNewFile();
		    System.out.println("文件不存在");
		}
		return size;
	}
	
	// 取得文件夹大小
	public long getDirSize(File f) throws Exception {
		long size = 0;
		// f must be a directory: listFiles returns null otherwise, and the loop throws.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}
	
	public String formatSize(long size) {
		String text = "";
		DecimalFormat df = new DecimalFormat("#.00");
		// Thresholds are powers of 1024, so 1536 bytes gives 1.5 and prints "1.50K". The "#.00"
		// pattern always shows two decimals and no leading zero, so 0 bytes prints ".00B".
		if (size < 1024) {
			text = df.format((double) size) + "B";
		} else if (size < 1048576) {
			text = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			text = df.format((double) size / 1048576) + "M";
		} else {
			text = df.format((double) size / 1073741824) + "G";
		}
		return text;
	}
	
	public long countFiles(File f){
		File flist[] = f.listFiles();
		// Counts every entry, then for each subdirectory adds its own count and subtracts 1 for
		// the directory itself, so only files are counted. Example: a folder holding one file and
		// one empty subfolder gives 2, plus 0 - 1, which is 1.
		long count = flist.length;
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				count += countFiles(flist[i]) - 1;
			}
		}
		return count;
	}
}
