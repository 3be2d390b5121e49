package com.normelor.colourmedia.ewifi.im;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * App side of the IM events: every received message is announced with the broadcast
 * "action_16wifi_im_receive_message", on which the friends screen refreshes its conversations.
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener {
	private static RongCloudEvent mRongCloudInstance;
	private final Context mContext;

	private RongCloudEvent(Context context) {
		mContext = context;
	}

	public static void init(Context context) {
		mRongCloudInstance = new RongCloudEvent(context);
	}

	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}

	/**
	 * Installs the listeners that apply once connected.
	 */
	public void setOtherListener() {
		RongIM.setOnReceiveMessageListener(this);
	}

	@Override
	public void onReceived(RongIMClient.Message message, int left) {
		mContext.sendBroadcast(new Intent("action_16wifi_im_receive_message"));
	}
}
