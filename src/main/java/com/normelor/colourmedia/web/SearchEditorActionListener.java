/*
 * Handles the keyboard action on the search box: trimmed, non-blank input is saved to history with
 * the current time and searched, and blank input is ignored.
 */
package com.normelor.colourmedia.web;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final WebSearchActivity activity;
	
	SearchEditorActionListener(WebSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (!activity.searchInput.getText().toString().trim().isEmpty()) {
			activity.historyStore.save(activity.searchInput.getText().toString().trim(), System.currentTimeMillis());
			activity.openSearch(activity.searchInput.getText().toString().trim());
		}
		// False leaves the event unconsumed, so default editor handling still runs.
		return false;
	}
}
