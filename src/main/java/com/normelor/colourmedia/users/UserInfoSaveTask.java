/*
 * Runnable that asks the shared UserManager to fetch user info with the activity's context,
 * request queue and loading dialog, passing the activity itself along.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.users.api.UserManager;

class UserInfoSaveTask implements Runnable {

	final UserInfoActivity activity;

	UserInfoSaveTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		UserManager.getInstance().fetchUserInfo(activity.context, false,
				activity.requestQueue, activity,
				activity.loadingDialog);

	}

}
