package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file; PrefsUtil reads and writes the same file.
 */
public class PrefsUtils {

	public static final String PREFS_NAME = "config";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString2(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static int getInt2(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static long getLong2(Context context, String key, long defValue) {
		return getPrefs(context).getLong(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static void putLong2(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}
}
