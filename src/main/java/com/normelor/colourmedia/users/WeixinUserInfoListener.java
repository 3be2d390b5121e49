/*
 * Receives the WeChat user profile fetched for BindWeixinActivity. When status is 200 and the map
 * is present, it reads the openid and asks the activity to bind it to its userName with the action
 * "bandwx".
 */
package com.normelor.colourmedia.users;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener {

	final BindWeixinActivity activity;

	WeixinUserInfoListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			String openId = info.get("openid").toString();
			// The request goes out only when both the openid and the activity's userName are
			// non-empty; otherwise the result is only logged.
			if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(activity.userName)) {
				activity.requestWxAction(activity.userName, openId, "bandwx");
			}
 
			Log.d("TestData", openId + "  获取用户信息");
		} else {
			Log.d("TestData", "发生错误：" + status);
		}
	}
}
