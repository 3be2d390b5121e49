/*
 * Error path for the bind request: the loading dialog is hidden and the screen stays open for
 * another attempt.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**      
 * 微信绑定手机号时的错误回调Listener      
 * @ClassName: WeixinBindErrorListener 
 *       
 */
class WeixinBindErrorListener implements Response.ErrorListener {

	private final WeixinCheckActivity activity;

	WeixinBindErrorListener(WeixinCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loading.dismissLoading();
		Toast.makeText(activity.context, "微信绑定手机号失败！", Toast.LENGTH_SHORT)
				.show();
	}
}
