/*
 * Switches the host activity to its recommend tab. The fragment's activity must be an
 * UpdateMainActivity, or the cast throws ClassCastException.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;

/**
 * 更新主界面的任务
 *
 */
class UpdateMainTask implements Runnable {
	final MainWifiFragment fragment;
	
	UpdateMainTask(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((UpdateMainActivity) fragment.getActivity()).selectRecommendTab();
	}
	
}
