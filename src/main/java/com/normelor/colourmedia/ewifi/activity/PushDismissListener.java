/*
 * Dialog button handler that just dismisses the dialog. The push activity reference it stores is
 * not used by onClick.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

class PushDismissListener implements DialogInterface.OnClickListener {
	final PushMsgActivity pushActivity;

	PushDismissListener(PushMsgActivity pushActivity) {
		this.pushActivity = pushActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
