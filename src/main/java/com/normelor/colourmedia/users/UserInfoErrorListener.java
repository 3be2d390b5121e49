package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
	
	final UserInfoActivity activity;

	UserInfoErrorListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
	}

}
