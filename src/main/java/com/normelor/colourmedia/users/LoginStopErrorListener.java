/*
 * Error handler that only hides the login screen's loading dialog, showing no toast, so the user
 * sees no failure message from this request.
 */
package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginStopErrorListener implements Response.ErrorListener {
	
	final UserLoginActivity activity;

	LoginStopErrorListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dialogHelper.dismissLoading();
	}

}
