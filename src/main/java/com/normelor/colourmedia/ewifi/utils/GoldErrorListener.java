/*
 * Receives failed Volley requests in the gold flow and only prints "error" to standard output;
 * nothing is shown or retried.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoldErrorListener implements Response.ErrorListener {
	final GoldUtil goldUtil;
	GoldErrorListener(GoldUtil goldUtil){
		this.goldUtil = goldUtil;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("error");
	}
}
