package com.normelor.colourmedia.shopping.utils;

import android.content.Context;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply of getmycreditnew: ReturnCode 200 carries the gold balance ("amount"), stored as the gold
 * tip and shown in textView (when given), and the shake game's chances of the day ("shakenum"),
 * stored as shake_num for ShopShakeActivity.
 */
class GoldResponseListener implements Response.Listener<JSONObject> {

	private final Context context;
	private final TextView textView;

	GoldResponseListener(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optString("ReturnCode").equals("200")) {
			String amount = response.optString("amount");
			PrefsUtils.putString(context, "user_gold_tip", amount);
			PrefsUtils.putInt(context, "shake_num", response.optInt("shakenum"));
			if (textView != null) {
				textView.setText(amount + context.getResources().getString(R.string.shop_gold));
			}
		}
	}
}
