/*
 * Handles a JSON reply for the gold screen. The loading dialog is hidden first. A ReturnCode of
 * "102" swaps the list for the empty-state layout, and any other reply shows its message as a
 * short toast.
 */
package com.normelor.colourmedia.shopping;

import android.view.View;
import android.widget.Toast;

import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.android.volley.Response;

import org.json.JSONObject;

class GoldExchangeResponseListener implements Response.Listener<JSONObject> {

	final ShopGoldActivity activity;

	GoldExchangeResponseListener(ShopGoldActivity activity) {
		this.activity = activity;
	}

	public void onResponse(JSONObject response) {
		handleExchangeResult(response);
	}

	public void handleExchangeResult(JSONObject response) {
		activity.loadingDialog.dismissLoading();
		// optString returns an empty string for a missing ReturnCode, so such a reply takes the
		// toast branch.
		if (response.optString("ReturnCode").equals("102")) {
			// 没有兑换记录
			activity.listView.setVisibility(View.GONE);
			activity.listLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity.context,
					ShopHelper.decodeUnicodeEscapes(response.optString("message")), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
