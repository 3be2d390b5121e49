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
		// On failure the spinner is hidden and the cry layout shown.
		fragment.setLoadingState(true);
	}
}
