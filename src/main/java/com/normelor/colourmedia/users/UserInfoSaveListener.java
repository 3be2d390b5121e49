/*
 * Handles the reply to saving profile edits. Return code 102 copies the submitted values from the
 * activity into preferences and closes the editor. Codes 101, 103, 104, 107 and 108 each show
 * their own message and keep the editor open. Any other code only hides the loading dialog.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

class UserInfoSaveListener implements Response.Listener<UserInfoBean> {

	private final UserRedactActivity activity;

	UserInfoSaveListener(UserRedactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserInfoBean response) {
		handleResponse(response);
	}

	public void handleResponse(UserInfoBean response) {
		activity.dialogHelper.dismissLoading();
		if (response.getReturnCode() == 102) {
			// values is read by position: 0 is the nickname, 1 the email and 2 the intro, so it
			// must hold at least three entries in that order.
			PrefsUtils.putString(activity.context, "user_nickname",
					activity.values[0]);
			PrefsUtils.putString(activity.context, "user_email",
					activity.values[1]);
			PrefsUtils.putString(activity.context, "user_intro",
					activity.values[2]);
			// Preferences are written only on this branch, so a rejected save leaves the stored
			// profile unchanged.
			activity.finish();
		} else if (response.getReturnCode() == 101) {
			Toast.makeText(activity.context, R.string.user_email_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 103) {
			Toast.makeText(activity.context, R.string.user_info_update_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 104) {
			Toast.makeText(activity.context, R.string.user_update_error,
					Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 107) {
			Toast.makeText(activity.context, R.string.user_phone_null_exist,
					Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 108) {
			Toast.makeText(activity.context, R.string.user_secret_key_error,
					Toast.LENGTH_SHORT).show();
		}
	}

}
