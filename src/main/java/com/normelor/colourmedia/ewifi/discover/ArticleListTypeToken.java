/*
 * Gives Gson the full generic type List<ArticlesBean>, so NewsResponseListener can parse a JSON
 * array into a typed list of articles.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ArticleListTypeToken extends TypeToken<List<ArticlesBean>> {
	final NewsResponseListener owner;

	ArticleListTypeToken(NewsResponseListener owner) {
		this.owner = owner;
	}
}
