/*
 * Handles the server reply to a remove-contact request by parsing the raw response as JSON and
 * letting its ReturnCode pick between success and failure.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** 解除联系人回调 */
class IMUserinfoDetailDeleteFriendListener implements Response.Listener {

	final IMUserinfoDetailActivity activity;

	/**
	 * 
	 * @param activity
	 *            the IMUserinfoDetailActivity
	 */
	IMUserinfoDetailDeleteFriendListener(IMUserinfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The raw listener's response is cast to String.
		handleDeleteResponse((String) response);
	}

	public void handleDeleteResponse(String response) {
		try {
			JSONObject objRoot = new JSONObject(response);
			String resultCode = objRoot.optString("ReturnCode");
			// Only the text "200" counts as success; a missing ReturnCode gives an empty string
			// from optString and falls through to the failure toast.
			if (resultCode.equals("200")) {
				Toast.makeText(activity, "解除好友关系成功", Toast.LENGTH_SHORT).show();
				// Result code 100 is delivered to the calling screen before this one closes.
				activity.setResult(100);
				activity.finish();
			} else {
				Toast.makeText(activity, "解除好友关系失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply that does not parse shows the same failure toast as a non-200 code.
			e.printStackTrace();
			Toast.makeText(activity, "解除好友关系失败", Toast.LENGTH_SHORT).show();
		}
	}

}
