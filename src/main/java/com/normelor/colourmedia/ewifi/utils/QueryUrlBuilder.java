/*
 * Lazily creates a single instance that encrypts the given parameters and appends them to the URL
 * as one query parameter "q".
 */
package com.normelor.colourmedia.ewifi.utils;

import android.net.Uri;

import com.normelor.colourmedia.users.api.ShareMenuUtils;

public class QueryUrlBuilder {
	private static QueryUrlBuilder instance = null;
	private QueryUrlBuilder() { }
	
	public static QueryUrlBuilder getInstance() {
		if (instance == null) {
			instance = new QueryUrlBuilder();
		}
		return instance;
	}
	
	public String buildSignedUrl(String url, String...params) {
		String encryptedParam = ShareMenuUtils.encryptParams(false, params);
		
		// appendQueryParameter percent-encodes the value and keeps any query already present in
		// url.
		return Uri.parse(url).buildUpon().appendQueryParameter("q", encryptedParam).build().toString();
	}
}
