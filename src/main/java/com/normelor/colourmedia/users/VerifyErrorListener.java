/*
 * Handles a network failure of the code request on the WeChat check screen: it closes the loading
 * dialog and shows the HTTP error toast, without starting the countdown.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class VerifyErrorListener implements Response.ErrorListener {

	final WeixinCheckActivity activity;

	VerifyErrorListener(final WeixinCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loading.dismissLoading();
		Toast.makeText(activity.context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
	}

}
