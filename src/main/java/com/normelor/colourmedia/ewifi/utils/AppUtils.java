/*
 * Static helpers for validating tag and name strings, for reading values from the manifest's
 * application meta-data (push app key, channel number, arbitrary ints), for reading this package's
 * version name and for showing short toasts. Each meta-data reader fetches ApplicationInfo with
 * GET_META_DATA. When that lookup or the Bundle read fails, it falls back to a default value.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	public static final String EXAMPLE_TAG = "JPUSH_EXAMPLE";
	public static final String EXAMPLE_DAYS_TAG = "JPUSH_EXAMPLE_DAYS";
	public static final String PREFS_START_TIME_KEY = "PREFS_START_TIME";
	public static final String PREFS_END_TIME_KEY = "PREFS_END_TIME";
	public static final String APP_KEY_NAME = "JPUSH_APPKEY";
	
	public static boolean isBlank(String str) {
		// Whitespace-only input counts as blank: "  " trims to length 0 and returns true.
		return (str == null || str.length() == 0 || str.trim().length() == 0);
	}
	
	/**
	 * 判断字符串是否只包含中文、数字、字母、下划线和连字符
	 */
	public static boolean isValidName(String pName) {
		String expr = "^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$";
		Pattern pattern = Pattern.compile(expr);
		Matcher matcher = pattern.matcher(pName);
		return matcher.matches();
	}
	/**
	 * 获取jpush_appkey
	 */
	public static String getAppKey(Context context) {
		Bundle metaData = null;
		String appKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (null != ai)
				metaData = ai.metaData;
			if (null != metaData) {
				appKey = metaData.getString(APP_KEY_NAME);
				// A key that is absent or not exactly 24 characters long is rejected and null is
				// returned. Missing meta-data also leaves null.
				if ((null == appKey) || appKey.length() != 24) {
					appKey = null;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return appKey;
	}
	
	/**获取app版本号**/
	public static String getVersionName(Context context){
    	String versionName = "Unknown";
    	try {
			PackageManager pm = context.getPackageManager();
			// The "Unknown" default survives only when this package cannot be found.
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		}
		return versionName;
    }
	
	/**在新线程中显示Toast**/
	public static void showToastInThread(String msg, Context context){
		// Each call starts a new thread; ToastRunnable posts the toast to the main thread's Looper.
		new Thread(new ToastRunnable(context, msg)).start();
	}
	
	/**
	 * 将tagstr通过","划分后的项逐个加入到tagSet，遇到非法项时停止
	 */
	public static void collectValidTags(String tagStr, Context context, Set<String> tagSet) {

		if (!TextUtils.isEmpty(tagStr)) {
			// Example: "a,b c,d" adds "a", stops at "b c" and never reaches "d". An empty piece,
			// such as the middle of "a,,b", passes isValidName and is added as "".
			String[] strArray = tagStr.split(",");
			for (String str : strArray) {
				if (isValidName(str)) {
					tagSet.add(str);
				} else {
					return;
				}
			}
		}
	}
	
	/**渠道参数**/
	public static String getChannelName(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("channel");
		try {
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing UMENG_CHANNEL key reads as 0, giving "channel0". If the meta-data Bundle
			// is absent, the exception is caught and the bare "channel" is returned.
			sb.append(appinfo.metaData.getInt("UMENG_CHANNEL"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString().trim();
	}
	public static int getChannelId(Context context){
		// The default 2 survives only when the lookup throws. A Bundle that lacks the key yields 0
		// instead.
		int id = 2;
		try {
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			id = appinfo.metaData.getInt("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 从AndroidManifest的metadata中获取int值
	 * @param key  要获取的值对应的唯一key值
	 * @return 失败时返回0； else 获取到的int值
	 */
	public static int getMetaInt(Context context, String key) {
		int id = 0;
		try {
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key also reads as 0, so it cannot be told apart from a stored 0.
			id = appinfo.metaData.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 用短吐丝验证名字合法，非法时提示错误信息
	 */
	public static void showValidationToast(String name, Context ctx) {
		// A valid, non-empty name shows no toast at all.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(ctx, "empty!!!", Toast.LENGTH_SHORT).show();

		} else if (!isValidName(name)) {
			Toast.makeText(ctx, "inValid", Toast.LENGTH_SHORT).show();
		}
	}

}
