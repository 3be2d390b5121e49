/*
 * Dialog button listener that closes the dialog on any click, behaving exactly like
 * CancelClickListener.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

/**
 * 关闭对话框的OnClickListener
 *
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final MainWifiFragment fragment;
	
	DismissClickListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
