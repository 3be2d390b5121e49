/*
 * Gson type token that captures List<ArticlesBean>, so the video response listener can rebuild a
 * typed list even though Java erases generic types.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ArticlesListType extends TypeToken<List<ArticlesBean>> {
	final VideoChannelResponseListener responseListener;

	ArticlesListType(VideoChannelResponseListener videochannelresponselistener) {
		super();
		responseListener = videochannelresponselistener;
	}
}
