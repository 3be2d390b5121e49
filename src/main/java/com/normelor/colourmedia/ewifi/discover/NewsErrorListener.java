package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewsErrorListener implements Response.ErrorListener {
	final ChannelNewsFragment fragment;

	NewsErrorListener(ChannelNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Passes false, so on failure the cry layout stays hidden along with the spinner.
		fragment.setLoadingState(false);
	}
}
