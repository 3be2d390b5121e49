/*
 * Builds the advertisement request URL. getAdUrl reads the host, site id and user name from
 * preferences, takes the access point BSSID and device MAC from WifiConnectionManager, and hands
 * them with the caller's type and path to buildUrl. buildUrl appends each name/value pair as a
 * query parameter and then turns selected percent escapes back into literal characters.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.net.Uri;

public class AdUrlBuilder {

	public static String getAdUrl(Context context, int type, String path) {
		String host = PrefsUtils.getString2(context,
				"load_more_domain", "http://content.example:2082");
		int siteId = PrefsUtils.getInt2(context, "load_siteid", 2);
		String phone = PrefsUtils.getString2(context, "user_name",
				"");
		String apmac = WifiConnectionManager.getInstance(context).getBssid();
		String mac = WifiConnectionManager.getInstance(context)
				.getMacAddress2();
		String adUrl = buildUrl(host, ApiConstants.AD_PATH_BY_SITE_AND_PATH,
				new String[][] { { "siteId", String.valueOf(siteId) },
						{ "type", String.valueOf(type) },
						{ "clientType", "android" }, { "path", path },
						{ "apmac", apmac }, { "mac", mac },
						{ "userName", phone } });
		return adUrl;
	}

	public static String buildUrl(final String host, final String api,
			String[][] parameters) {
		Uri.Builder uriBuilder = Uri.parse(host + api).buildUpon();
		// A null or empty array yields just host + api. Each inner array must hold at least two
		// entries, name then value, or the indexing below throws.
		if (parameters != null && parameters.length > 0) {
			for (int i = 0; i < parameters.length; i++) {
				uriBuilder.appendQueryParameter(parameters[i][0],
						parameters[i][1]);
			}
		}
		Uri url = uriBuilder.build();
		String urlStr = url.toString();
		// undo the percent-encoding of reserved characters
		urlStr = urlStr.replace("%25", "%");
		urlStr = urlStr.replace("%3A", ":");
		urlStr = urlStr.replace("%2F", "/");
		urlStr = urlStr.replace("%3F", "?");
		urlStr = urlStr.replace("%3D", "=");
		urlStr = urlStr.replace("%26", "&");
		urlStr = urlStr.replace("%2C", ",");
		urlStr = urlStr.replace("%20", " ");
		urlStr = urlStr.replace("%2B", "+");
		urlStr = urlStr.replace("%23", "#");
		return urlStr;
	}
}
