/*
 * Volley failure callback for using a goods item. It shows the same failure toast that the reply
 * handler shows for a rejected request and does not touch the submit button.
 */
package com.normelor.colourmedia.shopping;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsUseErrorListener implements Response.ErrorListener {

	final ShopCowryDetailActivity activity;

	GoodsUseErrorListener(ShopCowryDetailActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.context, R.string.shop_goods_use_fail, Toast.LENGTH_SHORT)
				.show();
	}

}
