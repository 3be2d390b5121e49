/*
 * Closes the downloaded-items screen by finishing the held DownloadedActivity when the attached
 * view is clicked.
 */
package com.normelor.colourmedia.download;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final DownloadedActivity activity;
	
	BackClickListener(final DownloadedActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(final View v) {
		this.activity.finish(); // 关闭当前页面
	}
}
