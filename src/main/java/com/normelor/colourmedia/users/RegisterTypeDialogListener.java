/*
 * Whichever button is pressed, switches the registration screen to type 1 and closes the dialog.
 */
package com.normelor.colourmedia.users;

import android.content.DialogInterface;

class RegisterTypeDialogListener implements DialogInterface.OnClickListener {

	private final UserRegisterActivity activity;

	RegisterTypeDialogListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// type must be set before applyMode so that the mode is applied for the new type.
		activity.type = 1;
		activity.applyMode();
		dialog.dismiss();
	}
}
