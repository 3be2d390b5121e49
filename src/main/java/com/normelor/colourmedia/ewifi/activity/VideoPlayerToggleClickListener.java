/*
 * Flips the activity's play flag on each click and lets updatePlayState apply it.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class VideoPlayerToggleClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoPlayerToggleClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.isPlaying = !activity.isPlaying;
		activity.updatePlayState();
	}
}
