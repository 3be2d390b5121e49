/*
 * Asks the activity to show the delete confirmation with mode 0, without changing the selection.
 */
package com.normelor.colourmedia.download;

import android.view.View;

class SelectTabClickListener implements View.OnClickListener {
	final DownloadedActivity activity;
	
	SelectTabClickListener(final DownloadedActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final View v) {
		this.activity.showDeleteConfirm(0);
	}
}
