/*
 * Volley error callback for sign-in: reports failure and re-enables the button that
 * SignInClickListener disabled before sending, so the user can tap again.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignInErrorListener implements Response.ErrorListener {

	private final UserSignActivity activity;

	SignInErrorListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.getApplicationContext(), "签到失败！", 200).show();
		activity.signTipView.setEnabled(true);
	}
}
