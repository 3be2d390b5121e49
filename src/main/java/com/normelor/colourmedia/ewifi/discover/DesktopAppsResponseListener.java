/*
 * Handles a successful desktop app response: it saves the response to preferences and rebuilds the
 * fragment's grid through loadApps.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import org.json.JSONObject;

class DesktopAppsResponseListener implements
		Response.Listener{
	final DesktopAppsFragment fragment;

	DesktopAppsResponseListener(DesktopAppsFragment desktopappsfragment) {
		super();
		fragment = desktopappsfragment;
	}

	/**
	 * Volley passes the JSONObject parsed by DesktopAppsRequest in as a raw Object.
	 */
	public void onResponse(Object jsonobject) {
		handleResponse((JSONObject) jsonobject);
	}

	// Only caches and reloads when the response differs from the cached list.
	public void handleResponse(JSONObject jsonobject) {
		// Compares against the string read at view creation. On a first run with no cache,
		// cachedAppList is null, so any response counts as different.
		if (!jsonobject.toString().equals(fragment.cachedAppList)) {
			PrefsUtils.putString(fragment.context, "web_applist",
					jsonobject.toString());
			fragment.loadApps(jsonobject.toString());
		}
	}
}
