package com.normelor.colourmedia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped app's detail screen with the article under "detail".
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppListActivity activity;

	AppItemClickListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AppDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("detail", activity.channel.getContents().get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
