package com.normelor.colourmedia.users;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

	private final UserSignActivity activity;

	FinishClickListener2(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
