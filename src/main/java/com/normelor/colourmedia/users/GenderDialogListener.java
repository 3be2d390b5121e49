/*
 * Handles a gender choice: stores the picked option on the profile activity, builds the update URL
 * from the activity's current profile fields, submits it, then closes the dialog.
 */
package com.normelor.colourmedia.users;

import android.content.DialogInterface;

import com.normelor.colourmedia.users.api.UserManager;

class GenderDialogListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;
	
	GenderDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dialog indices start at 0, so the stored index is shifted by one; picking the first
		// option (which = 0) stores 1.
		activity.genderIndex = which + 1;
		String url = UserManager.getInstance().buildModifyUserInfoUrl(activity.context,
				activity.nickname, activity.birthday, activity.genderIndex, activity.email, activity.cityId, activity.intro);
		activity.submitUserInfo(url);
		dialog.dismiss();
	}

}
