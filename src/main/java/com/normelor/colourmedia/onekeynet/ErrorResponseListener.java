/*
 * Treats any Volley error on the authentication request like a reply with no account: it reports
 * "nouser", sends UI message 2011 and logs a failure against the manager's last request URL.
 */
package com.normelor.colourmedia.onekeynet;

import com.normelor.colourmedia.ewifi.utils.DataReporter;
import com.normelor.colourmedia.ewifi.utils.LogUploader;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
	final WifiLoginManager owner;

	ErrorResponseListener(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		DataReporter.reportError(owner.context, "nouser");
		owner.sendUiMessage(2011); // 可能没有本地用户
		LogUploader.writeLog(owner.context, "no net user", "",
				owner.lastRequestUrl, "fail");
	}
}
