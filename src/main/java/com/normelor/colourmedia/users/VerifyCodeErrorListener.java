/*
 * Volley error callback for verification-code requests: hides the progress dialog, re-enables the
 * get-code control so another code can be requested, and shows the network error message.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class VerifyCodeErrorListener implements Response.ErrorListener {

	private final UserRegisterActivity activity;

	VerifyCodeErrorListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressHelper.dismissLoading();
		activity.verifyTimeLayout.setEnabled(true);
		Toast.makeText(activity.context, R.string.http_exception_error,
				Toast.LENGTH_SHORT).show();
	}
}
