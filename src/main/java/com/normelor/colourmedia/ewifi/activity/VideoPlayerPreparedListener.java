/*
 * Once the video is prepared, starts progress updates, rewinds to the start and dismisses the
 * title helper's loading indicator.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.media.MediaPlayer;

class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerPreparedListener(VideoPlayerActivity a){
		activity = a;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.startProgressUpdate();
		activity.videoView.seekTo(0);
		/**
		 * 关闭加载框
		 */
		activity.titleHelper.dismissLoading();
	}
}
