/*
 * Turns a parsed gold list reply into screen state. The loading dialog is hidden, and then either
 * the list is filled and shown, or the empty-state layout replaces it.
 */
package com.normelor.colourmedia.shopping;

import android.view.View;

import com.normelor.colourmedia.shopping.bean.ShopListGoldBean;
import com.android.volley.Response;

class GoldListResponseListener implements Response.Listener<ShopListGoldBean> {

	final ShopGoldActivity activity;

	GoldListResponseListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onResponse(ShopListGoldBean res) {
		handleGoldList(res);
	}

	public void handleGoldList(ShopListGoldBean res) {
		activity.loadingDialog.dismissLoading();
		// The list is shown only for a non-null reply with ReturnCode 200 and at least one entry.
		// A null reply, any other code, or null or empty contents all end in the empty layout.
		if (res != null && res.getReturnCode() == 200) {
			if (res.getContents() != null && res.getContents().size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.listLayout.setVisibility(View.GONE);

				activity.consumeList = activity.convertConsumes(res.getContents());
				activity.refreshList();
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.listLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.listLayout.setVisibility(View.VISIBLE);
		}
	}

}
