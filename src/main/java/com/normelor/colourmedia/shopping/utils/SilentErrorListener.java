/*
 * Volley error callback with an empty body, so failed requests that use it end with no visible
 * change.
 */
package com.normelor.colourmedia.shopping.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
