package com.normelor.colourmedia.shopping;

import com.android.volley.Response;

import org.json.JSONObject;

class ColumnResponseListener implements Response.Listener<JSONObject> {

	final ShopTaskDetailsActivity activity;

	ColumnResponseListener(ShopTaskDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.parseColumns(response.toString());
	}
}
