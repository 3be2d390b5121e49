/*
 * Error callback for the navigation request. It does nothing on a VolleyError, so the function
 * grid keeps whatever adapter it already has.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取导航图标 ErrorListener
 *
 */
class NavigationErrorListener implements Response.ErrorListener {

	final MainWifiFragment fragment;

	NavigationErrorListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
