/*
 * Volley failure callback for the home goods list. It ends any pull-to-refresh in progress and
 * logs the error, leaving the shown goods unchanged.
 */
package com.normelor.colourmedia.shopping;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeListErrorListener implements Response.ErrorListener {

	final ShopHomeActivity activity;

	HomeListErrorListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		if (activity.isRefreshing) {
			activity.goodsGrid.onRefreshComplete();
			activity.isRefreshing = false;
		}
		Log.i("dev", error + "-----");
	}

}
