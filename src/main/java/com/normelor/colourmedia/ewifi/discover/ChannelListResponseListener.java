/*
 * Handles a successful channel-list fetch by saving the JSON text under the channel_list
 * preference and having the fragment rebuild its channels, but only when the text differs from the
 * list it already holds.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class ChannelListResponseListener implements Response.Listener {
	final EarnFragment fragment;
	private final Context context;

	ChannelListResponseListener(EarnFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onResponse(Object response) {
		saveChannelList((JSONObject) response);
	}

	public void saveChannelList(JSONObject response) {
		String strResponse = response.toString();
		// When the text is equal, both the preference write and the reload are skipped.
		if (!strResponse.equals(this.fragment.channelListJson)) {
			PrefsUtils.putString(this.context, "channel_list", strResponse);
			this.fragment.loadChannels(strResponse);
		}
	}
}
