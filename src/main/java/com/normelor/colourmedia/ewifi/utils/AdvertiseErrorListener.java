/*
 * Ignores every failure of the advertise-list request, so whatever was stored earlier stays in
 * preferences.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

	class AdvertiseErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
