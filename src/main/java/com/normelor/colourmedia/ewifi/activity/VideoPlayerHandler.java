/*
 * Drives the player's progress display: message 1111 updates the seek bar and time text, then
 * reposts itself every 100 ms, and message 1112 hides the controls.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.os.Handler;
import android.os.Message;

class VideoPlayerHandler extends Handler {

	final VideoPlayerActivity activity;
	VideoPlayerHandler(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1111:
			int position = activity.videoView.getCurrentPosition();
			activity.seekBar.setProgress(position);
			int percent = activity.videoView.getBufferPercentage();
			// The buffer percent is scaled to the bar's range; for example 40 percent of a max of
			// 60000 gives 24000.
			activity.seekBar.setSecondaryProgress(percent * activity.seekBar.getMax() / 100);
			activity.updateProgressText(position);
			sendEmptyMessageDelayed(1111, 100L);
			break;
		case 1112:
			activity.hideControls();
			break;
		default:
			break;
		}
	}
}
