/*
 * Handles one news page: it clears the article list when lastContentId is still "0", reads the
 * info.contents array and parses it with Gson through ArticleListTypeToken. It then appends the
 * items, moves lastContentId to the last item's id and refreshes the adapter.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsResponseListener implements Response.Listener<JSONObject> {
	final ChannelNewsFragment fragment;

	NewsResponseListener(ChannelNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	/***
	 * parse json
	 * 
	 * @param response
	 */
	public void handleResponse(JSONObject response) {
		// Checked before lastContentId moves, so only the first page clears the list.
		if (fragment.lastContentId.equals("0")) {
			fragment.articles.clear();
		}
		JSONObject jobj = response.optJSONObject("info");
		JSONArray array = jobj == null ? null : jobj.optJSONArray("contents");
		// A missing info object or contents array still ends loading as a success, without the cry
		// layout.
		if (array == null) {
			fragment.setLoadingState(false);
			return;
		}

		Gson gson = new Gson();
		Type listType = new ArticleListTypeToken(this).getType();
		List<ArticlesBean> list = gson.fromJson(array.toString(),
				listType);
		if ((list != null) && (list.size() > 0)) {
			fragment.lastContentId = list.get(list.size() - 1)
					.getContentId();
			fragment.articles.addAll(list);
			fragment.updateAdapter();
		}

		// Also reached after an empty page, so the load-more state always ends.
		fragment.setLoadingState(false);

	}
}
