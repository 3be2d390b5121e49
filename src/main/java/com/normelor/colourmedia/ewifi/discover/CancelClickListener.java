/*
 * Dialog button listener that closes the dialog on click, whichever button index is passed in.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

/**
 * 取消捕获OnClickListener
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final MainWifiFragment fragment;
	
	CancelClickListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
