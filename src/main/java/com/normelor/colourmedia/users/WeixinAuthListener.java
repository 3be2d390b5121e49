/*
 * Receives the outcome of the WeChat authorisation started from BindWeixinActivity through the
 * Umeng social SDK. Start, error and cancel only log or show a toast. Completion checks that the
 * returned bundle holds a non-empty uid and, if it does, calls the activity's fetchPlatformInfo
 * with the same platform.
 */
package com.normelor.colourmedia.users;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {

	final BindWeixinActivity activity;

	WeixinAuthListener(final BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		Log.e("jdoe", "jdoe add - wx 授权开始");
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
		Log.e("jdoe", "jdoe add - wx 授权失败");
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		String uid = value.getString("uid");
		Log.e("jdoe", "jdoe add - wx uid is " + uid + ", platform is " + platform);
		// TextUtils.isEmpty treats a null uid as empty, so a bundle without "uid" takes the
		// failure branch.
		if (!TextUtils.isEmpty(uid)) {
			activity.fetchPlatformInfo(platform);
		} else {
			Toast.makeText(activity, "授权失败...", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
		Log.e("jdoe", "jdoe add - wx 授权取消");
	}
}
