/*
 * Handles the reply to binding the account to WeChat from BindWeixinActivity. After closing the
 * loading dialog, on "102" it marks the binding in preferences, sets bind_type to "2", starts a
 * profile refresh and closes the screen. On "130" it shows the server's content text and closes.
 * Any other code only closes the dialog.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Response;

import org.json.JSONObject;

class BindPhoneWeixinListener implements Response.Listener<JSONObject> {

	final BindWeixinActivity activity;

	BindPhoneWeixinListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleBindResponse(response);
	}

	public void handleBindResponse(JSONObject jsonObject) {
		activity.loading.dismissLoading();
		System.out.println(jsonObject.toString() + "--绑定成功返回数据");
		// optString yields an empty string when ReturnCode is absent, and that matches neither
		// branch.
		final String ReturnCode = jsonObject.optString("ReturnCode");
		if ("102".equals(ReturnCode)) {
			PrefsUtils.putBoolean(activity.context, "isWeixinBind", true);
			Toast.makeText(activity.context, "手机号绑定微信成功！", Toast.LENGTH_SHORT).show();
			PrefsUtils.putBoolean(activity.context, "isWeixinBind", true);
			PrefsUtils.putString(activity.context, "bind_type", "2");
			// 更新本地个人信息
			UserManager.getInstance().fetchUserInfo(activity.context, false, activity.requestQueue, activity, activity.loading);
			activity.finish();
		} else if ("130".equals(ReturnCode)) {
			String content = jsonObject.optString("content");
			Toast.makeText(activity.context, content, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	

}
