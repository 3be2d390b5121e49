/*
 * Turns a successful channel-list response into ArticlesBean items on the fragment and ends the
 * loading state, whether or not any items arrived.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoChannelResponseListener implements Response.Listener {
	final VideoChannelFragment fragment;

	VideoChannelResponseListener(VideoChannelFragment videochannelfragment) {
		super();
		fragment = videochannelfragment;
	}

	public void onResponse(Object jsonobj) {
		parseVideos((JSONObject) jsonobj);
	}

	public void parseVideos(JSONObject orgnijson) {
		// Cleared before anything is checked, so a response without contents leaves the list
		// empty.
		fragment.videos.clear();
		// A missing "info" or "contents" hides the loading view and shows nothing.
		JSONObject info = orgnijson.optJSONObject("info");
		JSONArray arr = info == null ? null : info.optJSONArray("contents");
		if (arr == null) {
			fragment.setErrorVisible(false);
			return;
		}
        Gson gson = new Gson();
        Type type = new ArticlesListType(this).getType();
        // Gson parses the text of the contents array into typed beans through ArticlesListType.
        List<ArticlesBean> tempList = gson.fromJson(arr.toString(), type);
		// An empty array keeps the current adapter; the loading view is still hidden below.
		if (tempList != null && tempList.size() > 0) {
			fragment.videos.addAll(tempList);
			fragment.showVideos();
		}
		fragment.setErrorVisible(false);
	}
}
