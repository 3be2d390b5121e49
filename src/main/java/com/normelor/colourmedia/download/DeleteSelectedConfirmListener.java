/*
 * Deletes every selected row of the downloaded list once the user confirms, then refreshes the
 * screen. Any exception is printed and swallowed, so a delete that stops partway leaves the list
 * as it then stands.
 */
package com.normelor.colourmedia.download;

import android.content.DialogInterface;

import java.util.List;

class DeleteSelectedConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DownloadedActivity activity;

	DeleteSelectedConfirmListener(final DownloadedActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		try {
			List<Boolean> selects = this.activity.adapter.getSelectedStates();
			// 先删除队列
			for (int i = selects.size() - 1; i >= 0; i--) {
				// Walking from the end keeps the lower indices valid while deleteItem removes
				// entries. For example, with flags [true, false, true], index 2 is removed first
				// and then index 0.
				if (selects.get(i)) {
					this.activity.deleteItem(i);
				}
			}
			// 刷新显示
			if (this.activity.downloadItems.size() > 0) {
				this.activity.adapter.updateTasks(this.activity.downloadItems);
				this.activity.updateDeleteLabel();
			} else {
				// With no items left, refreshList rebuilds the screen instead of updating the
				// adapter.
				this.activity.refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
