package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

/**
 * Asks before deleting the long-pressed message (by its title), then refreshes the list.
 */
class MsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MsgActivity activity;

	MsgItemLongClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final String title = activity.messages.get(position).getTitle();
		new CustomDialog.AlertDialogBuilder(activity.context).setTitle(R.string.dialog_title)
				.setMessage(R.string.push_delete)
				.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.pushStore.deleteByTitle(title);
						activity.refreshList();
					}
				}).setNegativeButton(R.string.dialog_cancel, null).create().show();
		// Consumed, so the item click does not open the message as well.
		return true;
	}
}
