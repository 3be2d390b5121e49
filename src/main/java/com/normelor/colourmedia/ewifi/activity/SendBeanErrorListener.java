/*
 * Volley error callback for the send request. It hides the activity's loading indicator and shows
 * a short failure toast, and it does not retry.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendBeanErrorListener implements Response.ErrorListener {
	final SendBeanActivity activity;

	SendBeanErrorListener(SendBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressHelper.dismissLoading();
		Toast.makeText(activity, "赠送失败", Toast.LENGTH_SHORT).show();
	}
}
