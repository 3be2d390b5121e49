/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final EarnFragment fragment;

	DismissDialogListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
