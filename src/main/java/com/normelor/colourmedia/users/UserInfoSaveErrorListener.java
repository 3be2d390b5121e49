/*
 * Volley error callback for saving profile edits: hides the loading dialog and shows the
 * update-failure message, leaving the editor open.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normelor.colourmedia.ewifi.nanjing.R;

class UserInfoSaveErrorListener implements Response.ErrorListener {

	private final UserRedactActivity activity;

	UserInfoSaveErrorListener(UserRedactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dialogHelper.dismissLoading();
		Toast.makeText(activity, R.string.user_info_update_error, Toast.LENGTH_SHORT).show();
	}

}
