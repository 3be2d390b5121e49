/*
 * Turns the date picked on the profile screen into a birthday string and sends it at once with the
 * activity's other profile fields.
 */
package com.normelor.colourmedia.users;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.normelor.colourmedia.users.api.UserManager;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final UserInfoActivity activity;

	DateSetListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// DatePicker months start at 0, hence the +1, and there is no zero padding: year Y, month
		// index 2, day 7 gives "Y-3-7".
		activity.birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		String url = UserManager.getInstance().buildModifyUserInfoUrl(activity.context, activity.nickname, activity.birthday, activity.genderIndex,
				activity.email, activity.cityId, activity.intro);
		activity.submitUserInfo(url);
	}

}
