package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure, falls back to the last list saved in preferences.
 */
class ChannelListErrorListener implements Response.ErrorListener {
	final EarnFragment fragment;
	private final Context context;

	ChannelListErrorListener(EarnFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This is null if no list was ever saved, and then every channel is shown.
		this.fragment.channelListJson = PrefsUtils.getString2(this.context, "channel_list", null);
		this.fragment.loadChannels(this.fragment.channelListJson);
	}
}
