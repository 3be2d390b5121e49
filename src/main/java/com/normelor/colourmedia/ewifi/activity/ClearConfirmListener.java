package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

/**
 * Deletes every stored message, then refreshes MsgActivity.
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {
	final MsgActivity activity;

	ClearConfirmListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pushStore.deleteAll();
		activity.refreshList();
	}
}
