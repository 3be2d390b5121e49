/*
 * Resets the player when a video ends: it pauses if still playing, shows the play icon that fits
 * the orientation, and rewinds to the start.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;

class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerCompletionListener(VideoPlayerActivity a){
		activity = a;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.videoView != null && activity.videoView.isPlaying()) {
			activity.videoView.pause();
		}
		if (activity.isLandscape()) {
			activity.enlargePlayButton
					.setBackgroundResource(R.drawable.video_big_play_selector);
		} else {
			activity.playButton
					.setBackgroundResource(R.drawable.video_play_selector);
		}
		activity.videoView.seekTo(0);
		/**
		 * 播放完成之后显示控件
		 */
		activity.rootLayout.setVisibility(View.VISIBLE);
		activity.playVideoLayout.setVisibility(View.VISIBLE);
	}
}
