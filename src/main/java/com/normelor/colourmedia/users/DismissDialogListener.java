/*
 * Dialog button handler that closes the dialog it is attached to, whatever button index was
 * pressed.
 */
package com.normelor.colourmedia.users;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;

	DismissDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
