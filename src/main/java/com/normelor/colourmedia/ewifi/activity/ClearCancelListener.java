package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the stored messages stay.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {
	final MsgActivity activity;

	ClearCancelListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
