/*
 * Handles the delete button on one row of DownloadListAdapter by opening a confirmation dialog
 * instead of deleting at once. The row position and task captured at construction go to
 * DeleteConfirmListener, which removes the row if the user confirms. The cancel button gets a
 * DismissDialogListener, which only closes the dialog.
 */
package com.normelor.colourmedia.download;

import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

/**
 * 删除监听器
 * 
 */
class DeleteClickListener implements View.OnClickListener {
	/**
	 * Index into the adapter's tasks and selectedStates lists, fixed when the listener is created.
	 */
	private final int position;
	private final DownloadData.DownloadTask task;
	final DownloadListAdapter manager;

	DeleteClickListener(final DownloadListAdapter m, final int p,
			final DownloadData.DownloadTask t) {
		this.manager = m;
		this.position = p;
		this.task = t;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is built on the adapter's activity, so that activity must still be live when
		// the click arrives.
		new CustomDialog.AlertDialogBuilder(this.manager.activity)
				.setTitle(R.string.download_delete_single)
				.setMessage(this.manager.activity.getResources().getString(
						R.string.download_delete_single_con))
				.setPositiveButton(R.string.user_confirm,
						new DeleteConfirmListener(this, this.position, this.task))
				.setNegativeButton(R.string.update_cancel,
						new DismissDialogListener(this)).create().show();
	}
}
