/*
 * Handles the JSON reply to a password change. On ReturnCode 102 it marks the user as logged out,
 * reports the update and opens the login screen in place of this one. Code 106 reports a wrong old
 * password. Any other code only hides the loading dialog.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class PasswordUpdateListener implements Response.Listener<JSONObject> {

	private final UserPassActivity activity;

	PasswordUpdateListener(UserPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		activity.dialogHelper.dismissLoading();
		// optInt gives 0 when ReturnCode is missing or not numeric, which matches neither branch.
		int ret = response.optInt("ReturnCode");
		if (ret == 102) {
			// Cleared before the login screen opens, so the stored state already shows no
			// logged-in user.
			PrefsUtils.putBoolean(activity.context, "isUserLogin", false);
			Toast.makeText(activity.context, R.string.user_pass_update,
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.context,
					UserLoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (ret == 106) {
			Toast.makeText(activity.context, R.string.user_pass_old_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
