package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays a sound file from the assets; pause and resume follow the screen's life cycle.
 */
public class SoundPlayer {
	private Context context;
	private MediaPlayer player;
	private boolean paused = false;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void play(String assetName, boolean loop) {
		try {
			if (player == null) {
				player = new MediaPlayer();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						if (player == mp) {
							player = null;
						}
					}
				});
			}
			player.reset();
			AssetFileDescriptor afd = context.getAssets().openFd(assetName);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(loop);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}
}
