/*
 * Error handler for the city lookup request; it ignores failures, so the stored city, name and URL
 * stay unchanged.
 */
package com.normelor.colourmedia.lbs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationErrorListener implements Response.ErrorListener {
	final LocationService service;

	LocationErrorListener(LocationService locationService) {
		service = locationService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
