/*
 * Lets the user drag the seek bar: touching it cancels the pending hide-controls message, and
 * releasing it seeks the video to the bar's progress.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.SeekBar;

class VideoPlayerSeekBarListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {

	final VideoPlayerActivity activity;
	VideoPlayerSeekBarListener(VideoPlayerActivity a){
		activity = a;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int position = seekBar.getProgress();
		activity.videoView.seekTo(position);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.progressHandler.removeMessages(1112);
	}

	/**
	 * Moves made while dragging are ignored; the seek happens only on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}
}
