/*
 * Keeps the history list in step with the search box: after each text change it relabels the
 * button and puts a new adapter on the history list.
 */
package com.normelor.colourmedia.web;

import android.text.Editable;
import android.text.TextWatcher;

import com.normelor.colourmedia.web.adapter.SearchHistoryAdapter;

class SearchTextWatcher implements TextWatcher {

	final WebSearchActivity activity;
	
	SearchTextWatcher(WebSearchActivity activity) {
		super();
		this.activity = activity;
	}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty input shows the whole history and labels the button Cancel, and a click
				// then finishes the screen. Any other text shows the store's matches for it under
				// a Search label.
				if (s.length() <= 0) {
					activity.searchButton.setText("取消");
					activity.historyList = activity.historyStore.getAll();
					activity.historyListView.setAdapter(new SearchHistoryAdapter(activity, activity.historyList));
				} else {
					activity.searchButton.setText("搜索");
					activity.historyList = activity.historyStore.search(s.toString());
					activity.historyListView.setAdapter(new SearchHistoryAdapter(activity, activity.historyList));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		}
