/*
 * Pull-to-refresh hook that sets the home screen's refreshing flag before requesting the goods
 * list, so the reply or error callback calls onRefreshComplete and clears it.
 */
package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.ewifi.view.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final ShopHomeActivity activity;

	HomeRefreshListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefreshing = true;
		activity.requestGoodsList();
	}

}
