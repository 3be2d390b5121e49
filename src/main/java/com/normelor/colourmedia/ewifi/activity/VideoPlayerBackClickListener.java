/*
 * Back button on the player: in landscape it returns to portrait, and only in portrait does it
 * finish the screen.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 返回按钮 */
class VideoPlayerBackClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoPlayerBackClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		if (activity.isLandscape()) {
			activity.setPortraitLayout();
		} else {
			activity.finish();
		}
	}
}
