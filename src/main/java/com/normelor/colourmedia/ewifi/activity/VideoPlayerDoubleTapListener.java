/*
 * Switches the player between portrait and landscape on a double tap, ignoring taps that come
 * within SHORT_DELAY of the last accepted toggle.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoPlayerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final VideoPlayerActivity activity;
	VideoPlayerDoubleTapListener(VideoPlayerActivity a){
		activity = a;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// lastPosition holds the time of the last accepted toggle in milliseconds.
		long now = System.currentTimeMillis();
		if ((now - activity.lastPosition) >= VideoPlayerActivity.SHORT_DELAY) {
			activity.lastPosition = now;
			if (activity.isLandscape()) {
				activity.setPortraitLayout();
			} else {
				activity.setLandscapeLayout();
			}
		}
		return true;
	}
}
