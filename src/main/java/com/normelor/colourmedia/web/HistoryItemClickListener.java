/*
 * Tapping a history row saves that keyword to the history store with the current time, then opens
 * a search for it through the owning activity.
 */
package com.normelor.colourmedia.web;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final WebSearchActivity activity;
	
	HistoryItemClickListener(WebSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.historyStore.save(activity.historyList.get(position), System.currentTimeMillis());
		activity.openSearch(activity.historyList.get(position));
	}
}
