/*
 * Volley failure callback that only hides the loading dialog, leaving the list and the empty-state
 * layout as they were.
 */
package com.normelor.colourmedia.shopping;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoldListErrorListener implements Response.ErrorListener {

	final ShopGoldActivity activity;

	GoldListErrorListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
	}

}
