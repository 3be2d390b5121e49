/*
 * Shares the current video through ShareHelper with the activity's title, subtitle and content
 * URL.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;

class VideoPlayerShareClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;

	VideoPlayerShareClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		// 优先使用缓存中的标题图片，否则截取当前视图
		Bitmap shareBitmap = com.normelor.colourmedia.ewifi.utils.ImageHelper.bitmapCache.get(activity.titleImageUrl) != null ?
				com.normelor.colourmedia.ewifi.utils.ImageHelper.bitmapCache.get(activity.titleImageUrl) : ImageHelper.getViewBitmap(v);
		ShareHelper instance = ShareHelper.getInstance();
		// Parameters are set on the shared instance before share is called.
		instance.setShareParams(activity, activity.shareService, shareBitmap, activity.title,
				activity.subTitle, activity.contentFileUrl);
		instance.share(v);
	}
}
