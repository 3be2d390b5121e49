/*
 * Handles the server's check of the entered verification code. Code 101 reports a wrong code and
 * 103 an expired one; both leave the screen open. Code 102 hands phone, password, code, type and
 * flag to UserInviteActivity and closes registration. No loading dialog is dismissed here.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;

import org.json.JSONObject;

class VerifyResultListener implements Response.Listener<JSONObject> {

	private final UserRegisterActivity activity;

	VerifyResultListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		if (response.optInt("ReturnCode") == 101) {
			Toast.makeText(activity.context, R.string.user_verify_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.optInt("ReturnCode") == 102) {
			// Extras are the only hand-off of the registration inputs, since this activity
			// finishes right after starting the next one.
			Intent intent = new Intent(activity, UserInviteActivity.class);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("password", activity.password);
			intent.putExtra("checkCode", activity.code);
			intent.putExtra("type", activity.type);
			intent.putExtra("flag", activity.flag);
			activity.startActivity(intent);
			activity.finish();
		} else if (response.optInt("ReturnCode") == 103) {
			// 验证码时间过期
			Toast.makeText(activity.context, R.string.user_verify_outtime,
					Toast.LENGTH_SHORT).show();
		}

	}
}
