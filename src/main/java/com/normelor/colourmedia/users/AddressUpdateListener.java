/*
 * Handles the server's reply to the city change sent from the address screen. Only return code 102
 * writes the selected city to preferences and closes the screen. Codes 101, 103, 104, 107 and 108
 * each show their own toast, and any other code leaves the screen open without a message.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

class AddressUpdateListener implements Response.Listener<UserInfoBean> {

	final UserAddressAcitvity activity;

	AddressUpdateListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserInfoBean response) {
		handleUpdateResponse(response);
	}

	public void handleUpdateResponse(UserInfoBean jsonObject) {
		// Dismissed before the code is checked, so the dialog closes on every reply.
		activity.loadingDialog.dismissLoading();
		if (jsonObject.getReturnCode() == 102) {
			// 更新本地地址信息
			PrefsUtils.putInt(activity.context, "location_city", activity.selectedCity.getCityId());
			PrefsUtils.putString(activity.context, "user_address", activity.selectedCity.getCityName());
			activity.finish();
		} else if (jsonObject.getReturnCode() == 101) {
			Toast.makeText(activity.context, R.string.user_email_error, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.getReturnCode() == 103) {
			Toast.makeText(activity.context, R.string.user_info_update_error, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.getReturnCode() == 104) {
			Toast.makeText(activity.context, R.string.user_update_error, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.getReturnCode() == 107) {
			Toast.makeText(activity.context, R.string.user_phone_null_exist, Toast.LENGTH_SHORT).show();
		} else if (jsonObject.getReturnCode() == 108) {
			Toast.makeText(activity.context, R.string.user_secret_key_error, Toast.LENGTH_SHORT).show();
		}
	}

}
