package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are dropped, so the fragment keeps whatever sign state it already had.
 */
class IgnoreErrorListener implements Response.ErrorListener {
	final EarnFragment fragment;

	IgnoreErrorListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
}
