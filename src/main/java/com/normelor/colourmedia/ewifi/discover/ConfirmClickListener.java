/*
 * Dialog button listener that calls the fragment's refreshUpdateState on any button click, without
 * dismissing the dialog itself.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

/**
 * 确定捕获OnClickListener
 *
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainWifiFragment fragment;
	
	ConfirmClickListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.refreshUpdateState();
	}
	
}
