package com.normelor.colourmedia.shopping.utils;

import android.content.Context;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply of cutcredittoday: ReturnCode 200 carries the balance left ("amount"), stored as the gold
 * tip.
 */
class CutCreditResponseListener implements Response.Listener<JSONObject> {

	private final Context context;

	CutCreditResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optString("ReturnCode").equals("200")) {
			PrefsUtils.putString(context, "user_gold_tip", response.optString("amount"));
		}
	}
}
