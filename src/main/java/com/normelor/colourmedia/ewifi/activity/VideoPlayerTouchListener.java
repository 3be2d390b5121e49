/*
 * Each touch flips the player controls between shown and hidden; showing them also schedules
 * message 1112 to hide them after PROGRESS_DELAY, and hiding cancels that message.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoPlayerTouchListener implements View.OnTouchListener {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerTouchListener(VideoPlayerActivity a){
		activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The action is not checked, so every MotionEvent delivered here, not only a tap, flips
		// the controls.
		if (!activity.controlsVisible) {
			activity.rootLayout.setVisibility(View.VISIBLE);
			activity.playVideoLayout.setVisibility(View.VISIBLE);
			if (activity.isLandscape()) {
				activity.enlargePlayButton.setVisibility(View.VISIBLE);
			}
			activity.progressHandler.sendEmptyMessageDelayed(1112,VideoPlayerActivity.PROGRESS_DELAY);
		} else {
			activity.progressHandler.removeMessages(1112);
			activity.rootLayout.setVisibility(View.GONE);
			activity.playVideoLayout.setVisibility(View.GONE);
			if (activity.isLandscape()) {
				activity.enlargePlayButton.setVisibility(View.GONE);
			}
		}
		activity.controlsVisible = !activity.controlsVisible;
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}

}
