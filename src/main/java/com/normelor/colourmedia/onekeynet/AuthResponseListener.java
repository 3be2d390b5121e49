/*
 * Parses the JSON reply of an authentication request sent through Volley and writes its result
 * into the shared WifiLoginManager. ReturnCode 102 with both acname and acpass present stores them
 * on the manager and fetches the portal page with the manager's handler and code 1000, which
 * MessageHandler's frameset check handles. ReturnCode 103, or 102 missing either field, reports
 * "nouser", sends UI message 2011 and logs a failure.
 */
package com.normelor.colourmedia.onekeynet;

import com.normelor.colourmedia.ewifi.utils.DataReporter;
import com.normelor.colourmedia.ewifi.utils.LogUploader;
import com.android.volley.Response;

import org.json.JSONObject;

class AuthResponseListener implements Response.Listener {
	final WifiLoginManager owner;

	AuthResponseListener(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a JSONObject; any other type throws
		// ClassCastException here.
		parseAuthResult((JSONObject) response);
	}

	public void parseAuthResult(JSONObject response) {
		// optInt gives 0 for a missing key, so such a reply matches neither branch and nothing is
		// sent to the UI.
		if (response.optInt("ReturnCode") == 102) {
			// optString with a null fallback returns null for an absent key, which is what the
			// null check below relies on.
			owner.bjnetPassword = response.optString("acpass", null);
			owner.bjnetName = response.optString("acname", null);
			if (owner.bjnetName == null || owner.bjnetPassword == null) {
				DataReporter.reportError(owner.context, "nouser");
				owner.sendUiMessage(2011); // 可能没有本地用户
				LogUploader.writeLog(owner.context, "no net user", "",
						owner.lastRequestUrl, "fail");
			} else {
				HttpUtils.getPage("http://203.0.113.20/", owner.handler,
						1000);
				// Set after the fetch starts so that later log entries name this page as the last
				// request.
				owner.lastRequestUrl = "http://203.0.113.20/";
			}
		} else if (response.optInt("ReturnCode") == 103) {
			DataReporter.reportError(owner.context, "nouser");
			owner.sendUiMessage(2011); // 可能没有本地用户
			LogUploader.writeLog(owner.context, "no net user", "",
					owner.lastRequestUrl, "fail");
		}
	}
}
