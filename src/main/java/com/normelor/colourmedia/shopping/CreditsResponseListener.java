package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply of addcredits: the chances of the day the server has left ("shakenum") are stored as
 * shake_num, which the screen reads when it opens, and shown.
 */
class CreditsResponseListener implements Response.Listener<JSONObject> {

	final ShopShakeActivity activity;

	CreditsResponseListener(ShopShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		int shakeNum = response.optInt("shakenum");
		PrefsUtil.putInt(activity, "shake_num", shakeNum);
		activity.scoreText.setText("X" + shakeNum);
	}
}
