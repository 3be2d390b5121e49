/*
 * Lets the RongIM kit resolve user details in a conversation by passing each requested user id to
 * the owning IMConversationActivity's findUserInfo.
 */
package com.normelor.colourmedia.ewifi.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** rongcloud信息提供 */
class IMConversationUserInfoProvider implements RongIM.GetUserInfoProvider {

	final IMConversationActivity activity;

	/**
	 * 
	 * @param activity
	 *            the IMConversationActivity
	 */
	IMConversationUserInfoProvider(IMConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public RongIMClient.UserInfo getUserInfo(String userId) {
		// The lookup result is handed back to the kit as is.
		return activity.findUserInfo(userId);
	}
}
