/*
 * Shows a short network-failure toast on the user detail screen when the Volley request fails,
 * without inspecting the error.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 解除好友回调失败 */
class IMUserinfoDetailErrorListener implements Response.ErrorListener {
	
	final IMUserinfoDetailActivity activity;
	
	IMUserinfoDetailErrorListener(IMUserinfoDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "无法连接网络", Toast.LENGTH_SHORT).show();
	}

}
