// Stand-in for the IM SDK's UI kit entry point (io.rong.imkit): static set-up calls over one in-memory client.
// init starts a fresh client; there is no SDK screen (the app's own IMConversationActivity is the chat screen).
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

import java.util.List;

public class RongIM {

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface LocationProvider {
		interface LocationCallback {
		}
	}

	private static RongIM instance = new RongIM();
	private static GetUserInfoProvider userInfoProvider;

	private final RongIMClient client = new RongIMClient();

	public static void init(Context context) {
		instance = new RongIM();
		userInfoProvider = null;
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		instance.client.connect(token, callback);
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static GetUserInfoProvider getGetUserInfoProvider() {
		return userInfoProvider;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		instance.client.setOnReceiveMessageListener(listener);
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	public List<RongIMClient.Conversation> getConversationList() {
		return client.getConversationList();
	}

	public int getUnreadCount(RongIMClient.ConversationType type, String targetId) {
		return client.getUnreadCount(type, targetId);
	}
}
