/*
 * Closes the UserSignActivity passed to the constructor whenever the view this listener is
 * registered on gets clicked.
 */
package com.normelor.colourmedia.users;

import android.view.View;

class UserSignFinishClickListener implements View.OnClickListener {

	private final UserSignActivity activity;

	UserSignFinishClickListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
