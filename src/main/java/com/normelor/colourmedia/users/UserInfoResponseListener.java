/*
 * Handles the profile update reply. The loading dialog is closed first on every path. Code 102
 * saves the gender and birthday and rebuilds the list adapter so the list shows them. Five other
 * codes each show their own toast.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.adapter.UserInfoAdapter;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

class UserInfoResponseListener implements Response.Listener<UserInfoBean> {
	
	final UserInfoActivity activity;

	UserInfoResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserInfoBean response) {
		handleUserInfo(response);
	}
	
	public void handleUserInfo(UserInfoBean response) {
		activity.loadingDialog.dismissLoading();
		if (response.getReturnCode() == 102) {
			// genderIndex indexes genderNames directly, so it must stay inside that array;
			// GenderDialogListener sets it to the dialog choice plus one.
			PrefsUtils.putString(activity.context, "user_gender", activity.genderNames[activity.genderIndex]);
			PrefsUtils.putString(activity.context, "user_birth", activity.birthday);
			// A new adapter is built from the labels and keys and installed, replacing the
			// activity's previous infoAdapter.
			activity.infoAdapter = new UserInfoAdapter(activity.context, 
					1, activity.infoLabels, activity.infoKeys);
			activity.infoListView.setAdapter(activity.infoAdapter);
		} else if (response.getReturnCode() == 101) {
			Toast.makeText(activity.context, R.string.user_email_error, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 103) {
			Toast.makeText(activity.context, R.string.user_info_update_error, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 104) {
			Toast.makeText(activity.context, R.string.user_update_error, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 107) {
			Toast.makeText(activity.context, R.string.user_phone_null_exist, Toast.LENGTH_SHORT).show();
		} else if (response.getReturnCode() == 108) {
			Toast.makeText(activity.context, R.string.user_secret_key_error, Toast.LENGTH_SHORT).show();
		}
	}

}
