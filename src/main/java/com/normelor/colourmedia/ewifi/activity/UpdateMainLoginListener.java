/*
 * Acts on the login check reply for the main screen: code 102 saves the session and starts
 * follow-up fetches, 103 and 106 log the user out, and any other code changes nothing.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

/**
 * 判断用户是否登陆
 */
class UpdateMainLoginListener implements Response.Listener {
	
	final UpdateMainActivity activity;
	
	UpdateMainLoginListener(UpdateMainActivity a) {
		activity = a;
	}

	@Override
	public void onResponse(Object response) {
		// The raw listener's response is cast to UserInfoBean.
		handleUserInfo((UserInfoBean) response);
	}

	public void handleUserInfo(UserInfoBean bean) {
		if (bean.getReturnCode() == 102) {
			// The login flag, user name, uid and token are written to preferences before the user
			// info fetch starts.
			PrefsUtils.putBoolean(activity, "isUserLogin", true);

			PrefsUtils.putString(activity, "user_name", activity.userName);
			// The password is stored encrypted with CryptAES and the shared key, not as typed.
			PrefsUtils.putString(activity, "user_password", CryptAES.encrypt(CryptAES.encryptKey, activity.userPassword));

			PrefsUtils.putInt(activity, "user_uid", bean.getUid());
			PrefsUtils.putString(activity, "user_token", bean.getToken());

			UserManager.getInstance().fetchUserInfo(activity.appContext, true, activity.requestQueue,
					null, null);

			// A null account name and the literal text "null" are both skipped, which leaves any
			// previously stored network credentials untouched.
			if (bean.getAcname() != null && !bean.getAcname().equals("null")) {
				PrefsUtils.putString(activity, "bjnet_name",
						CryptAES.encrypt(CryptAES.encryptKey, bean.getAcname()));
				PrefsUtils.putString(activity, "bjnet_password",
						CryptAES.encrypt(CryptAES.encryptKey, bean.getAcpass()));
			}
			// The Rong token fetch runs whether or not network credentials were saved.
			UserManager.getInstance().fetchRongToken(activity.appContext, activity.requestQueue);
		} else if (bean.getReturnCode() == 103) {
			UserManager.getInstance().logout(activity.appContext);
		}
		 else if (bean.getReturnCode() == 106) {
			UserManager.getInstance().logout(activity.appContext);
		} else {
			bean.getReturnCode();
		}
	}
}
