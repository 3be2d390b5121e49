/*
 * Receives failures of the welcome-advert request and does nothing, so the previously cached
 * welcome info stays in place.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WelcomeErrorListener implements Response.ErrorListener {

	final WelcomeAdManager owner;
	
	WelcomeErrorListener(WelcomeAdManager this_) {
		owner = this_;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {	
						
	}
}
