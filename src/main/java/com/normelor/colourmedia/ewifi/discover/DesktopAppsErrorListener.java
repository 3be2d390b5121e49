/*
 * Receives failed desktop-app requests and does nothing with them, so the grid keeps whatever
 * cached or bundled list loadApps already showed.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DesktopAppsErrorListener implements Response.ErrorListener {
	final DesktopAppsFragment fragment;

	DesktopAppsErrorListener(DesktopAppsFragment desktopappsfragment) {
		super();
		fragment = desktopappsfragment;
	}

	public void onErrorResponse(VolleyError volleyerror) {
	}
}
