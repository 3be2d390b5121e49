/*
 * Handles the reply to a goods use request on the detail screen, marking the item as used on
 * success and showing a failure toast otherwise.
 */
package com.normelor.colourmedia.shopping;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;

import org.json.JSONObject;

class GoodsUseListener implements Response.Listener<JSONObject> {

	final ShopCowryDetailActivity activity;

	GoodsUseListener(ShopCowryDetailActivity activity) {
		this.activity = activity;
	}

	public void onResponse(JSONObject response) {
		handleUseResult(response);
	}

	public void handleUseResult(JSONObject response) {
		// Only the string "200" counts as success. A missing ReturnCode reads as an empty string
		// and takes the failure branch.
		if (response.optString("ReturnCode").equals("200")) {
			Toast.makeText(activity.context, R.string.shop_goods_use_success, Toast.LENGTH_SHORT)
					.show();
			activity.submitButton.setText(R.string.shop_goods_used);
			activity.submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
			// After the button is relabelled and greyed, making it unclickable stops the item from
			// being submitted a second time from this screen.
			activity.submitButton.setClickable(false);
		} else {
			Toast.makeText(activity.context, R.string.shop_goods_use_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
