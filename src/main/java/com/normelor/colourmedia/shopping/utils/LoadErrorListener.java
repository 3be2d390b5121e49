package com.normelor.colourmedia.shopping.utils;

import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadErrorListener implements Response.ErrorListener {

	private final LoadingDialogHelper helper;

	LoadErrorListener(LoadingDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		helper.dismissLoading();
	}
}
