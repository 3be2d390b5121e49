/*
 * Dialog button handler that deletes the stored push message whose title matches the text in the
 * given view, then asks the long-click listener's activity to refresh its list.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final PushMsgItemLongClickListener owner;
	private final TextView nameView;

	ConfirmDeleteListener(PushMsgItemLongClickListener owner, TextView nameView) {
		this.owner = owner;
		this.nameView = nameView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.pushMsgDb.deleteByTitle(nameView.getText().toString());
		owner.activity.refresh();
	}
}
