/*
 * Receives Volley errors from the login check on the main update screen and ignores them.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 判断用户是否登陆回调 */
class UpdateMainErrorListener implements Response.ErrorListener {

	final UpdateMainActivity activity;

	UpdateMainErrorListener(UpdateMainActivity a) {
		activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
