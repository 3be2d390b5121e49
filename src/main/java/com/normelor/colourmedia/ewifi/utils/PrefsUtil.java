package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

/**
 * The same preferences file as PrefsUtils, under the names without the "2" suffix.
 */
public class PrefsUtil {

	public static String getString(Context context, String key, String defValue) {
		return PrefsUtils.getString2(context, key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return PrefsUtils.getInt2(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PrefsUtils.putString(context, key, value);
	}

	public static void putInt(Context context, String key, int value) {
		PrefsUtils.putInt(context, key, value);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PrefsUtils.putBoolean(context, key, value);
	}
}
