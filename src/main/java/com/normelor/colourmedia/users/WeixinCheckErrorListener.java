/*
 * On a failed request from the WeChat check screen it only closes the loading dialog, with no
 * toast.
 */
package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeixinCheckErrorListener implements Response.ErrorListener {

	final WeixinCheckActivity activity;

	WeixinCheckErrorListener(final WeixinCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.loading.dismissLoading();
	}

}
