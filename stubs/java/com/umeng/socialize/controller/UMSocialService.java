// Stand-in for the share SDK's service (com.umeng.socialize.controller). Nothing leaves the device: authorization,
// platform info and share answer at once through the listener passed in, as a completed stand-in account.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Answers onStart, then onComplete with a stand-in uid. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		Bundle value = new Bundle();
		value.putString("uid", "standin-uid");
		listener.onComplete(value, platform);
	}

	/** Answers onStart, then onComplete(200) with the stand-in account's openid, nickname and sex. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("openid", "standin-openid");
		info.put("nickname", "standin");
		info.put("sex", "1");
		listener.onComplete(200, info);
	}

	public void setShareContent(String content) {
		entity.content = content;
	}

	public void setShareMedia(UMImage image) {
		entity.image = image;
	}

	/** Answers onStart, then onComplete(platform, 200, entity); SMS and email go to the system's composer. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		if (platform == SHARE_MEDIA.SMS || platform == SHARE_MEDIA.EMAIL) {
			boolean sms = platform == SHARE_MEDIA.SMS;
			Intent compose = new Intent(Intent.ACTION_SENDTO, Uri.parse(sms ? "smsto:" : "mailto:"));
			context.startActivity(compose.putExtra(sms ? "sms_body" : Intent.EXTRA_TEXT, entity.content));
		}
		listener.onComplete(platform, 200, entity);
	}
}
