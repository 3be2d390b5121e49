package com.normelor.colourmedia.ewifi.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed remaining-flow request leaves the remaining flow empty.
 */
class FlowUsageErrorListener implements Response.ErrorListener {
	final FlowCountActivity activity;

	FlowUsageErrorListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
