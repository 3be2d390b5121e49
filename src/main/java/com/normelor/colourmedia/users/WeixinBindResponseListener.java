/*
 * Handles the reply to binding a phone number to a WeChat account. On "102" it stores the returned
 * phone, uid and token, marks the user as logged in through WeChat, registers any saved push
 * token, and saves the network account name and password encrypted. If a password was entered it
 * also saves its first six characters, then refreshes user info and moves to UserInfoActivity.
 * "120" and "131" show specific messages, the latter taken from the reply; any other code shows a
 * generic failure.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Response;

import org.json.JSONObject;

/**      
 * 微信绑定手机号时的回调Listener      
 * @ClassName: WeixinBindResponseListener 
 *       
 */
class WeixinBindResponseListener implements Response.Listener<JSONObject> {

	private final WeixinCheckActivity activity;
	/**
	 * Password entered on the check screen; if it is null or empty, storing it is skipped.
	 */
	private final String password;

	WeixinBindResponseListener(WeixinCheckActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		activity.loading.dismissLoading();
		// 返回数据中含有token和上网密码，只打印返回码
		System.out.println(response.optString("ReturnCode") + "--绑定成功返回数据");
		String ret = response.optString("ReturnCode");
		if ("102".equals(ret)) {
			String string = response.optString("phone");
			// 微信手机号绑定成功；
			int uid = response.optInt("uid");
			String token = response.optString("token");
			String net_name = response.optString("acname");
			String net_pass = response.optString("acpass");
			PrefsUtils.putBoolean(activity.context, "isWeixinBind", true);
			PrefsUtils.putString(activity.context, "user_name", string);
			PrefsUtils.putInt(activity.context, "user_uid", uid);
			PrefsUtils.putString(activity.context, "user_token", token);
			String push_token = PrefsUtils.getString2(activity.context,
					"push_token", null);
			// Push registration needs both the returned phone and a previously saved push token;
			// if either is empty it is skipped.
			if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(push_token)) {
				UserManager.getInstance().setPushToken(activity.context,
						push_token, string, activity.requestQueue);
			}
			PrefsUtils.putBoolean(activity.context, "isUserLogin", true);
			PrefsUtils.putBoolean(activity.context, "isWeixinLogin", true);
			// optString turns missing fields into empty strings, so those are what get encrypted
			// and stored.
			PrefsUtils.putString(activity.context, "bjnet_name", CryptAES
					.encrypt(CryptAES.encryptKey, net_name));
			PrefsUtils.putString(activity.context, "bjnet_password", CryptAES
					.encrypt(CryptAES.encryptKey, net_pass));
			if (!TextUtils.isEmpty(password)) {
				// Keeps characters 0 to 5 only; a non-empty password shorter than six characters
				// makes substring throw StringIndexOutOfBoundsException.
				String pass = password.substring(0, 6);
				PrefsUtils.putString(activity.context, "user_password", CryptAES.encrypt(CryptAES.encryptKey, pass));
			}
			PrefsUtils.putString(activity.context, "bind_type", "2");
			// The uid, token and login flags above are written before this call, so they are
			// already stored when it starts.
			UserManager.getInstance().fetchUserInfo(activity.context, false,
					activity.requestQueue, activity, activity.loading);
			Toast.makeText(activity.context, "微信绑定手机号成功！", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();// 创建Intent对象
			intent.setClass(activity, UserInfoActivity.class);// 设置Intent的跳转类
			// Started through activity.context, and the bind screen then finishes, so going back
			// does not return to it.
			activity.context.startActivity(intent);
			activity.finish();

		} else if ("120".equals(ret)) {
			Toast.makeText(activity.context, "微信号已经被绑定！", Toast.LENGTH_SHORT)
					.show();
		} else if ("131".equals(ret)) {
			// Shows the server's own content text; if that field is absent, optString gives an
			// empty message.
			String msg = response.optString("content");
			Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "微信号绑定失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
