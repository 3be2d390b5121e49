/*
 * When a check-in request fails, shows a failure toast and enables the sign button again, since it
 * was disabled before the request was sent.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignErrorListener implements Response.ErrorListener {
	final EarnFragment fragment;

	SignErrorListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(this.fragment.context, "签到失败！", 200).show();
		this.fragment.signButton.setEnabled(true);
	}
}
