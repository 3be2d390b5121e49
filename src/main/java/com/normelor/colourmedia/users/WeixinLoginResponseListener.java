/*
 * Handles the server reply after a social login on the login screen, reading the JSON by key. With
 * ReturnCode "102", the bindtype field decides the path. "0" opens WeixinCheckActivity with the
 * openid, nickname and sex so a phone can be bound. "1" or "2" saves the account, encrypted
 * credentials and profile to preferences and starts a user-info fetch. Any other bindtype or code
 * hides the loading dialog and shows an error toast.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Response;

import org.json.JSONObject;

class WeixinLoginResponseListener implements Response.Listener<JSONObject> {
	
	final UserLoginActivity activity;
	private final String openid;
	private final String nickname;
	private final String sex;

	WeixinLoginResponseListener(UserLoginActivity activity, String openid, String nickname, String sex) {
		this.activity = activity;
		this.openid = openid;
		this.nickname = nickname;
		this.sex = sex;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleWeixinCheck(response);
	}
	
	public void handleWeixinCheck(JSONObject response) {
		// optString returns an empty string for a missing key, so a reply without ReturnCode takes
		// the failure branch.
		if ("102".equals(response.optString("ReturnCode"))) {
			final String bindtype = response.optString("bindtype");
			final String openidOfServer = response.optString("openid");
			if ("0".equals(bindtype)) {
				// The loading dialog is not dismissed on this path; the login screen finishes
				// right after launching the check screen.
				Intent intent = new Intent(activity.context, WeixinCheckActivity.class);
				intent.putExtra("openid", openid);
				intent.putExtra("wxnickname", nickname);
				intent.putExtra("wxsex", sex);
				activity.startActivity(intent);
				activity.finish();
			} else if ("1".equals(bindtype) || "2".equals(bindtype)) {
				final int uid = response.optInt("uid");
				final String phone = response.optString("phone");
				final String netname = response.optString("acname");
				final String netpass = response.optString("acpass");
				
				PrefsUtils.putString(activity.context, "user_name", phone);
				PrefsUtils.putInt(activity.context, "user_uid", uid);
				PrefsUtils.putBoolean(activity.context, "isUserLogin", true);
				PrefsUtils.putBoolean(activity.context, "isWeixinLogin", true);
				// The openid from the reply, not the one passed to the constructor, is what gets
				// saved.
				PrefsUtils.putString(activity.context, "weixin_openid", openidOfServer);
				PrefsUtils.putString(activity.context, "bind_type", bindtype);
				// The saved password is the first six characters of the server's openid. substring
				// throws if that openid is shorter than six characters, including the empty string
				// optString returns for a missing key.
				String password = openidOfServer.substring(0, 6);
				PrefsUtils.putString(activity.context, "user_password", CryptAES.encrypt(CryptAES.encryptKey, password));
				// fetchUserInfo receives the dialog helper, so on this path the loading dialog is
				// left to that call instead of being closed here.
				UserManager.getInstance().fetchUserInfo(activity.context, true, activity.requestQueue, activity, activity.dialogHelper);
				
				PrefsUtils.putString(activity.context, "bjnet_name", CryptAES.encrypt(CryptAES.encryptKey, netname));
				PrefsUtils.putString(activity.context, "bjnet_password", CryptAES.encrypt(CryptAES.encryptKey, netpass));
				PrefsUtils.putString(activity.context, "user_nickname", nickname);
				// sex "1" and "2" map to the male and female resource strings; any other value
				// leaves user_gender unchanged.
				if ("1".equals(sex)) {
					PrefsUtils.putString(activity.context, "user_gender", 
							activity.getResources().getString(R.string.user_datum_gender_m));
				} else if ("2".equals(sex)) {
					PrefsUtils.putString(activity.context, "user_gender",
					activity.getResources().getString(R.string.user_datum_gender_w));
				}
			} else {
				activity.dialogHelper.dismissLoading();
				Toast.makeText(activity, "数据请求错误！", Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.dialogHelper.dismissLoading();
			Toast.makeText(activity.context, "登录失败", Toast.LENGTH_SHORT).show();
		}
	}

}
