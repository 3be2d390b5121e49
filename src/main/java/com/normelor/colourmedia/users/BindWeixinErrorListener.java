/*
 * Handles a failed WeChat binding request: it closes the loading dialog of BindWeixinActivity and
 * shows a failure toast, leaving the screen open and preferences unchanged.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BindWeixinErrorListener implements Response.ErrorListener {

	final BindWeixinActivity activity;

	BindWeixinErrorListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loading.dismissLoading();
		Toast.makeText(activity.context, "微信绑定手机号失败！", Toast.LENGTH_SHORT).show();
	}

}
