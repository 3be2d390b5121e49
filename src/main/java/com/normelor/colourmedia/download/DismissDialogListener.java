/*
 * Cancel-button handler for the single-delete dialog; it only dismisses the dialog, so nothing is
 * removed.
 */
package com.normelor.colourmedia.download;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	DismissDialogListener(final DeleteClickListener o) {
		this.owner = o;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
