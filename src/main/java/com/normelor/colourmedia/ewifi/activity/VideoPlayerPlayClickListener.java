/*
 * Switches the player to its portrait layout on click.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class VideoPlayerPlayClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoPlayerPlayClickListener(VideoPlayerActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.setPortraitLayout();
	}
}
