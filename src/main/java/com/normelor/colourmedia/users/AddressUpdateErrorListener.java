package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normelor.colourmedia.ewifi.nanjing.R;

class AddressUpdateErrorListener implements Response.ErrorListener {

	final UserAddressAcitvity activity;

	AddressUpdateErrorListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Closes the dialog and says so; the screen stays open and nothing is saved.
		activity.loadingDialog.dismissLoading();
		Toast.makeText(activity, R.string.user_info_update_error, Toast.LENGTH_SHORT).show();
	}

}
