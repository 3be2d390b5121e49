/*
 * Date picker dialog that writes every date change straight into the owning activity's birthday
 * field and shows it as the title, so the activity reads the pick directly.
 */
package com.normelor.colourmedia.users;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class BirthdayPickerDialog extends DatePickerDialog {
	
	final UserInfoActivity activity;

	BirthdayPickerDialog(UserInfoActivity activity, Context context,
			DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	protected void onStop() {
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// DatePicker months start at zero, hence month+1; parts are not zero-padded, so 2000, 0, 5
		// becomes "2000-1-5".
		activity.birthday = year + "-" + (month+1) + "-" + day;
		this.setTitle(activity.birthday);
	}
}
