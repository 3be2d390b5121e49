/*
 * Routes a failed channel-list request, including a ParseError from VideoChannelRequest, to the
 * fragment's error view.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoChannelErrorListener implements Response.ErrorListener {
	final VideoChannelFragment fragment;

	VideoChannelErrorListener(VideoChannelFragment videochannelfragment) {
		super();
		fragment = videochannelfragment;
	}

	/**
	 * Stops the loading animation and shows the error view.
	 */
	public void onErrorResponse(VolleyError volleyerror) {
		fragment.setErrorVisible(true);
	}
}
