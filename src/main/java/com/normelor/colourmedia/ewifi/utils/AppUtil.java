package com.normelor.colourmedia.ewifi.utils;

import android.net.Uri;

public class AppUtil {

	public static String getHostFromUrl(String url) {
		return Uri.parse(url).getHost();
	}

	/**
	 * Removes spaces, tabs and line breaks (e.g. from JSON text before parsing).
	 */
	public static String stripWhitespace(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("\\s", "");
	}
}
