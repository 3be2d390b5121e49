/*
 * Handles taps on the profile screen's security rows, matching row titles against string
 * resources. The phone row does nothing. When the activity's weixinLogin flag is set, the bind and
 * password rows are blocked with a long toast; otherwise they open the binding screen or the
 * password screen.
 */
package com.normelor.colourmedia.users;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;

class UserInfoSecurityClickListener implements AdapterView.OnItemClickListener {
	
	final UserInfoActivity activity;

	UserInfoSecurityClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// A row whose title matches none of the three strings is ignored.
		TextView titleText = (TextView) view.findViewById(R.id.tv_user_info_item);
		
		if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_reg_phone))) {
			// no action for the phone item
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_weixin_count))) {
			if (activity.weixinLogin) {
				Toast.makeText(activity.getApplicationContext(), "微信账号已绑定，不能修改！", Toast.LENGTH_LONG).show();
			} else {
				activity.openBindWeixin(false);
			}
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_update_pw))) {
			if (activity.weixinLogin) {
				Toast.makeText(activity.getApplicationContext(), "微信账号登陆不能修改密码", Toast.LENGTH_LONG).show();
			} else {
				activity.openChangePassword();
			}
		}
	}

}
