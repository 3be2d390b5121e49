package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the loading dialog and shows the "no flow used" hint instead of the list.
 */
class FlowListErrorListener implements Response.ErrorListener {
	final FlowCountActivity activity;

	FlowListErrorListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
		activity.flowList.setVisibility(View.GONE);
		activity.noFlowUsedText.setVisibility(View.VISIBLE);
	}
}
