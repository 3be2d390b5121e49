/*
 * Applies the server's reply to a check-in request, and the button is enabled again in every case.
 * On ReturnCode 102, it shows a gold dialog and a toast, stores the new count, sets the year flag
 * to 1, restyles the button as checked in and writes a local record of the day. Any other code
 * only shows a failure toast.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.GoldDialog;
import com.android.volley.Response;

import org.json.JSONObject;

class SignResultListener implements Response.Listener {
	final EarnFragment fragment;

	SignResultListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleSignResult((JSONObject) response);
	}

	public void handleSignResult(JSONObject response) {
		String code = response.optString("ReturnCode");
		this.fragment.signButton.setEnabled(true);
		if ("102".equals(code)) {
			GoldDialog.showGoldDialog(this.fragment.context.getApplicationContext(), "10");
			Toast.makeText(this.fragment.context, "签到成功！", 200).show();
			this.fragment.signTimes = response.optInt("times");
			this.fragment.year = 1;
			this.fragment.signCount.setText(String.valueOf(this.fragment.signTimes));
			this.fragment.signButton.setText("已签到");
			this.fragment.signButton.setTextColor(this.fragment.getResources().getColor(R.color.channel_news_light_text_color));
			this.fragment.signButton.setBackgroundResource(R.drawable.user_sign_d);
			// The record store is started before the insert. The user name fills both identity
			// arguments, and the date argument joins signYear, signMonth and signDay with hyphens;
			// for example, month 3 and day 7 give year-3-7. The last argument joins year and month
			// with no separator.
			this.fragment.signRecordDb.start();
			this.fragment.signRecordDb.insertRecord(this.fragment.userName, this.fragment.userName, new StringBuilder(String.valueOf(this.fragment.signYear)).append("-").append(this.fragment.signMonth).append("-").append(this.fragment.signDay).toString(), new StringBuilder(String.valueOf(this.fragment.signYear)).append(this.fragment.signMonth).toString());
		} else {
			Toast.makeText(this.fragment.context, "签到失败！", 200).show();
		}
	}
}
