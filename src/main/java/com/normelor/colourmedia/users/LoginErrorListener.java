/*
 * Network failure handler for the login request: hides the login screen's loading dialog and shows
 * a short toast with the HTTP error text.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
	
	final UserLoginActivity activity;

	LoginErrorListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dialogHelper.dismissLoading();
		Toast.makeText(activity.context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
	}

}
