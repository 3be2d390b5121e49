/*
 * Authorization callbacks from the Umeng social SDK for the login screen. An error and a
 * cancellation each show a toast, and a completed authorization moves on to fetching the user's
 * profile for that media.
 */
package com.normelor.colourmedia.users;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	
	final UserLoginActivity activity;

	ShareAuthListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA media) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA media) {
		Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA media) {
		// The flow continues only when the returned bundle carries a non-empty uid; an empty or
		// missing uid ends it with no message.
		if (!TextUtils.isEmpty(value.getString("uid"))) {
			activity.fetchWeixinInfo(media);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
		Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
	}

}
