/*
 * Calls the activity's downloadVideo on click, as VideoPlayerControlClickListener does.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class VideoPlayerPauseClickListener implements
		View.OnClickListener {
	final VideoPlayerActivity activity;
	VideoPlayerPauseClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.downloadVideo();
	}

}
