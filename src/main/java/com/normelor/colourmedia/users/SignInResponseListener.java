/*
 * Handles the JSON reply to a sign-in request. The button is re-enabled whatever the reply says.
 * On ReturnCode "102" it shows any coin reward, sets the count from times and stores today's
 * record locally. It then reloads the month's records, switches the button to a grey,
 * non-clickable signed-in state and redraws the calendar. Other codes show a failure message.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.GoldDialog;
import com.android.volley.Response;

import org.json.JSONObject;

class SignInResponseListener implements Response.Listener<JSONObject> {

	private final UserSignActivity activity;

	SignInResponseListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		activity.signTipView.setEnabled(true);
		// Compared as a string; optString turns a numeric 102 into "102", so both forms match.
		if ("102".equals(response.optString("ReturnCode"))) {
			// optInt gives 0 when amount is missing, so no reward dialog appears then.
			int amount = response.optInt("amount");
			if (amount > 0) {
				GoldDialog.showGoldDialog(
						activity.context.getApplicationContext(), amount + "");
			}
			Toast.makeText(activity.getApplicationContext(), "签到成功！", 200).show();
			activity.signDays = response.optInt("times");
			activity.signCountView.setText(String.valueOf(activity.signDays));

			activity.recordLoader.insertRecord(activity.userName,
					activity.userName, activity.year + "-" + activity.month
							+ "-" + activity.today, activity.year + ""
							+ activity.month);
			activity.signRecords = activity.recordLoader.queryRecords(
					activity.userName, "", activity.year + "" + activity.month);
			activity.signTipView.setText("已签到");
			// With checkedFlag at 1, SignInClickListener writes only a local record on a later tap
			// instead of calling checkin.
			activity.checkedFlag = 1;
			activity.signTipView.setClickable(false);
			activity.signTipView.setBackgroundResource(R.drawable.sign_gray_but);
			activity.calendarAdapter.notifyDataSetChanged();
		} else {
		Toast.makeText(activity.getApplicationContext(), "签到失败！", 200)
				.show();
		}

	}
}
