/*
 * Dialog button handler that calls deleteAll on the activity's push message database. It then
 * refreshes the activity so the emptied list shows.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

class PushClearConfirmListener implements DialogInterface.OnClickListener {
	final PushMsgActivity pushActivity;

	PushClearConfirmListener(PushMsgActivity pushActivity) {
		this.pushActivity = pushActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pushActivity.pushMsgDb.deleteAll();
		pushActivity.refresh();
	}
}
