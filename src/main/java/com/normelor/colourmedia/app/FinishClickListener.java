/*
 * Click listener that closes the given AppDetailActivity by calling finish on it.
 */
package com.normelor.colourmedia.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	FinishClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
