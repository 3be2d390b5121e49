/*
 * Dialog button handler that only closes the dialog. The owner reference it stores is not used by
 * onClick.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PushMsgItemLongClickListener owner;

	DismissDialogListener(PushMsgItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
