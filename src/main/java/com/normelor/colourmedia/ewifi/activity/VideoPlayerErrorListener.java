package com.normelor.colourmedia.ewifi.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Stops playback and shows a long toast on any media error; returning true marks the error as
 * handled, so MediaPlayer does not go on to call the completion listener.
 */
class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	final VideoPlayerActivity activity;
	VideoPlayerErrorListener(VideoPlayerActivity a){
		activity = a;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (activity.videoView != null) {
			activity.videoView.stopPlayback();
		}
		Toast.makeText(activity.getApplicationContext(), "I'm sorry,the video error!!!", Toast.LENGTH_LONG).show();
		return true;
	}
}
