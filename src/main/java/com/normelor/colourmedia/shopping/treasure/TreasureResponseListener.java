/*
 * Volley success callback. It closes the loading dialog and stores the parsed list on the
 * fragment. Rows are shown only when the body parsed and ReturnCode is 200; a null body or any
 * other code shows the empty layout.
 */
package com.normelor.colourmedia.shopping.treasure;

import android.view.View;

import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.android.volley.Response;

class TreasureResponseListener implements Response.Listener<ShopListGoodBean> {
	
	final TreasureFragment fragment;
	
	TreasureResponseListener(TreasureFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onResponse(ShopListGoodBean goodsList) {
		fragment.loadingHelper.dismissLoading();
		fragment.goodsList = goodsList;
		if (fragment.goodsList != null && fragment.goodsList.getReturnCode() == 200) {
			fragment.showList();
		} else {
			fragment.listView.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
