/*
 * Handles the reply to a WeChat login from WeixinCheckActivity. Only ReturnCode "102" is acted on:
 * it stores the login flags, the openId given at construction and an encrypted value derived from
 * it. It also stores the phone, uid and token from the reply, then starts a profile refresh and
 * closes the screen. Other codes are ignored.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Response;

import org.json.JSONObject;

class WeixinLoginListener implements Response.Listener<JSONObject> {

	final WeixinCheckActivity activity;
	private final String openId;

	WeixinLoginListener(final WeixinCheckActivity activity, final String openId) {
		this.activity = activity;
		this.openId = openId;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleLoginResponse(response);
	}

	public void handleLoginResponse(JSONObject jsonObject) {
		// Read as a string, so a missing code becomes empty and is ignored.
		final String ReturnCode = jsonObject.optString("ReturnCode");
		if ("102".equals(ReturnCode)) {
			String phone = jsonObject.optString("phone");
			// optInt falls back to 0 and optString to an empty string when keys are missing, and
			// those fallbacks are stored as they are.
			int uid = jsonObject.optInt("uid");
			String token = jsonObject.optString("token");
			PrefsUtils.putBoolean(activity.context, "isUserLogin", true);
			PrefsUtils.putBoolean(activity.context, "isWeixinLogin", true);
			PrefsUtils.putString(activity.context, "weixin_openid", openId);
			// openId must be at least six characters long or substring throws; its first six
			// characters are stored, encrypted, as user_password.
			String str = openId.substring(0, 6);
			PrefsUtils.putString(activity.context, "user_password", CryptAES.encrypt(CryptAES.encryptKey, str));
			PrefsUtils.putString(activity.context, "user_name", phone);
			PrefsUtils.putInt(activity.context, "user_uid", uid);
			PrefsUtils.putString(activity.context, "user_token", token);
			Toast.makeText(activity, "微信登陆成功！", Toast.LENGTH_SHORT).show();
			// 更新本地个人信息
			UserManager.getInstance().fetchUserInfo(activity.context, false, activity.requestQueue, activity, activity.loading);
			activity.finish();
		} 
	}

}
