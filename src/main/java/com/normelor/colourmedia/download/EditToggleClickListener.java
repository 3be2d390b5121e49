/*
 * Flips the activity's edit mode, then redraws the empty or list state and sets the adapter's
 * select mode to match.
 */
package com.normelor.colourmedia.download;

import android.view.View;

/**
 * 编辑项点击事件 “编辑”，“取消”的切换
 *
 */
class EditToggleClickListener implements View.OnClickListener {
	final DownloadedActivity activity;
	
	EditToggleClickListener(final DownloadedActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final View v) {
		this.activity.editMode = !this.activity.editMode;
		this.activity.showEmptyState(this.activity.downloadItems.isEmpty());
		this.activity.adapter.setSelectMode(this.activity.editMode);
	}
}
