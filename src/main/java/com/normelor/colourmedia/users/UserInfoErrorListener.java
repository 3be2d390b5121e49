/*
 * Network failure handler for the profile update request: closes the profile screen's loading
 * dialog and shows the update-failed toast, using the activity itself as the toast context.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normelor.colourmedia.ewifi.nanjing.R;

class UserInfoErrorListener implements Response.ErrorListener {
	
	final UserInfoActivity activity;

	UserInfoErrorListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismissLoading();
		Toast.makeText(activity, R.string.user_info_update_error, Toast.LENGTH_SHORT).show();
	}

}
