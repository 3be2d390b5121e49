/*
 * Closes the address screen when its view is clicked, without saving a city or sending a request.
 */
package com.normelor.colourmedia.users;

import android.view.View;

class UserAddressFinishClickListener implements View.OnClickListener {

	final UserAddressAcitvity activity;

	UserAddressFinishClickListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
