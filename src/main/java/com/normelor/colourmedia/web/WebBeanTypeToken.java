/*
 * Gson TypeToken subclass whose type is WebBean, used to parse the hot-search JSON.
 */
package com.normelor.colourmedia.web;

import com.normelor.colourmedia.web.bean.WebBean;
import com.google.gson.reflect.TypeToken;

class WebBeanTypeToken extends TypeToken<WebBean> {

	final WebSearchActivity activity;
	
	WebBeanTypeToken(WebSearchActivity activity) {
		super();
		this.activity = activity;
	}
}
