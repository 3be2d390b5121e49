/*
 * Click listener that closes the given DesktopActivity on any tap, whatever view was clicked.
 */
package com.normelor.colourmedia.onekeynet;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final DesktopActivity activity;

	FinishClickListener(DesktopActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		this.activity.finish();
	}
}
