/*
 * Closes the video main screen when the attached view is clicked.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭视频主页面 */
class VideoMainFinishClickListener implements View.OnClickListener {

	final VideoMainActivity activity;

	/**
	 * 
	 * @param activity
	 *            the VideoMainActivity
	 */
	VideoMainFinishClickListener(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
