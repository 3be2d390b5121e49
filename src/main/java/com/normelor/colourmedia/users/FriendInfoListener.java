/*
 * Passes a parsed friend profile straight to UserFriendActivity.bindUserInfo with no return-code
 * check, so every parsed reply is bound to the screen.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

class FriendInfoListener implements Response.Listener<UserInfoBean> {

	final UserFriendActivity activity;

	FriendInfoListener(final UserFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserInfoBean response) {
		handleFriendInfo(response);
	}

	public void handleFriendInfo(UserInfoBean userInfoBean) {
		// 更新控件数据
		activity.bindUserInfo(userInfoBean);
	}

}
