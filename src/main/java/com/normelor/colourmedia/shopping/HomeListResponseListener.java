/*
 * Handles the home goods list reply. It ends any pull-to-refresh, and when the JSON text differs
 * from the string loaded at creation it saves the text under "shop_list" and re-renders the grid.
 */
package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class HomeListResponseListener implements Response.Listener<JSONObject> {

	final ShopHomeActivity activity;

	HomeListResponseListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public void onResponse(JSONObject response) {
		handleHomeList(response);
	}

	public void handleHomeList(JSONObject response) {
		String result = response.toString();
		if (activity.isRefreshing) {
			activity.goodsGrid.onRefreshComplete();
			activity.isRefreshing = false;
		}
		// Because the raw text is compared, a reply identical to the saved one causes no
		// preference write and no new adapter.
		if (!result.equals(activity.cachedShopList)) {
			PrefsUtils.putString(activity.context, "shop_list", result);
			activity.renderGoods(result);
		}
	}

}
