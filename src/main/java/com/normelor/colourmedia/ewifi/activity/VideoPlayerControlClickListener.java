/*
 * Forwards clicks on its view to the activity's downloadVideo.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class VideoPlayerControlClickListener implements
		View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoPlayerControlClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.downloadVideo();
	}
}
