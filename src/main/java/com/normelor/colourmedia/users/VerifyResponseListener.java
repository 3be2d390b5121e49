/*
 * Handles the reply to the verification code request on the WeChat check screen. After closing the
 * loading dialog it reads ReturnCode as an int. 102 starts the activity's countdown and shows the
 * user_ver_success message, while 101, 103, 104 and 108 each show their own error toast.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;

import org.json.JSONObject;

class VerifyResponseListener implements Response.Listener<JSONObject> {

	final WeixinCheckActivity activity;

	VerifyResponseListener(final WeixinCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleReturnCode(response);
	}

	public void handleReturnCode(JSONObject jsonObject) {
		activity.loading.dismissLoading();
		// optInt yields 0 when ReturnCode is missing or not a number, so such a reply matches no
		// branch and shows nothing.
		if (jsonObject.optInt("ReturnCode") == 102) {
			activity.startCountdown();
			Toast.makeText(activity.context, R.string.user_ver_success, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.optInt("ReturnCode") == 101) {
			Toast.makeText(activity.context, R.string.user_sms_error, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.optInt("ReturnCode") == 103) {
			Toast.makeText(activity.context, R.string.user_phone_null_exist, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.optInt("ReturnCode") == 104) {
			Toast.makeText(activity.context, R.string.user_exist_error, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.optInt("ReturnCode") == 108) {
			Toast.makeText(activity.context, R.string.user_secret_key_error, Toast.LENGTH_SHORT).show();
		}
	}

}
