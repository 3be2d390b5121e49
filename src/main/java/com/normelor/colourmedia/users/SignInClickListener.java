/*
 * Click handler for the daily sign-in button. Taps that LauncherUtils reports as rapid repeats are
 * ignored. Otherwise it looks up today's local record for the user and only warns if one exists.
 * If no record exists and checkedFlag is 1, it writes the local record and refreshes the calendar.
 * Otherwise it disables the button and calls checkin. Each accepted tap is also logged as an
 * analytics event.
 */
package com.normelor.colourmedia.users;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.umeng.analytics.MobclickAgent;

class SignInClickListener implements View.OnClickListener {

	private final UserSignActivity activity;

	SignInClickListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!LauncherUtils.isRapidRepeat()) {
			// The day key has no zero padding: month 3 and day 5 give year-3-5, the same format
			// insertRecord receives below.
			activity.signRecords = activity.recordLoader.queryRecords(
					activity.userName, activity.year + "-" + activity.month
							+ "-" + activity.today, "0");
			if (activity.signRecords.size() > 0) {
				Toast.makeText(activity.getApplicationContext(), "已经签过到不能重复签到", 200).show();
				Log.d("", "已签到");
			} else {

				if (activity.checkedFlag == 1) {
					activity.recordLoader.insertRecord(activity.userName,
							activity.userName, activity.year + "-"
									+ activity.month + "-" + activity.today, activity.year + ""
									+ activity.month);
					// Reloads the whole month by its year+month key, with month 3 appended
					// directly, so the calendar adapter sees the new day.
					activity.signRecords = activity.recordLoader.queryRecords(
							activity.userName, "", activity.year + ""
									+ activity.month);
					activity.calendarAdapter.notifyDataSetChanged();
					Toast.makeText(activity.getApplicationContext(), "已经签过到不能重复签到", 200).show();
				} else {
					// Stays disabled until SignInResponseListener or SignInErrorListener
					// re-enables it, so a second tap cannot start another request meanwhile.
					activity.signTipView.setEnabled(false);
					activity.checkin();
				}
			}
			MobclickAgent.onEvent(activity.context, "earn_click", "内部签到按钮");
		}
	}
}
