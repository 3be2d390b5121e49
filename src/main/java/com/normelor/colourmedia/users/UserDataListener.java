/*
 * Receives profile data from the social SDK. On status 200 with a non-null map, it passes the
 * openid, nickname and sex to the login screen's upload step.
 */
package com.normelor.colourmedia.users;

import android.text.TextUtils;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserDataListener implements SocializeListeners.UMDataListener {
	
	final UserLoginActivity activity;

	UserDataListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			// Each of the three keys is read with toString, so all three must be present in the
			// map; only the openid is checked for emptiness before uploading.
			String nickname = info.get("nickname").toString();
			String sex = info.get("sex").toString();
			sb.append(info.get("openid").toString());
			
			if (!TextUtils.isEmpty(sb.toString())) {
				activity.uploadUserInfo(sb.toString(), nickname, sex);
			}
		}
	}

}
