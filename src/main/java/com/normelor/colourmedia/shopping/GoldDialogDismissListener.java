/*
 * Dialog button handler that only dismisses the dialog and does not change anything on the gold
 * screen.
 */
package com.normelor.colourmedia.shopping;

import android.content.DialogInterface;

class GoldDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final ShopGoldActivity activity;

	GoldDialogDismissListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
