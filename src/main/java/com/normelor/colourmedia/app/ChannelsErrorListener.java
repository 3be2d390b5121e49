package com.normelor.colourmedia.app;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed app list request closes the loading dialog and tells the user.
 */
class ChannelsErrorListener implements Response.ErrorListener {
	final AppListActivity activity;

	ChannelsErrorListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
		Toast.makeText(activity, R.string.error_net, Toast.LENGTH_SHORT).show();
	}
}
