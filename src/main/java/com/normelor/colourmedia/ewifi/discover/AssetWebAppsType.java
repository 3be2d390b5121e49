/*
 * Gson type token for WebAppsBean, used when parsing the bundled web_auto.json asset into the
 * desktop app list.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.web.bean.WebAppsBean;
import com.google.gson.reflect.TypeToken;

class AssetWebAppsType extends TypeToken<WebAppsBean> {
	final DesktopAppsFragment fragment;

	AssetWebAppsType(DesktopAppsFragment desktopappsfragment) {
		super();
		fragment = desktopappsfragment;
	}
}
