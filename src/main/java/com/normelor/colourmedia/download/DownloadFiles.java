/*
 * Static helpers for files in the 16WiFi folder on external storage. They list downloaded files by
 * suffix, sum and format their sizes, open one in a viewer app, and delete one by name.
 * getTotalSize builds on getDownloadedFiles, getFileSize and formatSize, while openFile and
 * deleteFile each build the folder path themselves.
 */
package com.normelor.colourmedia.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 已经下载的文件工具
 * 
 */
public class DownloadFiles {
	/**
	 * 获取当前已下载文件
	 */
	public static List<File> getDownloadedFiles(final Context context,int value) {
		final String suffixApk = ".apk";
		final String suffixStr = ".mp4";
		final List<File> tmp = new ArrayList<File>();
		String fileName;
		File[] files;
		String downloadpath = android.os.Environment.getExternalStorageDirectory()
				.toString() + "/16WiFi";
		File dirpath = new File(downloadpath);
		files = dirpath.listFiles();
		// A missing or empty folder yields null rather than an empty list, so callers must check
		// for null; getTotalSize relies on its catch block for this.
		if (files == null || files.length == 0) {
			return null;
		} else {
			for (int j = 0; j < files.length; j++) {
				fileName = files[j].getName();// list文件名
				// 查询任务出错的文件跳过
				try{
					// A file is skipped only when the task lookup throws; the task that comes back
					// is not examined.
					MultiDownloadService.getTask(fileName);
				}catch (Exception e) {
					continue;
				}
				// A value of 1 keeps .mp4 files and 0 keeps .apk files; any other value returns an
				// empty list.
				if(value == 1){
					if (files[j].getName().endsWith(suffixStr)) {
						tmp.add(files[j]);
					}
				}else if(value ==0){
					if (files[j].getName().endsWith(suffixApk)) {
						tmp.add(files[j]);
					}
				}
			}
			return tmp;
		}
	}
	/**
	 * 获得当前已下载总文件大小
	 * @param value 
	 * 			0:取apk文件
	 * 			1:取mp4文件
	 * @return 格式化好的大小
	 */
	public static String getTotalSize(final Context context, int value) {
		long total = 0L;
		try {
			final List<File> files = getDownloadedFiles(context,value);
			File file = null;
			// A null list from getDownloadedFiles throws here and is caught, so the total stays 0
			// and formats as 0M.
			for (int i = 0; i < files.size(); i++) {
				file = files.get(i);
				total += getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatSize(total);
	}

	/**
	 * 取得文件大小
	 * @param file 文件
	 * @return long
	 */
	public static long getFileSize(File file) {
		long size = 0;
		try {
			// The size is read with file.length(), inside a stream that is opened and closed
			// around it. A file that cannot be opened throws, and then 0 is returned.
			if (file.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(file);
				try {
					size = file.length();
				} finally {
					fis.close();
				}
			} else {
				System.out.println("文件不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	/**
	 * 将文件大小显示为M K B
	 */
	public static String formatSize(long size){
		String fileSize = "";
		// Zero is special-cased to 0M. Other sizes use the #.00 pattern, so 1536 gives 1.50K and
		// 500 gives 500.00B.
		if(size ==0){
			fileSize = "0M";
		}else{
			java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
			if(size < 1024){
				fileSize = df.format((double) size) + "B";
			}else if(size < 1048576){
				fileSize = df.format((double) size/ 1024) + "K";
			}else if(size < (1024*1024*1024)){
				fileSize = df.format((double) size/(1024*1024)) + "M";
			}else{
				fileSize = df.format((double) size/(1024*1024*1024)) + "G";
			}
		}
		return fileSize;
	}
	/**
	 * 打开本地文件
	 */
	public static void openFile(Context context,String name){
		String myPath =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "16WiFi" +File.separator + name;
		Intent i = new Intent();
		i.setAction(android.content.Intent.ACTION_VIEW);
		File file = new File(myPath);
		// The MIME type is looked up from the name's extension, for example .mp4 maps to
		// video/mp4.
		String end=MimeTypeMap.getFileExtensionFromUrl(myPath);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		i.setDataAndType(Uri.fromFile(file), type);
		// FLAG_ACTIVITY_NEW_TASK allows the viewer to be started from a context that is not an
		// Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	/**
	 * 根据fileName删除相应文件
	 * @param fileName 文件名
	 * @return 文件存在时为true
	 */
	public static boolean deleteFile(String fileName){
		boolean flag = false;
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "16WiFi" ;
		File file = new File(path+"/"+fileName);
		// Returns true whenever the file existed, whatever the result of delete().
		if(file.exists()){
			file.delete();
			flag =  true;
		}
		return flag;
	}
}
