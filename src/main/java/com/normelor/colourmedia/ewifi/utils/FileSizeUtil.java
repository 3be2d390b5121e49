/*
 * Measures a file, or a directory tree summed recursively. The byte count is returned either in a
 * chosen unit rounded to two decimals, or as text with a B/KB/MB/GB suffix picked in steps of
 * 1024. Both public methods share the same measuring path, and any failure during it is logged and
 * treated as size 0.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {

	/**
	 * 取得的文件大小单位为B（这里只保留两位小数）
	 */
	public static final int UNIT_BYTE = 1;
	
	/**
	 * 取得的文件大小单位为KB（这里只保留两位小数）
	 */
	public static final int UNIT_KB = 2;
	
	/**
	 * 取得的文件大小单位为MB（这里只保留两位小数）
	 */
	public static final int UNIT_MB = 3;
	
	/**
	 * 取得的文件大小单位为GB（这里只保留两位小数）
	 */
	public static final int UNIT_GB = 4;
	
	/**
	 * unit must be one of the UNIT_ constants; any other value yields 0.0.
	 */
	public static double getSizeInUnit(String path, int unit) {
		File file = new File(path);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = directorySize(file);
			} else {
				blockSize = fileSize(file);
			}
		} catch (Exception e) {
			// An exception anywhere in the measurement leaves blockSize at 0, so a partly read
			// tree reports 0 rather than a partial sum.
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return convertSize(blockSize, unit);
	}

	public static String getSizeText(String path) {
		File file = new File(path);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = directorySize(file);
			} else {
				blockSize = fileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(blockSize);
	}

	/**
	 * 获取文件大小
	 * 
	 * @param f
	 * @return size 文件大小
	 * @throws Exception
	 */
	private static long fileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			// Opening a stream makes an unreadable file throw here, which the public methods turn
			// into size 0.
			fis = new FileInputStream(f);
			try {
				size = f.length();
			} finally {
				fis.close();
			}
		} else {
			// A missing path is created as an empty file and counted as 0 bytes.
			f.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param f
	 *            File实例
	 * @return size 文件夹大小
	 * @throws Exception
	 */
	private static long directorySize(File f) throws Exception {
		long size = 0;
		// listFiles returns null for an unreadable directory; the loop then throws and the
		// caller's catch reports 0 for the whole tree.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + directorySize(flist[i]);
			} else {
				size = size + fileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param size
	 * @return 带单位的文件大小
	 */
	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// 0 is special-cased because the '#.00' pattern would print it as '.00'.
		if (size == 0) {
			fileSizeString = "0B";
		} else if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			// E.g. 1536 bytes give 1536/1024 = 1.5, printed as '1.50KB'.
			fileSizeString = df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 该方法是将文件大小由long类型转成double类型后保留两位小数，unit（取得的文件大小单位）.
	 * 注意：实际文件大小和unit（取得的文件大小单位）有关，即使传入的double值
	 * 和文件大小是对应的，但是经过该方法换算后，取得的double值也会有所不同.(该方法暂时不对外开放使用)
	 * 
	 * @param fileSize
	 *            文件大小（long类型）
	 * @param unit
	 *            取得的文件大小单位
	 * @return 返回文件转化后大小（double类型，保留两位小数）
	 */
	private static double convertSize(long fileSize, int unit) {
		// US symbols force a '.' decimal separator, which Double.valueOf needs; a comma locale
		// would make it throw.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		double doubleSize1 = 0;
		double doubleSize2 = 0;
		switch (unit) {
		case UNIT_BYTE:
			doubleSize1 = fileSize;
			doubleSize2 = Double.valueOf(df.format(doubleSize1));
			break;
		case UNIT_KB:
			doubleSize1 = fileSize / 1024.0;
			doubleSize2 = Double.valueOf(df.format(doubleSize1));
			break;
		case UNIT_MB:
			// E.g. 1,572,864 bytes give 1.5, formatted as '1.50' and parsed back to 1.5.
			doubleSize1 = fileSize / 1048576.0;
			doubleSize2 = Double.valueOf(df.format(doubleSize1));
			break;
		case UNIT_GB:
			doubleSize1 = fileSize / 1073741824.0;
			doubleSize2 = Double.valueOf(df.format(doubleSize1));
			break;
		}
		return doubleSize2;
	}
}
