package com.normelor.colourmedia.app;

import android.view.View;

/**
 * Closes the app list when the header's back view is clicked.
 */
class AppListBackClickListener implements View.OnClickListener {
	final AppListActivity activity;

	AppListBackClickListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
