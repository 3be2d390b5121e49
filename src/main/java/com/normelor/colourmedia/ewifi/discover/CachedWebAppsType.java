/*
 * Gson type token for WebAppsBean, used when parsing the app list JSON cached in preferences under
 * web_applist.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.web.bean.WebAppsBean;
import com.google.gson.reflect.TypeToken;

class CachedWebAppsType extends TypeToken<WebAppsBean> {
	final DesktopAppsFragment fragment;

	CachedWebAppsType(DesktopAppsFragment desktopappsfragment) {
		super();
		fragment = desktopappsfragment;
	}
}
