package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressUpdateErrorListener implements Response.ErrorListener {

	final UserAddressAcitvity activity;

	AddressUpdateErrorListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only closes the dialog; the screen stays open and nothing is saved.
		activity.loadingDialog.dismissLoading();
	}

}
