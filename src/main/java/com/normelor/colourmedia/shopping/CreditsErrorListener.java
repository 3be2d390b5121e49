package com.normelor.colourmedia.shopping;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreditsErrorListener implements Response.ErrorListener {

	final ShopShakeActivity activity;

	CreditsErrorListener(ShopShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i("dev", error + "-----");
	}
}
