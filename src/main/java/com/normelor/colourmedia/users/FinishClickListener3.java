package com.normelor.colourmedia.users;

import android.view.View;

/**
 * Click handler that simply closes the address screen.
 */
class FinishClickListener3 implements View.OnClickListener {

	final UserAddressAcitvity activity;

	FinishClickListener3(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
