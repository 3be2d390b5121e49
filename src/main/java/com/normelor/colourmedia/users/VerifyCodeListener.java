/*
 * Handles the reply to a verification-code request on the registration screen. On 102 it confirms,
 * and starts the resend countdown only if the listener was built with the tag "msg". Each listed
 * error code re-enables the get-code control and shows its message; 103 opens the
 * already-registered dialog instead of a toast. Unlisted codes only dismiss the progress dialog.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;

import org.json.JSONObject;

class VerifyCodeListener implements Response.Listener<JSONObject> {

	private final UserRegisterActivity activity;
	/**
	 * Only the exact string "msg" makes a successful reply start the countdown.
	 */
	private final String tag;

	VerifyCodeListener(UserRegisterActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		activity.progressHelper.dismissLoading();
		if (response.optInt("ReturnCode") == 102) {
			// 提交验证码成功；
			if ("msg".equals(tag)) {
				// The 102 branch leaves the control as it is; VerifyCountdownHandler re-enables it
				// when the count reaches zero.
				activity.startCountdown();
			}
			Toast.makeText(activity.context, R.string.user_ver_success,
					Toast.LENGTH_SHORT).show();
		} else if (response.optInt("ReturnCode") == 101) {
			// 验证码发送失败
			activity.verifyTimeLayout.setEnabled(true);
			Toast.makeText(activity.context, R.string.user_sms_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.optInt("ReturnCode") == 103) {
			// 手机号已被注册
			activity.verifyTimeLayout.setEnabled(true);
			// The dialog replaces a toast here; its listeners can redirect to login or switch the
			// registration type.
			activity.showAlreadyRegisteredDialog();
		} else if (response.optInt("ReturnCode") == 104) {
			activity.verifyTimeLayout.setEnabled(true);
			Toast.makeText(activity.context, R.string.user_phone_null_exist,
					Toast.LENGTH_SHORT).show();
		} else if (response.optInt("ReturnCode") == 107) {
			activity.verifyTimeLayout.setEnabled(true);
			Toast.makeText(activity.context, R.string.user_null_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.optInt("ReturnCode") == 108) {
			activity.verifyTimeLayout.setEnabled(true);
			Toast.makeText(activity.context, R.string.user_secret_key_error,
					Toast.LENGTH_SHORT).show();
		}
	}

}
