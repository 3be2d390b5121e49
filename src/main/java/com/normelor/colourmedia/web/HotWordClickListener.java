/*
 * A hot-word tap uses the tapped TextView's text as the keyword, saves it to history with the
 * current time, then opens the search.
 */
package com.normelor.colourmedia.web;

import android.view.View;
import android.widget.TextView;

/**
 * 热词点击监听
 */
class HotWordClickListener implements View.OnClickListener {

	final WebSearchActivity activity;
	
	HotWordClickListener(WebSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		activity.historyStore.save(tv.getText().toString(), System.currentTimeMillis());
		activity.openSearch(tv.getText().toString());
	}

}
