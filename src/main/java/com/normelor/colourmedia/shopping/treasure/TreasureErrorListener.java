/*
 * Volley error callback for the treasure list request: it closes the fragment's loading dialog and
 * replaces the list with the empty-state layout, using the fragment's package-visible fields.
 */
package com.normelor.colourmedia.shopping.treasure;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TreasureErrorListener implements Response.ErrorListener {
	
	final TreasureFragment fragment;
	
	TreasureErrorListener(TreasureFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadingHelper.dismissLoading();
		fragment.listView.setVisibility(View.GONE);
		fragment.emptyLayout.setVisibility(View.VISIBLE);
	}
}
