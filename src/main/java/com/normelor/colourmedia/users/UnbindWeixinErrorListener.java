/*
 * Handles a failed WeChat unbind request: it closes the loading dialog of BindWeixinActivity and
 * shows a failure toast, and preferences keep the bound state.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnbindWeixinErrorListener implements Response.ErrorListener {

	final BindWeixinActivity activity;

	UnbindWeixinErrorListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loading.dismissLoading();
		Toast.makeText(activity, "解除绑定失败！", Toast.LENGTH_SHORT).show();
	}

}
