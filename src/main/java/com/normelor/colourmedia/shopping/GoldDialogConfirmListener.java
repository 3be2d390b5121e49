/*
 * Dialog button handler that first asks the gold screen to delete credit and then dismisses the
 * dialog, whatever button index arrives.
 */
package com.normelor.colourmedia.shopping;

import android.content.DialogInterface;

class GoldDialogConfirmListener implements android.content.DialogInterface.OnClickListener {

	final ShopGoldActivity activity;

	GoldDialogConfirmListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteCredit();
		dialog.dismiss();
	}
}
