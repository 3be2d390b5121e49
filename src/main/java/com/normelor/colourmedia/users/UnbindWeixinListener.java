/*
 * Handles the reply to removing the WeChat binding. After closing the loading dialog, on "102" it
 * clears the binding flag, sets bind_type to "0", starts a profile refresh and shows a success
 * toast. On "131" it shows the server's content with a failure suffix. Neither branch closes the
 * screen.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Response;

import org.json.JSONObject;

class UnbindWeixinListener implements Response.Listener<JSONObject> {

	final BindWeixinActivity activity;

	UnbindWeixinListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleUnbindResponse(response);
	}

	public void handleUnbindResponse(JSONObject jsonObject) {
		activity.loading.dismissLoading();
		System.out.println(jsonObject.toString() + "--解除绑定成功返回数据");
		// A missing ReturnCode reads as an empty string and triggers neither branch.
		final String ReturnCode = jsonObject.optString("ReturnCode");
		if ("102".equals(ReturnCode)) {
			PrefsUtils.putBoolean(activity.context, "isWeixinBind", false);
			PrefsUtils.putString(activity.context, "bind_type", "0");
			// 更新本地个人信息
			UserManager.getInstance().fetchUserInfo(activity.context, false, activity.requestQueue, activity, activity.loading);
			Toast.makeText(activity, "解除绑定成功！", Toast.LENGTH_SHORT).show();
		} else if ("131".equals(ReturnCode)) {
			String content = jsonObject.optString("content");
			Toast.makeText(activity, content + "，解除绑定失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
