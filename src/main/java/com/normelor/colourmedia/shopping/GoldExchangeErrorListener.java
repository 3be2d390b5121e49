/*
 * Volley failure callback that only hides the gold screen's loading dialog, so no message is shown
 * and the list views keep their state.
 */
package com.normelor.colourmedia.shopping;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoldExchangeErrorListener implements Response.ErrorListener {

	final ShopGoldActivity activity;

	GoldExchangeErrorListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
	}

}
