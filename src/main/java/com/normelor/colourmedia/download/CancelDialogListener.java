/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the list and
 * files as they are.
 */
package com.normelor.colourmedia.download;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final DownloadedActivity activity;
	
	CancelDialogListener(final DownloadedActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
