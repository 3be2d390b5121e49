/*
 * Handles the parsed login reply for the login screen. On return code 102 it saves the login flag,
 * phone, encrypted password, uid and token to preferences, then starts follow-up requests for
 * push-token registration, user info and the Rong token. Every other code hides the loading dialog
 * and shows a matching toast. On success the loading dialog is not closed here but handed to
 * fetchUserInfo along with the activity.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.GuideActivity;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<UserInfoBean> {
	
	final UserLoginActivity activity;

	LoginResponseListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserInfoBean response) {
		handleLoginResult(response);
	}
	
	public void handleLoginResult(UserInfoBean response) {
		if (response.getReturnCode() == 102) { // 登陆成功
			PrefsUtils.putBoolean(activity.context, "isUserLogin", true);
			// The previous user name and push token are read before user_name is overwritten
			// below, so the check further down can tell whether a different phone has just logged
			// in.
			String oldname = PrefsUtils.getString2(activity.context, "user_name", null);
			String token = PrefsUtils.getString2(activity.context, "push_token", null);
			PrefsUtils.putString(activity.context, "user_name", activity.phone);
			PrefsUtils.putString(activity.context, "user_password", CryptAES.encrypt(CryptAES.encryptKey, activity.password));		
			PrefsUtils.putInt(activity.context, "user_uid", response.getUid());
			PrefsUtils.putString(activity.context, "user_token", response.getToken());
			// The push token is registered again only when the phone differs from the previously
			// saved name and a token exists; the same phone logging in again skips this call.
			if (!activity.phone.equals(oldname) && !TextUtils.isEmpty(token)){
				UserManager.getInstance().setPushToken(activity.context, token, activity.phone, activity.requestQueue);
			}
			// A null reference and the literal string "null" are both treated as having no network
			// account, and then neither the name nor the password pref is written.
			if (response.getAcname()!=null && !response.getAcname().equals("null")) {
				PrefsUtils.putString(activity.context, "bjnet_name",
						CryptAES.encrypt(CryptAES.encryptKey, response.getAcname()));
				PrefsUtils.putString(activity.context, "bjnet_password",
						CryptAES.encrypt(CryptAES.encryptKey, response.getAcpass()));
			}
			
			UserManager.getInstance().fetchUserInfo(activity.context, false, activity.requestQueue, activity, activity.dialogHelper);
			
			Toast.makeText(activity.context, R.string.user_login_success, Toast.LENGTH_SHORT).show();
			// GuideActivity.instance is finished on this path, so it must be non-null whenever
			// flag is 3.
			if (activity.flag == 3) {//如果是由引导页面跳过过来，登录成功后跳转到首页
				Intent intent = new Intent();
				intent.setClass(activity, UpdateMainActivity.class);
				activity.startActivity(intent);
				GuideActivity.instance.finish();
			}
			UserManager.getInstance().fetchRongToken(activity.context, activity.requestQueue);
		} else if (response.getReturnCode() == 103) {
			activity.dialogHelper.dismissLoading();
			Toast.makeText(activity.context, R.string.user_pw_error, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 106) { // 密码错误
			activity.dialogHelper.dismissLoading();
			Toast.makeText(activity.context, R.string.user_login_password_error, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 107) {
			activity.dialogHelper.dismissLoading();
			Toast.makeText(activity.context, R.string.user_null_error, Toast.LENGTH_SHORT).show();
		} else {
			// Any code not matched above ends here with the generic failure toast.
			activity.dialogHelper.dismissLoading();
			Toast.makeText(activity.context, "登录失败", Toast.LENGTH_SHORT).show();
		}
	}

}
