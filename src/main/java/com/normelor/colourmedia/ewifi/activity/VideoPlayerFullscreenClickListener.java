/*
 * Switches the player into its landscape layout on click.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class VideoPlayerFullscreenClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerFullscreenClickListener(VideoPlayerActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.setLandscapeLayout();
	}
}
