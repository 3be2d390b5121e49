package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoSaveErrorListener implements Response.ErrorListener {

	private final UserRedactActivity activity;

	UserInfoSaveErrorListener(UserRedactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dialogHelper.dismissLoading();
	}

}
