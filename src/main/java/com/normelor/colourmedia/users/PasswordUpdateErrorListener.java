/*
 * Volley error callback for the password change: hides the loading dialog and shows the
 * submit-failure message, leaving the form open so the user can try again.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PasswordUpdateErrorListener implements Response.ErrorListener {

	private final UserPassActivity activity;

	PasswordUpdateErrorListener(UserPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dialogHelper.dismissLoading();
		Toast.makeText(activity.context, R.string.user_pass_submit_error,
				Toast.LENGTH_SHORT).show();
	}
}
