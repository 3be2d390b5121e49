/*
 * Applies the server's check-in status to the fragment. On ReturnCode 102, it copies times into
 * signTimes and ischeck into year, then styles the sign button as done or pending and shows the
 * count. Any other code leaves the fields and the button as they were.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;

import org.json.JSONObject;

class SignStatusResponseListener implements Response.Listener {
	final EarnFragment fragment;

	SignStatusResponseListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		updateSignState((JSONObject) response);
	}

	public void updateSignState(JSONObject response) {
		String code = response.optString("ReturnCode");
		if ("102".equals(code)) {
			this.fragment.signTimes = response.optInt("times");
			this.fragment.year = response.optInt("ischeck");
			// Only 1 counts as checked in. A 0, a missing key (optInt then gives 0) or any other
			// value shows the pending style.
			if (this.fragment.year == 1) {
				this.fragment.signButton.setText("已签到");
				this.fragment.signButton.setTextColor(this.fragment.getResources().getColor(R.color.channel_news_light_text_color));
				this.fragment.signButton.setBackgroundResource(R.drawable.user_sign_d);
			} else {
				this.fragment.signButton.setText("签到");
				this.fragment.signButton.setTextColor(this.fragment.getResources().getColor(R.color.blue_20));
				this.fragment.signButton.setBackgroundResource(R.drawable.user_sign_butt);
			}
			this.fragment.signCount.setText(String.valueOf(this.fragment.signTimes));
		}
	}
}
