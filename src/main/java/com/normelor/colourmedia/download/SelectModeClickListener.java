/*
 * Marks every row in the adapter as selected, then asks the activity for the delete confirmation
 * with mode 1.
 */
package com.normelor.colourmedia.download;

import android.view.View;

/**
 * 全选删除触发事件
 * 
 */
class SelectModeClickListener implements View.OnClickListener {
	final DownloadedActivity activity;
	
	SelectModeClickListener(final DownloadedActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final View v) {
		this.activity.adapter.setAllSelected(true); // 启动全选标志
		this.activity.showDeleteConfirm(1);
	}
}
