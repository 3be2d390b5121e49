package com.normelor.colourmedia.users.api;

import android.net.Uri;

/**
 * URLs of the old account API (usersystem/api.php): the params are sent as a plain query, not
 * encrypted. Params come as in UserManager.buildSignedUrl: "mod=x", "&key=value", ...
 */
public class ApiRequestBuilder {
	private static ApiRequestBuilder sInstance;

	public static ApiRequestBuilder getInstance() {
		if (sInstance == null) {
			sInstance = new ApiRequestBuilder();
		}
		return sInstance;
	}

	public String buildUrl(String base, String[] params) {
		Uri.Builder urlBuilder = Uri.parse(base).buildUpon();
		for (int i = 0; i < params.length; i++) {
			String param = params[i].startsWith("&") ? params[i].substring(1) : params[i];
			int eq = param.indexOf('=');
			urlBuilder.appendQueryParameter(param.substring(0, eq), param.substring(eq + 1));
		}
		return urlBuilder.build().toString();
	}
}
