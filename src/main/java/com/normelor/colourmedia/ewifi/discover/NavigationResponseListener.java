/*
 * Handles the navigation response. When the return code is "200", the first navigation item
 * supplies the fragment's title, image and news URL, and the grid is rebuilt from functionNames
 * and functionIcons with a new MainFunctionAdapter. Other codes leave everything unchanged.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.adapter.MainFunctionAdapter;
import com.normelor.colourmedia.ewifi.bean.Navigation;
import com.normelor.colourmedia.ewifi.bean.NavigationItem;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航接口返回值处理 返回码为200时更新功能列表 其它直接忽略
 * 
 */
class NavigationResponseListener implements Response.Listener {
	final MainWifiFragment fragment;

	NavigationResponseListener(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		Navigation navigation = (Navigation) response;
		handleNavigation(navigation);
	}

	// 处理返回值
	public void handleNavigation(Navigation navigation) {
		String returnCode = navigation.getReturnCode();
		// The code is compared as a string with equals, so getReturnCode must not return null.
		if (returnCode.equals("200")) {
			PrefsUtils.putBoolean2(
					fragment.context,
					"new_main_is_change",
					true);
			PrefsUtils.getBoolean2(
					fragment.context,
					"new_main_is_change",
					false);
			// Only the first entry of getInfo() is read, so the list must hold at least one item;
			// its android image is passed on as wifiName for the adapter.
			fragment.navigationTitle = ((NavigationItem) navigation.getInfo().get(0)).getName();
			fragment.wifiName = ((NavigationItem) navigation.getInfo().get(0)).getAndroidImg();
			fragment.newsUrl = ((NavigationItem) navigation.getInfo().get(0)).getSrc();
			// Clearing first keeps the list from growing: four names give exactly four maps on
			// every 200 response, not eight after two.
			fragment.functionItems.clear();
			// Index 3 is replaced before the loop, so the fourth cell shows the title;
			// functionIcons must be at least as long as functionNames.
			fragment.functionNames[3] = fragment.navigationTitle;

			for (int i = 0; i < fragment.functionNames.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("str", fragment.functionNames[i]);
				map.put("image", fragment.functionIcons[i]);
				fragment.functionItems.add(map);
			}

			MainFunctionAdapter adapter = new MainFunctionAdapter(
					fragment.context, fragment.functionItems,
					fragment.wifiName, fragment.imageLoader);
			fragment.functionGrid.setAdapter(adapter);
		} else {
			return;
		}
	}
}
