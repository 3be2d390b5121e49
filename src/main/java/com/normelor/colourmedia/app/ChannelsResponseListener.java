package com.normelor.colourmedia.app;

import com.normelor.colourmedia.ewifi.bean.ChannelsBean;
import com.android.volley.Response;

/**
 * The app list's channel: the first entry of info becomes the activity's channel and fills the
 * list.
 */
class ChannelsResponseListener implements Response.Listener<ChannelsBean> {
	final AppListActivity activity;

	ChannelsResponseListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ChannelsBean response) {
		activity.loadingDialog.dismissLoading();
		if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
			activity.channel = response.getInfo().get(0);
			activity.setupAdapter();
		}
	}
}
