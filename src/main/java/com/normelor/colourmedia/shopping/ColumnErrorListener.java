package com.normelor.colourmedia.shopping;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ColumnErrorListener implements Response.ErrorListener {

	final ShopTaskDetailsActivity activity;

	ColumnErrorListener(ShopTaskDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i("dev", error + "-----");
	}
}
